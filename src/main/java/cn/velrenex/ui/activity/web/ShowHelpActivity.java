/*
 * Help screen that reads a help type from the bundle and sets its heading from it, under the fixed
 * title "使用帮助".
 */
package cn.velrenex.ui.activity.web;

import android.os.Bundle;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;

/**
 * 使用帮助: help_from_type 为 1 时是B超测排, 3 是排卵试纸
 */
public class ShowHelpActivity extends BaseTSwipActivity {

    public static final String HELP_FROM_TYPE_KEY = "help_from_type";

    private TextView tv_screen_title;

    /**
     * Stays 0 when the extra is missing.
     */
    private int helpFromType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.screen_text;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        helpFromType = bundle.getInt(HELP_FROM_TYPE_KEY, 0);
    }

    @Override
    protected void initViews() {
        tv_screen_title = (TextView) findViewById(R.id.tv_screen_title);
        setTitleText("使用帮助");
        // Only 1 and 3 set the heading; 0, 2 or any other value leaves the layout's default text.
        // HelpActivity sends only 1 or 3.
        switch (helpFromType) {
            case 1:
                tv_screen_title.setText("B超测排");
                break;
            case 3:
                tv_screen_title.setText("排卵试纸");
                break;
        }
    }
}
