package cn.velrenex.dao;

public class ChackTagBean {

}
