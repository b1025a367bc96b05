/*
 * Holds a list of UserCourseBean entries, the same bean type that MyCourseFeed uses.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.UserCourseBean;

import java.util.List;

public class MyCoachCourseFeed extends BaseFeed {
    public List<UserCourseBean> data;
}
