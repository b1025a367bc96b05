/*
 * Declares only a public no-arg constructor; every field and getter comes from PaiHangBean.
 */
package cn.velrenex.dao;

/**
 * 圈子排行; the same entry as PaiHangBean, so a feed's "my" can fill either screen's header.
 */
public class RankBean extends PaiHangBean {

    public RankBean() {
    }
}
