/*
 * Help-centre list that shows the names array and opens the matching help screen for the tapped
 * row.
 */
package cn.velrenex.ui.activity.web;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;

/**
 * 帮助中心: 列出应用说明和各项工具的使用帮助
 */
public class HelpActivity extends BaseTSwipActivity {

    private ListView lv_screen;

    // 名称与使用帮助类型按下标对应, 0 为应用说明
    private final String[] names = {"应用说明", "B超测排", "排卵试纸"};
    /**
     * Parallel to names by index: row 1 sends type 1 and row 2 sends type 3. Entry 0 is never
     * sent, because row 0 opens QuestionHelpActivity.
     */
    private final int[] helpTypes = {0, 1, 3};

    @Override
    protected int getLayoutId() {
        return R.layout.screen_list;
    }

    @Override
    protected void initViews() {
        lv_screen = (ListView) findViewById(R.id.lv_screen);
        setTitleText("帮助中心");
        lv_screen.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lv_screen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the app description page, kept apart from the typed help screens.
                if (position == 0) {
                    startActivity(new Intent(context, QuestionHelpActivity.class));
                } else {
                    Intent intent = new Intent(context, ShowHelpActivity.class);
                    // helpTypes must be at least as long as names, or tapping a row past its end
                    // throws.
                    intent.putExtra(ShowHelpActivity.HELP_FROM_TYPE_KEY, helpTypes[position]);
                    startActivity(intent);
                }
            }
        });
    }
}
