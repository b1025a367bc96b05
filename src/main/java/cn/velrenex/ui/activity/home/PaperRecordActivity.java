/*
 * Offers two ways to record a strip result: row 0 opens AutoFCameraActivity and row 1 opens
 * PaperSelectActivity. The strip type read from EXTRA_FROM_FLAG sets the title and is passed on
 * unchanged. When a click_date extra is present, it is shown above the list and passed on as
 * EXTRA_SHIZHI_DAY; otherwise the next page gets no day.
 */
package cn.velrenex.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;

/**
 * 试纸记录（add_shizhi_from_flag：0 排卵试纸，1 早早孕试纸）：拍照识别或手动选择试纸结果，记在 click_date 这一天
 */
public class PaperRecordActivity extends BaseTSwipActivity {

    private static final String[] ENTRY_NAMES = {"拍照识别", "手动选择"};

    private TextView tv_entry_info;
    private ListView lv_entry_list;
    /**
     * Defaults to 0 when the extra is missing.
     */
    private int fromFlag = 0;
    private String clickDate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_entry_list;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        fromFlag = bundle.getInt(PaperSelectActivity.EXTRA_FROM_FLAG, 0);
        clickDate = bundle.getString("click_date");
    }

    @Override
    protected void initView() {
        // Only 1 gets the early-pregnancy title; any other value gets the ovulation title.
        setTitleText(fromFlag == 1 ? "早早孕试纸" : "排卵试纸");
        tv_entry_info = (TextView) findViewById(R.id.tv_entry_info);
        // An empty string counts as no date, so the info line stays in its layout state.
        if (!TextUtils.isEmpty(clickDate)) {
            tv_entry_info.setVisibility(View.VISIBLE);
            tv_entry_info.setText(clickDate);
        }
        lv_entry_list = (ListView) findViewById(R.id.lv_entry_list);
        lv_entry_list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ENTRY_NAMES));
        lv_entry_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only position 0 opens the camera; any other row opens manual selection.
                Intent intent = new Intent(context, position == 0 ? AutoFCameraActivity.class : PaperSelectActivity.class);
                intent.putExtra(PaperSelectActivity.EXTRA_FROM_FLAG, fromFlag);
                if (!TextUtils.isEmpty(clickDate)) {
                    intent.putExtra(PaperSelectActivity.EXTRA_SHIZHI_DAY, clickDate);
                }
                startActivity(intent);
            }
        });
    }
}
