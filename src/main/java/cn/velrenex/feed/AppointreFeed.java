/*
 * BaseFeed subtype holding an ArrayList of AppointreBean items in data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.AppointreBean;

import java.util.ArrayList;

public class AppointreFeed extends BaseFeed {
    public ArrayList<AppointreBean> data;

}
