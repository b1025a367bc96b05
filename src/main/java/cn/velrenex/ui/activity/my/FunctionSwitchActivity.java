/*
 * Shows one on/off switch whose state is read from and written to the server. initData requests
 * /user/function_status and sets the toggle from its pcos value. A tap on the label sends the
 * opposite state to /user/function_switch, and the toggle flips only after that request succeeds.
 * Both requests return early when logged out, and show a toast when offline. onStop cancels
 * requests by TAG, and onDestroy posts a "home_heart_num" event.
 */
package cn.velrenex.ui.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.feed.PcosStatusFeed;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.AppUtil2;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.UserUtil;
import cn.velrenex.widget.togglebutton.togglebutton.ToggleButton;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 功能开关
 */
public class FunctionSwitchActivity extends BaseTSwipActivity {
    @Bind(R.id.tb_pcos)
    ToggleButton tb_pcos;  //多囊助孕

    private static final String TAG = "FunctionSwitchActivity";
    private BaseFeed lastResponse;
    private PcosStatusFeed pcosStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_function_switch;
    }

    @Override
    protected void initViews(Bundle state) {

    }

    @Override
    protected void initData() {
        setTitleText("功能开关");
        loadPcosStatus();
    }

    @OnClick({R.id.tv_pcos})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.tv_pcos://多囊助孕计划
                // Requests the opposite of what the toggle currently shows without changing it.
                // Example: the toggle is on, so setPcos(false) sends pcos "0".
                setPcos(!tb_pcos.isToggleOn());
                break;
        }
    }

    private void loadPcosStatus() {
        // Logged-out users get no request and no message, so the toggle keeps its layout default.
        if (!UserUtil.isLoggedIn(this)) {
            return;
        }
        if (!AppUtil.isNetworkAvailable(this)) {
            AppUtil2.showToast(this, getResources().getString(R.string.no_net_connet));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", UserPrefs2.getString(this, "user_accesstoken", ""));
        RequestManager.request(PcosStatusFeed.class, requestContext,
                ApiEndpoints.buildApiUrl("/user/function_status", new String[0]),
                params, TAG, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T result) {
                        pcosStatus = (PcosStatusFeed) result;
                        dismissProgress();
                        if (pcosStatus != null) {
                            // Only pcos == 1 turns the toggle on; 0 or any other value turns it
                            // off.
                            if(pcosStatus.pcos==1){
                                tb_pcos.toggleOn();
                            }else{
                                tb_pcos.toggleOff();
                            }
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T result) {
                        pcosStatus = (PcosStatusFeed) result;
                        dismissProgress();
                        if (pcosStatus != null) {
                            if(pcosStatus.pcos==1){
                                tb_pcos.toggleOn();
                            }else{
                                tb_pcos.toggleOff();
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        dismissProgress();
                        AppUtil2.showToast(context, context.getResources().getString(R.string.post_fail));
                    }
                });

    }
    /**
     * 设置多囊助孕计划
     */
    private void setPcos(final boolean isOn) {
        if (!UserUtil.isLoggedIn(this)) {
            return;
        }
        if (!AppUtil.isNetworkAvailable(this)) {
            AppUtil2.showToast(this, getResources().getString(R.string.no_net_connet));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", UserPrefs2.getString(this, "user_accesstoken", ""));
        // Encodes the flag as "1" for on and "0" for off, the same values the status request
        // returns.
        params.put("pcos", isOn?1+"":0+"");
        RequestManager.request(BaseFeed.class, requestContext,
                ApiEndpoints.buildApiUrl("/user/function_switch", new String[0]),
                params, TAG, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T result) {
                        lastResponse = result;
                        dismissProgress();
                        if (lastResponse != null) {
                            // The toggle is flipped locally rather than set from isOn. This
                            // matches isOn only because the toggle is not changed between the tap
                            // and the reply. Example: off, tap, "1" sent, success, toggle() turns
                            // it on, and the "已开启" message is shown.
                            tb_pcos.toggle();
                            if(tb_pcos.isToggleOn()){
                                showMessage("您已开启多囊助孕计划");
                            }else{
                                showMessage("您已关闭多囊助孕计划");
                            }

                        } else {
                            AppUtil2.showToast(context, "修改失败");
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T result) {
                        lastResponse = result;
                        dismissProgress();
                        // Shows the server's msg when present, otherwise a generic failure toast;
                        // the toggle keeps its state.
                        if (lastResponse != null&& !TextUtils.isEmpty(lastResponse.msg)) {
                            showMessage(lastResponse.msg);
                        } else {
                            AppUtil2.showToast(context, "修改失败");
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        dismissProgress();
                        AppUtil2.showToast(context, context.getResources().getString(R.string.post_fail));
                    }
                });
    }
    @Override
    protected boolean isSwipeEnabled() {
        // Swipe-back is turned off for this screen.
        return false;
    }

    @Override
    protected View getCustomTitleView() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    public void onStop() {
        super.onStop();
        RequestManager.cancel(requestContext, TAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On destroy, a "home_heart_num" event is posted on the default EventBus for any
        // subscriber to that key.
        org.greenrobot.eventbus.EventBus.getDefault().post(new HaoEvent("home_heart_num"));
    }
}
