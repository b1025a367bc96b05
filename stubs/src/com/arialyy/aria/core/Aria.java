// Stand-in for Aria 3.7 (com.arialyy.aria.core.Aria): the entry point of the downloader.
package com.arialyy.aria.core;

import com.arialyy.aria.core.download.DownloadReceiver;

public class Aria {
    public static DownloadReceiver download(Object obj) {
        return new DownloadReceiver(obj);
    }
}
