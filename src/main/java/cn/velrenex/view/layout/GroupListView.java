/*
 * Vertical, white-backed list of GroupListItemView rows, one per QuanZiBean. setData rebuilds the
 * rows and indexes each one by its group id in viewMap. updateContent then uses that map to push
 * new topic titles to the matching rows.
 */
package cn.velrenex.view.layout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.velrenex.R;
import cn.velrenex.dao.QuanZiBean;
import cn.velrenex.feed.GroupPreviewFeed;
import cn.velrenex.util.AppUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupListView extends LinearLayout {


    private Context mContext;
    private Map<String,GroupListItemView>viewMap=new HashMap<>();


    public GroupListView(Context context) {
        super(context);
        this.mContext = context;
        initView(null);
    }

    public GroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(null);
    }

    public GroupListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView(null);
    }

    public void initView(AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
    }

    public void setData(List<QuanZiBean> quanzis) {
        // A null or empty list returns early and leaves the current rows and the map as they are.
        if(AppUtil.isEmpty(quanzis)){
            return;
        }
        removeAllViews();
        viewMap.clear();
        for (int i = 0; i < quanzis.size(); i++) {
            GroupListItemView itemView=GroupListItemView.newInstance(mContext,quanzis.get(i));
            // When two beans share an id, the later one takes the map entry, so only its row
            // receives updates even though both rows are shown.
            viewMap.put(quanzis.get(i).get_id(),itemView);
            addView(itemView);
        }
    }

    public void updateContent(List<GroupPreviewFeed.TopicsBean> topicsBeens){
        for(GroupPreviewFeed.TopicsBean item:topicsBeens){
            // Topics whose quanzi_id has no row are ignored.
            if(viewMap.containsKey(item.quanzi_id)){
                viewMap.get(item.quanzi_id).updateContent(item.title);
            }
        }
    }
}
