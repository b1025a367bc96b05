/*
 * Shows exchange records: each Convert item fills a row with a gift picture, name, score, an
 * optional address and a status line. The status label and the time shown depend on ex_state.
 * getView reuses rows through ViewHolder and reads each item from the caller's list.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.Convert;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description  兑换
 */
public class ConvertAdapter extends BaseAdapter {

    /**
     * The constructor replaces this with the caller's list, so the adapter shows that list rather
     * than its own copy.
     */
    private List<Convert> convertsList = new ArrayList<>();

    private Activity context;

    public ConvertAdapter(Activity context, List<Convert> convertsList) {
        this.context = context;
        this.convertsList = convertsList;
    }

    @Override
    public int getCount() {
        return convertsList.size();
    }

    @Override
    public Object getItem(int position) {
        return convertsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every item must have a non-null ex_state, because equals is called on it during binding.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View focusView = context.getCurrentFocus();
        if (focusView != null) {
            focusView.clearFocus();
        }
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.convert_item, null);
            holder = new ViewHolder();
            holder.giftImage = (SimpleDraweeView) convertView.findViewById(R.id.convert_image);
            holder.giftTitle = (TextView) convertView.findViewById(R.id.convert_title);
            holder.exScore = (TextView) convertView.findViewById(R.id.convert_number);
            holder.statusText = (TextView) convertView.findViewById(R.id.jisong_status);
            holder.timeText = (TextView) convertView.findViewById(R.id.convert_time);
            holder.addressText = (TextView) convertView.findViewById(R.id.address_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (!TextUtils.isEmpty(convertsList.get(position).getGift_name())) {
            holder.giftTitle.setText(convertsList.get(position).getGift_name());
        }
        if (!TextUtils.isEmpty(convertsList.get(position).getEx_score())) {
            holder.exScore.setText(convertsList.get(position).getEx_score());
        }
        if (!TextUtils.isEmpty(convertsList.get(position).getGift_img())) {
            holder.giftImage.setImageURI(Uri.parse(convertsList.get(position).getGift_img()));
        }


        // The address row collapses when there is no address and is shown again on a later rebind
        // when there is one.
        if (!TextUtils.isEmpty(convertsList.get(position).getUser_addr())) {
            holder.addressText.setVisibility(View.VISIBLE);
            holder.addressText.setText(convertsList.get(position).getUser_addr());
        } else {
            holder.addressText.setVisibility(View.GONE);
        }

        // An ex_state of "1" shows the shipped label with the ensure_at time; any other value
        // shows the processing label with the create_at time.
        if (convertsList.get(position).getEx_state().equals("1")) {
            holder.statusText.setText("已寄送");
            // Keeps only the text before the first "T", so "abcTdef" shows "abc". A value of just
            // "T" splits into an empty array, and the length check then leaves the time text as it
            // was.
            String[] day = TextUtils.isEmpty(convertsList.get(position).getEnsure_at())
                    ? null : convertsList.get(position).getEnsure_at().split("T");
            if (!TextUtils.isEmpty(convertsList.get(position).getEnsure_at())
                    && day != null && day.length > 0)

                holder.timeText.setText("寄送时间: " + day[0]);
        } else {
            holder.statusText.setText("处理中");

            // Same split as for ensure_at, applied here to create_at.
            String[] day = TextUtils.isEmpty(convertsList.get(position).getCreate_at())
                    ? null : convertsList.get(position).getCreate_at().split("T");

            if (!TextUtils.isEmpty(convertsList.get(position).getCreate_at())
                    && day != null && day.length > 0)

                holder.timeText.setText("兑换时间: " + day[0]);
        }

        return convertView;
    }

    /**
     * Caches the six child views of one convert_item row.
     */
    private class ViewHolder {
        SimpleDraweeView giftImage;
        TextView giftTitle;
        TextView exScore;
        TextView statusText;
        TextView timeText;
        TextView addressText;
    }
}
