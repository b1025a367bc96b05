/*
 * Copies the twelve views of one reply row into the fields of a
 * GroupArticleDetailAdapter.ViewHolder, and later clears them. bind looks up each id in the source
 * view through the finder, then casts the result to the field's type. unbind sets every one of
 * those fields back to null. ButterKnife.bind, called from the ViewHolder constructor, finds this
 * binder by its class name, so the class name and the field names must match the holder.
 */
package cn.velrenex.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.view.gridview.HaoGridView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * T is bounded by the holder type so the binder can write the holder's package-private fields
 * directly from the same package.
 */
public class GroupArticleDetailAdapter$ViewHolder$$ViewBinder<T extends GroupArticleDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Every view here is required. findRequiredView fails with the quoted field description when
     * the id is absent from source, and castView fails when the view is not the field's type. A
     * row layout missing any of these ids therefore cannot be bound.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The local view is reused for every lookup; only the field assignment after it keeps each
        // result.
        view = finder.findRequiredView(source, R.id.article_reply_author_icon, "field 'article_reply_author_icon'");
        target.article_reply_author_icon = finder.castView(view, R.id.article_reply_author_icon, "field 'article_reply_author_icon'");
        view = finder.findRequiredView(source, R.id.article_reply_author_name, "field 'article_reply_author_name'");
        target.article_reply_author_name = finder.castView(view, R.id.article_reply_author_name, "field 'article_reply_author_name'");
        view = finder.findRequiredView(source, R.id.article_reply_send_time, "field 'article_reply_send_time'");
        target.article_reply_send_time = finder.castView(view, R.id.article_reply_send_time, "field 'article_reply_send_time'");
        view = finder.findRequiredView(source, R.id.detail_jubao, "field 'detail_jubao'");
        target.detail_jubao = finder.castView(view, R.id.detail_jubao, "field 'detail_jubao'");
        view = finder.findRequiredView(source, R.id.reply_floor, "field 'reply_floor'");
        target.reply_floor = finder.castView(view, R.id.reply_floor, "field 'reply_floor'");
        view = finder.findRequiredView(source, R.id.reply_author_content, "field 'reply_author_content'");
        target.reply_author_content = finder.castView(view, R.id.reply_author_content, "field 'reply_author_content'");
        view = finder.findRequiredView(source, R.id.content_image_gridview, "field 'content_image_gridview'");
        target.content_image_gridview = finder.castView(view, R.id.content_image_gridview, "field 'content_image_gridview'");
        view = finder.findRequiredView(source, R.id.reply_who_name_text, "field 'reply_who_name_text'");
        target.reply_who_name_text = finder.castView(view, R.id.reply_who_name_text, "field 'reply_who_name_text'");
        view = finder.findRequiredView(source, R.id.reply_who_time_text, "field 'reply_who_time_text'");
        target.reply_who_time_text = finder.castView(view, R.id.reply_who_time_text, "field 'reply_who_time_text'");
        view = finder.findRequiredView(source, R.id.reply_who_content_text, "field 'reply_who_content_text'");
        target.reply_who_content_text = finder.castView(view, R.id.reply_who_content_text, "field 'reply_who_content_text'");
        view = finder.findRequiredView(source, R.id.reply_who_layout, "field 'reply_who_layout'");
        target.reply_who_layout = finder.castView(view, R.id.reply_who_layout, "field 'reply_who_layout'");
        view = finder.findRequiredView(source, R.id.reply_floor_btn_layout, "field 'reply_floor_btn_layout'");
        target.reply_floor_btn_layout = finder.castView(view, R.id.reply_floor_btn_layout, "field 'reply_floor_btn_layout'");
    }

    /**
     * Dropping the references stops the holder from keeping the row's views alive; the holder has
     * to be bound again before it is used.
     */
    @Override public void unbind(T target) {
        target.article_reply_author_icon = null;
        target.article_reply_author_name = null;
        target.article_reply_send_time = null;
        target.detail_jubao = null;
        target.reply_floor = null;
        target.reply_author_content = null;
        target.content_image_gridview = null;
        target.reply_who_name_text = null;
        target.reply_who_time_text = null;
        target.reply_who_content_text = null;
        target.reply_who_layout = null;
        target.reply_floor_btn_layout = null;
    }
}
