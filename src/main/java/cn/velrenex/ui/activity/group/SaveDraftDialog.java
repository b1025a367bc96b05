/*
 * Confirm dialog shown when leaving the post editor. The right button writes the editor's current
 * state under the fatie_ keys, and the left button resets those keys. Both buttons close the
 * dialog first and then the activity.
 */
package cn.velrenex.ui.activity.group;

import android.content.Context;
import android.text.TextUtils;

import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.commonhyb.util.PrefsUtil;

/**
 * 离开发帖页时问要不要存草稿：保存就把标题、内容、图片和所选标签存下，不保存就清掉草稿，两种都关闭页面
 */
class SaveDraftDialog extends ConfirmDialog {
    private final AddNewArticalActivity activity;

    SaveDraftDialog(AddNewArticalActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRightClick() {
        dismiss();
        PrefsUtil.putString(activity, "fatie_title", activity.et_title.getText().toString());
        PrefsUtil.putString(activity, "fatie_content", activity.et_content.getText().toString());
        // Image paths are stored as one comma-joined string, for example two pics become "p1,p2",
        // so any reader must split on commas.
        PrefsUtil.putString(activity, "fatie_image", TextUtils.join(",", activity.picLayout.getPics()));
        // Stores the adapter's selected tag index; the discard path stores -1 under the same key
        // to mean no tag chosen.
        PrefsUtil.putInt(activity, "fatie_biaoqian", activity.biaoqianAdapter.select);
        activity.finish();
    }

    @Override
    public void onLeftClick() {
        dismiss();
        PrefsUtil.putString(activity, "fatie_title", "");
        PrefsUtil.putString(activity, "fatie_content", "");
        PrefsUtil.putString(activity, "fatie_image", "");
        PrefsUtil.putInt(activity, "fatie_biaoqian", -1);
        activity.finish();
    }
}
