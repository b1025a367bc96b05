/*
 * Holds a video id with its upload address and upload auth; it has getters only and no
 * constructor, so each value stays null unless set reflectively.
 */
package cn.velrenex.dao;

/**
 * 视频上传地址
 */
public class AddressDataBean {

    private String videoId;
    private String uploadAddress;
    private String uploadAuth;

    public String getVideoId() {
        return videoId;
    }

    public String getUploadAddress() {
        return uploadAddress;
    }

    public String getUploadAuth() {
        return uploadAuth;
    }
}
