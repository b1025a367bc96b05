/*
 * Applies a fetched conversation to AdvisoryQuesActivity: first the doctor header texts and
 * avatar, then the question extra (alert text, fee fields, status layout, countdown), and last the
 * feed goes to saveAndLoadMessages to be stored and shown. On failure or network error null is
 * passed instead, so stored messages still show. Every outcome first hides loading and ends the
 * pull-to-refresh indicator.
 */
package cn.velrenex.ui.activity.advisory;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.dao.chat.ChatDetailList;
import cn.velrenex.dao.chat.DoctorInfoNew;
import cn.velrenex.dao.chat.QuestionExtra;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.ToastUtil;

/**
 * 会话记录：填医生信息与会话状态，存库后从库里取出显示
 */
class ChatListCallback implements HttpCallback {
    private final AdvisoryQuesActivity activity;
    /**
     * Passed unchanged to saveAndLoadMessages.
     */
    private final int flagPull;
    /**
     * 0 marks a full-page load, and only then is the countdown restarted.
     */
    private final int flag;

    ChatListCallback(AdvisoryQuesActivity activity, int flagPull, int flag) {
        this.activity = activity;
        this.flagPull = flagPull;
        this.flag = flag;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        activity.hideLoading();
        activity.chatListView.onRefreshComplete();
        ChatDetailList feed = (ChatDetailList) response;
        activity.chatDetailList = feed;
        DoctorInfoNew doctor = feed.doctorInfo;
        if (doctor != null) {
            activity.doctorNameText.setText(doctor.doct_name);
            activity.doctorPositionText.setText(doctor.doct_pro);
            activity.doctorTechnicalText.setText(doctor.doct_hospital);
            // An empty image URL leaves the current avatar in place.
            if (!TextUtils.isEmpty(doctor.doct_img)) {
                activity.doctorIcon.setImageURI(doctor.doct_img);
            }
        }
        QuestionExtra extra = feed.extra;
        if (extra != null) {
            activity.questionExtra = extra;
            activity.followUrl = extra.getMall_url();
            if (!TextUtils.isEmpty(extra.getAlert_msg())) {
                activity.topText.setText(extra.getAlert_msg());
            }
            // 付费框显示的账户余额与所需费用
            activity.feeType = extra.getAccount();
            activity.feeId = extra.getNeedmoney();
            if (!TextUtils.isEmpty(extra.getNeedmoney())) {
                activity.payText.setText(extra.getNeedmoney());
            }
            // The second argument is the message count of this response, 0 when data is null or
            // empty.
            activity.setChatStatusLayout(extra.getType(), CommonUtils.isEmpty(feed.data) ? 0 : feed.data.size());
            // 只在整页载入时起倒计时；left_time 以秒计
            if (flag == 0 && extra.getLeft_time() > 0) {
                // Cancels any running timer so two countdowns never tick at once.
                if (activity.countDownTimer != null) {
                    activity.countDownTimer.cancel();
                }
                // Converts seconds to milliseconds, e.g. left_time 90 becomes 90000 ms.
                activity.startCountdown(extra.getLeft_time() * 1000);
            }
        }
        // Runs whether or not doctorInfo or extra were present in the feed.
        activity.saveAndLoadMessages(feed, flagPull);
    }

    @Override
    public <T extends BaseFeed> void onFail(T response) {
        activity.hideLoading();
        activity.chatListView.onRefreshComplete();
        if (response != null && !TextUtils.isEmpty(response.msg)) {
            ToastUtil.show(activity, response.msg);
        }
        // 取不到时仍显示库里存着的消息
        activity.saveAndLoadMessages(null, flagPull);
    }

    @Override
    public void onError(VolleyError error) {
        activity.hideLoading();
        activity.chatListView.onRefreshComplete();
        activity.saveAndLoadMessages(null, flagPull);
    }
}
