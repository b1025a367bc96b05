/*
 * ButterKnife binder for MyHasPointOptionView: bind looks up the icon, label and badge by id in
 * the source and assigns them to the target's fields, failing with the given field description
 * when a required view is absent.
 */
package cn.velrenex.view.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class MyHasPointOptionView$$ViewBinder<T extends MyHasPointOptionView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view  = (View) finder.findRequiredView(source,R.id.iv_img,"field 'iv_img'");
        target.iv_img = (ImageView) finder.castView(view,R.id.iv_img,"field 'iv_img'");
        view  = (View) finder.findRequiredView(source,R.id.tv_text,"field 'tv_text'");
        target.tv_text = (TextView) finder.castView(view,R.id.tv_text,"field 'tv_text'");
        view  = (View) finder.findRequiredView(source,R.id.tv_point,"field 'tv_point'");
        target.tv_point = (TextView) finder.castView(view,R.id.tv_point,"field 'tv_point'");
    }

    @Override
    public void unbind(T target) {
        target.iv_img = null;
        target.tv_text = null;
        target.tv_point = null;
    }
}
