/*
 * Shows BingChengXuanXiangBean options as cells with an image and a name, padding the count up to
 * a multiple of three with hidden cells. Cells past the end of the list hide ll_main, and cells
 * with a real item make it visible again. This matters because cells are recycled.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.dao.BingChengXuanXiangBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class TianJiaBingChengAdapter extends BaseAdapter {
    private List<BingChengXuanXiangBean> list;
    private Context mContext;

    public TianJiaBingChengAdapter(Context context, List<BingChengXuanXiangBean> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Rounds up to the next multiple of three: 7 items give 7 + 3 - 1 = 9 cells, 6 items stay
        // at 6, and an empty list gives 0.
        if (list.size() % 3 == 0) {
            return list.size();
        }
        return list.size() + 3 - list.size() % 3;
    }

    @Override
    public Object getItem(int position) {
        // Valid only for positions below list.size(), not for padding cells.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // mContext must be an Activity for this cast to succeed.
        View focusView = ((Activity) mContext).getCurrentFocus();
        if (focusView != null) {
            focusView.clearFocus();
        }
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(mContext, R.layout.item_tianjiaxuanxiang, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        if (position < list.size()) {
            BingChengXuanXiangBean bean = list.get(position);
            holder.ll_main.setVisibility(View.VISIBLE);
            // obj_img is parsed as a URI for the drawee view to load.
            holder.iv_img.setImageURI(Uri.parse(bean.getObj_img()));
            holder.tv_text.setText(bean.getObj_name());
        } else {
            holder.ll_main.setVisibility(View.GONE);

        }
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.iv_img)
        SimpleDraweeView iv_img;
        @Bind(R.id.tv_text)
        TextView tv_text;
        @Bind(R.id.ll_main)
        LinearLayout ll_main;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
