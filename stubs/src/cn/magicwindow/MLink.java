// Stand-in for the MagicWindow SDK's deep-link router: keeps the handlers registered by key. No link
// ever arrives from the service here, so deferredRouter() routes nothing.
package cn.magicwindow;

import cn.magicwindow.mlink.MLinkCallback;

import java.util.HashMap;
import java.util.Map;

public class MLink {
    private final Map<String, MLinkCallback> callbacks = new HashMap<>();
    private MLinkCallback defaultCallback;

    public void registerDefault(MLinkCallback callback) {
        this.defaultCallback = callback;
    }

    public void register(String key, MLinkCallback callback) {
        callbacks.put(key, callback);
    }

    public void deferredRouter() {
    }
}
