/*
 * A TopicReplyAdapter that passes data, count and listener to the parent and then calls
 * initChildClicks. The two nested interfaces add nothing to ReplyActionListener.
 */
package cn.velrenex.ui.adapter;

import cn.velrenex.dao.TopicReplyBean;

import java.util.List;

/**
 * 楼层里的楼中楼回复列表：与 TopicReplyAdapter 相同，点某条回复或“更多”时回调监听。
 * count 是楼中楼回复的总数，决定“更多”的文字。
 */
public class FloorReplyAdapter extends TopicReplyAdapter {

    public interface OnMoreListener extends ReplyActionListener {
    }

    public interface OnReplyClickListener extends ReplyActionListener {
    }

    public FloorReplyAdapter(List<TopicReplyBean> data, int count, ReplyActionListener listener) {
        super(data, count, listener);
        initChildClicks();
    }
}
