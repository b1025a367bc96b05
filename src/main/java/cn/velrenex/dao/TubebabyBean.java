/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package cn.velrenex.dao;

public class TubebabyBean {

}
