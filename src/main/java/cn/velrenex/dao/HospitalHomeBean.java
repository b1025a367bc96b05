/*
 * Groups seven public lists with no methods: banner_list, doctors, news, services, goods, tags_arr
 * and tag_menus.
 */
package cn.velrenex.dao;

import java.util.List;

public class HospitalHomeBean {

    public List<LinkBean> banner_list;

    public List<NewDoctorBean> doctors;

    public List<FoundBean> news;

    public List<HospitalGoodsBean> services;

    public List<HospitalGoodsBean> goods;

    public List<String> tags_arr;

    public List<HospitalTabBean> tag_menus;



}
