package cn.velrenex.dao;

public class TubeCuPaiPeriodBean {

}
