/*
 * Extends BaseFeed with a public data list of DiseaseAssessmentBean entries.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.DiseaseAssessmentBean;

import java.util.List;

/**
 * 疾病评估
 * 
 *
 */
public class DiseaseAssessmentFeed extends BaseFeed {
	public List<DiseaseAssessmentBean> data;
}
