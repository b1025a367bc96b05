package cn.velrenex.ui.activity.group;

/**
 * 搜索结果里的帖子详情：与圈子帖子详情是同一页面，按调用方传入的 article_id 显示帖子和回复
 */
public class GroupArticleDetailActivity_new extends GroupArticalActivity {
}
