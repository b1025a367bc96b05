/*
 * Read-only screen that shows one text value passed by the caller under a fixed title. The value
 * is chosen by from_type when the extras are read, and initViews only displays it.
 */
package cn.velrenex.ui.activity.group;

import android.os.Bundle;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;

/**
 * 择优答疑: 显示调用方传入的答疑方案(回复的 program 或百科词条 id)
 */
public class SeekHelpOpinionActivity extends BaseTSwipActivity {

    public static final String EXTRA_PROGRAM = "program";
    /**
     * Mixed naming: these two keys are camelCase fields, while the program key uses the EXTRA_
     * style.
     */
    public static final String opinionIdKey = "opinion_id";
    public static final String fromTypeKey = "from_type";

    private TextView tv_screen_title;
    private TextView tv_screen_content;

    /**
     * Stays "" when the key chosen by from_type is missing; for example, from_type 1 with no
     * opinion_id shows empty content.
     */
    private String program = "";

    @Override
    protected int getLayoutId() {
        return R.layout.screen_text;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // 百科词条进入时(from_type 为 1)带的是词条 id, 回复进入时带的是 program
        program = bundle.getInt(fromTypeKey, 0) == 1 ? bundle.getString(opinionIdKey, "") : bundle.getString(EXTRA_PROGRAM, "");
    }

    @Override
    protected void initViews() {
        tv_screen_title = (TextView) findViewById(R.id.tv_screen_title);
        tv_screen_content = (TextView) findViewById(R.id.tv_screen_content);
        setTitleText("择优答疑");
        tv_screen_title.setText("择优答疑");
        // The text is shown as it is, so an id passed in is displayed as the id itself, with no
        // lookup.
        tv_screen_content.setText(program);
    }
}
