/*
 * Shows the first lineNum images of a list of image strings, each loaded through ImageLoader into
 * a drawee view. isNewestTopic picks one of two cell layouts, and the choice is fixed for the
 * adapter's lifetime.
 */
package cn.velrenex.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ItemImgsAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;
    /**
     * Both constructors overwrite this default, so the count limit always comes from the caller.
     */
    private int lineNum = 3;
    private boolean isNewestTopic = false;

    public ItemImgsAdapter(Context mContext, List<String> mList, int lineNum) {
        this.mContext = mContext;
        this.mList = mList;
        this.lineNum = lineNum;
    }

    public ItemImgsAdapter(Context mContext, List<String> mList, int lineNum, boolean isNewestTopic) {
        this.mContext = mContext;
        this.mList = mList;
        this.lineNum = lineNum;
        this.isNewestTopic = isNewestTopic;
    }

    @Override
    public int getCount() {
        // Caps the cell count at lineNum. With five images and lineNum 3 it returns 3, and with
        // two images it returns 2.
        if (mList.size() > lineNum) {
            return lineNum;
        } else {
            return mList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            // The layout is chosen only when a cell is inflated. That is enough because
            // isNewestTopic never changes, so recycled cells always have the matching layout.
            convertView = View.inflate(mContext, isNewestTopic ? R.layout.item_imgs_newest_topic : R.layout.item_many_imgs, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        String img = mList.get(position);
        ImageLoader.display(viewHolder.iv_img, img);
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.iv_img)
        SimpleDraweeView iv_img; //图片

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
