/*
 * Shows two test-strip kinds and opens PaperRecordActivity for the tapped one. The row position is
 * passed as the strip type under PaperSelectActivity.EXTRA_FROM_FLAG. No click_date is passed, so
 * the record page keeps its date line in the layout's state.
 */
package cn.velrenex.ui.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;

/**
 * 试纸翻色：选排卵试纸或早早孕试纸，进入该试纸的记录
 */
public class FanseActivity extends BaseTSwipActivity {

    /**
     * Each name's index is sent as the strip type, so reordering this array changes what
     * PaperRecordActivity shows.
     */
    private static final String[] ENTRY_NAMES = {"排卵试纸", "早早孕试纸"};

    private ListView lv_entry_list;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_entry_list;
    }

    @Override
    protected void initView() {
        setTitleText("试纸翻色");
        lv_entry_list = (ListView) findViewById(R.id.lv_entry_list);
        lv_entry_list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ENTRY_NAMES));
        lv_entry_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, PaperRecordActivity.class);
                // 0 排卵试纸，1 早早孕试纸
                intent.putExtra(PaperSelectActivity.EXTRA_FROM_FLAG, position);
                // Started without a result, so nothing comes back to this list.
                startActivity(intent);
            }
        });
    }
}
