/*
 * Weight page. A header line shows the pre-pregnancy height and weight from preferences. Below it,
 * each locally stored daily record of type 21 becomes a text row with its date and value in
 * kilograms. Everything is built once in initView, and nothing is fetched over the network.
 */
package cn.velrenex.ui.activity.home.chart;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.velrenex.R;
import cn.velrenex.dao.greendao.DailyRecord;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.widget.calendar.calutil.DailyRecordDb;

/**
 * 体重分析：孕前身高体重，和本地的体重记录（每日记录类型 21），新的在前
 */
public class WeightAnalysActivity extends BaseTSwipActivity {

    private TextView tv_entry_info;
    private ListView lv_entry_list;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_entry_list;
    }

    @Override
    protected void initView() {
        setTitleText("体重");
        tv_entry_info = (TextView) findViewById(R.id.tv_entry_info);
        lv_entry_list = (ListView) findViewById(R.id.lv_entry_list);
        tv_entry_info.setVisibility(View.VISIBLE);
        // Missing preferences leave the numbers empty but keep the labels and units.
        tv_entry_info.setText("孕前身高 " + UserPrefs2.getString(context, "pre_pregnancy_height", "") + "cm  孕前体重 "
                + UserPrefs2.getString(context, "pre_pregnancy_weight", "") + "kg");
        List<String> rows = new ArrayList<>();
        // Rows follow the order the database helper returns.
        List<DailyRecord> records = DailyRecordDb.getRecordsByType(context, "21");
        // A null result shows an empty list rather than failing.
        if (records != null) {
            for (DailyRecord record : records) {
                rows.add(record.getRecord_date() + "    " + record.getVal() + "kg");
            }
        }
        lv_entry_list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }
}
