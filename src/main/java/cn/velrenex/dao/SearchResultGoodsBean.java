/*
 * Goods-specific extras of a search hit, with all three prices held as float.
 */
package cn.velrenex.dao;

public class SearchResultGoodsBean {

	public String tagNames;
	public float price;
	public float salePrice;
	public String extra;
	public String title;
	public String goodsType;
	public float prePrice;
}
