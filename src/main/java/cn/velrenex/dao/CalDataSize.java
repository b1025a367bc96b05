package cn.velrenex.dao;

import cn.velrenex.feed.BaseFeed;

/**
 * 百科 选择情况的bean
 */

public class CalDataSize extends BaseFeed{
    public int count; // 传回1 就是记录
}
