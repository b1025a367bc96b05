/*
 * On click, asks the GroupArticleDetailAdapter's mContext to show its report dialog for this
 * reply. It passes the reply id with the type string "reply".
 */
package cn.velrenex.ui.adapter;

import android.view.View;

import cn.velrenex.dao.ArticleReplyBean;

/**
 * 点“举报”打开文章页的举报理由选择，举报对象是这条回复。
 */
class ReportClickListener implements View.OnClickListener {
    private final GroupArticleDetailAdapter adapter;
    private final ArticleReplyBean bean;

    ReportClickListener(GroupArticleDetailAdapter adapter, ArticleReplyBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        adapter.mContext.showReportDialog(bean.id, "reply");
    }
}
