package cn.velrenex.ui.activity.home;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.velrenex.R;
import cn.velrenex.dao.OvulationPredictorBean;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.util.db.OvulationRecordUtil;
import cn.velrenex.widget.calendar.calutil.MenstrualCycleUtil;

/**
 * 排卵预测：按月经周期列出本地的排卵试纸记录（周期起止日期为组头，下面是各天的试纸结果）
 */
public class OvulationPredictorActivity extends BaseTSwipActivity {

    private TextView tv_entry_info;
    private ListView lv_entry_list;
    private List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_entry_list;
    }

    @Override
    protected void initView() {
        setTitleText("排卵预测");
        tv_entry_info = (TextView) findViewById(R.id.tv_entry_info);
        lv_entry_list = (ListView) findViewById(R.id.lv_entry_list);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
        lv_entry_list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        OvulationRecordUtil.loadAllPeriods(context, MenstrualCycleUtil.getCycles(), false, false, new OvulationRecordUtil.ResultCallback() {
            @Override
            public void onResult(List<OvulationPredictorBean> records, int total, int i) {
                rows.clear();
                for (OvulationPredictorBean record : records) {
                    if (record.isHeader) {
                        rows.add(record.header);
                    } else if (record.t != null) {
                        rows.add("    " + record.t.getRecord_date() + "  " + record.t.getPaper_value());
                    }
                }
                adapter.notifyDataSetChanged();
                if (rows.isEmpty()) {
                    tv_entry_info.setVisibility(View.VISIBLE);
                    tv_entry_info.setText("还没有试纸记录");
                }
            }
        });
    }
}
