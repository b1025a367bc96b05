/*
 * Extends BaseFeed with a DresserHelpBean list and a show_img string.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.DresserHelpBean;

import java.util.List;

public class DresserHelpFeed extends BaseFeed {
    public List<DresserHelpBean> data;
    public String show_img;


    /**
     * Calls convertContent on each bean in list order, changing them in place; data must be
     * non-null, and an empty list does nothing.
     */
    public void convertContent() {
        for (int i = 0; i < data.size(); i++) {
            DresserHelpBean dresserHelpBean = data.get(i);
            dresserHelpBean.convertContent();
        }
    }

}
