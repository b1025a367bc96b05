/*
 * Wraps a list of HospitalGoodsBean as one multi-type list row whose item type is always 4.
 */
package cn.velrenex.dao;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HomeGoodsBean implements  MultiItemEntity{
    public List<HospitalGoodsBean> goods;

    @Override
    public int getItemType() {
        return 4;
    }
}
