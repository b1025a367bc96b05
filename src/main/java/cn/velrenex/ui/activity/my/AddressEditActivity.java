/*
 * Shows a form to create or edit a shipping address and saves it to the server. readArguments must
 * run before initView: it takes an optional existing address, a select-mode flag and a default
 * flag, and initView then fills the form from that address. The save button validates the fields
 * and calls submitAddress, which posts them; on success it either reopens the address list in
 * select mode or marks that list for refresh, then closes. The region row runs a city picker whose
 * answer comes back through setRegion and is kept for the next picker run.
 */
package cn.velrenex.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.commonhyb.widget.wheelpicker.CityPickerTask;
import cn.velrenex.dao.UserAddressBean;
import cn.velrenex.feed.AddressFeed;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class AddressEditActivity extends BaseTSwipActivity {

    /**
     * Blocks a second save request while one is in flight. It is reset on cached and error
     * results and when the screen stops, but not on success, because the screen then closes.
     */
    private boolean submitting = false;
    public static final String TAG = AddressEditActivity.class.getSimpleName();

    /**
     * These keys are public so callers can build the launch bundle; the literal "is_select" used
     * when reopening the list matches isSelectKey.
     */
    public static String addressInfoKey = "address_info";
    public static String isSelectKey = "is_select";
    public static String isDefaultKey = "is_default";

    @Bind(R.id.et_name)
    EditText et_name;
    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.tv_city)
    TextView tv_city;
    @Bind(R.id.et_address_detail)
    EditText et_address_detail;
    @Bind(R.id.et_mail_code)
    EditText et_mail_code;

    private UserAddressBean address;
    private boolean selectMode;
    private boolean isDefault;
    /**
     * The starting selection handed to the city picker; it is replaced only by a three-element
     * picker result.
     */
    private String[] region = {"北京市", "北京市", "东城区"};

    @Override
    protected void readArguments(Bundle bundle) {
        this.address = bundle.getParcelable(addressInfoKey);
        selectMode = bundle.getBoolean(isSelectKey, false);
        // In select mode the saved address is always sent as the default, whatever the bundle's
        // default flag says.
        if (selectMode) {
            isDefault = true;
        } else {
            boolean defaultAddr = bundle.getBoolean(isDefaultKey, false);
            isDefault = defaultAddr;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_edit;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected void initView() {
        setTitleText("收货地址");
        setRightButtonText("保存");
        if (address != null) {
            et_address_detail.setText(address.getUser_addr());
            et_phone.setText(address.getUser_mobile());
            et_name.setText(address.getUser_name());
            tv_city.setText(address.getUser_region());
            tv_city.setTextColor(ContextCompat.getColor(context, R.color.font_black));
            et_mail_code.setText(address.getUser_postcode());
        }


    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }

    @Override
    protected View getCustomTitleView() {
        return null;
    }


    @OnClick({R.id.right_btn2, R.id.ll_address})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.right_btn2:
                if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
                    showToast("请输入联系人");
                    return;
                }
                if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    showToast("请输入联系电话");
                    return;
                }
                // The region check compares against this exact prompt text, so any other text in
                // tv_city passes, including text filled from an existing address.
                if ("请选择".equals(tv_city.getText().toString())) {
                    showToast("请选择所在地区");
                    return;
                }
                if (TextUtils.isEmpty(et_address_detail.getText().toString().trim())) {
                    showToast("请输入详细地址");
                    return;
                }

                showLoading();
                if (!submitting) {
                    submitAddress();
                }
                break;
            case R.id.ll_address:
                // The picker opens at the current region: the default three names at first, and
                // the last accepted pick after that.
                CityPickerTask task = new CityPickerTask(this, region -> setRegion(region));
                task.execute(region[0], region[1], region[2]);
                break;
        }
    }


    private void setRegion(String[] region) {
        // A null or wrong-length result is ignored and leaves both region and the label unchanged;
        // a three-element result such as the default array is shown joined by single spaces, as
        // "北京市 北京市 东城区".
        if (region == null || region.length != 3) {
            return;
        }
        this.region = region;
        tv_city.setTextColor(ContextCompat.getColor(context, R.color.font_black));
        tv_city.setText(this.region[0] + " " + this.region[1] + " " + this.region[2]);

    }

    private void submitAddress() {
        submitting = true;
        HashMap<String, String> params = new HashMap<>();
        String url = UrlBuilder.build("api/v1/user/addr/save");
        // The id goes only with an edited address, so a new address carries no id; is_new is sent
        // as "1" in both cases.
        if (address != null)
            params.put("id", address.getId());
        params.put("user_addr", et_address_detail.getText().toString());
        params.put("user_mobile", et_phone.getText().toString());
        params.put("user_name", et_name.getText().toString());
        params.put("user_region", tv_city.getText().toString());
        params.put("user_postcode", et_mail_code.getText().toString());
        params.put("is_default", isDefault ? "1" : "0");
        params.put("is_new", "1");

        RequestManager.request(AddressFeed.class, requestContext, url, params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T result) {
                if (TextUtils.isEmpty(result.msg)) {
                    showToast("地址添加成功");
                } else {
                    showToast(result.msg);
                }
                // In select mode a fresh list is opened in selection mode; otherwise only
                // AddressListActivity.needsRefresh is set, for that screen to read.
                if (selectMode) {
                    Intent intent = new Intent(context, AddressListActivity.class);
                    intent.putExtra("is_select", true);
                    startActivity(intent);
                } else {
                    AddressListActivity.needsRefresh = true;
                }
                // Closing goes through postAction rather than a direct finish, after the toast and
                // any new list screen have been started.
                postAction(() -> finishActivity());
            }

            private void finishActivity() {
                finish();
            }

            @Override
            public <T extends BaseFeed> void onCached(T result) {
                dismissLoading();
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showToast(result.msg);
                } else {
                    showToast("添加地址失败");
                }
                submitting = false;
            }

            @Override
            public void onError(VolleyError e) {
                dismissLoading();
                showToast("添加地址失败");
                submitting = false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        RequestManager.cancel(requestContext, TAG);
        dismissLoading();
        submitting = false;
    }
}
