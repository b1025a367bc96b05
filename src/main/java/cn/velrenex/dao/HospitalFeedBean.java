/*
 * A feed item for a multi-type list adapter: getItemType returns 2 when types is 2 and returns 1
 * for any other value (for example 0 or 3).
 */
package cn.velrenex.dao;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HospitalFeedBean implements MultiItemEntity {

    public int types;
    public String id;
    public String title;
    public String source;
    public String url;
    public Extra extra;
    public List<String> images;

    @Override
    public int getItemType() {
        if (types==2)
        return types;
        return 1;
    }

    public class Extra {
        public int visitCount;
    }
}
