/*
 * Extends BaseFeed and adds a list of nested AdvertsBean items, each with title, images and url
 * strings. Nothing here assigns the list, so it may be null.
 */
package cn.velrenex.dao;

import cn.velrenex.feed.BaseFeed;

import java.util.List;

/**
 * 圈子首页广告
 */
public class GroupAdaverBean extends BaseFeed {

    private List<AdvertsBean> adverts;

    public List<AdvertsBean> getAdverts() {
        return adverts;
    }

    public static class AdvertsBean {

        private String title;
        /**
         * images is a single string here, not a list.
         */
        private String images;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getImages() {
            return images;
        }

        public String getUrl() {
            return url;
        }
    }
}
