/*
 * Shows a flat list of GroupTagBean tags in rows of five, lets the user toggle each tag's
 * selection, and reads back the selected names or ids as comma-joined strings. getCount turns the
 * list size into a row count. getView reuses or inflates a row and passes its row index to the
 * ViewHolder, whose bindPosition maps slot k to list index position*5+k, fills the used slots and
 * hides the rest. onViewClick flips the bean's selection in the shared list and restyles only that
 * tag, and getTagString and getTagId later read that same list. styleTag picks one of four color
 * schemes by row index modulo 4.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.commonhyb.dao.GroupTagBean;

import java.util.List;

public class GroupRecommendTagAdapter extends BaseAdapter {

    /**
     * Stored as given, not copied, so selection toggles change the caller's beans as well.
     */
    private List<GroupTagBean> mList;
    private Context mContext;


    public GroupRecommendTagAdapter(Context mContext, List<GroupTagBean> list){
        this.mContext = mContext;
        mList = list;
    }

    /**
     * Prefixes every selected name with a comma and then drops the first character: selected names
     * "x" and "z" give ",x,z", then "x,z". With nothing selected the string stays empty and "" is
     * returned.
     */
    public String getTagString(){
        String s="";
        for (GroupTagBean bean : mList){
            if (bean.isSelect()){
                s=s+","+bean.getName();
            }
        }

        return TextUtils.isEmpty(s)?"":s.substring(1);
    }

    /**
     * Works the same way as getTagString but joins ids, in list order, so its result lines up
     * entry for entry with the names.
     */
    public String getTagId(){
        String s="";
        for (GroupTagBean bean : mList){
            if (bean.isSelect()){
                s=s+","+bean.getId();
            }
        }

        return TextUtils.isEmpty(s)?"":s.substring(1);
    }

    // One row holds up to five tags
    @Override
    public int getCount() {
        // Ceiling division. 12 tags give 12/5+1 = 3 rows, 10 tags give 2, and an empty list gives
        // 0.
        return mList.size() % 5 == 0 ? mList.size() / 5 : mList.size() / 5 + 1;
    }

    @Override
    public Object getItem(int i) {
        // Indexes the flat tag list, not a row; bindPosition calls it with position*5+k.
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        // Drop focus from whichever view currently holds it
        View v = ((Activity) mContext).getCurrentFocus();
        // getCurrentFocus is reached through a cast of mContext to Activity, so the adapter must
        // be built with an Activity context; the null check covers a window with nothing focused.
        if (v != null) {
            v.clearFocus();
        }


        ViewHolder holder;
        // A recycled row already carries its holder as its tag, so only new rows inflate the
        // layout and bind views.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(mContext, R.layout.item_group_recommend_tag, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // Must run on every call, recycled or not, because the holder's stored row index decides
        // which beans its clicks toggle.
        holder.bindPosition(position);

        return convertView;
    }

    /**
     * Not static, so it can read the adapter's mList, getCount and mContext.
     */
    class ViewHolder {
        @Bind(R.id.tag_1)
        TextView tag_1;
        @Bind(R.id.tag_2)
        TextView tag_2;
        @Bind(R.id.ll_tag1)
        LinearLayout ll_tag1;
        @Bind(R.id.tag_3)
        TextView tag_3;
        @Bind(R.id.tag_4)
        TextView tag_4;
        @Bind(R.id.tag_5)
        TextView tag_5;
        @Bind(R.id.ll_tag2)
        LinearLayout ll_tag2;

        /**
         * Row index from the last bindPosition call; onViewClick and styleTag both read it.
         */
        private int position = 0;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }


        @OnClick({R.id.tag_1,R.id.tag_2,R.id.tag_3,R.id.tag_4,R.id.tag_5})
        public void onViewClick(View view) {
            // Slot k of this row maps to list index position*5+k, so tag_3 in row 2 toggles and
            // restyles mList.get(12).
            switch (view.getId()) {
                case R.id.tag_1:
                    mList.get(position*5).contrarySelect();
                    styleTag(mList.get(position*5),tag_1);
                    break;
                case R.id.tag_2:
                    mList.get(position*5+1).contrarySelect();
                    styleTag(mList.get(position*5+1),tag_2);
                    break;
                case R.id.tag_3:
                    mList.get(position*5+2).contrarySelect();
                    styleTag(mList.get(position*5+2),tag_3);
                    break;
                case R.id.tag_4:
                    mList.get(position*5+3).contrarySelect();
                    styleTag(mList.get(position*5+3),tag_4);
                    break;
                case R.id.tag_5:
                    mList.get(position*5+4).contrarySelect();
                    styleTag(mList.get(position*5+4),tag_5);
                    break;
            }
        }

        private void bindPosition(int position){
            this.position = position;
            // Resets the row to show only tag_1 first, because a recycled view may still show tags
            // from a longer row; the switch below turns back on what this row needs.
            tag_2.setVisibility(View.INVISIBLE);
            ll_tag2.setVisibility(View.GONE);
            tag_4.setVisibility(View.INVISIBLE);
            tag_5.setVisibility(View.INVISIBLE);

            // Only the last row can be partial. With 12 tags, row 2 gets 12%5 = 2 slots and every
            // other row gets 5; a size that is a multiple of 5 gives the last row 5 as well.
            int count = position == getCount()-1&&mList.size()%5!=0?mList.size()%5:5;

            // Cases fall through so every tag up to count gets filled
            switch (count){
                case 5:
                    GroupTagBean bean5 = (GroupTagBean) getItem(position*5+4);
                    styleTag(bean5,tag_5);
                    tag_5.setText(bean5.getName());
                    tag_5.setVisibility(View.VISIBLE);
                case 4:
                    GroupTagBean bean4 = (GroupTagBean) getItem(position*5+3);
                    styleTag(bean4,tag_4);
                    tag_4.setText(bean4.getName());
                    tag_4.setVisibility(View.VISIBLE);
                case 3:
                    GroupTagBean bean3 = (GroupTagBean) getItem(position*5+2);
                    styleTag(bean3,tag_3);
                    tag_3.setText(bean3.getName());
                    // Case 3 makes ll_tag2 visible rather than tag_3, which gets no visibility
                    // call of its own in this method.
                    ll_tag2.setVisibility(View.VISIBLE);
                case 2:
                    GroupTagBean bean2 = (GroupTagBean) getItem(position*5+1);
                    styleTag(bean2,tag_2);
                    tag_2.setText(bean2.getName());
                    tag_2.setVisibility(View.VISIBLE);
                case 1:
                    GroupTagBean bean1 = (GroupTagBean) getItem(position*5);
                    styleTag(bean1,tag_1);
                    tag_1.setText(bean1.getName());
                    // This is the only break, so entering at any count runs every lower case down
                    // to tag_1.
                    break;
            }
        }

        /**
         * Selected tags get white text on a solid background, unselected ones colored text on an
         * outlined frame. The color follows the row index: row 6 gives 6%4 = 2, which is green. A
         * non-negative position always lands in one of the four cases.
         */
        private void styleTag(GroupTagBean bean,TextView view){
            if (bean==null){
                return;
            }
            switch (position%4){
                case 0:
                    view.setTextColor(resolveColor(bean.isSelect()?R.color.white:R.color.pink));
                    view.setBackgroundResource(bean.isSelect()?R.drawable.corners_pink_solid_360:R.drawable.frame_circular_pink);
                    break;
                case 1:
                    view.setTextColor(resolveColor(bean.isSelect()?R.color.white:R.color.forum_bg_yellow));
                    view.setBackgroundResource(bean.isSelect()?R.drawable.corners_yellow_solid_360:R.drawable.frame_circular_yellow);
                    break;
                case 2:
                    view.setTextColor(resolveColor(bean.isSelect()?R.color.white:R.color.font_green));
                    view.setBackgroundResource(bean.isSelect()?R.drawable.corners_green_solid_360:R.drawable.frame_circular_green);
                    break;
                case 3:
                    view.setTextColor(resolveColor(bean.isSelect()?R.color.white:R.color.blue_light));
                    view.setBackgroundResource(bean.isSelect()?R.drawable.corners_blue_solid_360:R.drawable.frame_circular_blue);
                    break;
            }
        }

        /**
         * ContextCompat.getColor turns a color resource id into an ARGB int on every API level.
         */
        private int resolveColor(int color){
            return ContextCompat.getColor(mContext,color);
        }

    }
}
