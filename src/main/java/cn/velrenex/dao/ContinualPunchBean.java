/*
 * Pairs a date string with an integer score.
 */
package cn.velrenex.dao;

public class ContinualPunchBean {
	public String date;
	public int score;
}
