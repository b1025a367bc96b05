// Stand-in for Aria 3.7 (com.arialyy.aria.core.download.DownloadEntity): what is downloaded and where.
package com.arialyy.aria.core.download;

import java.io.File;

public class DownloadEntity {
    private final String url;
    private final String filePath;

    DownloadEntity(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return new File(filePath).getName();
    }
}
