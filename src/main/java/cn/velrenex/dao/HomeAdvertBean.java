/*
 * Public-field advert record that a multi-type list adapter always places under item type 6.
 */
package cn.velrenex.dao;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HomeAdvertBean implements MultiItemEntity {

    public String title;
    public String price;
    public int visit_count;
    public String images;
    public String slink;
    public String id;

    public String url;
    public String type;
    public String weight;

    public int style;
    public AdvertExtra extra;

    public int t_type;

    /**
     * Returns 6 whatever style, t_type or type hold, so those fields never change the row type.
     */
    @Override
    public int getItemType() {
        return 6;
    }

    /**
     * A non-static inner class, so creating one needs an enclosing HomeAdvertBean.
     */
    public class AdvertExtra{
        public String publicityType;
    }
}
