package cn.velrenex.chat.chat.bean;

import android.content.Context;

/**
 * 报告消息
 */
public class ReportMessageBean extends BaseMessageBean {

    private OnReportMessageClickListener reportClickListener;

    public ReportMessageBean(BaseMessageBean bean) {
        super(bean);
    }

    public interface OnReportMessageClickListener {
        void onClick(Context context, ReportMessageBean data);
    }

    public OnReportMessageClickListener getReportClickListener() {
        return reportClickListener;
    }

    public void setReportClickListener(OnReportMessageClickListener reportClickListener) {
        this.reportClickListener = reportClickListener;
    }
}
