/*
 * Feeds a list widget one row per DiaryListBean, showing title, content, tags, a grid of images
 * and a day/month date taken from the creation time. getView reuses a recycled row through the
 * ViewHolder kept in its tag, or inflates item_diary_list_my and binds a new holder. It then
 * copies the bean at that position into the holder's views. The constructor keeps the caller's
 * list itself, so edits to it show once the owner calls notifyDataSetChanged.
 */
package cn.velrenex.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.dao.DiaryListBean;
import cn.velrenex.view.gridview.HaoGridView;

import java.util.Arrays;
import java.util.List;

public class DiaryMyListAdapter extends BaseAdapter {

    private Context mContext;
    private List<DiaryListBean> mList;

    public DiaryMyListAdapter(Context context, List<DiaryListBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;

        ViewHolder holder;

        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // inflate is a static method of View, so calling it through the null variable does not
            // throw.
            convertView = view.inflate(mContext, R.layout.item_diary_list_my,
                    null);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        }


        DiaryListBean diaryListBean = mList.get(position);

        holder.tv_content.setText(diaryListBean.getContent());
        holder.tv_tag.setText(diaryListBean.getTags());
        holder.tv_title.setText(diaryListBean.getTitle());

        String imgs = diaryListBean.getImgs();
        if (!TextUtils.isEmpty(imgs)) {
            // Commas separate the image entries, e.g. "a.jpg,b.jpg" gives two; Arrays.asList
            // returns a fixed-size list backed by the split array.
            List<String> split = Arrays.asList(imgs.split("[,]"));

            ItemImgsAdapter adapter = new ItemImgsAdapter(mContext, split, 3);
            // A fresh image adapter is made on every bind, so a recycled row never shows the
            // previous diary's images.
            holder.gv_imgs.setAdapter(adapter);
        } else {
            // Clearing the adapter empties the grid of a recycled row when this diary has no
            // images.
            holder.gv_imgs.setAdapter(null);
        }

        String createTime = diaryListBean.getCreate_time();
        if (!TextUtils.isEmpty(diaryListBean.getCreate_time())) {
            // The creation time is split on '-' and parts 2 and 1 are read as day and month; parts
            // "x","07","03" show "3" and "7月". Fewer than three parts or a non-numeric part makes
            // this throw.
            int day = Integer.parseInt(diaryListBean.getCreate_time().split
                    ("[-]")[2]);
            int month = Integer.parseInt(diaryListBean.getCreate_time().split
                    ("[-]")[1]);
            holder.tv_time_d.setText(day + "");
            holder.tv_time_m.setText(month + "月");
        }

        //禁止事件
        holder.gv_imgs.setClickable(false);
        // Applied on every bind, including rows with no images, so the grid never takes press or
        // click state.
        holder.gv_imgs.setPressed(false);
        holder.gv_imgs.setEnabled(false);

        return convertView;
    }


    // 创建一个ViewHolder  优化  减少findviewbyId次数  缓存
    class ViewHolder {
        @Bind(R.id.tv_time_d)
        TextView tv_time_d;//时间
        @Bind(R.id.tv_time_m)
        TextView tv_time_m;//时间
        @Bind(R.id.tv_content)
        TextView tv_content; //内容
        @Bind(R.id.tv_title)
        TextView tv_title;//标题
        @Bind(R.id.tv_tag)
        TextView tv_tag;//标签
        @Bind(R.id.gv_imgs)
        HaoGridView gv_imgs;//gridview


        //this 当前类  也就是最终生成的ViewHolder类
        ViewHolder(View view) {
            // Fills the @Bind fields from the row view through the matching view binder; each id
            // must be present in that view.
            ButterKnife.bind(this, view);
        }
    }
}
