/*
 * Shows a ranked list of PaiHangBean entries in item_paihang_shu rows. Each row has an avatar,
 * name, score, topic, topic essence and check-in counts, plus a rank marker. The list position is
 * the rank: getView gives the first three positions a trophy icon and every later position a
 * numbered label. Recycled rows return their PaiHangShuHolder from the tag, while new rows are
 * inflated and their nine views looked up once.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.PaiHangBean;
import cn.velrenex.util.AppConfig;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 排行竖Adapter
 */
public class PaiHangShuAdapter extends BaseAdapter {

    private List<PaiHangBean> list;
    private Activity activity;

    public PaiHangShuAdapter(Activity activity, List<PaiHangBean> list) {

        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Every entry in the list gets a row, with no cap on the count.
        return list.size();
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
        PaiHangShuHolder holder;

        if (view != null) {
            holder = (PaiHangShuHolder) view.getTag();
        } else {
            view = View.inflate(activity, R.layout.item_paihang_shu, null);
            holder = new PaiHangShuHolder();

            holder.avatar = (SimpleDraweeView) view.findViewById(R.id.iv_touxiang);
            holder.name = (TextView) view.findViewById(R.id.tv_name);
            holder.score = (TextView) view.findViewById(R.id.tv_gongxian);
            holder.topic = (TextView) view.findViewById(R.id.tv_huati);
            holder.topicEssence = (TextView) view.findViewById(R.id.tv_jinghua);
            holder.checkin = (TextView) view.findViewById(R.id.tv_qiandao);
            holder.rank = (TextView) view.findViewById(R.id.tv_paiming);
            holder.rankIcon = (ImageView) view.findViewById(R.id.iv_paiming);
            holder.rankLayout = (LinearLayout) view.findViewById(R.id.ll_paiming);

            view.setTag(holder);
        }

        // The avatar URI is the avatar string with AppConfig.IMAGE_SUFFIX appended.
        holder.avatar.setImageURI(Uri.parse(bean.getAvatar() + AppConfig.IMAGE_SUFFIX));
        // Appending "" makes every value a String, so a numeric value is shown as text instead of
        // being passed to setText(int) as a resource id. A null value shows as "null".
        holder.name.setText(bean.getName() + "");
        holder.score.setText(bean.getScore() + "");
        holder.topic.setText(bean.getTopic() + "");
        holder.topicEssence.setText(bean.getTopic_jing() + "");
        holder.checkin.setText(bean.getCheckin() + "");

        // Positions 0 to 2 show a trophy and hide the number layout. Both visibilities are set in
        // each branch because a recycled row may come from either kind of position.
        if (i < 3) {
            holder.rankLayout.setVisibility(View.GONE);
            holder.rankIcon.setVisibility(View.VISIBLE);

            // Position 0 gets the first trophy, 1 the second and 2 the third. The default branch
            // cannot run here, since i is below 3.
            switch (i) {
                case 0:
                    holder.rankIcon.setImageResource(R.drawable.ico_jiangbei_one);
                    break;
                case 1:
                    holder.rankIcon.setImageResource(R.drawable.ico_jiangbei_two);
                    break;
                case 2:
                    holder.rankIcon.setImageResource(R.drawable.ico_jiangbei_three);
                    break;
                default:
                    break;
            }
        } else {
            holder.rankIcon.setVisibility(View.GONE);
            holder.rankLayout.setVisibility(View.VISIBLE);
            // The label is one-based, so position 3 shows "4" and position 9 shows "10".
            holder.rank.setText((i + 1) + "");
        }

        return view;
    }

    private class PaiHangShuHolder {
        SimpleDraweeView avatar;
        TextView name;
        TextView score;
        TextView topic;
        TextView topicEssence;
        TextView checkin;
        TextView rank;
        ImageView rankIcon;
        LinearLayout rankLayout;
    }
}
