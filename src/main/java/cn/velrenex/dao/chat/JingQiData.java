package cn.velrenex.dao.chat;

/**
 * Cycle status for one date. menstDayType holds a code from 5 to 9.
 */
public class JingQiData {
	public String date;
	/**
	 * 行经期5
	 * 出现点6
	 * 排卵期7
	 * 变化期8
	 * 怀孕期9
	 */
	public String menstDayType;
	
}
