package cn.velrenex.feed;

import cn.velrenex.dao.RedPointBean;

/**
 * Counts arrive as strings and may be empty. Integer.parseInt("") throws NumberFormatException.
 */
public class RedPointFeed extends BaseFeed {


	/**
	 * data :
	 * {"msg":"",
	 * 	"status":"",
	 * 	"task_count":"0",
	 * 	"top_count":"",
	 * 	"home_count":"0",
	 * 	"sign_count":"",
	 * 		"task_sign_count":"",
	 * 	"remind_count":"0",
	 * 	"nav_count":"",
	 * 	"file_count":"0",
	 * 	"dailyexam_count":"",
	 * 	"daily_shop_count":"0",
	 * 	"qa_count":"0",
	 * 	"qa_question_count":""}
	 *
	 */


	public RedPointBean data;
	
}
