/*
 * Rows of a reply list, each built from a TopicReplyBean: the author's avatar, name and medal, the
 * time, the floor number, emoji-parsed text, an optional grid of images and an optional quoted
 * earlier reply. getView reuses rows through a ViewHolder kept in the view's tag. It stores the
 * bean and position in the holder with bindData, then fills the views. Taps on the floor button,
 * report link and author block reach onViewClick, which uses the stored bean. Floor-reply taps go
 * out through the ReplyClickListener given to the constructor, while report, profile and image
 * taps start work from the Activity directly.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.util.EmojiHelper;
import cn.velrenex.common.ui.activity.ZoomableImageActivity;
import cn.velrenex.common.ui.view.NoScrollGridView;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.commonhyb.listener.ReplyClickListener;
import cn.velrenex.ui.adapter.HaoGridImageAdapter;
import cn.velrenex.dao.TopicReplyBean;
import cn.velrenex.ui.activity.my.UserInfoActivity;
import cn.velrenex.util.LoginUtil;
import cn.velrenex.util.report.ReportUtil;
import cn.velrenex.view.layout.UserMedalView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ExperienceDetailAdapter extends ArrayAdapter<TopicReplyBean> {
    /**
     * This is the same list handed to ArrayAdapter, so getView and the base adapter's count read
     * the same entries.
     */
    public List<TopicReplyBean> mList;

    private static final int mResource = R.layout.item_experience_reply;

    private Activity mContext;

    /**
     * May be null, in which case floor-reply taps do nothing.
     */
    private ReplyClickListener replyClickListener;

    public ExperienceDetailAdapter(Activity context, List<TopicReplyBean> objects, ReplyClickListener replyClickListener) {
        // The layout id given to the base class is also the one inflated in getView, but because
        // getView is overridden the base adapter never builds rows itself.
        super(context, mResource, objects);
        this.mContext = context;
        this.mList = objects;
        this.replyClickListener = replyClickListener;
    }

    class ViewHolder {
        //头像
        @Bind(R.id.article_reply_author_icon)
        SimpleDraweeView article_reply_author_icon;
        //名字
        @Bind(R.id.article_reply_author_name)
        TextView article_reply_author_name;
        //时间
        @Bind(R.id.article_reply_send_time)
        TextView article_reply_send_time;
        //楼层
        @Bind(R.id.reply_floor)
        TextView reply_floor;
        //回复的内容
        @Bind(R.id.reply_author_content)
        TextView reply_author_content;
        @Bind(R.id.content_image_gridview)
        NoScrollGridView content_image_gridview;
        @Bind(R.id.reply_who_name_text)
        TextView reply_who_name_text;
        @Bind(R.id.reply_who_time_text)
        TextView reply_who_time_text;
        @Bind(R.id.reply_who_content_text)
        TextView reply_who_content_text;
        @Bind(R.id.reply_who_layout)
        LinearLayout reply_who_layout;
        @Bind(R.id.v_line_bottom)
        View v_line_bottom;
        @Bind(R.id.view_medal)
        UserMedalView view_medal;

        /**
         * Set by bindData on each bind, so clicks on a reused row act on the reply it currently
         * shows, not the first one it showed.
         */
        private int position;
        private TopicReplyBean reply;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Must run before any click can arrive, since onViewClick reads reply.id and reply.author
         * from the stored bean.
         */
        public void bindData(TopicReplyBean reply, int position) {
            this.reply = reply;
            this.position = position;
        }

        @OnClick({R.id.detail_jubao, R.id.ll_userinfo, R.id.reply_floor_btn_layout})
        public void onViewClick(View view) {
            switch (view.getId()) {
                // 楼层回复
                case R.id.reply_floor_btn_layout:
                    // An anonymous author sends a null name; the listener also gets the reply id
                    // and the row position.
                    String who = reply.author != null ? reply.author.loginname : null;
                    String author_id = reply.id;
                    if (replyClickListener != null) {
                        replyClickListener.onReplyClick(who, author_id, position);
                    }
                    break;
                case R.id.detail_jubao:
                    // 举报
                    ReportUtil.report(mContext, "reply", reply.id);
                    break;
                case R.id.ll_userinfo:
                    // The login check is evaluated last, so it runs only for a reply whose author
                    // has a uid, and when it returns false the profile is not opened.
                    if (reply.author != null && !TextUtils.isEmpty(reply.author.uid) && LoginUtil.checkLogin(mContext)) {
                        Intent personal_Intent = new Intent(mContext, UserInfoActivity.class);
                        personal_Intent.putExtra(UserInfoActivity.EXTRA_USER_ID, reply.author.uid);
                        mContext.startActivity(personal_Intent);
                    }
                    break;
            }
        }

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 清除当前焦点
        View focusView = mContext.getCurrentFocus();
        // The bean is read before the null check below, so a null entry still returns a row, but
        // nothing is bound into it.
        final TopicReplyBean topicReplyBean = mList.get(position);
        if (focusView != null) focusView.clearFocus();
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_experience_reply, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (topicReplyBean != null) {
            // Any exception while binding is printed, and the partly bound row is still returned.
            try {

                // bindData comes first so that the stored reply matches this row even if a later
                // step throws.
                viewHolder.bindData(topicReplyBean, position);
                // With five replies only position 4 hides the divider; every other row sets it
                // visible again, which a reused last row needs.
                if (position == mList.size() - 1) {
                    viewHolder.v_line_bottom.setVisibility(View.GONE);
                } else {
                    viewHolder.v_line_bottom.setVisibility(View.VISIBLE);
                }
                // Without an author, the row shows an anonymous name in grey, no avatar and no medal.
                if (topicReplyBean.author != null) {
                    if (!TextUtils.isEmpty(topicReplyBean.author.loginname)) {
                        viewHolder.article_reply_author_name.setText(topicReplyBean.author.loginname);
                    } else {
                        viewHolder.article_reply_author_name.setText("匿名用户");
                    }

                    // A non-empty official value colors the name pink2; otherwise the name is
                    // grey.
                    if (TextUtils.isEmpty(topicReplyBean.author.official)) {
                        viewHolder.article_reply_author_name.setTextColor(ContextCompat.getColor(mContext, R.color.new_color_gary_66));
                    } else {
                        viewHolder.article_reply_author_name.setTextColor(ContextCompat.getColor(mContext, R.color.pink2));
                    }
                    ImageLoader.loadAvatar(viewHolder.article_reply_author_icon, topicReplyBean.author.avatar);
                    // The medal is made visible again here because rows without an author hide it.
                    viewHolder.view_medal.setVisibility(View.VISIBLE);
                    viewHolder.view_medal.notify(topicReplyBean.author);
                } else {
                    viewHolder.article_reply_author_name.setText("匿名用户");
                    viewHolder.article_reply_author_name.setTextColor(ContextCompat.getColor(mContext, R.color.new_color_gary_66));
                    // Clearing the URI stops a reused row from keeping the previous author's
                    // avatar.
                    viewHolder.article_reply_author_icon.setImageURI((Uri) null);
                    viewHolder.view_medal.setVisibility(View.GONE);
                }
                viewHolder.article_reply_send_time.setText(topicReplyBean.friendly_date);
                // For floor_num 3 the label reads "3楼".
                viewHolder.reply_floor.setText(topicReplyBean.floor_num + "楼");
                // 解析回复内容中的表情
                SpannableString spannableString = EmojiHelper.getInstance().parseEmoji(mContext, topicReplyBean.content);
                viewHolder.reply_author_content.setText(spannableString);

                if (!TextUtils.isEmpty(topicReplyBean.imgs)) {
                    ArrayList<String> list0 = new ArrayList<>();
                    // For imgs "a.jpg,b.jpg" the grid gets two cells; a new HaoGridImageAdapter is
                    // built on every bind, replacing the cells of any earlier reply on a reused
                    // row.
                    String[] imgArray = topicReplyBean.imgs.split(",");
                    for (String str : imgArray) {
                        list0.add(str);
                    }
                    final HaoGridImageAdapter imgAdapter = new HaoGridImageAdapter(mContext, list0);
                    viewHolder.content_image_gridview.setAdapter(imgAdapter);
                    imgAdapter.notifyDataSetChanged();
                    viewHolder.content_image_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            // The position here is the tapped cell, not the row, and it shadows
                            // the outer parameter; the viewer gets the whole comma-separated
                            // string plus that index.
                            Intent intent = new Intent(mContext,
                                    ZoomableImageActivity.class);
                            intent.putExtra("img_urls", topicReplyBean.imgs);
                            intent.putExtra("img_position", position);
                            mContext.startActivity(intent);
                        }
                    });
                    viewHolder.content_image_gridview.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.content_image_gridview.setVisibility(View.GONE);
                }
                // Only the first referred reply is shown, and only when its id is set; a missing
                // author there shows "匿名用户".
                if (topicReplyBean.refer != null && !topicReplyBean.refer.isEmpty() && topicReplyBean.refer.get(0).id != null) {
                    TopicReplyBean replyWho = topicReplyBean.refer.get(0);
                    viewHolder.reply_who_name_text.setText(replyWho.author != null ? replyWho.author.loginname : "匿名用户");
                    viewHolder.reply_who_time_text.setText(replyWho.friendly_date);
                    viewHolder.reply_who_content_text.setText(EmojiHelper.getInstance().parseEmoji(mContext, replyWho.content));
                    viewHolder.reply_who_layout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.reply_who_layout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

}
