/*
 * Shows hospital tags as plain labels, using each item's type to tell the add entry from real
 * hospitals.
 */
package cn.velrenex.ui.adapter;

import cn.velrenex.R;
import cn.velrenex.dao.HosGroupBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * 我关注的医院圈标签：类型 1 显示医院名，末尾类型 0 的一项是“添加”。点击和长按由页面处理。
 */
public class HosGroupTagAdapter extends BaseQuickAdapter<HosGroupBean, BaseViewHolder> {

    public HosGroupTagAdapter() {
        super(R.layout.item_hos_group_tag, new ArrayList<HosGroupBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, HosGroupBean item) {
        // Type 0 shows the add label and every other type shows the hospital name, so a type 2
        // item would also show its name.
        helper.setText(R.id.tv_tag, item.getType() == 0 ? "+ 添加" : item.getHospital_name());
    }
}
