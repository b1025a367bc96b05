/*
 * Applies a chosen surgery option. One position indexes three parallel lists: surgeryOptIds,
 * surgeryOptNames and attentionList. They must keep the same order and at least as many entries as
 * the popup shows.
 */
package cn.velrenex.ui.activity.abandoned;

import android.view.View;
import android.widget.AdapterView;

/**
 * 手术选项弹窗：选中一项后显示它的名字和注意事项，关掉弹窗
 */
class SurgeryKindClickListener implements AdapterView.OnItemClickListener {
    private final SurgeryActivity activity;

    SurgeryKindClickListener(SurgeryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedOptId = activity.surgeryOptIds.get(position);
        activity.surgeryKindName.setText(activity.surgeryOptNames.get(position));
        activity.attentionInfo = activity.attentionList.get(position);
        activity.attentionText.setText(activity.attentionInfo);
        // The attention block is made visible on every choice, whatever its text.
        activity.attentionLayout.setVisibility(View.VISIBLE);
        activity.popupWindow.dismiss();
    }
}
