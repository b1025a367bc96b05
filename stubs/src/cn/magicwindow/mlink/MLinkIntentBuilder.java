// Stand-in for the MagicWindow SDK (cn.magicwindow.mlink.MLinkIntentBuilder): opens the activity with
// the link's parameters as string extras.
package cn.magicwindow.mlink;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

public class MLinkIntentBuilder {
    public static void buildIntent(Map paramsMap, Context context, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        if (paramsMap != null) {
            for (Object key : paramsMap.keySet()) {
                intent.putExtra(String.valueOf(key), String.valueOf(paramsMap.get(key)));
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
