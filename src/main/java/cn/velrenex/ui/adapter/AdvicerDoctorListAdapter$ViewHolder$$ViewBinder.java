/*
 * Connects each view field of AdvicerDoctorListAdapter.ViewHolder to the view with the matching id
 * inside a list row, and later lets go of those views. ButterKnife.bind in the ViewHolder
 * constructor leads to bind here, which fills all eight fields in turn. unbind nulls the same
 * eight fields, so the holder no longer holds the row's views.
 */
package cn.velrenex.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * ButterKnife的ViewHolder视图绑定器
 *
 * @param <T> 要绑定视图的ViewHolder
 */
public class AdvicerDoctorListAdapter$ViewHolder$$ViewBinder<T extends AdvicerDoctorListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        //findRequiredView查找必需的视图，相当于findViewById，找不到时报错
        //castView将查找到的视图转型为字段的控件类型
        target.doctor_icon = (SimpleDraweeView) finder.castView(finder.findRequiredView(source, R.id.doctor_icon, "field 'doctor_icon'"), R.id.doctor_icon, "field 'doctor_icon'");
        target.doctor_name_text = (TextView) finder.castView(finder.findRequiredView(source, R.id.doctor_name_text, "field 'doctor_name_text'"), R.id.doctor_name_text, "field 'doctor_name_text'");
        target.doctor_positional_text = (TextView) finder.castView(finder.findRequiredView(source, R.id.doctor_positional_text, "field 'doctor_positional_text'"), R.id.doctor_positional_text, "field 'doctor_positional_text'");
        target.doctor_technical = (TextView) finder.castView(finder.findRequiredView(source, R.id.doctor_technical, "field 'doctor_technical'"), R.id.doctor_technical, "field 'doctor_technical'");
        target.doctor_expert = (TextView) finder.castView(finder.findRequiredView(source, R.id.doctor_expert, "field 'doctor_expert'"), R.id.doctor_expert, "field 'doctor_expert'");
        target.tv_pre_price = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_pre_price, "field 'tv_pre_price'"), R.id.tv_pre_price, "field 'tv_pre_price'");
        target.tv_price = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'"), R.id.tv_price, "field 'tv_price'");
        target.tv_count = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'"), R.id.tv_count, "field 'tv_count'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field that bind sets lets the row's views be released while the holder
        // itself stays reachable. A field added to bind needs a matching line here.
        target.doctor_icon = null;
        target.doctor_name_text = null;
        target.doctor_positional_text = null;
        target.doctor_technical = null;
        target.doctor_expert = null;
        target.tv_pre_price = null;
        target.tv_price = null;
        target.tv_count = null;
    }
}
