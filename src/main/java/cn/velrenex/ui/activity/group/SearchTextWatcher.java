/*
 * Text watcher on the group search box that shows GroupSearchActivity's clear button only while
 * the box holds text.
 */
package cn.velrenex.ui.activity.group;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 搜索框有字时显示清除按钮，没字时藏起来
 */
class SearchTextWatcher implements TextWatcher {
    private final GroupSearchActivity activity;

    SearchTextWatcher(GroupSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after every edit, including programmatic setText, so clearing the text in code
        // also hides the button.
        activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
