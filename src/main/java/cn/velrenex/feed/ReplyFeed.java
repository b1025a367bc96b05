/*
 * Carries a reply id, an isAct flag and one TopicReplyBean, alongside two other reply shapes that
 * are noted below. Callers read only the fields that their call fills.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.ArticleReplyBean;
import cn.velrenex.dao.TopicReplyBean;

import java.util.List;

public class ReplyFeed extends BaseFeed {
    public String reply_id;
    public int isAct;
    public TopicReplyBean data;

    // 文章回复：回复列表与回复总数
    public List<ArticleReplyBean> replies;
    public int totalnum;
    // 旧接口：code 为 "1" 表示成功，content.r_index 是新回复的序号
    public String code;
    public ReplyContent content;

    public static class ReplyContent {
        /**
         * Stays 0 when content arrives without an index.
         */
        public int r_index;
    }

}
