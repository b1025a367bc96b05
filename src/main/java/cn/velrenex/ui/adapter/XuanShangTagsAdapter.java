/*
 * Single-choice grid of reward amount tags. The choice is stored as the tag's text in
 * selectString, not as its index. getView compares each tag with that text to pick the pink or
 * gray frame and text color, so tags with equal text are highlighted together. setCheck turns an
 * index into text and redraws; setSelectString only stores the text.
 */
package cn.velrenex.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrenex.R;

import java.util.ArrayList;

/**
 * 悬赏金额的标签，单选：选中的标签显示为粉色。选中项按文字记录，所以 setData 换了文字后要重新 setCheck。
 */
public class XuanShangTagsAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> mList;
    /**
     * An empty string means nothing is selected; the field is never null.
     */
    private String selectString = "";

    public XuanShangTagsAdapter(Context context, ArrayList<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setData(ArrayList<String> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * 选中 position 处的标签，超出范围时不变
     */
    public void setCheck(int position) {
        // Only the upper bound is checked, so position must not be negative.
        if (position < mList.size()) {
            selectString = mList.get(position);
            notifyDataSetChanged();
        }
    }

    public void setSelectString(String selectString) {
        // Null becomes "" to keep the never-null rule. No redraw happens here, so rows change
        // color only on the next notify.
        this.selectString = selectString == null ? "" : selectString;
    }

    public String getSelectString() {
        return selectString;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_tiezibiaoqian, null);
        }
        RelativeLayout rl_main = (RelativeLayout) convertView.findViewById(R.id.rl_main);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        String item = mList.get(position);
        tv_name.setText(item);
        // The isEmpty check keeps an empty selection from matching an empty tag.
        if (!TextUtils.isEmpty(selectString) && selectString.equals(item)) {
            rl_main.setBackgroundResource(R.drawable.frame_circular_pink);
            tv_name.setTextColor(mContext.getResources().getColor(R.color.pink));
        } else {
            rl_main.setBackgroundResource(R.drawable.frame_circular_gray);
            tv_name.setTextColor(mContext.getResources().getColor(R.color.new_color_gary_66));
        }
        return convertView;
    }
}
