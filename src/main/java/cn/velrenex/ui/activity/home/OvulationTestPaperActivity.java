package cn.velrenex.ui.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;

/**
 * 排卵试纸：拍照识别、记录更新、导出记录、提醒和帮助的入口
 */
public class OvulationTestPaperActivity extends BaseTSwipActivity {

    private static final String[] ENTRY_NAMES = {"拍照记录", "自动对焦拍照", "更新记录", "导出记录", "设置提醒", "试纸帮助"};
    private static final Class<?>[] ENTRY_PAGES = {OvulationCameraActivity.class, AutoFCameraActivity.class,
            OvulationUpdateActivity.class, OvulationTestPaperExportActivity.class, OvulationAlarmActivity.class,
            OvulHelpActivity.class};

    private ListView lv_entry_list;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_entry_list;
    }

    @Override
    protected void initView() {
        setTitleText("排卵试纸");
        lv_entry_list = (ListView) findViewById(R.id.lv_entry_list);
        lv_entry_list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ENTRY_NAMES));
        lv_entry_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(context, ENTRY_PAGES[position]));
            }
        });
    }
}
