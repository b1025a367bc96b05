// Stand-in for BaseRecyclerViewAdapterHelper 2.x: the obfuscated name of BaseMultiItemQuickAdapter.
package com.chad.library.adapter.base;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class b_2<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> {
    public b_2(List<T> data) {
        super(data);
    }
}
