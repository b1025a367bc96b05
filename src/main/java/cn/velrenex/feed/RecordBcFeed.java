/*
 * Feed holding an ArrayList of RecordBc records, reachable both as a public field and through a
 * getter and setter that read and write that same field.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.RecordBc;

import java.util.ArrayList;

public class RecordBcFeed extends BaseFeed {
    public ArrayList<RecordBc> data;

    public ArrayList<RecordBc> getData() {
        return data;
    }

    public void setData(ArrayList<RecordBc> data) {
        this.data = data;
    }
}
