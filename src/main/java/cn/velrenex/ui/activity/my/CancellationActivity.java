/*
 * Screen where the user deletes their account. initViews renders the HTML warning into tv_msg1 and
 * builds the confirmation dialog. onViewClick toggles the agreed flag from the checkbox image and
 * opens the dialog only once agreed is true. The dialog's confirm button sends the logout request;
 * on success the callback clears local login state, opens WelcomeActivity, broadcasts logout
 * events and finishes, while a failure only shows a toast. cancelDialog is shared by initViews,
 * onViewClick and the callback, so initViews must run before any click.
 */
package cn.velrenex.ui.activity.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.WelcomeActivity;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.view.dialog.BaseDialog;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.commonhyb.util.PrefsUtil;
import cn.velrenex.dao.event.StageSelectEvent;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.UserUtil;
import cn.velrenex.util.banner.EventUtil;

import com.android.volley.VolleyError;
import com.sobot.chat.SobotApi;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class CancellationActivity extends BaseTSwipActivity{
    public static final String TAG = "CancellationActivity";

    @Bind(R.id.tv_msg1) TextView tv_msg1;
    @Bind(R.id.iv_agreement) ImageView iv_agreement;
    /**
     * Markup for Html.fromHtml: the font and b tags darken and bold the key phrases, and br
     * separates the three numbered points.
     */
    private String agreementHtml = "1." + "您的身份信息，账户信息，优惠信息等将" + "<font color=\"#333333\"><b>" + "被清空且无法恢复。" + "</b></font>" + "<br>" +
            "2." + "您购买的相关医疗服务等将" + "<font color=\"#333333\"><b>" + "视为放弃。" + "</b></font>" + "<br>" +
            "3." + "您的所有交易记录和未提取账户金额" + "<font color=\"#333333\"><b>" + "将被清空" + "</b></font>" + ",请确保所有交易已完结且无纠纷，注销后因历史交易可能产生的退换货，维权相关的金额退回" + "<font color=\"#333333\"><b>" + "等权益将视为自动放弃。" + "</b></font>" + "相关医疗服务等将" + "<font color=\"#333333\"><b>" + "视为放弃。" + "</b></font>";
     CharSequence agreementText;
    /**
     * Starts false, so the confirm dialog cannot open until the user has tapped iv_agreement once.
     */
    private boolean agreed = false;
    /**
     * Built once in initViews and reused by every later tap on tv_cancellation.
     */
    private BaseDialog cancelDialog;
    @Override
    protected void getBundleExtras(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancellation;
    }

    @Override
    protected void initViews() {
        setTitleText("注销账号");
        // API 24 added the flags overload of fromHtml, and FROM_HTML_MODE_LEGACY keeps the older
        // parsing; earlier versions only have the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            agreementText = Html.fromHtml(agreementHtml, Html.FROM_HTML_MODE_LEGACY);
        } else {
            agreementText = Html.fromHtml(agreementHtml);
        }
        tv_msg1.setText(agreementText);

        // This only builds the dialog and stores it in cancelDialog; it is shown later from
        // onViewClick.
        showCancelDialog(mContext);
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.iv_agreement, R.id.tv_cancellation})
    public void onViewClick(View view) {
        switch (view.getId()) {
            // Each tap flips agreed and swaps the icon to match: false becomes true and shows
            // icon_select_pay, and a second tap goes back to icon_cancellation_no.
            case R.id.iv_agreement:
                if (agreed) {
                    iv_agreement.setImageResource(R.drawable.icon_cancellation_no);
                    agreed = false;
                } else {
                    iv_agreement.setImageResource(R.drawable.icon_select_pay);
                    agreed = true;
                }
                break;
            case R.id.tv_cancellation:
                // Without agreement the request path is never reached, and the user only gets a
                // toast asking them to read and agree.
                if (agreed) {
                    cancelDialog.show();
                } else {
                    ToastUtil.showTitleToast(mContext,"请阅读并同意注销账号内容~");
                }
                break;
        }
    }

    private void showCancelDialog(Context context) {
        cancelDialog = new BaseDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.default_dialog_layout, null);
        TextView title_text = (TextView) view.findViewById(R.id.title_text);
        TextView content_text = (TextView) view.findViewById(R.id.content_text);
        TextView cancle_btn = (TextView) view.findViewById(R.id.cancle_btn);
        TextView tv_right_btn = (TextView) view.findViewById(R.id.tv_right_btn);
        cancle_btn.setText("暂不注销");
        tv_right_btn.setText("确认注销");
        title_text.setText("注销账号确认");
        content_text.setText("注销账号会清空所有信息和数据，历史交易可能产生的资金退回权益将视作自动放弃，请确认是否注销");
        cancelDialog.setContentView(view);
        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog.dismiss();
            }
        });
        tv_right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v5) {
                // Connectivity is checked before the request is built, so an offline tap leaves
                // the dialog open and sends nothing.
                if (!AppUtil.isNetworkAvailable(context)) {
                    showToast(getResources().getString(R.string.no_net_connet));
                    return;
                }
                // The body carries the session token and the phone value stored by UserUtil; TAG
                // labels the request with this screen's name.
                HashMap<String, String> map = new HashMap<>();
                map.put("token", CommonUserUtil.INSTANCE.getToken());
                map.put("phone", UserUtil.getUserPhoneLast(context));
                RequestManager.request(BaseFeed.class, context, "https://cloud.example/user/logout", map, TAG,
                        new ResponseCallback() {

                            @Override
                            public <T extends BaseFeed> void onSuccess(T object) {
                                // Local cleanup runs in this order: analytics logout, user logout,
                                // isLogin set to 0, saved phone cleared, customer-chat session
                                // exited, and only then navigation.
                                EventUtil.onLogout(mRequestContext);
                                UserUtil.logout2(context);
                                //标记未登录
                                PrefsUtil.putInt(context, "isLogin", 0);
                                PrefsUtil.putString(context, "user_phone_last", "");
                                //退出登录一并退出智齿
                                SobotApi.exitSobotChat(context);
                                showToast(object.msg);
                                // WelcomeActivity is started before finish, so a screen remains
                                // after this one closes.
                                Intent intent = new Intent(context, WelcomeActivity.class);
                                startActivity(intent);
                                // Announces the logout on the default EventBus as two named
                                // HaoEvents plus a stage update event.
                                EventBus.getDefault().post(new HaoEvent("hyb_login_out"));
                                EventBus.getDefault().post(new HaoEvent("onOneIsLogin"));
                                EventBus.getDefault().post(StageSelectEvent.newUpdateInstance());
                                UserPrefs2.putIntPref(context, "isInApp", 1);
                                // The dialog is dismissed before finish, so it is not left
                                // attached to a finishing activity.
                                cancelDialog.dismiss();
                                finish();
                            }

                            // On a server failure or a transport error the dialog stays open, so
                            // the user can try again or back out.
                            @Override
                            public <T extends BaseFeed> void onFail(T object) {
                                showToast(object.msg);
                            }

                            @Override
                            public void onError(VolleyError error) {
                                CancellationActivity.this.showToast(error.toString());
                            }
                        });

            }
        });
    }
}
