/*
 * Holds the name, reply id and row position captured when a reply row was bound. On click it
 * forwards them to the GroupArticleDetailAdapter's replyClickListener.
 */
package cn.velrenex.ui.adapter;

import android.view.View;

/**
 * 点“回复”把被回复人的名字、回复 id 和行位置交给列表的 ReplyClickListener。
 */
class ReplyFloorClickListener implements View.OnClickListener {
    private final GroupArticleDetailAdapter adapter;
    private final String loginName;
    private final String replyId;
    private final int position;

    ReplyFloorClickListener(GroupArticleDetailAdapter adapter, String loginName, String replyId, int position) {
        this.adapter = adapter;
        this.loginName = loginName;
        this.replyId = replyId;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The field is read at click time, so a listener set after binding is still used; when it
        // is null the tap does nothing.
        if (adapter.replyClickListener != null) {
            adapter.replyClickListener.onReplyClick(loginName, replyId, position);
        }
    }
}
