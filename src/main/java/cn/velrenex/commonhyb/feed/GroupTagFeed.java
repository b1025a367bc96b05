package cn.velrenex.commonhyb.feed;

import cn.velrenex.commonhyb.dao.GroupTagBean;
import cn.velrenex.feed.BaseFeed;

import java.util.List;

public class GroupTagFeed extends BaseFeed {

    public List<GroupTagBean> data;
}
