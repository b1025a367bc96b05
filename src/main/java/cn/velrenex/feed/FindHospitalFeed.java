/*
 * Extends BaseFeed with hospitals in data, typed as a concrete ArrayList of HospitalBean rather
 * than as a List.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.HospitalBean;

import java.util.ArrayList;

/**
 * 发现医院
 * 
 *
 */
public class FindHospitalFeed extends BaseFeed {
	public ArrayList<HospitalBean> data;
}
