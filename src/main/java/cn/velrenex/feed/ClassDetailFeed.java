/*
 * BaseFeed subtype holding one LearnCourseBean as data and a list of AuthorBean items under
 * punch_user.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.AuthorBean;
import cn.velrenex.dao.LearnCourseBean;

import java.util.List;

public class ClassDetailFeed extends BaseFeed {
    public LearnCourseBean data;            //返回的单个课程数据
    public List<AuthorBean> punch_user;
}
