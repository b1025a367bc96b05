/*
 * Response feed that groups QuanZiBean lists by category, plus a group list and a list of types.
 * getQuanZiList picks one of three category lists by QuanZiType and returns a new copy of it.
 */
package cn.velrenex.dao;

import cn.velrenex.feed.BaseFeed;

import java.util.ArrayList;
import java.util.List;

public class QuanZiAllBean extends BaseFeed {
	public List<QuanZiBean> my_quanzi;
	public List<QuanZiBean> hospital_quanzi;
	public List<QuanZiBean> tuijian_quanzi;
	public List<QuanZiBean> group;
	public List<QuanZiTypeBean> types;

	/**
	 * Chooses which of the three category lists getQuanZiList copies, and group has no constant
	 * here.
	 */
	public enum QuanZiType {
		MY, HOSPITAL, TUIJIAN
	}

	/**
	 * Builds a new ArrayList from the chosen list, so callers can change the result without
	 * touching the feed; the chosen list must be non-null, because addAll throws
	 * NullPointerException on null.
	 */
	public List<QuanZiBean> getQuanZiList(QuanZiType type) {
		List<QuanZiBean> list = new ArrayList<>();
		switch (type) {
			case MY:
				list.addAll(my_quanzi);
				break;
			case HOSPITAL:
				list.addAll(hospital_quanzi);
				break;
			case TUIJIAN:
				list.addAll(tuijian_quanzi);
				break;
		}
		return list;
	}

	public List<QuanZiBean> getGroup() {
		return group;
	}

	public List<QuanZiTypeBean> getTypes() {
		return types;
	}
}
