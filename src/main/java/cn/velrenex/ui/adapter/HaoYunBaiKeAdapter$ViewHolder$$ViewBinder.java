/*
 * Connects a HaoYunBaiKeAdapter.ViewHolder to its inflated row. bind finds each of the seven
 * required views by id in the source, casts it to the field's type and stores it on the holder.
 * unbind clears the same seven fields. No listeners are set, so the holder only keeps view
 * references.
 */
package cn.velrenex.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class HaoYunBaiKeAdapter$ViewHolder$$ViewBinder<T extends HaoYunBaiKeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field, so a missing id is reported against that field.
        view = finder.findRequiredView(source, R.id.author_icon, "field 'author_icon'");
        target.author_icon = (SimpleDraweeView)finder.castView(view, R.id.author_icon, "field 'author_icon'");
        view = finder.findRequiredView(source, R.id.article_title, "field 'article_title'");
        target.article_title = (TextView)finder.castView(view, R.id.article_title, "field 'article_title'");
        view = finder.findRequiredView(source, R.id.article_content, "field 'article_content'");
        target.article_content = (TextView)finder.castView(view, R.id.article_content, "field 'article_content'");
        view = finder.findRequiredView(source, R.id.article_time, "field 'article_time'");
        target.article_time = (TextView)finder.castView(view, R.id.article_time, "field 'article_time'");
        view = finder.findRequiredView(source, R.id.author_name, "field 'author_name'");
        target.author_name = (TextView)finder.castView(view, R.id.author_name, "field 'author_name'");
        view = finder.findRequiredView(source, R.id.fave_count, "field 'fave_count'");
        target.fave_count = (TextView)finder.castView(view, R.id.fave_count, "field 'fave_count'");
        view = finder.findRequiredView(source, R.id.fave_count_layout, "field 'fave_count_layout'");
        target.fave_count_layout = (LinearLayout)finder.castView(view, R.id.fave_count_layout, "field 'fave_count_layout'");
    }

    /**
     * Clearing the fields drops the holder's references to the row's views.
     */
    @Override
    public void unbind(T target) {
        target.author_icon = null;
        target.article_title = null;
        target.article_content = null;
        target.article_time = null;
        target.author_name = null;
        target.fave_count = null;
        target.fave_count_layout = null;
    }
}
