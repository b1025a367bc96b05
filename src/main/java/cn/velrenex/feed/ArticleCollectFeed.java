package cn.velrenex.feed;

/**
 * Collect response. data is an int, 1 in the sample.
 */
public class ArticleCollectFeed extends BaseFeed {
	/**
	 * status : 200
	 * msg : 成功
	 * data : 1
	 */

	public int data;
}
