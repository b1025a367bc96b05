package cn.velrenex.dao;

public class AskDocBean {

}
