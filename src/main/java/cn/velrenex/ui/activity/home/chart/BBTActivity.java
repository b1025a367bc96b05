/*
 * Menu page for basal body temperature. It lists four entry names, and a tap opens the page at the
 * same position in a parallel class array.
 */
package cn.velrenex.ui.activity.home.chart;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;

/**
 * 基础体温：测量体温、全部记录、体温图表、测量提醒的入口
 */
public class BBTActivity extends BaseTSwipActivity {

    private static final String[] ENTRY_NAMES = {"测量体温", "全部记录", "体温图表", "测量提醒"};
    /**
     * Must match ENTRY_NAMES in order and length; the tapped row position indexes straight into
     * this array.
     */
    private static final Class<?>[] ENTRY_PAGES = {BBTMeasureActivity.class, BBTAllRecordActivity.class,
            TiWenActivity.class, BBTAlarmActivity.class};

    private ListView lv_entry_list;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_entry_list;
    }

    @Override
    protected void initView() {
        setTitleText("基础体温");
        lv_entry_list = (ListView) findViewById(R.id.lv_entry_list);
        lv_entry_list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ENTRY_NAMES));
        lv_entry_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap starts a fresh page with no extras.
                startActivity(new Intent(context, ENTRY_PAGES[position]));
            }
        });
    }
}
