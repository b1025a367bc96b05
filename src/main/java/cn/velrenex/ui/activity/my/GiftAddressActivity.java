/*
 * Collects a shipping address for a gift exchange. doInitView reads the gift id and required score
 * from the intent extras under DailyDetalActivity's keys, and prefills four edit fields from the
 * private "address" preferences. It then attaches a listener to the confirm button. submitExchange
 * shows a dialog and posts the id and user fields to the exchange endpoint, and loadUserScore
 * fetches the user's score info; both use the stored access token. Pending requests are cancelled
 * in onStop.
 */
package cn.velrenex.ui.activity.my;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.MineLevelFeed;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.view.dialog.OptionResultCallback;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 收货地址页面
 */

public class GiftAddressActivity extends BaseTSwipActivity {


    EditText personEdit, phoneEdit, addressDetailEdit, remarkEdit;


    /**
     * submitExchange sends whatever these hold, so they must be filled from the edit fields before
     * it is called.
     */
    String userName, userPhone, userAddress, userRemark;


    OptionResultCallback addressDialog;




    private String dailyId;

    /**
     * Kept as the string from the extras and never parsed in this class.
     */
    String needScore;


    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected boolean isTranslucent() {
        return false;
    }

    @Override
    protected View getCustomView() {
        return null;
    }

    @Override
    protected boolean hasBottomBar() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
        return null;
    }

    @Override
    protected void parseArguments(Bundle savedState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_address;
    }

    @Override
    protected void initData() {
        setTitleText("收货地址");
        doInitView();
    }

    private void doInitView() {

        // Without extras, dailyId and needScore stay null.
        if (getIntent().getExtras() != null) {
            dailyId = getIntent().getExtras().getString(
                    DailyDetalActivity.DAILY_ID_KEY);
            needScore = getIntent().getExtras().getString(DailyDetalActivity.NEED_SCORE_KEY);
        }

        // Each field falls back to an empty string when its key is missing from the preferences.
        SharedPreferences sp = getSharedPreferences("address", MODE_PRIVATE);

        personEdit = (EditText) findViewById(R.id.person);
        phoneEdit = (EditText) findViewById(R.id.phone);
        addressDetailEdit = (EditText) findViewById(R.id.address_detail);
        remarkEdit = (EditText) findViewById(R.id.beizhu_liuyan);
        personEdit.setText(sp.getString("person_text", ""));
        phoneEdit.setText(sp.getString("phone_text", ""));
        addressDetailEdit.setText(sp.getString("address_detail_text", ""));
        remarkEdit.setText(sp.getString("beizhu_liuyan_text", ""));

        // The confirm button is looked up directly with findViewById rather than through a bound
        // field.
        findViewById(R.id.ok_duihua).setOnClickListener(new DeleteClickListener(this));


    }


    /**
     * Each call builds a new dialog, replacing the one held in addressDialog.
     */
    private void showAddressDialog(String defaultProvince, String defaultCity) {
        addressDialog = new AddressOptionDialog(GiftAddressActivity.this, GiftAddressActivity.this,
                defaultProvince, defaultCity);
        addressDialog.show();
    }


    final void loadUserScore() {
        HashMap<String, String> param = new HashMap<>();
        param.put("accesstoken", UserPrefs.getString(this, "user_accesstoken", ""));
        HttpRequest.request(MineLevelFeed.class, this,
                HttpRequest.getUrl("api/new/score/userinfo"),
                param, new UserScoreCallback(this));
    }


    /**
     * showDialog runs before the request is sent. A null field such as dailyId is still put into
     * the parameter map.
     */
    final void submitExchange() {
        showDialog();
        HashMap<String, String> param = new HashMap<>();
        param.put("accesstoken", UserPrefs.getString(this, "user_accesstoken", ""));
        param.put("id", dailyId);
        param.put("user_name", userName);
        param.put("user_phone", userPhone);
        param.put("user_addr", userAddress);
        param.put("user_remark", userRemark);
        HttpRequest.request(BaseFeed.class, this,
                HttpRequest.getUrl("api/new/gift/exchange"),
                param, new ExchangeCallback(this));
    }

    @Override
    protected boolean isStatusBarTinted() {
        return false;
    }


    @Override
    protected void handleEvent(HaoEvent event) {
    }

    /**
     * Cancels requests tied to this activity, so callbacks do not run after the screen has
     * stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        HttpRequest.cancelRequests(this, this);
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
}
