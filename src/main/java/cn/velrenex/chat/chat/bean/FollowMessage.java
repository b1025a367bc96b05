/*
 * Follow-up invitation message carrying a doctor's id and name plus one click listener. The shared
 * fields are copied from a BaseMessageBean, and all new fields start null.
 */
package cn.velrenex.chat.chat.bean;

import android.content.Context;

/**
 * 医生邀请随诊的消息
 */
public class FollowMessage extends BaseMessageBean {

    private String doctorId;
    private String doctorName;
    private OnFollowClickListener onFollowClickListener;

    public FollowMessage(BaseMessageBean bean) {
        super(bean);
    }

    public interface OnFollowClickListener {
        void onClick(Context context, FollowMessage data);
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    /**
     * Returns the listener set by setOnFollowClickListener, or null if none has been set.
     */
    public OnFollowClickListener getSeeClickListener() {
        return onFollowClickListener;
    }

    public void setOnFollowClickListener(OnFollowClickListener onFollowClickListener) {
        this.onFollowClickListener = onFollowClickListener;
    }
}
