package cn.velrenex.dao;

/**
 * 提交结构
 */
public class TypeSubmitBean {
}
