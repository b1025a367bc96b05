/*
 * Carries a list of MedicalReportBean items in the public data field.
 */
package cn.velrenex.feed;

import cn.velrenex.dao.MedicalReportBean;

import java.util.List;

/**
 * 检查报告列表
 */
public class MedicalReportListResponse extends BaseFeed {

    public List<MedicalReportBean> data;
}
