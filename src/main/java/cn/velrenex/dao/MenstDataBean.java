/*
 * A public record whose string fields default to empty rather than null. The two long times
 * default to 0.
 */
package cn.velrenex.dao;

public class MenstDataBean {

    public  String _id = "";
    public String dates = "";
    public String  premenst_goday = "";
    public String  premenst_comeday = "";
    public String  menst_goday = "";
    public String  menst_comeday = "";
    public String  year_month = "";
    public String cal_id = "";
    /**
     *  经期天数
     * */
    public int  menst_days;
    /**
     * menst_cometime and menst_gotime are longs, separate from the string day fields above, and
     * nothing here links them.
     */
    public long menst_cometime;
    public long menst_gotime;
}
