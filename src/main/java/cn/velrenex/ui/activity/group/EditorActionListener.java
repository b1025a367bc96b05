/*
 * Runs a search from the keyboard's search action: when searching is enabled and the trimmed text
 * is non-empty, it hides the keyboard, shows the result area and passes the keyword to the page.
 */
package cn.velrenex.ui.activity.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * 键盘上的搜索：收起键盘，显示结果区，用输入的关键字搜当前页
 */
class EditorActionListener implements TextView.OnEditorActionListener {
    private final GroupSearchActivity activity;

    EditorActionListener(GroupSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other actions return false so the box handles them itself.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        String keyword = v.getText().toString().trim();
        if (activity.searchEnabled && !TextUtils.isEmpty(keyword)) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            activity.searchDataContent.setVisibility(View.VISIBLE);
            activity.doSearch(keyword);
        }
        // True even when nothing was searched, so an empty keyword or disabled search still
        // consumes the action.
        return true;
    }
}
