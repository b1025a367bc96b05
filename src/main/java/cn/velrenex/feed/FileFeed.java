/*
 * Exposes its single data string as a public field with no accessors.
 */
package cn.velrenex.feed;

/**
 * 上传文件的结果：status 1 为成功，data 为文件地址
 */
public class FileFeed extends BaseFeed {

    public String data;
}
