/*
 * Builds one list: four fixed action rows, then the saved ovulation-strip records. loadRecords
 * runs on every onResume and refills records from OvulationRecordUtil. showRows then rebuilds rows
 * from ENTRY_NAMES plus records, so a row's position minus the entry count is always its record
 * index. Taps on the entries open the camera, export, alarm or help page; taps below them open the
 * edit page for that record.
 */
package cn.velrenex.ui.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import cn.velrenex.R;
import cn.velrenex.dao.OvulationPredictorBean;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.util.db.OvulationRecordUtil;
import cn.velrenex.widget.calendar.calutil.MenstrualCycleUtil;

/**
 * 排卵试纸：上面是拍照记录、导出记录、设置提醒、试纸帮助四个入口，下面按月经周期列出本地的试纸记录，
 * 点一条记录进入修改。每次回到本页都重新读记录
 */
public class OvulationTestPaperActivity extends BaseTSwipActivity {

    /**
     * Positions 0 to 3 match the switch cases in openEntry, so reordering one means changing the
     * other.
     */
    private static final String[] ENTRY_NAMES = {"拍照记录", "导出记录", "设置提醒", "试纸帮助"};

    private ListView lv_entry_list;
    private ArrayAdapter<String> adapter;
    /** 列表的文字，前面是入口，后面是记录 */
    private List<String> rows = new ArrayList<>();
    /** 按周期排好的记录（含周期组头），与列表入口之后的各行同序 */
    private List<OvulationPredictorBean> records = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_entry_list;
    }

    @Override
    protected void initView() {
        setTitleText("排卵试纸");
        lv_entry_list = (ListView) findViewById(R.id.lv_entry_list);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
        lv_entry_list.setAdapter(adapter);
        lv_entry_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: position 6 is record index 2, because the four entries come first.
                if (position < ENTRY_NAMES.length) {
                    openEntry(position);
                } else {
                    openRecord(position - ENTRY_NAMES.length);
                }
            }
        });
        // Called here so the four entries show before any records have loaded.
        showRows();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so records added or edited on pages opened from here appear on
        // return.
        loadRecords();
    }

    private void loadRecords() {
        OvulationRecordUtil.loadAllPeriods(context, MenstrualCycleUtil.getCycles(), false, false, new OvulationRecordUtil.ResultCallback() {
            @Override
            public void onResult(List<OvulationPredictorBean> list, int total, int i) {
                // The list is copied into records and the rows are rebuilt from it, which keeps
                // rows and records in step.
                records.clear();
                records.addAll(list);
                showRows();
            }
        });
    }

    private void showRows() {
        // Rows are rebuilt from scratch each time, so entries never repeat across reloads.
        rows.clear();
        for (String name : ENTRY_NAMES) {
            rows.add(name);
        }
        for (OvulationPredictorBean record : records) {
            // A group title is shown flush; strip records are indented four spaces to sit under
            // it.
            if (record.isHeader) {
                rows.add(record.header);
            } else if (record.t != null) {
                rows.add("    " + record.t.getRecord_date() + "  " + record.t.getPaper_value());
            } else {
                // An item with neither a header nor a strip still gets an empty row, so row
                // positions stay aligned with records.
                rows.add("");
            }
        }
        // rows is the adapter's backing list, so a notify is enough and no new adapter is needed.
        adapter.notifyDataSetChanged();
    }

    private void openEntry(int index) {
        Intent intent;
        switch (index) {
            case 0:
                intent = new Intent(context, OvulationCameraActivity.class);
                break;
            case 1:
                intent = new Intent(context, OvulationTestPaperExportActivity.class);
                // 导出页每一行都读 t，周期组头不交给它
                List<OvulationPredictorBean> papers = new ArrayList<>();
                for (OvulationPredictorBean record : records) {
                    if (record.t != null) {
                        papers.add(record);
                    }
                }
                // Only items with a strip are sent, as one JSON string extra.
                intent.putExtra(OvulationTestPaperExportActivity.EXTRA_DATA, JsonUtil.toJson2(papers));
                break;
            case 2:
                intent = new Intent(context, OvulationAlarmActivity.class);
                break;
            default:
                intent = new Intent(context, OvulHelpActivity.class);
                break;
        }
        startActivity(intent);
    }

    private void openRecord(int index) {
        // index is already offset past the entries, so it addresses records directly.
        OvulationPredictorBean record = records.get(index);
        // Headers and empty items cannot be edited, so tapping them does nothing.
        if (record.isHeader || record.t == null) {
            return;
        }
        Intent intent = new Intent(context, OvulationUpdateActivity.class);
        intent.putExtra(OvulationUpdateActivity.EXTRA_OVULATION_INFO, record.t);
        // The index sent counts positions in the grouped list, headers included.
        intent.putExtra(OvulationUpdateActivity.EXTRA_ITEM_POSITION, index);
        startActivity(intent);
    }
}
