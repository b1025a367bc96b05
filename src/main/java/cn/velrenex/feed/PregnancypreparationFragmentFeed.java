/*
 * Holds a list of PregnancypreparationBean entries. Because data is public, its getter and setter
 * only mirror direct access to the field.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.PregnancypreparationBean;

import java.util.List;

public class PregnancypreparationFragmentFeed extends BaseFeed {

    public List<PregnancypreparationBean> data;

    public List<PregnancypreparationBean> getData() {
        return data;
    }

    public void setData(List<PregnancypreparationBean> data) {
        this.data = data;
    }

}
