/*
 * Connects GroupTagFragment's layout views to its fields and attaches listeners to its clickable
 * views. bind looks up each required view by id in the source, casts it into the matching field,
 * and then attaches one listener object to each clickable id. unbind sets the five view fields
 * back to null. findRequiredView fails when an id is absent, so the layout must contain every id
 * listed here.
 */
package cn.velrenex.ui.fragment.group;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

/**
 * T is bounded to GroupTagFragment, so the binder can assign the fragment's package-private view
 * fields directly.
 */
public class GroupTagFragment$$ViewBinder<T extends GroupTagFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is only used in the error raised when the view is missing;
        // castView converts the view to the field's type, for example InfiniteViewPager for
        // vp_lunbo.
        view = finder.findRequiredView(source, R.id.vp_lunbo, "field 'vp_lunbo'");
        target.vp_lunbo = finder.castView(view, R.id.vp_lunbo, "field 'vp_lunbo'");
        view = finder.findRequiredView(source, R.id.vg_lunbo, "field 'vg_lunbo'");
        target.vg_lunbo = finder.castView(view, R.id.vg_lunbo, "field 'vg_lunbo'");
        view = finder.findRequiredView(source, R.id.lv_my, "field 'lv_my'");
        target.lv_my = finder.castView(view, R.id.lv_my, "field 'lv_my'");
        view = finder.findRequiredView(source, R.id.lv_tuijian, "field 'lv_tuijian'");
        target.lv_tuijian = finder.castView(view, R.id.lv_tuijian, "field 'lv_tuijian'");
        view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
        target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
        // Clickable views are looked up only to receive a listener, and no field keeps them. Each
        // listener is given both this binder and the target, and the description names viewOnClick
        // as the handler.
        view = finder.findRequiredView(source, R.id.ll_huodong, "method 'viewOnClick'");
        view.setOnClickListener(new HuoDongClickListener(this, target));
        view = finder.findRequiredView(source, R.id.ll_baike, "method 'viewOnClick'");
        view.setOnClickListener(new BaikeClickListener(this, target));
        view = finder.findRequiredView(source, R.id.ll_diary, "method 'viewOnClick'");
        view.setOnClickListener(new DiaryClickListener(this, target));
        view = finder.findRequiredView(source, R.id.ll_doctor_say, "method 'viewOnClick'");
        view.setOnClickListener(new DoctorSayClickListener(this, target));
        view = finder.findRequiredView(source, R.id.ll_songzimiao, "method 'viewOnClick'");
        view.setOnClickListener(new SongzimiaoClickListener(this, target));
        view = finder.findRequiredView(source, R.id.btn_allGroup, "method 'viewOnClick'");
        view.setOnClickListener(new AllGroupClickListener(this, target));
        view = finder.findRequiredView(source, R.id.ll_sousuo, "method 'viewOnClick'");
        view.setOnClickListener(new SousuoClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        // Only the five fields are cleared; the listeners set in bind stay attached to their
        // views.
        target.vp_lunbo = null;
        target.vg_lunbo = null;
        target.lv_my = null;
        target.lv_tuijian = null;
        target.refresh_Layout = null;
    }

}
