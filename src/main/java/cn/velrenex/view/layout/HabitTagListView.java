/*
 * Wrapping group of pill-shaped text tags the user can select, with the selection reported as one
 * joined string through TagSelectedListener. init(List<String>, int) sets up multi-select over
 * plain strings. init(List<Action>) builds the labels from the actions and switches to
 * single-select, where choosing a tag also sets target from the matching action. Every init or
 * setData call rebuilds all children from mList, and selection lives in mCheckedList, matched by
 * label text rather than by position.
 */
package cn.velrenex.view.layout;

import android.content.Context;
import android.support.annotation.DimenRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.AutoViewGroup;
import cn.velrenex.commonhyb.dao.GroupTagBean;
import cn.velrenex.dao.GuideDoctorItemBean;
import cn.velrenex.util.AppUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class HabitTagListView extends AutoViewGroup {
    private Context mContext;
    private List<String> mList=new ArrayList<>();
    private List<String> mCheckedList=new ArrayList<>();
    private List<GuideDoctorItemBean.Action> mActionList=new ArrayList<>();
    private TagSelectedListener mOnTagSelectedChangeListener;
    /**
     * Set by init(List<String>, int), or in single-select mode by the chosen action; getTarget
     * returns it.
     */
    private int target=0;
    private boolean isSingleSelect=false;

    public HabitTagListView(Context context) {
        super(context);
        init(context);
    }

    public HabitTagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HabitTagListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private void init(Context context) {
        this.mContext = context;
        setSpacingHorizontal(R.dimen.x26);
        setSpacingVertical(R.dimen.x26);
    }

    /**
     * 初始化  ,两种情况,一种是list中文字可多选,一种是list的文字本身就带有字段,只能单选
     */
    public HabitTagListView init(List<String> list, int target) {
        if (list == null) {
            throw new RuntimeException("HabitTagListView的init传入的list为null,要么别传,要传就别传null");
        }
        mList=list;
        this.target=target;
        isSingleSelect =false;
        // Clearing the selection stops old labels from showing as selected in the new list.
        mCheckedList.clear();

        return notifyDataSetChange();
    }

    public HabitTagListView init(List<GuideDoctorItemBean.Action> actions){
        if (actions == null) {
            throw new RuntimeException("HabitTagListView的init传入的list为null,要么别传,要传就别传null");
        }
        mActionList=actions;
        mList= new ArrayList<>();
        // mList is filled in the same order as mActionList, so a tag's index also finds its action
        // in the click handler.
        for (GuideDoctorItemBean.Action action:mActionList){
            mList.add(action.text);
        }
        isSingleSelect =true;
        mCheckedList.clear();

        return notifyDataSetChange();
    }


    /**
     * 数据发生改变
     * removeAllViews后重新添加标签
     */
    private HabitTagListView notifyDataSetChange() {

        removeAllViews();

        for (int i = 0; i <mList.size(); i++) {
            final String tag=mList.get(i);
            TextView textView = new TextView(mContext);
            textView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    getPx(R.dimen.x56)));
            textView.setPadding(getPx(R.dimen.x34), getPx(R.dimen.x16), getPx(R.dimen.x34), getPx(R.dimen.x16));
            textView.setGravity(Gravity.CENTER);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(R.dimen.x26));

            textView.setText(tag);
            textView.setBackgroundResource(R.drawable.pink2_stroke_radius5);
            textView.setTextColor(ContextCompat.getColor(mContext,R.color.pink2));
            // Selection is looked up by text, so tags with duplicate labels show as selected
            // together.
            textView.setSelected(mCheckedList.contains(tag));

            if (textView.isSelected()){
                textView.setBackgroundResource(R.drawable.pink2_solid_radius5);
                textView.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            }else{
                textView.setBackgroundResource(R.drawable.pink2_stroke_radius5);
                textView.setTextColor(ContextCompat.getColor(mContext,R.color.pink2));
            }


            final int countPosition=i;
            textView.setOnClickListener(v -> {
                // Single-select replaces the whole selection and rebuilds, which removes the
                // highlight from the tag chosen before.
                if(isSingleSelect){
                    mCheckedList.clear();
                    mCheckedList.add(tag);
                    target=mActionList.get(countPosition).target;
                    notifyDataSetChange();
                }else{
                    // Multi-select toggles the tapped view. Deselecting only restyles it and
                    // removes its label, while selecting rebuilds everything, because other tags
                    // may lose their selection.
                    textView.setSelected(!textView.isSelected());
                    if(textView.isSelected()){
                            textView.setBackgroundResource(R.drawable.pink2_solid_radius5);
                            textView.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                        // The "无" tag is exclusive: choosing it drops every other selection, and
                        // choosing any other tag drops "无". Example: with [A, B] selected, tapping
                        // "无" gives ["无"], and then tapping C gives [C].
                        if(TextUtils.equals(textView.getText(),"无")){
                            mCheckedList.clear();
                        }else{
                            if(mCheckedList.contains("无")){
                                mCheckedList.remove("无");
                            }
                        }
                        mCheckedList.add(tag);
                        notifyDataSetChange();
                    }else{
                        textView.setBackgroundResource(R.drawable.pink2_stroke_radius5);
                        textView.setTextColor(ContextCompat.getColor(mContext,R.color.pink2));
                        mCheckedList.remove(tag);
                    }

                }

                // The listener fires after every tap, deselection included, with the joined text,
                // which may be empty.
                if(mOnTagSelectedChangeListener!=null){
                    mOnTagSelectedChangeListener.onTagSelectedChange(getSelectString());
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    getPx(R.dimen.x56));
            addView(textView,lp);
        }
        return this;
    }
    /**
     * Converts a dimension resource to whole pixels; the text size above is set in px so that it
     * matches.
     */
    private int getPx(@DimenRes int id) {
        return getResources().getDimensionPixelSize(id);
    }



    public HabitTagListView setData(String tagJson) {
        // Null or empty JSON leaves the current tags as they are.
        if(TextUtils.isEmpty(tagJson)){
            return this;
        }
        // Parses a JSON array of GroupTagBean and keeps only the names; the mode, target and
        // selection are not changed.
        List<GroupTagBean> temp = new Gson().fromJson(tagJson,
                new TypeToken<List<GroupTagBean>>() {
                }.getType());
        mList.clear();
        for (GroupTagBean bean : temp) {
            mList.add(bean.getName());
        }
        notifyDataSetChange();
        return this;
    }

    /**
     * 获取选择的字段
     */
    public String getSelectString(){
        // No selection gives an empty string.
        if(AppUtil.isEmpty(mCheckedList)){
            return "";
        }
        StringBuilder builder=new StringBuilder();
        for(String item:mCheckedList){
            builder.append(item);
            // A full-width comma follows each item and the final one is cut off, so [A, B] gives
            // "A，B".
            builder.append("，");
        }
        return builder.substring(0,builder.length()-1);
    }
    public int getTarget(){
        return target;
    }



    public void setOnTagSelectedChangeListener(TagSelectedListener listener){
        mOnTagSelectedChangeListener=listener;
    }

    public interface TagSelectedListener{
        void onTagSelectedChange(String name);
    }

}
