/*
 * Opens ChoseGroupActivity with the names of the current categoryCellBean's children, joined by
 * commas in list order, and with the bean's own name as the title.
 */
package cn.velrenex.view.linearlayout;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.velrenex.dao.CategoryCellBean;
import cn.velrenex.ui.activity.home.ChoseGroupActivity;

/**
 * 点病历项：打开选择页列出它的下级选项，选中后由 BLItemAddLayout.itemSelect 接收。没有下级选项时不做任何事。
 */
class ItemClickListener implements View.OnClickListener {

    private final BLItemAddLayout layout;

    ItemClickListener(BLItemAddLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        CategoryCellBean cellBean = layout.categoryCellBean;
        if (cellBean == null || cellBean.chlids == null || cellBean.chlids.isEmpty()) {
            return;
        }
        List<String> names = new ArrayList<String>();
        for (CategoryCellBean child : cellBean.chlids) {
            names.add(child.name);
        }
        Intent intent = new Intent(layout.context, ChoseGroupActivity.class);
        intent.putExtra("select_group", TextUtils.join(",", names));
        intent.putExtra("titlevar_name", cellBean.name);
        // Set in a static field before starting so the choice reaches this layout. A later tap on
        // another item replaces it.
        ChoseGroupActivity.selectListener = layout;
        layout.context.startActivity(intent);
    }
}
