/*
 * BaseFeed subtype holding two LearnCourseBean lists, stored under the field names sport and
 * knowledge.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.LearnCourseBean;

import java.util.List;

public class AllCourseFeed extends BaseFeed {
    public List<LearnCourseBean> sport;
    public List<LearnCourseBean> knowledge;

}
