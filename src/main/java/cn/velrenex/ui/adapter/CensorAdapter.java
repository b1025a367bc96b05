/*
 * Binds check and medication entries to timeline rows: title, content, a date split into year and
 * month/day, and an alert dot for dated entries that lie in the past. Rows whose opt_type is
 * "drug" show the "time" value from their opt_alert JSON instead of a date, and they never get the
 * dot. The whole binding runs inside one try block, so an exception leaves the row partly bound
 * but still returns it.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.PreCheckBean;
import cn.velrenex.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CensorAdapter extends BaseAdapter {

    private Context context;
    private List<PreCheckBean> preCheckBeans = new ArrayList<PreCheckBean>();

    public CensorAdapter(Context context, List<PreCheckBean> preCheckBeans) {
        super();
        this.context = context;
        this.preCheckBeans = preCheckBeans;
    }

    @Override
    public int getCount() {
        return preCheckBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return preCheckBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The constructor's context must be an Activity, or this cast throws outside the try
        // block.
        View currentFocus = ((Activity) context).getCurrentFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }
        ViewHolder viewHolder = null;

        try {

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.new_censor_item_layout, null);
                viewHolder = new ViewHolder();
                viewHolder.monthDayText = (TextView) convertView.findViewById(R.id.censor_monthday_text);
                viewHolder.yearText = (TextView) convertView.findViewById(R.id.censor_year_text);
                viewHolder.titleText = (TextView) convertView.findViewById(R.id.censor_title_text);
                viewHolder.contentText = (TextView) convertView.findViewById(R.id.censor_content_text);
                viewHolder.alertDot = (ImageView) convertView.findViewById(R.id.alert_dian_view);
                viewHolder.duihaoImage = (ImageView) convertView.findViewById(R.id.duihao_imageview);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Reset first because rows are recycled; drug rows keep the dot hidden.
            viewHolder.alertDot.setVisibility(View.GONE);

            PreCheckBean bean = preCheckBeans.get(position);

            if (!"drug".equals(bean.opt_type)) {
                // The entry date is converted to seconds and compared with the current time in
                // seconds. Anything strictly earlier gets the dot.
                long lCheck = CommonUtils.dateToMillis(bean.opt_date) / 1000;
                if (lCheck < CommonUtils.currentTimeSeconds()) {
                    viewHolder.alertDot.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.alertDot.setVisibility(View.GONE);
                }
            }

            // Empty or null values are written as "", so a recycled row never keeps a previous
            // entry's title or content.
            if (!TextUtils.isEmpty(bean.opt_name)){
                viewHolder.titleText.setText(bean.opt_name);
            } else {
                viewHolder.titleText.setText("");
            }

            if (!TextUtils.isEmpty(bean.opt_info)){
                viewHolder.contentText.setText(bean.opt_info);
            } else {
                viewHolder.contentText.setText("");
            }

            if (!TextUtils.isEmpty(bean.opt_date)) {
                if ("drug".equals(bean.opt_type)) {
                    viewHolder.yearText.setText("");
                    viewHolder.monthDayText.setText("");
                    // A drug row's month/day slot shows the JSON's "time" value. Malformed JSON or
                    // a missing key leaves that slot empty.
                    if (!TextUtils.isEmpty(bean.opt_alert)) {
                        try {
                            JSONObject jsonObject = new JSONObject(bean.opt_alert);
                            viewHolder.monthDayText.setText(jsonObject.getString("time"));
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }else {
                    // Splits on '-' and expects three parts, so "a-b-c" shows year "a" and
                    // month/day "b/c". Fewer parts throw an index error, which the outer handler
                    // catches.
                    String[] str = bean.opt_date.split("-");
                    if ("drug".equals(bean.opt_type)){
                        viewHolder.yearText.setText(str[0]);
                        viewHolder.monthDayText.setText(str[1]+"/"+str[2]);
                    }else{
                        viewHolder.yearText.setText(str[0]);
                        viewHolder.monthDayText.setText(str[1]+"/"+str[2]);
                    }
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Parses info as a JSON object and returns the value under key str. A missing key, a parse
     * failure or an empty value all yield "".
     */
    private String getInfo(String str,String info){
        try {
            JSONObject jsonObject = new JSONObject(info);
            info = jsonObject.getString(str);
            if (!TextUtils.isEmpty(info)){
                return info;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    private class ViewHolder {
        TextView monthDayText, yearText;
        TextView titleText, contentText;
        ImageView alertDot, duihaoImage;
    }

}
