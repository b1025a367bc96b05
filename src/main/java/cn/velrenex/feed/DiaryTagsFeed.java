package cn.velrenex.feed;

/**
 * Tags arrive as one comma-separated string. Split it to get each tag.
 */
public class DiaryTagsFeed extends BaseFeed {

	/**
	 * msg : 成功
	 * status : 200
	 * data : 自然受孕,人工授精,试管助孕
	 */

	public String data;

}
