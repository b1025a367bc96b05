/*
 * Adds an int code, orderid and uid to BaseFeed.
 */
package cn.velrenex.feed;

public class TopUpFeed extends BaseFeed {

	/**
	 * Distinct from BaseFeed.getCode(), which returns status, not this field.
	 */
	public int code;

	public String orderid;
	public String uid;

}
