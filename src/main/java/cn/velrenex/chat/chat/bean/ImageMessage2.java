/*
 * Image message with a URL and two display flags, both true by default, on top of the shared
 * fields copied from a BaseMessageBean.
 */
package cn.velrenex.chat.chat.bean;

import android.text.TextUtils;

/**
 * 图片消息
 */
public class ImageMessage2 extends BaseMessageBean {

    private String imageUrl;
    private boolean clickable = true;// 图片能否点开
    private boolean networkImage = true;// 网络图片或本地图片

    public ImageMessage2(BaseMessageBean bean) {
        super(bean);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean hasImage() {
        // False for both null and an empty string, so a caller can check for an image before
        // loading it.
        return !TextUtils.isEmpty(imageUrl);
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isNetworkImage() {
        return networkImage;
    }

    public void setNetworkImage(boolean networkImage) {
        this.networkImage = networkImage;
    }
}
