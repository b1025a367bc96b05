/*
 * A list entry for a multi-type adapter that always reports view type 1.
 */
package cn.velrenex.dao;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DemoBean implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 1;
    }
}
