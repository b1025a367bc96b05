/*
 * Splits UserCourseBean entries into sport, history and knowledge lists, and nests a whole
 * HaoYunAdviseFeed under path.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.UserCourseBean;

import java.util.List;

public class MyCourseFeed extends BaseFeed {
    public HaoYunAdviseFeed path;
    public List<UserCourseBean> sport;
    public List<UserCourseBean> history;
    public List<UserCourseBean> knowledge;


}
