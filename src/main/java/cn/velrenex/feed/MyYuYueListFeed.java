/*
 * Holds one page of MyYuYue entries together with a paginator. The paginator's total_pages has a
 * getter but no setter.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.MyYuYue;

import java.util.List;

public class MyYuYueListFeed extends BaseFeed {

    public List<MyYuYue> data;

    // 分页信息
    public Paginator paginator;

    public static class Paginator {
        private int total_pages;

        public int getTotal_pages() {
            return total_pages;
        }
    }

}
