/*
 * Holds one parent LinkBean and the list of child LinkBeans grouped under it.
 */
package cn.velrenex.dao;

import java.util.List;

public class AdviseGoodsBean {
	public LinkBean father;
	public List<LinkBean> childs;
}
