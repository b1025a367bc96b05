/*
 * Read-only pair of lists holding LocationBean and ZhuanchangBean entries. Either list may be null
 * when unset.
 */
package cn.velrenex.dao;

import java.util.List;

/**
 * 医院筛选条件
 */
public class HosListBean {

    private List<LocationBean> location;
    private List<ZhuanchangBean> zhuanchang;

    public List<LocationBean> getLocation() {
        return location;
    }

    public List<ZhuanchangBean> getZhuanchang() {
        return zhuanchang;
    }
}
