/*
 * Shows rows of three-part AllMensesBase records and reuses row views through a ViewHolder kept in
 * each row's tag. The type passed at construction decides which fields go into which text views.
 */
package cn.velrenex.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.AllMensesBase;

import java.util.ArrayList;

public class AllTiWenAdapter extends BaseAdapter {
    private ArrayList<AllMensesBase> allTiWenDatas = new ArrayList<>();
    private Context context;
    /**
     * Set once at construction; the values 7 and 17 select the three-column filling in getView.
     */
    private int type;

    public AllTiWenAdapter(Context context, ArrayList<AllMensesBase> allTiWenDatas, int type) {
        this.allTiWenDatas = allTiWenDatas;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        return allTiWenDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return allTiWenDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.all_tiwen_item, null);
            viewHolder = new ViewHolder();
            viewHolder.periodText = (TextView) convertView.findViewById(R.id.zhouqi);
            viewHolder.tiwenText = (TextView) convertView.findViewById(R.id.tiwen);
            viewHolder.dateText = (TextView) convertView.findViewById(R.id.riqi);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Types 7 and 17 put left, center and right into the three text views in that order.
        if (type == 7 || type == 17) {
            viewHolder.periodText.setText(allTiWenDatas.get(i).left);
            viewHolder.tiwenText.setText(allTiWenDatas.get(i).center);
            viewHolder.dateText.setText(allTiWenDatas.get(i).right);
        } else {

            // Every other type fills only two text views: right goes into the first and center
            // into the third, and the middle text view is not set here.
            viewHolder.periodText.setText(allTiWenDatas.get(i).right);
            viewHolder.dateText.setText(allTiWenDatas.get(i).center);
        }

        return convertView;
    }


    private class ViewHolder {
        public TextView periodText;
        public TextView tiwenText;
        public TextView dateText;
    }
}
