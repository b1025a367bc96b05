package cn.velrenex.dao;

public class TubabyAskHomeTagBean {

}
