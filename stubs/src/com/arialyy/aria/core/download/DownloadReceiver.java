// Stand-in for Aria 3.7 (com.arialyy.aria.core.download.DownloadReceiver): registers an object's
// generated $$DownloadListenerProxy so that it hears of downloads, and starts downloads.
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.scheduler.NormalTaskListener;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class DownloadReceiver {
    private static final Map<Object, NormalTaskListener<DownloadTask>> proxies = new IdentityHashMap<>();

    private final Object obj;

    public DownloadReceiver(Object obj) {
        this.obj = obj;
    }

    @SuppressWarnings("unchecked")
    public void register() {
        try {
            Class<?> proxyClass = Class.forName(obj.getClass().getName() + "$$DownloadListenerProxy");
            NormalTaskListener<DownloadTask> proxy = (NormalTaskListener<DownloadTask>) proxyClass.getDeclaredConstructor().newInstance();
            proxy.setListener(obj);
            synchronized (proxies) {
                proxies.put(obj, proxy);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no download listener proxy for " + obj.getClass().getName(), e);
        }
    }

    public void unRegister() {
        synchronized (proxies) {
            proxies.remove(obj);
        }
    }

    public DownloadTarget load(String url) {
        List<NormalTaskListener<DownloadTask>> listeners;
        synchronized (proxies) {
            listeners = new ArrayList<>(proxies.values());
        }
        return new DownloadTarget(url, listeners);
    }
}
