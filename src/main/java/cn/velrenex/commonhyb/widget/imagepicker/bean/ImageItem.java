/*
 * Describes one local image and makes items with the same path, ignoring case, equal, which the
 * picker's selection relies on for contains and remove.
 */
package cn.velrenex.commonhyb.widget.imagepicker.bean;

import java.io.Serializable;

/**
 * 一张本地图片。选择结果以 ArrayList<ImageItem> 放在 Intent 里传递，所以要可序列化。
 */
public class ImageItem implements Serializable {

    public String name;       //图片的名字
    public String path;       //图片的路径
    public long size;         //图片的大小
    public int width;         //图片的宽度
    public int height;        //图片的高度
    public String mimeType;   //图片的类型
    public long addTime;      //图片的创建时间

    /**
     * 两张图片的路径相同就认为是同一张图片
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ImageItem) {
            ImageItem item = (ImageItem) o;
            // An item whose path is null equals nothing, not even itself.
            return this.path != null && this.path.equalsIgnoreCase(item.path);
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.toLowerCase().hashCode();
    }
}
