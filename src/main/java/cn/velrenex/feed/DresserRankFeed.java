/*
 * Extends GroupHomeFeed, so it carries the group-home lists plus its own DresserRankBean list.
 */
package cn.velrenex.feed;

import cn.velrenex.dao.DresserRankBean;

import java.util.List;

/**
 * 开心宝贝宠宠宠
 */

public class DresserRankFeed extends GroupHomeFeed {

    public List<DresserRankBean> data;
}
