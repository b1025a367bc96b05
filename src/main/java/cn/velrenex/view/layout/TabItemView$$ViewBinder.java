/*
 * Connects TabItemView's image and label fields to the views with ids iv_img and tv_text inside
 * the given source, failing with the quoted field description if either id is missing, and sets
 * both fields back to null on unbind.
 */
package cn.velrenex.view.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class TabItemView$$ViewBinder<T extends TabItemView>
    implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_img, "field 'iv_img'");
        target.iv_img = finder.castView(view, R.id.iv_img, "field 'iv_img'");
        view = finder.findRequiredView(source, R.id.tv_text, "field 'tv_text'");
        target.tv_text = finder.castView(view, R.id.tv_text, "field 'tv_text'");
    }

    @Override public void unbind(T target) {
        target.iv_img = null;
        target.tv_text = null;
    }
}
