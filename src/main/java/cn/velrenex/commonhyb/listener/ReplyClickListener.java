package cn.velrenex.commonhyb.listener;

/**
 * 点击回复: 被回复人的名字、回复id和行位置
 */
public interface ReplyClickListener {

    void onReplyTo(String name, String replyId, int position);

    default void onReplyClick(String name, String replyId, int position) {
        onReplyTo(name, replyId, position);
    }
}
