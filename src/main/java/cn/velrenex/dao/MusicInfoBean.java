/*
 * Mutable track record whose id, title, icon, url and duration are set through setters, next to
 * two status fields, the boolean show and the int isfail. id can be written, but this class has no
 * getter for it.
 */
package cn.velrenex.dao;

/**
 * 音乐
 */
public class MusicInfoBean {

    private String id;
    private String title;
    private String icon;
    private String url;
    private String duration;
    private boolean show; // 正在播放
    /**
     * An int rather than a boolean; it reads 0 until setIsfail stores another value.
     */
    private int isfail; // 下载失败

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getIsfail() {
        return isfail;
    }

    public void setIsfail(int isfail) {
        this.isfail = isfail;
    }
}
