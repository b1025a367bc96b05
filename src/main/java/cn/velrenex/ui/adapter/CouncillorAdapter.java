/*
 * Rows of a consultant list built from CouncillorBean entries. Each row shows the name, the brief
 * and the show_img image, tints the name and a side bar according to the consultant's name, and
 * shows a rotated price tag when an activity type is set. Views are reused through a ViewHolder
 * kept in the row's tag, and its fields are filled by ButterKnife through the generated binder.
 * The context must be an Activity, since getView casts it.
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
import cn.velrenex.dao.CouncillorBean;
import cn.velrenex.view.RotateTextview;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**线上咨询适配器
 */
public class CouncillorAdapter extends BaseAdapter {

    List<CouncillorBean> arrayList;
    private Context context;

    public CouncillorAdapter(Context context, List<CouncillorBean> arrayList) {
        super();
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list is read directly, so it must not be null, and later changes to it appear only
        // after notifyDataSetChanged.
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 清除当前焦点
        View focusView = ((Activity) context).getCurrentFocus();
        if (focusView != null) focusView.clearFocus();
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.councill_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        CouncillorBean councillorBean = arrayList.get(position);

        // Both image views load the same show_img URL, and both are skipped when it is empty.
        if (!TextUtils.isEmpty(councillorBean.show_img)) {
            viewHolder.iv_right.setImageURI(Uri.parse(councillorBean.show_img));
        }
        if (!TextUtils.isEmpty(councillorBean.show_img)) {
            viewHolder.iv_right_top.setImageURI(Uri.parse(councillorBean.show_img));
        }
        viewHolder.tv_name.setText(councillorBean.name);
        viewHolder.tv_content.setText(councillorBean.brief);
        // Each known name sets a text color and a lighter bar color; 试管顾问 and 孕期顾问 share the same
        // blue pair, and any other name leaves the colors as they were.
        switch (councillorBean.name) {
            case "备孕顾问": {
                viewHolder.tv_name.setTextColor(0xffff7788);
                viewHolder.v_left.setBackgroundColor(0xffff92a0);
                break;
            }
            case "心理顾问": {
                viewHolder.tv_name.setTextColor(0xffffa44a);
                viewHolder.v_left.setBackgroundColor(0xffffb66e);
                break;
            }
            case "试管顾问": {
                viewHolder.tv_name.setTextColor(0xff35c6ed);
                viewHolder.v_left.setBackgroundColor(0xff5dd1f1);
                break;
            }
            case "孕期顾问": {
                viewHolder.tv_name.setTextColor(0xff35c6ed);
                viewHolder.v_left.setBackgroundColor(0xff5dd1f1);
                break;
            }
        }
        // For act_type "rob" with act_price 19 the tag reads "19元" over "限时", and "discount" gives
        // "19元" over "特惠"; any other non-empty type makes the tag visible without setting its
        // text.
        if (!TextUtils.isEmpty(councillorBean.act_type)) {
            viewHolder.tv_right_text.setVisibility(View.VISIBLE);
            if (councillorBean.act_type.equals("rob")) {
                viewHolder.tv_right_text.setTextView(councillorBean.act_price + "元", "限时");
            } else if (councillorBean.act_type.equals("discount")) {
                viewHolder.tv_right_text.setTextView(councillorBean.act_price + "元", "特惠");
            }
        } else {
            viewHolder.tv_right_text.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_content)
        TextView tv_content;
        @Bind(R.id.tv_number)
        TextView tv_number;
        @Bind(R.id.iv_right)
        SimpleDraweeView iv_right;
        @Bind(R.id.iv_right_top)
        SimpleDraweeView iv_right_top;
        @Bind(R.id.v_group)
        View v_left;
        @Bind(R.id.tv_right_text)
        RotateTextview tv_right_text;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
