/*
 * Routes delete presses in the content box to the page, so it can remove a whole emoticon before
 * the cursor rather than one character.
 */
package cn.velrenex.ui.activity.group;

import android.view.KeyEvent;
import android.view.View;

/**
 * 内容框里按删除键：光标前是表情时整个表情一起删掉
 */
class ContentKeyListener implements View.OnKeyListener {
    private final AddNewArticalActivity activity;

    ContentKeyListener(AddNewArticalActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.onCorpusDeleted();
            // Returning true consumes the key, so the box's own one-character delete never runs;
            // key-up returns false and gets default handling.
            return true;
        }
        return false;
    }
}
