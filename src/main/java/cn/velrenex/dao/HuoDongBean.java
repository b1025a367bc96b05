package cn.velrenex.dao;

public class HuoDongBean {

}
