/*
 * Pairs a name with a list of ChildsBean entries; getChilds returns the stored list itself, which
 * may be null.
 */
package cn.velrenex.dao;

import java.util.ArrayList;

/**
 * 地区，childs 为其下的医院
 */
public class LocationBean {

    private String name;
    private ArrayList<ChildsBean> childs;

    public String getName() {
        return name;
    }

    public ArrayList<ChildsBean> getChilds() {
        return childs;
    }
}
