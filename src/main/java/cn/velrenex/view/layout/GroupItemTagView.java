/*
 * Horizontal row of clickable text tags for a group item, showing at most the first three entries
 * of the list given to init. Each init call stores the list and rebuilds every child TextView, so
 * the text size must be set before it. type and item_type are read only when a tag is tapped, so
 * they can still change afterwards. A tap records an analytics event and opens a tag screen chosen
 * from those two values.
 */
package cn.velrenex.view.layout;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.commonhyb.dao.GroupTagBean;
import cn.velrenex.commonhyb.util.DimenUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.ui.activity.group.TopicListTagActivity;
import cn.velrenex.ui.activity.home.TagFeedsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 小组列表显示标签的View
 *
 */
public class GroupItemTagView extends LinearLayout {

    private Context mContext;
    private List<GroupTagBean> mList;
    private int maxTagNum = 3;//最大显示的标签数量
    /**
     * Replaced in the constructor by styleable index 0, which defaults to the pink_signin color.
     */
    private int tagTextColor = -1;
    /**
     * -1 means setTagTextSize was never called. Tags then fall back to DimenUtil.x20.getValue().
     */
    private float textSize = -1;
    /**
     * Empty type routes taps to the group topic list and "feed" routes them by item_type; with any
     * other value a tap does nothing.
     */
    private String type="";
    private String item_type="";


    public GroupItemTagView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context, attr);
    }

    public GroupItemTagView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        init(context, attr);
    }


    private void init(Context context, AttributeSet attr) {
        this.mContext = context;
        setOrientation(HORIZONTAL);
        TypedArray ta = mContext.obtainStyledAttributes(attr, R.styleable.GroupItemTagView);
        tagTextColor = ta.getColor(0, ContextCompat.getColor(mContext, R.color.pink_signin));
        ta.recycle();
    }


    /**
     * Null is rejected with a RuntimeException instead of being treated as empty; init() is the
     * variant for no tags.
     */
    public GroupItemTagView init(List<GroupTagBean> mList) {
        if (mList == null) {
            throw new RuntimeException("SelectTagListView的init传入的list为null,要么别传,要传就别传null");
        }
        this.mList = mList;
        return notifyDataSetChange();
    }

    public void setType(String type) {
        this.type = type;
    }
  public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public void setTagTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * 当该View不用设置任何数据时调用,使用空列表
     */
    public GroupItemTagView init() {
        mList = new ArrayList<>();
        return notifyDataSetChange();
    }

    /**
     * 数据发生改变
     * removeAllViews后重新添加标签
     */
    private GroupItemTagView notifyDataSetChange() {
        // Old tags are removed first, so repeated init calls replace the row instead of appending
        // to it.
        removeAllViews();
        for (int i = 0; i < mList.size(); i++) {
            // Stops once maxTagNum tags have been added; with 5 tags, only indexes 0 to 2 are
            // shown.
            if (i >= maxTagNum) {
                return this;
            }
            final GroupTagBean bean = mList.get(i);

            TextView tagView = new TextView(mContext);
            tagView.setTextColor(tagTextColor);
            if (textSize != -1) {
                // TextView.setTextSize(float) interprets the value as scaled pixels.
                tagView.setTextSize(textSize);
            } else {
                tagView.setTextSize(DimenUtil.x20.getValue());
            }
            tagView.setText(bean.getName());
            tagView.setSingleLine();
            tagView.setEllipsize(TextUtils.TruncateAt.END);
            // The lambda captures this tag's bean and reads type and item_type at click time, not
            // at build time.
            tagView.setOnClickListener(v -> {
                if(TextUtils.isEmpty(type)){
                    StatisticsUtil.recordEvent(mContext, "group_topic_tag", bean.getName());
                    Intent intent = new Intent(mContext, TopicListTagActivity.class);
                    intent.putExtra(TopicListTagActivity.KEY_TAG_BEAN, bean);
                    mContext.startActivity(intent);
                }else if("feed".equals(type)){
                    Intent intent;
                    StatisticsUtil.recordEvent(mContext, "home_feed_tag", bean.getName());
                    // Topic-like item types open the topic list for the tag; every other item type
                    // opens TagFeedsActivity with the tag type "article".
                    switch (item_type){
                        case "topic":
                        case "help":
                        case "experience":
                        case "diary":
                            intent = new Intent(mContext, TopicListTagActivity.class);
                            intent.putExtra(TopicListTagActivity.KEY_TAG_BEAN, bean);
                            mContext.startActivity(intent);
                            break;
                        default:
                            intent= new Intent(mContext, TagFeedsActivity.class);
                            intent.putExtra(TagFeedsActivity.KEY_TAG_INFO,bean);
                            intent.putExtra(TagFeedsActivity.KEY_TAG_TYPE,"article");
                            mContext.startActivity(intent);
                            break;
                    }

                }

            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Only tags after the first get a left gap, so the row starts flush with the view's
            // edge.
            if (i != 0) {
                lp.leftMargin = DimenUtil.x30.toPx(mContext);
            }
            tagView.setLayoutParams(lp);
            addView(tagView);
        }
        return this;
    }

    public interface TagClickListener {
        void onTagClick(int position, GroupTagBean tagBean, List<GroupTagBean> allTags);
    }
}
