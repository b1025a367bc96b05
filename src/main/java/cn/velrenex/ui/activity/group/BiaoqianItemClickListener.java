/*
 * Handles taps on post tags. It marks the input as changed, records the tapped row as the single
 * selection, parses that tag's id into tType and redraws the list so the highlight moves.
 */
package cn.velrenex.ui.activity.group;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选帖子标签：高亮选中的一个，它的 id 作为 t_type 发出
 */
class BiaoqianItemClickListener implements AdapterView.OnItemClickListener {
    private final AddNewArticalActivity activity;

    BiaoqianItemClickListener(AddNewArticalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.hasUserInput = true;
        // Only one index is kept, so choosing a tag replaces the previous selection.
        activity.biaoqianAdapter.select = position;
        // Integer.parseInt throws NumberFormatException if the tag id is not a decimal integer,
        // and select has already changed by then.
        activity.tType = Integer.parseInt(activity.biaoqianList.get(position).getId());
        // Without this redraw the highlight would stay on the previously drawn row.
        activity.biaoqianAdapter.notifyDataSetChanged();
    }
}
