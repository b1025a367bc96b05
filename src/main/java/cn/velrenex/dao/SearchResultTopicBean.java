/*
 * Topic or article extras of a search hit: author, good flag, reply, visit and comment counts, and
 * style and type codes.
 */
package cn.velrenex.dao;

public class SearchResultTopicBean {

	public String authorId;
	public String authorName;
	public boolean good;
	public int replyCount;
	public String artRefer;
	public String lastReplyAt;
	public int style;
	public String extra;
	public int topicType;
	public int visitCount;
	public int commentCount;
}
