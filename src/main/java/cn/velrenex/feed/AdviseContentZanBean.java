package cn.velrenex.feed;

/**
 * 点赞结果，status 200 为成功
 */
public class AdviseContentZanBean extends BaseFeed {

}
