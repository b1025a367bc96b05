/*
 * Shows a list of strings. The entry at selectItem is highlighted pink on white, and every other
 * entry is grey on the background color. Rows are recycled through a ButterKnife-bound ViewHolder
 * kept in the view tag.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;

import java.util.List;

public class TiXingXiangMuAdapter_L extends BaseAdapter {
    private List<String> list;
    private Context mContext;
    private Resources mResources;
    /**
     * Starts at 0, so the first row is highlighted until setSelectItem is called. An index outside
     * the list highlights no row.
     */
    private int selectItem = 0;

    public TiXingXiangMuAdapter_L(Context context, List<String> list) {
        mContext = context;
        this.list = list;
        mResources = context.getResources();
    }

    /**
     * Only stores the index. Rows change on their next getView call, so the caller has to trigger
     * a redraw.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // mContext must be an Activity for this cast to succeed.
        View focusView = ((Activity) mContext).getCurrentFocus();
        if (focusView != null) {
            focusView.clearFocus();
        }
        String text = (String) getItem(position);
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(mContext, R.layout.item_doublelist, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder.tv_text.setText(text);
        // Both colors are set in each branch because a recycled row may still carry the other
        // state.
        if (position == selectItem) {
            holder.tv_text.setTextColor(mResources.getColor(R.color.pink));
            holder.tv_text.setBackgroundColor(mResources.getColor(R.color.white));
        } else {
            holder.tv_text.setTextColor(mResources.getColor(R.color.light_notes_color));
            holder.tv_text.setBackgroundColor(mResources.getColor(R.color.background));
        }
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.tv_text)
        TextView tv_text;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
