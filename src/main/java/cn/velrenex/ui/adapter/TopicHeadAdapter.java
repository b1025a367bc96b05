/*
 * Horizontal list of string options. The row whose data index equals selectedPosition is drawn in
 * #ff6a8f and every other row in #666666. setSelectedPosition changes the index and rebinds every
 * row so the old and new rows both repaint.
 */
package cn.velrenex.ui.adapter;

import android.graphics.Color;

import cn.velrenex.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * 视频详情页头部的横向选项：选中的一项为粉色。点击由页面处理。
 */
public class TopicHeadAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int selectedPosition = 0;

    public TopicHeadAdapter() {
        super(R.layout.item_topic_head, new ArrayList<String>());
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Header views are subtracted so that selectedPosition counts data items only, starting at
        // 0.
        boolean selected = helper.getLayoutPosition() - getHeaderLayoutCount() == selectedPosition;
        helper.setText(R.id.tv_text, item);
        helper.setTextColor(R.id.tv_text, selected ? Color.parseColor("#ff6a8f") : Color.parseColor("#666666"));
    }
}
