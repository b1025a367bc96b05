/*
 * Header row for choosing no coupon. The check mark's visibility is fixed at construction, and a
 * tap calls onHeadClick, which each subclass implements.
 */
package cn.velrenex.ui.adapter.head;

import android.content.Context;
import android.view.View;

import cn.velrenex.R;
import cn.velrenex.common.ui.adapter.BaseHeadAdapter;

/**
 * 优惠券列表头部的“不使用优惠券”一行，checked 时显示对勾。点击回调 onHeadClick。
 */
public abstract class CouponSelectHead extends BaseHeadAdapter {

    public CouponSelectHead(Context context, boolean checked) {
        super(context);
        // INVISIBLE is used instead of GONE so the check mark keeps its space and the row does not
        // shift between the checked and unchecked states.
        getView().findViewById(R.id.coupon_head_check).setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        getView().findViewById(R.id.coupon_head_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHeadClick();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_coupon_select_head;
    }

    public abstract void onHeadClick();
}
