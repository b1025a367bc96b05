/*
 * Assigns the five annotated view fields of a ReservationAdapter.ViewHolder from a row view, and
 * clears them again. bind looks up each field by its resource id, failing with the quoted field
 * name when the id is missing, and casts the view to the field's type. unbind sets all five to
 * null. The note field is not handled here, because the holder's constructor finds it itself.
 */
package cn.velrenex.ui.adapter;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class ReservationAdapter$ViewHolder$$ViewBinder<T extends cn.velrenex.ui.adapter.ReservationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.tag_image = finder.castView(finder.findRequiredView(source, R.id.tag_image, "field 'tag_image'")
        , R.id.tag_image, "field 'tag_image'");
        target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'")
        , R.id.title, "field 'title'");
        target.detail = finder.castView(finder.findRequiredView(source, R.id.detail, "field 'detail'")
        , R.id.detail, "field 'detail'");
        target.money = finder.castView(finder.findRequiredView(source, R.id.money, "field 'money'")
        , R.id.money, "field 'money'");
        target.money_nomore = finder.castView(finder.findRequiredView(source, R.id.money_nomore, "field 'money_nomore'")
        , R.id.money_nomore, "field 'money_nomore'");
    }

    @Override public void unbind(T target) {
        target.tag_image = null;
        target.title = null;
        target.detail = null;
        target.money = null;
        target.money_nomore = null;
    }
}
