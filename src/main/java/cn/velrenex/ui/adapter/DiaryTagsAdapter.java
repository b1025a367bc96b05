/*
 * Shows a list of tag strings and tracks which ones the user picked, at most four, in the public
 * selects list. Tags arrive either as a list or as one comma-separated string. setSelect toggles a
 * tag by position, setSelectString loads a saved selection, and getSelectString joins it back with
 * commas. getView paints each row gray and then pink if its text is in selects. The single-choice
 * selectedPosition field is only stored and returned here.
 */
package cn.velrenex.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DiaryTagsAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;
    /**
     * Selections are kept by tag text, not position, so equal tags in mList highlight and toggle
     * together.
     */
    public List<String> selects = new ArrayList<>();
    // 单选时选中的位置，-1 表示没有选中
    private int selectedPosition = -1;

    public DiaryTagsAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * With a null or empty string no list is assigned and mList stays null.
     */
    public DiaryTagsAdapter(Context context, String string) {
        this.mContext = context;
        if (!TextUtils.isEmpty(string)) {
            List<String> split = Arrays.asList(string.split("[,]"));
            mList = split;
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Toggles the tag at position and returns the new selection count. With selects ["a","b"],
     * choosing "a" removes it and returns 1; choosing "c" adds it and returns 3. With four already
     * chosen, a new tag is ignored and 4 is returned. A position at or past the list size changes
     * nothing.
     */
    public int setSelect(int position) {
        if (position < mList.size()) {
            for (int i = 0; i < selects.size(); i++) {
                String key = mList.get(position);
                if (selects.get(i).equals(key)) {
                    // Returning right after the removal keeps the loop from running on with
                    // shifted indexes.
                    selects.remove(i);
                    return selects.size();
                }
            }

            //最多选4个
            if (selects.size() < 4) {
                selects.add(mList.get(position));
            }


        }
        return selects.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Replaces the selection with the first four comma-separated parts, e.g. "a,b,c,d,e" keeps a
     * to d; the parts are not checked against mList.
     */
    public void setSelectString(String selectString) {
        selects.clear();
        if (!TextUtils.isEmpty(selectString)) {
            String split[] = selectString.split("[,]");

            for (int i = 0; i < split.length; i++) {
                if (i < 4)
                    selects.add(split[i]);
            }
        }

    }

    /**
     * Joins selects with commas, e.g. ["a","b"] gives "a,b"; an empty selection gives "".
     */
    public String getSelectString() {
        String select = "";
        for (int i = 0; i < selects.size(); i++) {
            if (i == 0)
                select = selects.get(i);
            else {
                select = select + "," + selects.get(i);
            }
        }
        return select;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        String item = mList.get(position);


        ViewHolder holder;

        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = view.inflate(mContext, R.layout.item_tiezibiaoqian,
                    null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder.tv_name.setText(item);
        // The gray style is set before the check on every bind so a recycled row loses an old pink
        // highlight.
        holder.rl_main.setBackgroundResource(R.drawable.frame_circular_gray);//改变背景
        holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.new_color_gary_66));

        for (String key : selects) {
            if (key.equals(item)) {
                holder.rl_main.setBackgroundResource(R.drawable.frame_circular_pink);//改变背景
                holder.tv_name.setTextColor(mContext.getResources().getColor(R
                        .color.pink));
            }
        }

        return convertView;
    }


    // 创建一个ViewHolder  优化  减少findviewbyId次数  缓存
    class ViewHolder {
        @Bind(R.id.rl_main)
        RelativeLayout rl_main;//整个item
        @Bind(R.id.tv_name)
        TextView tv_name;

        //this 当前类  也就是最终生成的ViewHolder类
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
