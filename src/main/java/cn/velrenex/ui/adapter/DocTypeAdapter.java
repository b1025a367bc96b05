/*
 * Binds department tags and colours the one whose index equals selected. setSelected only stores
 * the index, so the caller must refresh the list for the highlight to move.
 */
package cn.velrenex.ui.adapter;

import android.graphics.Color;

import cn.velrenex.R;
import cn.velrenex.feed.FastDocTypeFeed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 快速问医生的科室列表：科室名，选中的一项白底粉字。点科室名作为子控件点击回调。
 */
public class DocTypeAdapter extends BaseQuickAdapter<FastDocTypeFeed.TagsBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first tag is highlighted until setSelected is called.
     */
    private int selected = 0;

    public DocTypeAdapter(int layoutResId, List<FastDocTypeFeed.TagsBean> data) {
        super(layoutResId, data);
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    protected void convert(BaseViewHolder helper, FastDocTypeFeed.TagsBean item) {
        // Subtracts header rows so selected counts data positions; for example, with one header,
        // layout position 3 matches selected 2.
        boolean isSelected = helper.getLayoutPosition() - getHeaderLayoutCount() == selected;
        helper.setText(R.id.tv_type, item.getName());
        helper.setTextColor(R.id.tv_type, isSelected ? Color.parseColor("#ff6a8f") : Color.parseColor("#333333"));
        helper.setBackgroundColor(R.id.tv_type, isSelected ? Color.WHITE : Color.parseColor("#f5f5f5"));
        helper.addOnClickListener(R.id.tv_type);
    }
}
