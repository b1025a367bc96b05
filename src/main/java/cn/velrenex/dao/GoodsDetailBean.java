/*
 * Groups a product's detail info with its related goods, hospital info, evaluations and articles,
 * all in public fields.
 */
package cn.velrenex.dao;

import java.util.List;

public class GoodsDetailBean {
    public GoodsDetailInfoBean info;
    public List<HospitalGoodsBean> relate_goods_list;
    public HospitalBean hospital_info;
    public List<TopicEvaluateBean> evaluate_list;
    public List<FoundBean> article_list;

}
