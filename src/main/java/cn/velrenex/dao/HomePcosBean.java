package cn.velrenex.dao;

/**
 * Intent: 首页 PCOS生活指导
 */
public class HomePcosBean {
    /**
     * The flags are ints, so unset ones read 0. weight is text.
     */
    public int open;//是否开启生活指导
    public int study;//科普百科
    public int food;//营养饮食
    public int sport;//运动生活
    public int drug;//指导用药
    public String weight;
}
