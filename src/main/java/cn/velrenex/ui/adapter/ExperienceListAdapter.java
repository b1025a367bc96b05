/*
 * Shows experience posts, one row each with author avatar and name, time, title, tags, content, an
 * optional image grid and visit and reply counts. getView reuses a row through the ViewHolder in
 * its tag and fills it from the record at that position, with the isCollection flag choosing where
 * author data comes from. The context is never cast, so any Context can inflate rows.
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
import cn.velrenex.common.ui.view.NoScrollGridView;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.ExperienceListBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Arrays;
import java.util.List;

public class ExperienceListAdapter extends BaseAdapter {
    private Context mContext;
    private List<ExperienceListBean> mList;
    /**
     * When true and the record has an author object, avatar and name come from that object;
     * otherwise, including a null author, they come from the flat author_avatar and author_name
     * fields.
     */
    private boolean isCollection;

    public ExperienceListAdapter(Context context, List<ExperienceListBean> list, boolean isCollection) {
        mContext = context;
        mList = list;
        this.isCollection = isCollection;
    }

    @Override
    public int getCount() {
        return mList.size();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(mContext, R.layout.item_experience_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        ExperienceListBean experienceListBean = mList.get(position);

        if (isCollection && experienceListBean.getAuthor() != null) {
            ImageLoader.display(viewHolder.iv_logo, experienceListBean.getAuthor().avatar);
            viewHolder.tv_name.setText(experienceListBean.getAuthor().loginname);
        } else {
            ImageLoader.display(viewHolder.iv_logo, experienceListBean.getAuthor_avatar());
            viewHolder.tv_name.setText(experienceListBean.getAuthor_name());
        }

        viewHolder.tv_time.setText(experienceListBean.getFriendly_date());
        viewHolder.tv_content.setText(experienceListBean.getContent());
        viewHolder.tv_title.setText(experienceListBean.getTitle());
        viewHolder.tv_tag.setText(experienceListBean.getTags());

        if (!TextUtils.isEmpty(experienceListBean.getImgs())) {
            // Splits on commas: "a.jpg,b.jpg" gives two images, a trailing comma adds nothing
            // because split drops trailing empty strings, and a leading comma yields an empty
            // first entry. A new ItemImgsAdapter is set on every bind, replacing the grid content
            // of a recycled row.
            List<String> imgs = Arrays.asList(experienceListBean.getImgs().split("[,]"));
            ItemImgsAdapter adapter = new ItemImgsAdapter(mContext, imgs, 3);
            viewHolder.gv_imgs.setAdapter(adapter);
            viewHolder.gv_imgs.setVisibility(View.VISIBLE);
        } else {
            // Hiding the grid for posts without images keeps a recycled row from showing another
            // post's pictures.
            viewHolder.gv_imgs.setVisibility(View.GONE);
        }

        // Concatenating with an empty string turns each count into its text; an int passed alone
        // to setText would be taken as a string resource id.
        viewHolder.tv_see.setText(experienceListBean.getVisit_count() + "");
        viewHolder.tv_reply.setText(experienceListBean.getReply_count() + "");
        //禁用图片网格的点击、按下状态
        viewHolder.gv_imgs.setClickable(false);
        viewHolder.gv_imgs.setPressed(false);
        viewHolder.gv_imgs.setEnabled(false);

        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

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

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
