/*
 * Shows a list of NewDoctorBean entries, one row per bean, each with an avatar image and four text
 * fields. getView reuses a recycled row when the list offers one and reads its ViewHolder back
 * from the tag. Otherwise it inflates item_mingyishoushu and builds a holder whose views
 * ButterKnife binds. The list passed in is kept by reference, so the adapter's count and rows
 * follow that list.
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
import cn.velrenex.dao.NewDoctorBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Description :名医列表
 */
public class MingYiShouShuAdapter extends BaseAdapter {
    private Context mContext;
    private List<NewDoctorBean> list;


    /**
     * The context must be an Activity, because getView casts it in order to clear focus.
     */
    public MingYiShouShuAdapter(Context context, List<NewDoctorBean> list) {

        this.mContext = context;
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
        // Row ids are just positions, so an entry's id changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Clears whatever view currently has focus in the Activity before each row is built.
        if (null != ((Activity) (mContext)).getCurrentFocus()) {
            ((Activity) (mContext)).getCurrentFocus().clearFocus();
        }

        final NewDoctorBean resultsModel = (NewDoctorBean) getItem(position);

        ViewHolder holder;

        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(mContext, R.layout.item_mingyishoushu, null);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // An empty or null avatar string sets a null URI, so a recycled row does not keep the
        // previous doctor's picture.
        if (!TextUtils.isEmpty(resultsModel.doct_avatar)) {
            Uri uri = Uri.parse(resultsModel.doct_avatar);
            holder.iv_TouXiang.setImageURI(uri);
        } else {
            holder.iv_TouXiang.setImageURI((Uri) null);
        }

        // Every text is set on each call, which overwrites the values left in a recycled row.
        holder.tv_YiYuan.setText(resultsModel.doct_hospital);
        holder.tv_XingMing.setText(resultsModel.doct_name);
        holder.tv_ZhiWei.setText(resultsModel.doct_pro);
        holder.tv_ShanChang.setText(resultsModel.doct_summary);

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_TouXiang)
        SimpleDraweeView iv_TouXiang;
        @Bind(R.id.tv_XingMing)
        TextView tv_XingMing;
        @Bind(R.id.tv_ZhiWei)
        TextView tv_ZhiWei;
        @Bind(R.id.tv_YiYuan)
        TextView tv_YiYuan;
        @Bind(R.id.tv_ShanChang)
        TextView tv_ShanChang;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
