package cn.velrenex.dao;

/**
 * Reservation product. price and sale_price are strings (24900 and 10000 in the sample), so
 * comparing or subtracting them needs a parse first.
 */
public class ReservationBean {

    /**
     * id : 4611
     * code : khystqf_rcwgw_zfb
     * name : 充电卡
     * price : 24900
     * sale_price : 10000
     * weight : 0
     * parents_id : 0
     * level : 0
     * create_time : 2014-08-04 11:47:30
     * update_time : 2014-08-13 17:06:02
     * brief :
     * title : 预约扫描费
     * remark :
     * desc : 支持宝宝超声扫描费用的预约
     * show_img :
     */

    public String id;
    public String code;
    public String name;
    public String price;
    public String sale_price;
    public String weight;
    public String parents_id;
    public String level;
    public String create_time;
    public String update_time;
    public String brief;
    public String title;
    public String remark;
    public String desc;
    public String show_img;
}
