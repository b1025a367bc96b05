/*
 * Keeps one private int named jing, which is read and written only through its getter and setter.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;

public class ReportStatusFeed extends BaseFeed {
    private int jing;

    public int getJing() {
        return jing;
    }

    public void setJing(int jing) {
        this.jing = jing;
    }
}
