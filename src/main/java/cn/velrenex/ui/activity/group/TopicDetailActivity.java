package cn.velrenex.ui.activity.group;

/**
 * 帖子详情: 与圈子帖子详情是同一页面, 按调用方传入的 article_id(及 reply_floor)显示帖子和回复
 */
public class TopicDetailActivity extends GroupArticalActivity {
}
