/*
 * Wraps a single MedicalReportBean, not a list, in the public data field.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.MedicalReportBean;

public class ReportListResponse extends BaseFeed {

    public MedicalReportBean data;
}
