package cn.velrenex.dao;

public class SupplierBean {

}
