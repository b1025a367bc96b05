/*
 * Records one cervical-mucus type as a daily record for a given day. Day defaults to today. The
 * choices come from the local CervicalMucusDB table and are listed by name. Tapping a row
 * immediately posts that type's id, with the record type number and the day, to the daily_record
 * endpoint. A successful post closes the page, while a failed one leaves it open for another try.
 */
package cn.velrenex.ui.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.dao.db.CervicalMucusDB;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs2;

/**
 * 宫颈粘液：选一种粘液类型，记为当天（add_baidai_day）的每日记录
 */
public class CervicalMucusActivity extends BaseTSwipActivity {

    public static final String TAG = "CervicalMucusActivity";

    private TextView tv_entry_info;
    private ListView lv_entry_list;
    private String day;
    /** 每日记录的类型，默认 3 */
    private int cervicalType = 3;
    private List<CervicalMucusDB> mucusTypes = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_entry_list;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // May be absent. initView then falls back to today's date.
        day = bundle.getString("add_baidai_day");
        cervicalType = bundle.getInt("cervical_type", 3);
    }

    @Override
    protected void initView() {
        setTitleText("宫颈粘液");
        if (TextUtils.isEmpty(day)) {
            day = AppUtil.getCurrentDate();
        }
        tv_entry_info = (TextView) findViewById(R.id.tv_entry_info);
        tv_entry_info.setVisibility(View.VISIBLE);
        tv_entry_info.setText(day);
        lv_entry_list = (ListView) findViewById(R.id.lv_entry_list);

        // Rows follow the table's order, so a list position indexes straight into mucusTypes.
        mucusTypes = DataSupport.findAll(CervicalMucusDB.class);
        List<String> names = new ArrayList<>();
        for (CervicalMucusDB mucus : mucusTypes) {
            names.add(mucus.getCervicalname());
        }
        lv_entry_list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        lv_entry_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sends the type's id, not its display name.
                saveRecord(mucusTypes.get(position).getCervicalid());
            }
        });
    }

    private void saveRecord(String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", UserPrefs2.getStringPref(context, "user_accesstoken", ""));
        // The record type is sent as text. For example, the default 3 becomes "3".
        params.put("t", "" + cervicalType);
        params.put("val", value);
        params.put("date", day);
        // Only success closes the page. On failure or a network error the user stays on the list
        // and can tap again.
        RequestManager.request(BaseFeed.class, context, UrlBuilder.build("api/new/user_action/daily_record"), params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                ToastUtil.show(context, "保存成功");
                finish();
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                ToastUtil.show(context, getResources().getString(R.string.post_fail));
            }

            @Override
            public void onError(VolleyError error) {
                ToastUtil.show(context, getResources().getString(R.string.post_fail));
            }
        });
    }
}
