/*
 * Keeps one MineLevel in a private field, which is read and replaced only through getData and
 * setData.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.MineLevel;

public class MineLevelFeed extends BaseFeed {
    private MineLevel data;

    public MineLevel getData() {
        return data;
    }

    public void setData(MineLevel data) {
        this.data = data;
    }
}
