// Stand-in for the Tencent UGC demo module's video recorder screen (TCVideoRecordActivity): the
// recording SDK is not here, so the screen closes at once without a result.
package com.tencent.liteav.demo.videorecord;

import android.app.Activity;
import android.os.Bundle;

public class TCVideoRecordActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
