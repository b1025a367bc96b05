package cn.velrenex.feed;

import android.text.TextUtils;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.GoodsBean;
import cn.velrenex.util.AppUtil;

import java.util.List;

public class ReservationFeed extends BaseFeed {
    public String top_img;
    public String url;
    public List<GoodsBean> data;

    /**
     * Reports empty when any one of data, top_img or url is missing, not only when all are.
     */
    public boolean isEmpty() {
        return AppUtil.isEmpty(data) || TextUtils.isEmpty(top_img) || TextUtils.isEmpty(url);
    }
}
