package cn.velrenex.dao;

public class CaseQuestionBean {

}
