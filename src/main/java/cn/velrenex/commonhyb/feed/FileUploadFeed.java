package cn.velrenex.commonhyb.feed;

import cn.velrenex.feed.BaseFeed;

/**
 * 上传文件的结果
 */
public class FileUploadFeed extends BaseFeed {

    public String path;
}
