/*
 * Shows a list of FoundBean articles, one row per bean, filling in title, summary, image, like
 * count and a formatted time. getView reuses the ViewHolder kept as the tag of a recycled row, or
 * inflates the layout and binds a new holder. It then copies the bean's fields into the holder's
 * views. The tag string given to the constructor only chooses between two date branches in
 * getView.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.dao.FoundBean;
import cn.velrenex.util.AppUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class HaoYunBaiKeAdapter extends BaseAdapter {
    private Context context;
    /**
     * The default list is replaced in the constructor by the caller's list, kept as given.
     */
    private List<FoundBean> foundArticleBeans = new ArrayList<FoundBean>();
    /**
     * Only the value "found_dayread" is tested; it picks the first date branch in getView.
     */
    private String tag = "";

    public HaoYunBaiKeAdapter(Context context, List<FoundBean> foundArticleBeans, String tag) {
        this.context = context;
        this.foundArticleBeans = foundArticleBeans;
        this.tag = tag;
    }

    @Override
    public int getCount() {
        return foundArticleBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return foundArticleBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Drop focus from whichever view currently holds it
        View v = ((Activity) context).getCurrentFocus();
        // The cast needs an Activity context; the null check covers a window with nothing focused.
        if (v != null) {
            v.clearFocus();
        }
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_haoyunbaike, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The size check and the bean null check let getView return the row without filling it
        // when the position has no usable bean.
        if (foundArticleBeans.size() > position) {
            FoundBean foundBean = foundArticleBeans.get(position);
            if (foundBean != null) {
                if (!TextUtils.isEmpty(foundBean.art_title)) {
                    holder.article_title.setText(foundBean.art_title);
                }
                if (!TextUtils.isEmpty(foundBean.art_summary)) {
                    holder.article_content.setText(foundBean.art_summary);
                }
                // Only a non-null, non-empty art_img is parsed into a Uri for the drawee view.
                if (foundBean.art_img != null && !"".equals(foundBean.art_img)) {
                    holder.author_icon.setImageURI(Uri.parse(foundBean.art_img));
                }
                // Concatenating with "" turns art_like_count into a String, so setText never reads
                // it as a string resource id.
                holder.fave_count.setText(foundBean.art_like_count + "");

                if (!TextUtils.isEmpty(foundBean.art_datetime)) {
                    // In both branches, a string containing "T" goes to parseIsoDateTime and any
                    // other string to parseDateTime. The result is then integer-divided by 1000L
                    // before formatDate, so a parse result of 1999 becomes 1.
                    if (tag.equals("found_dayread")) {
                        if (foundBean.art_datetime.contains("T")) {
                            holder.article_time.setText(AppUtil.formatDate(AppUtil.parseIsoDateTime(foundBean.art_datetime) / 1000L));
                        } else {
                            holder.article_time.setText(AppUtil.formatDate(AppUtil.parseDateTime(foundBean.art_datetime) / 1000L));
                        }
                    } else {
                        // Rows for any other tag follow the same "T" rule for choosing the parser.
                        if (foundBean.art_datetime != null && !"".equals(foundBean.art_datetime)) {
                            if (foundBean.art_datetime.contains("T")) {
                                holder.article_time.setText(AppUtil.formatDate(AppUtil.parseIsoDateTime(foundBean.art_datetime) / 1000L));
                            } else {
                                holder.article_time.setText(AppUtil.formatDate(AppUtil.parseDateTime(foundBean.art_datetime) / 1000L));
                            }
                        } else {
                            holder.article_time.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter, only the views filled in by
     * ButterKnife.bind.
     */
    static class ViewHolder {
        @Bind(R.id.author_icon)
        SimpleDraweeView author_icon;
        @Bind(R.id.article_title)
        TextView article_title;
        @Bind(R.id.article_content)
        TextView article_content;
        @Bind(R.id.article_time)
        TextView article_time;
        @Bind(R.id.author_name)
        TextView author_name;
        @Bind(R.id.fave_count)
        TextView fave_count;
        @Bind(R.id.fave_count_layout)
        LinearLayout fave_count_layout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
