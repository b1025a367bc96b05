/*
 * Report message that adds an id, a URL and a click listener typed to itself on top of
 * ReportMessageBean.
 */
package cn.velrenex.chat.chat.bean;

import android.content.Context;

/**
 * 带报告id和地址的报告消息，点击时把自己交给OnReportClickListener
 */
public class ReportMessage extends ReportMessageBean {

    private String reportId;
    private String reportUrl;

    public ReportMessage(BaseMessageBean bean) {
        super(bean);
    }

    public interface OnReportClickListener {
        void onClick(Context context, ReportMessage data);
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public void setOnReportClickListener(final OnReportClickListener listener) {
        // Passes ReportMessageBean a wrapper that drops its data argument and passes this instead.
        // The listener therefore always receives this ReportMessage with its id and URL.
        setReportClickListener((context, data) -> listener.onClick(context, ReportMessage.this));
    }
}
