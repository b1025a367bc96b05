/*
 * Binds the share screen's avatar, user-name and invite-code views onto the activity's fields, and
 * routes clicks on the seven share rows to one handler. bind must run before any of those fields
 * are read, and unbind clears them again.
 */
package cn.velrenex.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

/**
 * *************************
 * ButterKnife 绑定类 --> activity
 * *************************
 */

public class FenXiangActivity$$ViewBinder<T extends FenXiangActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView casts the found view to the declared field type, so R.id.iv_TouXiang must
        // really be a SimpleDraweeView.
        target.ivTouXiang = finder.castView((View)finder.findRequiredView(source, R.id.iv_TouXiang, "field 'ivTouXiang'"), R.id.iv_TouXiang, "field 'ivTouXiang'");
        target.tvUserName = finder.castView((View)finder.findRequiredView(source, R.id.tv_UserName, "field 'tvUserName'"), R.id.tv_UserName, "field 'tvUserName'");
        target.tvHaoYunHao = finder.castView((View)finder.findRequiredView(source, R.id.tv_HaoYunHao, "field 'tvHaoYunHao'"), R.id.tv_HaoYunHao, "field 'tvHaoYunHao'");
        // All seven rows share target.viewOnClick, which tells them apart by v.getId(). A new
        // share row needs a binding here and a case in that switch.
        view = (View)finder.findRequiredView(source, R.id.ll_WeiXin, "method 'viewOnClick'");
        // ButterKnife's debouncing listener drops further debounced clicks until the main thread
        // re-enables them, so a double tap starts only one share.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewOnClick(v);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.ll_PengYouQuan, "method 'viewOnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewOnClick(v);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.ll_YouJian, "method 'viewOnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewOnClick(v);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.ll_DuanXin, "method 'viewOnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewOnClick(v);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.ll_QQ, "method 'viewOnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewOnClick(v);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.ll_KongJian, "method 'viewOnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewOnClick(v);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.ll_WeiBo, "method 'viewOnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewOnClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the three view fields are nulled; the click listeners stay attached to the views,
        // which still hold the target.
        target.ivTouXiang = null;
        target.tvUserName = null;
        target.tvHaoYunHao = null;
    }
}
