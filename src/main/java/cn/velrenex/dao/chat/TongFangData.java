package cn.velrenex.dao.chat;

/**
 * Daily record for one date. All fields are strings holding codes.
 */
public class TongFangData {
	/**
	 * 昨天是否同房 1是2否
	 * 1g*1m
	 *
	 */
	public String date;
	public String cuoshi;
	/**
	 * 1：短久;2：中精;3：未精(0短久 1中精 2未精)
	 */
	public String shengliqi;
}
