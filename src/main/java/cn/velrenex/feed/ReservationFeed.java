/*
 * Holds a reservation response made of a top image, a url and a nested Data block with goods and a
 * note, and offers a check for a response too incomplete to show.
 */
package cn.velrenex.feed;

import android.text.TextUtils;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.GoodsBean;
import cn.velrenex.dao.ReservationBean;
import cn.velrenex.util.AppUtil;

import java.util.List;

public class ReservationFeed extends BaseFeed {
    public String top_img;
    public String url;
    public Data data;

    /**
     * Returns true when any required piece is missing, so a response with goods but an empty url
     * still counts as empty. data.topImage and note are not checked.
     */
    public boolean isEmpty() {
        return data == null || AppUtil.isEmpty(data.goods) || TextUtils.isEmpty(top_img) || TextUtils.isEmpty(url);
    }

    /**
     * 顶图、预约项目列表和列表下方的说明
     */
    public static class Data {
        public String topImage;
        public List<ReservationBean> goods;
        public String note;
    }
}
