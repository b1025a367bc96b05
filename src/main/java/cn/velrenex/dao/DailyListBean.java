package cn.velrenex.dao;

public class DailyListBean {

}
