/*
 * On the first touch of the content box, re-enables the image and emoticon buttons and closes any
 * open tool panel by switching to -1.
 */
package cn.velrenex.ui.activity.group;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点内容框：收起各面板，图片和表情按钮可用
 */
class ContentTouchListener implements View.OnTouchListener {
    private final AddNewArticalActivity activity;

    ContentTouchListener(AddNewArticalActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.updateToolIcons(true);
            activity.switchTool(-1);
        }
        // Returning false leaves the touch to the box itself, so it still places the cursor and
        // takes focus as usual.
        return false;
    }
}
