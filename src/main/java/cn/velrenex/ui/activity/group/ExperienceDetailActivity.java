package cn.velrenex.ui.activity.group;

/**
 * 经验(日记)详情: 与日记详情是同一页面, 按调用方传入的 topic_id(及 reply_floor)显示帖子和回复
 */
public class ExperienceDetailActivity extends DiaryDetailActivity {
}
