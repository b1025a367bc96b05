/*
 * Wraps a gift list and an alert string from a response; setData lets the list be replaced after
 * parsing.
 */
package cn.velrenex.feed;

import cn.velrenex.dao.GiftBean;

import java.util.ArrayList;

/**
 * 礼品列表
 */
public class DailyListFeed extends BaseFeed {

    private ArrayList<GiftBean> data;
    private String alert;

    public ArrayList<GiftBean> getData() {
        return data;
    }

    public void setData(ArrayList<GiftBean> data) {
        this.data = data;
    }

    public String getAlert() {
        return alert;
    }
}
