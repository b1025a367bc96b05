/*
 * Records one tube baby cost entry. The save button in the title bar runs saveMoney, which checks
 * the fields. It then posts today's date, a whole-number amount, the project name and the current
 * period id from preferences. The page closes only when the server accepts the entry.
 */
package cn.velrenex.ui.activity.home.tubebaby;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.volley.VolleyError;

import java.util.HashMap;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.TubeBabyMoneyOneFeed;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.UserPrefs2;

/**
 * 试管花费：给当前试管期（tube_take_begin）记一笔费用
 */
public class TubeBabyMoneyActivity extends BaseTSwipActivity {

    public static final String TAG = "TubeBabyMoneyActivity";

    private EditText et_money_project;
    private EditText et_money_value;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tube_money_add;
    }

    @Override
    protected void initView() {
        setTitleText("试管花费");
        setRightButton2Text("保存");
        showRightButton2();
        setRightButton2Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveMoney();
            }
        });
        et_money_project = (EditText) findViewById(R.id.et_money_project);
        et_money_value = (EditText) findViewById(R.id.et_money_value);
    }

    private void saveMoney() {
        String project = et_money_project.getText().toString().trim();
        String money = et_money_value.getText().toString().trim();
        // Money is checked before project, so with both empty the user is asked for the cost
        // first.
        if (TextUtils.isEmpty(money)) {
            showToast("请输入费用");
            return;
        }
        int intMoney;
        try {
            // Parsed as a double and truncated toward zero: 12.9 sends 12, -3.7 sends -3, and 1e3
            // sends 1000; text that does not parse is rejected below.
            intMoney = Double.valueOf(money).intValue();
        } catch (Exception e) {
            showToast("费用输入格式有误");
            return;
        }
        if (TextUtils.isEmpty(project)) {
            showToast("请输入项目名");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", UserPrefs2.getStringPref(context, "user_accesstoken", ""));
        params.put("date", AppUtil.getCurrentDate());
        params.put("money", "" + intMoney);
        params.put("project", project);
        // Sent as an empty string when no tube period has been stored.
        params.put("period_id", UserPrefs2.getStringPref(context, "tube_take_begin", ""));
        RequestManager.request(TubeBabyMoneyOneFeed.class, context, UrlBuilder.buildUrl("api/new/bingcheng/add_tubebaby_money"), params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                showToast("保存成功");
                // Closes only after a successful response; a failure keeps the typed values for
                // another try.
                finish();
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                // The server's own message is preferred; an empty one falls back to the generic
                // text.
                showToast(!TextUtils.isEmpty(response.msg) ? response.msg : "保存费用失败");
            }

            @Override
            public void onError(VolleyError error) {
                showToast("保存费用失败");
            }
        });
    }
}
