/*
 * Extends BaseFeed with a public data list of CaseQuestionBean entries.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.CaseQuestionBean;

import java.util.List;

public class DoctorCaseFeed extends BaseFeed {
	public List<CaseQuestionBean> data;

}
