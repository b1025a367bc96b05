/*
 * Touch listener on the title field that, on finger down, greys out the image and emoji tool
 * buttons and closes any open tool panel.
 */
package cn.velrenex.ui.activity.group;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点标题框：收起各面板，图片和表情按钮变灰（标题里不能加图片和表情）
 */
class TitleTouchListener implements View.OnTouchListener {
    private final AddNewArticalActivity activity;

    TitleTouchListener(AddNewArticalActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.updateToolIcons(false);
            // -1 is passed to switchTool to mean no panel, so whichever panel is open is closed.
            activity.switchTool(-1);
        }
        // Returning false leaves the event to the EditText, so it still takes focus and places the
        // cursor.
        return false;
    }
}
