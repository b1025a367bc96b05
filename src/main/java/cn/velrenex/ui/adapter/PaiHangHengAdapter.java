/*
 * Shows avatar images from PaiHangBean entries in item_paihang_heng rows, at most eight of them.
 * getView reuses a recycled row's PaiHangHengHolder from its tag, or inflates a new row and caches
 * its image view. It then loads the bean's avatar URL into that view.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.velrenex.R;
import cn.velrenex.dao.PaiHangBean;
import cn.velrenex.util.AppConfig;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 排行横Adapter
 */
public class PaiHangHengAdapter extends BaseAdapter {

    private List<PaiHangBean> list;
    private Activity activity;

    public PaiHangHengAdapter(Activity activity, List<PaiHangBean> list) {

        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Caps the row count at eight: a list of 12 yields 8 rows, and a list of 5 yields 5.
        return list.size() <= 8 ? list.size() : 8;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, whatever its position.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (null != activity.getCurrentFocus()) {
            activity.getCurrentFocus().clearFocus();
        }

        PaiHangBean bean = list.get(i);
        PaiHangHengHolder holder;

        if (view != null) {
            holder = (PaiHangHengHolder) view.getTag();
        } else {
            view = View.inflate(activity, R.layout.item_paihang_heng, null);
            holder = new PaiHangHengHolder();

            holder.avatar = (SimpleDraweeView) view.findViewById(R.id.iv_logo);
            view.setTag(holder);
        }

        // The image URI is the avatar string with AppConfig.IMAGE_SUFFIX appended, and it is set
        // again on every call, so a recycled row is always overwritten.
        holder.avatar.setImageURI(Uri.parse(bean.getAvatar() + AppConfig.IMAGE_SUFFIX));

        return view;
    }

    private class PaiHangHengHolder {
        SimpleDraweeView avatar;
    }
}
