/*
 * An empty class with no fields or methods.
 */
package cn.velrenex.dao;

public class AdviseAgainInfoBean {

}
