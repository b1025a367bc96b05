/*
 * Holds three count-and-operation pairs, one each for user status, menst records and bingli, and
 * sums each kind across all three.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;

public class NetDataCountFeed extends BaseFeed {
    public int user_status_count;
    public int user_status_operation;
    public int menst_record_count;
    public int menst_record_operation;
    public int bingli_count;
    public int bingli_operation;

    /**
     * Uses plain int addition, so counts of 2, 3 and 5 give 10; an extremely large total would
     * wrap around.
     */
    public int getAllCount() {
        return user_status_count + menst_record_count + bingli_count;
    }

    public int getOperationCount() {
        return user_status_operation + menst_record_operation + bingli_operation;
    }
}
