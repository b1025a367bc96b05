/*
 * Response holding six separate ArrayList<ChartDao> series, each with its own getter and setter,
 * alongside the status and msg inherited from BaseFeed.
 */
package cn.velrenex.feed;

import cn.velrenex.dao.ChartDao;

import java.util.ArrayList;

public class ChartDataFeed extends BaseFeed{
	/**
	 * Each series stays null until set, and the getters return the list itself, so a caller that
	 * adds to a returned list changes this feed.
	 */
	private ArrayList<ChartDao> tiwen;
	private ArrayList<ChartDao> shizhi;
	private ArrayList<ChartDao> zuo;
	private ArrayList<ChartDao> you;
	private ArrayList<ChartDao> nei;
	private ArrayList<ChartDao> pai;

	public ArrayList<ChartDao> getTiwen() {
		return tiwen;
	}

	public void setTiwen(ArrayList<ChartDao> tiwen) {
		this.tiwen = tiwen;
	}

	public ArrayList<ChartDao> getShizhi() {
		return shizhi;
	}

	public void setShizhi(ArrayList<ChartDao> shizhi) {
		this.shizhi = shizhi;
	}

	public ArrayList<ChartDao> getZuo() {
		return zuo;
	}

	public void setZuo(ArrayList<ChartDao> zuo) {
		this.zuo = zuo;
	}

	public ArrayList<ChartDao> getYou() {
		return you;
	}

	public void setYou(ArrayList<ChartDao> you) {
		this.you = you;
	}

	public ArrayList<ChartDao> getNei() {
		return nei;
	}

	public void setNei(ArrayList<ChartDao> nei) {
		this.nei = nei;
	}

	public ArrayList<ChartDao> getPai() {
		return pai;
	}

	public void setPai(ArrayList<ChartDao> pai) {
		this.pai = pai;
	}
}
