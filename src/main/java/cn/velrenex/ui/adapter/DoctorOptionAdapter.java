/*
 * Lays out doctor service records as a grid three cells wide, padding the count with blank cells
 * so the last row is full. getView reuses a cell through the ViewHolder in its tag, fills it from
 * the record when the position lies inside the list and hides its views for padding positions. The
 * context must be an Activity because getView casts it.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.dao.DoctorServiceBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class DoctorOptionAdapter extends BaseAdapter {
    /**
     * Cells per row; getCount pads to a multiple of it and getView hides the extra cells.
     */
    private int lineNum = 3;
    private Context mContext;
    private List<DoctorServiceBean> list;

    public DoctorOptionAdapter(Context context, List<DoctorServiceBean> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Rounds the count up to a multiple of lineNum: 4 records give 4 + 3 - 1 = 6 cells, 6 give
        // 6, and an empty list gives 0.
        if (list.size() % lineNum == 0) {
            return list.size();
        }
        return list.size() + lineNum - list.size() % lineNum;
    }

    @Override
    public Object getItem(int position) {
        // Only positions below list.size() hold a record; a padding position makes list.get throw
        // IndexOutOfBoundsException.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View currentFocus = ((Activity) mContext).getCurrentFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(mContext, R.layout.item_doctor_option, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }


        // Real cells make all three views visible again because a recycled cell may have been a
        // hidden padding cell.
        if (position < list.size()) {
            viewHolder.tv_text.setVisibility(View.VISIBLE);
            viewHolder.iv_img.setVisibility(View.VISIBLE);
            viewHolder.tv_state.setVisibility(View.VISIBLE);
            DoctorServiceBean bean = list.get(position);
            if (!TextUtils.isEmpty(bean.getImg())) {
                viewHolder.iv_img.setImageURI(Uri.parse(bean.getImg()));
            }
            viewHolder.tv_text.setText(bean.getName());

            // Only 1 counts as open; an open service shows its description if present, otherwise a
            // price such as "¥50/次", with "/月" in place of "/次" for the service named 私人顾问.
            if (bean.getIs_opne() == 1) {
                if (TextUtils.isEmpty(bean.getDesc())) {
                    viewHolder.tv_state.setText("¥" + bean.getPrice() + ("私人顾问".equals(bean.getName()) ? "/月" : "/次"));
                } else {
                    viewHolder.tv_state.setText(bean.getDesc());
                }
                viewHolder.tv_state.setTextColor(mContext.getResources().getColor(R.color.pink));
                viewHolder.tv_state.setBackgroundResource(R.drawable.frame_circular_pink_light);
            } else {
                // Any other value shows the not-opened label in gray.
                viewHolder.tv_state.setText("未开通");
                viewHolder.tv_state.setTextColor(mContext.getResources().getColor(R.color.light_notes_color));
                viewHolder.tv_state.setBackgroundResource(R.drawable.frame_circular_gray_light);
            }
        } else {
            viewHolder.tv_text.setVisibility(View.GONE);
            viewHolder.iv_img.setVisibility(View.GONE);
            viewHolder.tv_state.setVisibility(View.GONE);
        }
        return convertView;
    }


    class ViewHolder {
        @Bind(R.id.tv_text)
        TextView tv_text;
        @Bind(R.id.iv_img)
        SimpleDraweeView iv_img;
        @Bind(R.id.tv_state)
        TextView tv_state;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
