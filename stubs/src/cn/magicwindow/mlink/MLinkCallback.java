// Stand-in for the MagicWindow SDK (cn.magicwindow.mlink.MLinkCallback): handles one deep link.
package cn.magicwindow.mlink;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

public interface MLinkCallback {
    void execute(Map paramsMap, Uri uri, Context context);
}
