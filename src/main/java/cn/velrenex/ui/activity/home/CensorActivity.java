/*
 * Creates or edits a lab report entry in the medical record. With flag 3 and an id, initData loads
 * the saved project, date and result into the form. The project comes back from
 * ProjectsListActivity, and the date from a system date dialog. saveRecord sends everything to
 * opt_update with type "check", then returns RESULT_OK with the tag "check" so the caller knows
 * which section changed.
 */
package cn.velrenex.ui.activity.home;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;

import java.util.Calendar;
import java.util.HashMap;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.dao.CensorResultBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.CensorResultFeed;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.util.UserPrefs2;

/**
 * 病历里的检验报告：detail_from_flag 1 新增，3 查看修改 censor_iid 这条。选检查项目、日期，填结果，保存后带回 bingli_marktag "check"
 */
public class CensorActivity extends BaseTSwipActivity {

    public static final String TAG = "CensorActivity";
    /**
     * Request code that matches the project picker's reply in onActivityResult.
     */
    private static final int REQUEST_SELECT_PROJECT = 1;

    private TextView tv_censor_project;
    private TextView tv_censor_date;
    private EditText et_censor_result;

    /**
     * 1 (the default) means a new entry. Only 3 triggers loading an existing one.
     */
    private int detailFromFlag = 1;
    /**
     * Empty for a new entry. saveRecord then sends no `_id`.
     */
    private String censorIid = "";
    /**
     * These fields are filled by the project picker, the date dialog or the loaded detail, and are
     * read back by saveRecord.
     */
    private String projectId = "";
    private String projectName = "";
    private String censorDate = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_censor_record;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        detailFromFlag = bundle.getInt("detail_from_flag", 1);
        censorIid = bundle.getString("censor_iid", "");
    }

    @Override
    protected void initView() {
        setTitleText("检验报告");
        setRightButton2Text("保存");
        showRightButton2();
        setRightButton2Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveRecord();
            }
        });
        tv_censor_project = (TextView) findViewById(R.id.tv_censor_project);
        tv_censor_date = (TextView) findViewById(R.id.tv_censor_date);
        et_censor_result = (EditText) findViewById(R.id.et_censor_result);
        tv_censor_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FROM_CENSOR tells the list page where it was opened from. The reply comes back
                // as censor_id and censor_name.
                Intent intent = new Intent(context, ProjectsListActivity.class);
                intent.putExtra("project_from_list", ProjectsListActivity.FROM_CENSOR);
                startActivityForResult(intent, REQUEST_SELECT_PROJECT);
            }
        });
        tv_censor_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog always opens on today, not on a date already chosen.
                Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Month is 0-based and both parts are zero-padded. For example, month 2
                        // and day 5 become "-03-05".
                        censorDate = year + "-" + (month + 1 < 10 ? "0" : "") + (month + 1) + "-" + (dayOfMonth < 10 ? "0" : "") + dayOfMonth;
                        tv_censor_date.setText(censorDate);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    @Override
    protected void initData() {
        // Loads only when editing (flag 3) and an id is present.
        if (detailFromFlag != 3 || TextUtils.isEmpty(censorIid)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("accesstoken", UserPrefs2.getStringPref(context, "user_accesstoken", ""));
        map.put("_id", censorIid);
        RequestManager.request(CensorResultFeed.class, context, UrlBuilder.buildUrl("api/new/bingli/opt_detail", new String[0]), map, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                CensorResultBean data = ((CensorResultFeed) feed).data;
                if (data == null) {
                    return;
                }
                // Overwrites the fields, so saving without changes resends the same project and
                // date.
                projectId = data.opt_id;
                projectName = data.opt_name;
                censorDate = data.opt_date;
                if (!TextUtils.isEmpty(projectName)) {
                    tv_censor_project.setText(projectName);
                }
                if (!TextUtils.isEmpty(censorDate)) {
                    tv_censor_date.setText(censorDate);
                }
                if (!TextUtils.isEmpty(data.result_info)) {
                    et_censor_result.setText(data.result_info);
                }
            }

            @Override
            public <T extends BaseFeed> void onFail(T feed) {
                // Prefers the server's message and falls back to the post_fail string.
                showToast(!TextUtils.isEmpty(feed.msg) ? feed.msg : getResources().getString(R.string.post_fail));
            }

            @Override
            public void onError(VolleyError error) {
                showToast(getResources().getString(R.string.post_fail));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or empty reply keeps the previous selection.
        if (requestCode == REQUEST_SELECT_PROJECT && resultCode == RESULT_OK && data != null) {
            projectId = data.getStringExtra("censor_id");
            projectName = data.getStringExtra("censor_name");
            tv_censor_project.setText(projectName);
        }
    }

    private void saveRecord() {
        // The project is required. Date and result are optional and are left out of the request
        // when empty.
        if (TextUtils.isEmpty(projectName)) {
            showToast("请选择检查项目");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("accesstoken", UserPrefs2.getStringPref(context, "user_accesstoken", ""));
        // With `_id` the same endpoint updates that entry. Without it, a new entry is created.
        if (!TextUtils.isEmpty(censorIid)) {
            map.put("_id", censorIid);
        }
        map.put("opt_id", projectId);
        map.put("opt_name", projectName);
        map.put("opt_type", "check");
        if (!TextUtils.isEmpty(censorDate)) {
            map.put("opt_date", censorDate);
        }
        if (!TextUtils.isEmpty(et_censor_result.getText().toString())) {
            map.put("result_info", et_censor_result.getText().toString());
        }
        RequestManager.request(BaseFeed.class, context, UrlBuilder.buildUrl("api/new/bingli/opt_update", new String[0]), map, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                showToast(getResources().getString(R.string.save_success));
                Intent intent = new Intent();
                // The "check" tag lets the calling page tell which kind of entry was saved.
                intent.putExtra("bingli_marktag", "check");
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public <T extends BaseFeed> void onFail(T feed) {
                showToast(!TextUtils.isEmpty(feed.msg) ? feed.msg : getResources().getString(R.string.add_fail));
            }

            @Override
            public void onError(VolleyError error) {
                showToast(getResources().getString(R.string.add_fail));
            }
        });
    }
}
