/*
 * Read-only advert holder combining title text, a list of images, a nested StyleBean and a nested
 * TargetBean. StyleBean holds icon and display strings, and TargetBean holds a path. Nothing
 * assigns the nested objects here, so callers must check style and target for null before reading
 * their fields.
 */
package cn.velrenex.dao;

import java.util.List;

/**
 * 帖子里的广告
 */
public class FeedAdvertsBean {

    private String title;
    private String subTitle;
    private List<String> images;
    private StyleBean style;
    private TargetBean target;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public List<String> getImages() {
        return images;
    }

    public StyleBean getStyle() {
        return style;
    }

    public TargetBean getTarget() {
        return target;
    }

    public static class StyleBean {

        private String icon;
        private String display;

        public String getIcon() {
            return icon;
        }

        public String getDisplay() {
            return display;
        }
    }

    public static class TargetBean {

        private String path;

        public String getPath() {
            return path;
        }
    }
}
