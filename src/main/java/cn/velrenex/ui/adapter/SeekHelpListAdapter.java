/*
 * Feeds a list of seek-help beans to a list view, one row per bean. getView reuses a recycled row
 * and the holder stored in its tag when one is offered; otherwise it inflates the row layout and
 * binds a new holder. It then writes the author, texts, tag, counters, reward and an optional
 * image grid into the row. Rows are recycled, so each branch resets the views it touches and
 * values from an earlier position do not show.
 */
package cn.velrenex.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.NoScrollGridView;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.SeekHelpListBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Arrays;
import java.util.List;

public class SeekHelpListAdapter extends BaseAdapter {
    /**
     * Held by reference, so changes the caller makes to this same list appear after
     * notifyDataSetChanged.
     */
    private List<SeekHelpListBean> mList;
    private Context mContext;

    public SeekHelpListAdapter(Context context, List<SeekHelpListBean> list){
        mContext=context;
        mList=list;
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row always carries its holder in the tag, which is set below when the row is
        // first inflated.
        if(convertView!=null) {
            holder = (ViewHolder) convertView.getTag();
        }else{
            convertView=View.inflate(mContext, R.layout.item_seek_help_list,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        SeekHelpListBean bean=mList.get(position);
        // With no author, the avatar and name are cleared rather than left over from a recycled
        // row.
        if(bean.getAuthor()!=null) {
            ImageLoader.display(holder.iv_logo, bean.getAuthor().avatar);
            holder.tv_name.setText(bean.getAuthor().loginname);
        }else{
            holder.iv_logo.setImageURI((Uri) null);
            holder.tv_name.setText("");
        }
        holder.tv_time.setText(bean.getFriendly_date());
        holder.tv_content.setText(bean.getContent());
        holder.tv_title.setText(bean.getTitle());
        holder.tv_tag.setText(bean.getTags());
        // Imgs is a comma-separated string, and String.split drops trailing empty entries:
        // "a.jpg,b.jpg," gives two entries. A new ItemImgsAdapter is built on every bind, and an
        // empty or null value hides the grid.
        if(!TextUtils.isEmpty(bean.getImgs())){
            List<String> split = Arrays.asList(bean.getImgs().split("[,]"));
            ItemImgsAdapter itemImgsAapter=new ItemImgsAdapter(mContext,split,3);
            holder.gv_imgs.setAdapter(itemImgsAapter);
            holder.gv_imgs.setVisibility(View.VISIBLE);
        }else{
            holder.gv_imgs.setVisibility(View.GONE);
        }
        // Each count is concatenated with an empty string so that setText receives text; a bare
        // int would be read as a string resource id.
        holder.tv_see.setText(""+bean.getVisit_count());
        holder.tv_reply.setText(""+bean.getReply_count());
        // The icon and value appear only for a positive reward. Zero or a negative value hides
        // both, though the text is still set.
        holder.iv_score.setVisibility(bean.getReward_score()>0?View.VISIBLE:View.GONE);
        holder.tv_score.setVisibility(bean.getReward_score()>0?View.VISIBLE:View.GONE);
        holder.tv_score.setText(""+bean.getReward_score());
        //多条目不可点情况下
        holder.gv_imgs.setClickable(false);
        // Set on every bind, so a recycled row's grid never keeps a pressed or enabled state from
        // before.
        holder.gv_imgs.setPressed(false);
        holder.gv_imgs.setEnabled(false);

        return convertView;
    }

    /**
     * Keeps the row's views so the lookups run once per inflated row. The fields are
     * package-private so the binder can assign them.
     */
    class ViewHolder {
        @Bind(R.id.iv_logo)
        SimpleDraweeView iv_logo;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.tv_content)
        TextView tv_content;
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_tag)
        TextView tv_tag;
        @Bind(R.id.gv_imgs)
        NoScrollGridView gv_imgs;
        @Bind(R.id.tv_see)
        TextView tv_see;
        @Bind(R.id.tv_reply)
        TextView tv_reply;
        @Bind(R.id.iv_score)
        ImageView iv_score;
        @Bind(R.id.tv_score)
        TextView tv_score;
        /**
         * Binding happens in the constructor, so the holder is ready before getView fills it.
         */
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }

    }
}
