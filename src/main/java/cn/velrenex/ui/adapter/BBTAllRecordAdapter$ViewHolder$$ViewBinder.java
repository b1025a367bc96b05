/*
 * Fills the three text fields of BBTAllRecordAdapter.ViewHolder from the row views with matching
 * ids when the holder binds, and nulls them again in unbind. A missing view, or one that is not a
 * TextView, is reported with the field's name.
 */
package cn.velrenex.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class BBTAllRecordAdapter$ViewHolder$$ViewBinder<T extends BBTAllRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.tv_time = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'"), R.id.tv_time, "field 'tv_time'");
        target.tv_reco = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_reco, "field 'tv_reco'"), R.id.tv_reco, "field 'tv_reco'");
        target.tv_bbt = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_bbt, "field 'tv_bbt'"), R.id.tv_bbt, "field 'tv_bbt'");
    }

    @Override
    public void unbind(T target) {
        target.tv_time = null;
        target.tv_reco = null;
        target.tv_bbt = null;
    }
}
