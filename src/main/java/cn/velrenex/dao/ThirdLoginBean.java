/*
 * Holds three integer values, one each for weixin, qq and weibo third-party login.
 */
package cn.velrenex.dao;

public class ThirdLoginBean {
	public int weixin;
	public int qq;
	public int weibo;
}
