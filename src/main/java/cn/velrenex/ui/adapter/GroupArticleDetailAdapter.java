/*
 * Shows the replies of an article as list rows. getView reuses or inflates a row, reads one
 * ArticleReplyBean by position and fills in the author, time, floor, emoji-rendered text, an image
 * grid and an optional quoted reply. Click handlers for the avatar, name, grid images, reply
 * button and report button are built for each row from this adapter and the bean. The reply button
 * hands the login name, reply id and position to the ReplyClickListener given to the constructor.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.dao.ArticleReplyBean;
import cn.velrenex.dao.ReferWhoBean;
import cn.velrenex.ui.activity.group.GroupArticalActivity;
import cn.velrenex.util.AppConfig;
import cn.velrenex.util.EmojiHelper;
import cn.velrenex.view.gridview.HaoGridView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章回复列表
 */
public class GroupArticleDetailAdapter extends ArrayAdapter<ArticleReplyBean> {
    /**
     * The same layout id goes to the superclass and is inflated for new rows in getView.
     */
    private static final int mResource = R.layout.article_reply_item_layout;
    GroupArticalActivity mContext;
    public List<ArticleReplyBean> articleReplyBeans;
    ReplyClickListener replyClickListener;

    public GroupArticleDetailAdapter(Activity activity, List<ArticleReplyBean> articleReplyBeans, ReplyClickListener replyClickListener) {
        super(activity, mResource, articleReplyBeans);
        // The cast requires the activity to be a GroupArticalActivity; any other Activity throws
        // ClassCastException here, at construction.
        this.mContext = (GroupArticalActivity) activity;
        // getView indexes this list directly by position, so it has to hold every position the
        // list view asks for.
        this.articleReplyBeans = articleReplyBeans;
        this.replyClickListener = replyClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Whatever view has focus in the activity loses it each time a row is built.
        View currentFocus = mContext.getCurrentFocus();
        if(currentFocus != null) {
            currentFocus.clearFocus();
        }
        ViewHolder holder;
        if (convertView == null) {
            // New rows are inflated with no parent and keep their holder in the tag, so a recycled
            // row skips the view lookups.
            convertView = LayoutInflater.from(mContext).inflate(mResource, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ArticleReplyBean bean = articleReplyBeans.get(position);
        // Any exception while the row is being filled is printed, and the partly filled row is
        // still returned.
        try {
            if (bean != null) {
                if (bean.author != null) {
                    // A null or empty login name is shown as 匿名用户 instead.
                    if (!TextUtils.isEmpty(bean.author.loginname)) {
                        holder.article_reply_author_name.setText(bean.author.loginname);
                    } else {
                        holder.article_reply_author_name.setText("匿名用户");
                    }
                    if (!TextUtils.isEmpty(bean.author.avatar)) {
                        // The avatar URL is the author's avatar string with AppConfig.IMAGE_SUFFIX
                        // appended.
                        holder.article_reply_author_icon.setImageURI(Uri.parse(bean.author.avatar + AppConfig.IMAGE_SUFFIX));
                    }
                    // The avatar and name listeners are attached only when the author has a
                    // non-empty uid.
                    if (bean.author != null && !TextUtils.isEmpty(bean.author.uid)) {
                        holder.article_reply_author_icon.setOnClickListener(new AuthorIconClickListener(this,bean));
                        holder.article_reply_author_name.setOnClickListener(new AuthorNameClickListener(this,bean));
                    }
                }
                holder.article_reply_send_time.setText(bean.friendly_date);
                // The floor number is followed by 楼; for example, floor_num 3 shows as "3楼".
                holder.reply_floor.setText(bean.floor_num+"楼");
                // EmojiHelper turns the raw reply content into a SpannableString for display.
                SpannableString content = EmojiHelper.getInstance().toSpannable(mContext,bean.content);
                holder.reply_author_content.setText(content);
                // 判断是否有图片

                if (bean.imgs != null) {
                    ArrayList<String> list = new ArrayList<String>();
                    // imgs is split on commas; for example, "a.jpg,b.jpg" gives two grid cells. A
                    // non-null empty string still gives one empty entry, and HaoGridImageAdapter
                    // skips loading for that entry.
                    String[] temp = bean.imgs.split(",");
                    for (String temp_f : temp) {
                        list.add(temp_f);
                    }
                    // A new grid adapter is created on every bind, so the grid shows only this
                    // bean's images.
                    HaoGridImageAdapter adapter = new HaoGridImageAdapter(mContext,list);
                    holder.content_image_gridview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    holder.content_image_gridview.setOnItemClickListener(new ReplyImageClickListener(this,bean));
                    holder.content_image_gridview.setVisibility(View.VISIBLE);
                }else{
                    holder.content_image_gridview.setVisibility(View.GONE);
                }

                // A null author gives a null login name, so the reply button, quote block and
                // report button are still set.
                final String loginName = bean.author != null ? bean.author.loginname : null;
                final String replyId = bean.id;
                // The position is passed along so the listener can tell which row was tapped.
                holder.reply_floor_btn_layout.setOnClickListener(new ReplyFloorClickListener(this,loginName, replyId, position));

                //若显示“来自谁谁谁的回复”部分内容
                if (bean.refer != null) {
                    // The quote block shows only when refer has an id. A null author leaves the
                    // name empty.
                    if (bean.refer.id != null) {
                        ReferWhoBean bean1 = bean.refer;
                        holder.reply_who_name_text.setText(bean1.author != null ? bean1.author.loginname : null);
                        holder.reply_who_time_text.setText(bean1.friendly_date);
                        SpannableString referContent = EmojiHelper.getInstance().toSpannable(mContext,bean1.content);
                        holder.reply_who_content_text.setText(referContent);
                        holder.reply_who_layout.setVisibility(View.VISIBLE);
                    } else {
                        holder.reply_who_layout.setVisibility(View.GONE);
                    }
                } else {
                    holder.reply_who_layout.setVisibility(View.GONE);
                }

                // The report button gets a listener for every non-null bean, whether or not it has
                // an author.
                holder.detail_jubao.setOnClickListener(new ReportClickListener(this,bean));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * The fields are package-private so the binder class can assign them; ButterKnife.bind in the
     * constructor fills all twelve.
     */
    static class ViewHolder {
        @Bind(R.id.article_reply_author_icon)
        SimpleDraweeView article_reply_author_icon;
        @Bind(R.id.article_reply_author_name)
        TextView article_reply_author_name;
        @Bind(R.id.article_reply_send_time)
        TextView article_reply_send_time;
        @Bind(R.id.detail_jubao)
        TextView detail_jubao;
        @Bind(R.id.reply_floor)
        TextView reply_floor;
        @Bind(R.id.reply_author_content)
        TextView reply_author_content;
        @Bind(R.id.content_image_gridview)
        HaoGridView content_image_gridview;
        @Bind(R.id.reply_who_name_text)
        TextView reply_who_name_text;
        @Bind(R.id.reply_who_time_text)
        TextView reply_who_time_text;
        @Bind(R.id.reply_who_content_text)
        TextView reply_who_content_text;
        @Bind(R.id.reply_who_layout)
        LinearLayout reply_who_layout;
        @Bind(R.id.reply_floor_btn_layout)
        LinearLayout reply_floor_btn_layout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The caller implements this. It receives the login name to reply to (null when the reply has
     * no author), the reply id and the row position.
     */
    public interface ReplyClickListener {
        void onReplyClick(String mWhoToReply, String replyId, int position);
    }

}
