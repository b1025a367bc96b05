/*
 * Lists daily basal body temperature entries, each showing its date, a reading or a "添加"
 * placeholder, and whether the day is marked as recorded. Rows are reused through a
 * ButterKnife-bound ViewHolder kept in the row's tag. Each bind attaches two click handlers: one
 * starts BBTRemarksActivity for that date, and the other opens a BBTRecordDialog filled with the
 * day's reading.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.dao.BBTAllBean;
import cn.velrenex.ui.activity.home.chart.BBTRemarksActivity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.view.dialog.BBTRecordDialog;

import java.util.List;

public class BBTAllRecordAdapter extends BaseAdapter {

    private Context mContext;
    private List<BBTAllBean> list;

    public BBTAllRecordAdapter(Context mContext, List<BBTAllBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        /** 清除当前焦点*/
        Activity activity = (Activity) mContext;
        View view = activity.getCurrentFocus();
        if (view != null) {
            view.clearFocus();
        }

        ViewHolder holder = null;
        final BBTAllBean bean = (BBTAllBean) getItem(position);
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(mContext, R.layout.adapter_bbt_record_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // "添加" marks a day with no reading and is shown as it is; any other value gets a unit,
        // e.g. "36.5" becomes "36.5℃".
        holder.tv_bbt.setText(TextUtils.equals(bean.bbt, "添加") ? bean.bbt : bean.bbt + "℃");
        holder.tv_time.setText(bean.time);
        if (bean.isRecord) {
            holder.tv_reco.setText("已记录");
            // Recorded days show in opaque pink and unrecorded days in gray. Both branches set the
            // color, so a reused row never keeps the previous one.
            holder.tv_reco.setTextColor(0xFFFF6688);
        } else {
            holder.tv_reco.setText("未记录");
            holder.tv_reco.setTextColor(Color.GRAY);
        }

        // Handlers are set on every bind and capture this row's bean, so a reused row acts on the
        // date it now shows.
        holder.tv_reco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BBTRemarksActivity.class);
                intent.putExtra(BBTRemarksActivity.bbtDaysKey, bean.time);
                mContext.startActivity(intent);
            }
        });

        holder.tv_bbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets a title made of the date, 星期 and the weekday, then the parsed
                // date, then the current reading, or an empty string when the day only has the
                // placeholder.
                String title = bean.time + " 星期" + AppUtil.getChineseWeekday(bean.time);
                BBTRecordDialog dialog = new BBTRecordDialog(mContext, title,
                        AppUtil.parseDate(bean.time), TextUtils.equals(bean.bbt, "添加") ? "" : bean.bbt) {
                };
                dialog.show();
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.tv_reco)
        TextView tv_reco;
        @Bind(R.id.tv_bbt)
        TextView tv_bbt;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
