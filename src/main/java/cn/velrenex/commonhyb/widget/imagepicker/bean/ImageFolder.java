/*
 * Describes one scanned folder, with its cover and its image list, and defines when two folders
 * count as the same.
 */
package cn.velrenex.commonhyb.widget.imagepicker.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一个图片文件夹：文件夹名、路径、封面和其中的图片
 */
public class ImageFolder implements Serializable {

    public String name;                 //当前文件夹的名字
    public String path;                 //当前文件夹的路径
    public ImageItem cover;             //当前文件夹需要要显示的缩略图，默认为最近的一次图片
    public ArrayList<ImageItem> images; //当前文件夹下所有图片的集合

    /**
     * 只要文件夹的路径和名字相同，就认为是相同的文件夹
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ImageFolder) {
            ImageFolder other = (ImageFolder) o;
            // Path and name are both compared ignoring case; any argument that is not an
            // ImageFolder falls to Object.equals and equals only this same object.
            return this.path != null && this.path.equalsIgnoreCase(other.path)
                    && this.name != null && this.name.equalsIgnoreCase(other.name);
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Hashes only the lower-cased path, so folders that are equal by path and name also hash
        // alike.
        return path == null ? 0 : path.toLowerCase().hashCode();
    }
}
