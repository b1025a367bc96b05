/*
 * Shows a mixed list of UserGroupBean and TopicInfoBean posts in one ListView row layout. getView
 * first maps whichever bean type it receives onto the same six strings and then fills the row from
 * those strings, so supporting another bean type means adding another branch there. Each bind
 * installs a fresh click listener that opens TopicDetailActivity with the row's topic id.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.velrenex.R;
import cn.velrenex.common.ui.adapter.ViewHolder;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.TopicInfoBean;
import cn.velrenex.dao.UserGroupBean;
import cn.velrenex.ui.activity.group.TopicDetailActivity;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 用户在圈子里发的帖子（动态为 UserGroupBean，好友的帖子为 TopicInfoBean）：头像、昵称、标题、内容和第一张图。
 * 点条目打开帖子详情。
 */
public class UserGroupListAdapter extends BaseAdapter {
    private final Activity activity;
    /**
     * Elements must be UserGroupBean or TopicInfoBean; any other type fails the cast in getView.
     */
    private final List<?> list;

    public UserGroupListAdapter(Activity activity, List<?> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(activity, convertView, parent, R.layout.item_user_group_list, position);
        Object item = getItem(position);
        String avatar, name, title, content, imgs, topicId;
        if (item instanceof UserGroupBean) {
            UserGroupBean bean = (UserGroupBean) item;
            avatar = bean.avatar;
            name = bean.name;
            title = bean.title;
            content = bean.content;
            imgs = bean.imgs;
            topicId = bean.topic_id;
        } else {
            // Every item that is not a UserGroupBean is treated as a TopicInfoBean.
            TopicInfoBean bean = (TopicInfoBean) item;
            avatar = bean.author == null ? null : bean.author.avatar;
            // Without an author, quanzi_name stands in for the name and the avatar URL is null.
            name = bean.author == null ? bean.quanzi_name : bean.author.loginname;
            title = bean.sub_title;
            content = bean.content;
            imgs = bean.imgs;
            topicId = bean.id;
        }
        ImageLoader.loadImage((SimpleDraweeView) holder.getView(R.id.iv_avatar), avatar);
        holder.setText(R.id.tv_name, name);
        holder.setText(R.id.tv_title, title);
        holder.setText(R.id.tv_content, content);
        // Only the first comma-separated image is shown. "a,b" gives "a", while ",b" gives "",
        // which hides the image view.
        String img = TextUtils.isEmpty(imgs) ? "" : imgs.split(",")[0];
        holder.setVisible(R.id.iv_img, !TextUtils.isEmpty(img));
        if (!TextUtils.isEmpty(img)) {
            ImageLoader.loadImage((SimpleDraweeView) holder.getView(R.id.iv_img), img);
        }
        // Copied into a final local so the anonymous listener can capture it.
        final String articleId = topicId;
        // Replaced on every bind so that a recycled row always opens its current post.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, TopicDetailActivity.class);
                intent.putExtra("article_id", articleId);
                activity.startActivity(intent);
            }
        });
        return holder.getConvertView();
    }
}
