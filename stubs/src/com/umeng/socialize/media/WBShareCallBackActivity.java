// Stand-in for the Umeng share SDK (com.umeng.socialize.media.WBShareCallBackActivity): the activity
// that receives Weibo's share result; no result ever comes here.
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
