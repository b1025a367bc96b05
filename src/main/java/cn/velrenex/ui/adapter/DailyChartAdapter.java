/*
 * Lists daily RecordBc entries in one of three modes chosen by detail_id: mode 1 shows a value
 * with a ℃ suffix, mode 2 the plain value, and mode 3 left, right and nei values in a wider
 * layout. Every mode also shows the record date and the day index. Entries whose type is 1 are
 * bound as blank grey rows with their text views hidden. Every other row gets a white background
 * again, so recycled rows never keep the grey. Since detail_id is set only in the constructor, all
 * rows of one adapter share a layout and one view type is enough for recycling.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.RecordBc;
import cn.velrenex.util.CommonUtils;

import java.util.ArrayList;

public class DailyChartAdapter extends BaseAdapter {
    private ArrayList<RecordBc> dataList;
    private Context context;
    /**
     * Chooses both the layout and the binding branch. Any value other than 1, 2 or 3 inflates the
     * three layout and binds nothing but the white background.
     */
    private int detail_id;

    public DailyChartAdapter(Context context, ArrayList<RecordBc> dataList,
                             int detail_id) {
        this.context = context;
        this.dataList = dataList;
        this.detail_id = detail_id;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    /**
     * Returns null here and 0 from getItemId, so callers cannot get a row's data or a distinct id
     * through the adapter.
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
        // Needs the context to be an Activity, because getView casts it to clear the current
        // focus.
        View focusView = ((Activity) context).getCurrentFocus();
        if (focusView != null) {
            focusView.clearFocus();
        }
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Only mode 3 inflates daily_chart_layout and looks up leftText and neiText; in the
            // other modes those holder fields stay null, and only case 3 reads them.
            if (detail_id == 3) {
                convertView = View.inflate(context, R.layout.daily_chart_layout,
                        null);
                holder.leftText = (TextView) convertView
                        .findViewById(R.id.zuoluanpao);
                holder.neiText = (TextView) convertView
                        .findViewById(R.id.neimo);
            } else {
                convertView = View.inflate(context,
                        R.layout.daily_chart_three_layout, null);
            }
            // These ids are looked up in whichever layout was inflated.
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.daily_chat_itemlayout);
            holder.dayIndex = (TextView) convertView
                    .findViewById(R.id.days);
            holder.rightText = (TextView) convertView
                    .findViewById(R.id.youluanpao);
            holder.recordDate = (TextView) convertView
                    .findViewById(R.id.now_days);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binds only when the list is non-empty and has an entry at this position.
        if (!CommonUtils.isEmpty(dataList) && dataList.size() > position) {
            // Reset before the switch so that a recycled grey row turns white again unless this
            // entry is also type 1.
            holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            RecordBc recordBc = dataList.get(position);
            if (recordBc != null) {
                switch (detail_id) {
                    case 1:// 体温数据设置
                        // Type 1 marks an entry drawn as an empty grey row; any other type is
                        // shown with its values.
                        if (recordBc.getType() != 1) {
                            if (holder.rightText != null && holder.recordDate != null
                                    && holder.dayIndex != null) {
                                holder.rightText.setVisibility(View.VISIBLE);
                                holder.recordDate.setVisibility(View.VISIBLE);
                                holder.dayIndex.setVisibility(View.VISIBLE);
                            }
                            if (!TextUtils.isEmpty(recordBc.getVal())) {
                                // A value of "36.5" is shown as "36.5℃", and an empty value clears
                                // the text.
                                holder.rightText.setText(recordBc.getVal() + "℃");
                            } else {
                                holder.rightText.setText("");
                            }
                            if (!TextUtils.isEmpty(recordBc.getRecord_date())) {
                                holder.recordDate.setText(recordBc.getRecord_date());
                            } else {
                                holder.recordDate.setText("");
                            }
                            // The day index is turned into a string by concatenation before it is
                            // displayed.
                            holder.dayIndex.setText("" + recordBc.getDayIndex());
                        } else {
                            holder.rightText.setText("");
                            holder.dayIndex.setText("");
                            holder.recordDate.setText("");
                            if (holder.rightText != null && holder.recordDate != null
                                    && holder.dayIndex != null) {
                                holder.rightText.setVisibility(View.GONE);
                                holder.recordDate.setVisibility(View.GONE);
                                holder.dayIndex.setVisibility(View.GONE);
                            }
                            holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.font_light_line_gray));
                        }

                        break;
                    case 2:
                        // Mode 2 follows the same pattern as mode 1, but the value is shown
                        // without a unit suffix.
                        if (recordBc.getType() != 1) {
                            if (holder.rightText != null && holder.recordDate != null
                                    && holder.dayIndex != null) {
                                holder.rightText.setVisibility(View.VISIBLE);
                                holder.recordDate.setVisibility(View.VISIBLE);
                                holder.dayIndex.setVisibility(View.VISIBLE);
                            }
                            if (!TextUtils.isEmpty(recordBc.getVal())) {
                                holder.rightText.setText(recordBc.getVal());
                            }
                            if (!TextUtils.isEmpty(recordBc.getRecord_date())) {
                                holder.recordDate
                                        .setText(recordBc.getRecord_date());
                            }
                            holder.dayIndex.setText(""
                                    + recordBc.getDayIndex());
                        } else {
                            holder.rightText.setText("");
                            holder.dayIndex.setText("");
                            holder.recordDate.setText("");
                            if (holder.rightText != null && holder.recordDate != null
                                    && holder.dayIndex != null) {
                                holder.rightText.setVisibility(View.GONE);
                                holder.recordDate.setVisibility(View.GONE);
                                holder.dayIndex.setVisibility(View.GONE);
                            }
                            holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.font_light_line_gray));
                        }
                        break;
                    case 3:// 卵泡和内膜数据设置
                        // Mode 3 shows left, right and nei each as given, or clears each one that
                        // is empty; the date and day index follow as in the other modes.
                        if (recordBc.getType() != 1) {
                            if (holder.leftText != null && holder.rightText != null
                                    && holder.neiText != null && holder.recordDate != null
                                    && holder.dayIndex != null) {
                                holder.leftText.setVisibility(View.VISIBLE);
                                holder.rightText.setVisibility(View.VISIBLE);
                                holder.neiText.setVisibility(View.VISIBLE);
                                holder.recordDate.setVisibility(View.VISIBLE);
                                holder.dayIndex.setVisibility(View.VISIBLE);
                            }
                            if (!TextUtils.isEmpty(recordBc.getLeft())) {
                                holder.leftText.setText(recordBc.getLeft());
                            } else {
                                holder.leftText.setText("");
                            }
                            if (!TextUtils.isEmpty(recordBc.getRight())) {
                                holder.rightText.setText(recordBc.getRight());
                            } else {
                                holder.rightText.setText("");
                            }
                            if (!TextUtils.isEmpty(recordBc.getNei())) {
                                holder.neiText.setText(recordBc.getNei());
                            } else {
                                holder.neiText.setText("");
                            }
                            if (!TextUtils.isEmpty(recordBc.getRecord_date())) {
                                holder.recordDate
                                        .setText(recordBc.getRecord_date());
                            } else {
                                holder.recordDate.setText("");
                            }
                            holder.dayIndex.setText(""
                                    + recordBc.getDayIndex());
                        } else {
                            holder.rightText.setText("");
                            holder.neiText.setText("");
                            holder.leftText.setText("");
                            holder.dayIndex.setText("");
                            holder.recordDate.setText("");
                            if (holder.leftText != null && holder.rightText != null
                                    && holder.neiText != null && holder.recordDate != null
                                    && holder.dayIndex != null) {
                                holder.leftText.setVisibility(View.GONE);
                                holder.rightText.setVisibility(View.GONE);
                                holder.neiText.setVisibility(View.GONE);
                                holder.recordDate.setVisibility(View.GONE);
                                holder.dayIndex.setVisibility(View.GONE);
                            }
                            holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.font_light_line_gray));
                        }
                        break;
                }
            }
        }
        return convertView;
    }

    /**
     * Holds one row's views; leftText and neiText are filled only for rows inflated in mode 3.
     */
    private class ViewHolder {
        TextView rightText, leftText, neiText, recordDate, dayIndex;
        LinearLayout itemLayout;
    }

}
