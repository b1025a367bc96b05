/*
 * Fills grid cells with each DailyListBean's name, ex_score and image. It toggles spacer views by
 * position: items alternate between a left and a right spacer, and only the first two positions
 * get a top spacer. Cells are reused through ViewHolder.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.DailyListBean;

import java.util.ArrayList;

/**
 * @description  日常列表网格适配器
 */
public class DailyGridAdapter extends BaseAdapter {

    private ArrayList<DailyListBean> dataList;
    private Context context;

    /**
     * Keeps the caller's list, which every adapter method indexes directly.
     */
    public DailyGridAdapter(Context context, ArrayList<DailyListBean> dataList) {

        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    /**
     * Returns null here and 0 from getItemId, so item data and ids are not available through the
     * adapter.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Needs the context to be an Activity, because it is cast here to clear the current focus.
        View focusView = ((Activity) context).getCurrentFocus();
        if (focusView != null) {
            focusView.clearFocus();
        }
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.daily_grid_item, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.daily_image);
            holder.name = (TextView) convertView.findViewById(R.id.daily_name);
            holder.needMoney = (TextView) convertView.findViewById(R.id.daily_needmoney);
            holder.marginLeft = convertView.findViewById(R.id.margin_left);
            holder.marginRight = convertView.findViewById(R.id.margin_right);
            holder.marginBottom = convertView.findViewById(R.id.margin_bottom);
            holder.marginTop = convertView.findViewById(R.id.margin_top);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The image is set only when img is not empty; otherwise it is cleared so a recycled
        // cell does not keep its previous picture.
        holder.name.setText(dataList.get(position).getName());
        holder.needMoney.setText(dataList.get(position).getEx_score());
        if (!TextUtils.isEmpty(dataList.get(position).getImg())) {
            holder.image.setImageURI(Uri.parse(dataList.get(position).getImg()));
        } else {
            holder.image.setImageDrawable(null);
        }

        // Even positions show the left spacer and odd positions the right, which suits a
        // two-column layout; position 3, for example, shows the right spacer.
        if (position % 2 == 0) {
            holder.marginLeft.setVisibility(View.VISIBLE);
            holder.marginRight.setVisibility(View.GONE);
        } else {
            holder.marginLeft.setVisibility(View.GONE);
            holder.marginRight.setVisibility(View.VISIBLE);
        }

        // Positions 0 and 1 make up the first row and keep the top spacer; from position 2 on it
        // is hidden.
        if (position >= 2) {
            holder.marginTop.setVisibility(View.GONE);
        } else {
            holder.marginTop.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Caches the cell's views; marginBottom is looked up along with the other spacers.
     */
    private class ViewHolder {
        ImageView image;
        TextView name;
        TextView needMoney;
        View marginLeft;
        View marginRight;
        View marginBottom;
        View marginTop;
    }
}
