/*
 * Click handler holding one reply and its GroupArticleDetailAdapter; on click it starts
 * UserInfoActivity from the adapter's context with the reply author's uid.
 */
package cn.velrenex.ui.adapter;

import android.content.Intent;
import android.view.View;

import cn.velrenex.dao.ArticleReplyBean;
import cn.velrenex.ui.activity.my.UserInfoActivity;

/**
 * 点回复作者的头像打开作者的个人主页。
 */
class AuthorIconClickListener implements View.OnClickListener {
    private final GroupArticleDetailAdapter adapter;
    private final ArticleReplyBean bean;

    AuthorIconClickListener(GroupArticleDetailAdapter adapter, ArticleReplyBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.mContext, UserInfoActivity.class);
        // Assumes bean.author is non-null; a reply without an author throws NullPointerException
        // on click.
        intent.putExtra(UserInfoActivity.EXTRA_USER_ID, bean.author.uid);
        adapter.mContext.startActivity(intent);
    }
}
