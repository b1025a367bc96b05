/*
 * Shows the replies of a diary entry as list rows, each built from an ArticleReplyBean. getView
 * reuses or inflates a row and then calls ViewHolder.bindReply, which records the reply and its
 * position and builds a report dialog for that reply. getView then fills in the author, time,
 * floor, emoji text, image grid and quoted reply. The holder's click handler uses the recorded
 * reply for three actions: reporting through ReportActivity, passing a reply request to the host's
 * ReplyClickListener, and opening the author's profile once LoginChecker passes.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.dao.ArticleReplyBean;
import cn.velrenex.dao.ReferWhoBean;
import cn.velrenex.ui.activity.ReportActivity;
import cn.velrenex.ui.activity.my.UserInfoActivity;
import cn.velrenex.util.AppConfig;
import cn.velrenex.util.EmojiHelper;
import cn.velrenex.util.IntentUtils;
import cn.velrenex.util.LoginChecker;
import cn.velrenex.view.dialog.ListDialog;
import cn.velrenex.view.gridview.HaoGridView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends ArrayAdapter, so getCount and getItem come from the list handed to super. getView reads
 * the same list through mList.
 */
public class DiaryDetailAdapter extends ArrayAdapter<ArticleReplyBean> {

    Activity mContext;
    /**
     * This is the same list object given to super, so changes made through either one are seen by
     * both.
     */
    public List<ArticleReplyBean> mList;
    /**
     * The same layout id is given to super and used for inflating rows in getView.
     */
    private static final int mResource = R.layout.item_diary_reply;
    /**
     * May be null. The reply-button handler checks it before calling.
     */
    private ReplyClickListener replyClickListener;

    public DiaryDetailAdapter(Activity context, List<ArticleReplyBean> reply_list, ReplyClickListener replyClickListener) {
        super(context, mResource, reply_list);
        mContext = context;
        mList = reply_list;
        this.replyClickListener=replyClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Clears focus from whatever view currently holds it in the Activity before the row is
        // rebound.
        View view1 = mContext.getCurrentFocus();// 此处获取焦点之后消除焦点
        // Fetched before the holder is set up, so the position must be inside mList or this
        // throws.
        final ArticleReplyBean reply=mList.get(position);
        if (view1 != null) {
            view1.clearFocus();
        }

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mResource, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry skips all binding and returns the row as it is.
        if (reply != null) {
            try {
                // Must run before the click handlers are used, because they read the reply,
                // position and report dialog set here.
                holder.bindReply(reply,position);

                // 如果是评论的最后一条隐藏底部分隔线条
                if (position == mList.size() - 1) {
                    holder.v_line_bottom.setVisibility(View.GONE);
                } else {
                    holder.v_line_bottom.setVisibility(View.VISIBLE);
                }

                if (reply.author != null) {
                    if (!TextUtils.isEmpty(reply.author.loginname)) {
                        holder.article_reply_author_name.setText(reply.author.loginname);
                    } else {
                        holder.article_reply_author_name.setText("匿名用户");
                    }

                    // The image URL is the avatar value with AppConfig.AVATAR_SUFFIX appended.
                    if (!TextUtils.isEmpty(reply.author.avatar)) {
                        holder.article_reply_author_icon.setImageURI(Uri.parse(reply.author.avatar + AppConfig.AVATAR_SUFFIX));
                    }
                }
                holder.article_reply_send_time.setText(reply.friendly_date);
                // The floor number gets the suffix "楼", so floor_num 3 shows as "3楼".
                holder.reply_floor.setText(reply.floor_num + "楼");
                SpannableString spannable = EmojiHelper.getInstance().toSpannable(mContext, reply.content);
                holder.reply_author_content.setText(spannable);

                // imgs is a comma-separated list, so "a.jpg,b.jpg" becomes two grid cells. A new
                // grid adapter is built every time the row is bound.
                if (reply.imgs != null) {
                    ArrayList<String> imgList = new ArrayList<String>();
                    String imgs[] = reply.imgs.split(",");
                    for (String str : imgs) {
                        imgList.add(str);
                    }
                    HaoGridImageAdapter imageAdapter = new HaoGridImageAdapter(mContext, imgList);
                    holder.content_image_gridview.setAdapter(imageAdapter);
                    imageAdapter.notifyDataSetChanged();
                    // The position parameter in this handler is the tapped image's index, and it
                    // hides the row position. The full imgs string is passed along with that index
                    // to IntentUtils.toIVP.
                    holder.content_image_gridview.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                            // 浏览大图
                            IntentUtils.toIVP(mContext, reply.imgs, position);
                        }
                    });
                    holder.content_image_gridview.setVisibility(View.VISIBLE);
                } else {
                    holder.content_image_gridview.setVisibility(View.GONE);
                }
                // The quoted block is shown only when refer and its id are both present, and it
                // reads refer.author without a null check.
                if (reply.refer != null && reply.refer.id != null) {// 回复其他人
                    ReferWhoBean refers = reply.refer;
                    holder.reply_who_name_text.setText(refers.author.loginname);
                    holder.reply_who_time_text.setText(refers.friendly_date);
                    SpannableString spannable3 = EmojiHelper.getInstance().toSpannable(mContext, reply.refer.content);
                    holder.reply_who_content_text.setText(spannable3);
                    holder.reply_who_layout.setVisibility(View.VISIBLE);
                } else {
                    holder.reply_who_layout.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

    /**
     * An inner, non-static class, so its handlers can reach mContext and replyClickListener on the
     * enclosing adapter.
     */
    class ViewHolder {
        @Bind(R.id.article_reply_author_icon)
        SimpleDraweeView article_reply_author_icon;
        @Bind(R.id.article_reply_author_name)
        TextView article_reply_author_name;
        @Bind(R.id.article_reply_send_time)
        TextView article_reply_send_time;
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
        @Bind(R.id.v_line_bottom)
        View v_line_bottom;

        /**
         * reply and position are replaced on each bind, so the click handlers always act on the
         * row's current reply.
         */
        ArticleReplyBean reply;
        private int position;

        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }

        /**
         * Builds a new ListDialog on every bind. Its onResult maps the chosen index back into
         * reportReasons and starts ReportActivity.
         */
        public void bindReply(ArticleReplyBean reply,int position){
            this.reply=reply;
            this.position=position;
            reportDialog = new ListDialog(mContext) {
                @Override
                public void onResult(int index) {
                    dismissDialog();
                    // 和举报结果相关联
                    String result = reportReasons[index];
                    // ReportActivity is started for a result with request code 100, so the
                    // Activity gets it back in onActivityResult.
                    int requestCode = 100;
                    Intent reportIntent ;
                    reportIntent = new Intent(mContext, ReportActivity.class);
                    reportIntent.putExtra("report_cause", result);
                    // The reply's id is sent as object_id, together with the chosen reason as
                    // report_cause.
                    reportIntent.putExtra("object_id", reply.id);
                    (mContext).startActivityForResult(reportIntent, requestCode);
                }
            };
            reportDialog.setItems(reportReasons);
        }

        ListDialog reportDialog;
        /**
         * Filled in when the holder is constructed, so it is ready before bindReply passes it to
         * setItems.
         */
        String[] reportReasons = { "广告欺诈", "骚扰谩骂", "淫秽色情", "反动政治", "其他原因" };

        /**
         * Handles the three views that the binder wires to debounced click listeners.
         */
        @OnClick({R.id.detail_jubao,R.id.reply_floor_btn_layout,R.id.ll_userinfo})
        public void onViewClick(View view) {
            switch (view.getId()) {
                case R.id.detail_jubao: {
                    reportDialog.show();
                }
                break;
                case R.id.reply_floor_btn_layout:{
                    // loginName is null when the reply has no author. The listener receives the
                    // name, the reply id and the row position.
                    String loginName=reply.author!=null?reply.author.loginname:null;
                    String replyId=this.reply.id;
                    if(DiaryDetailAdapter.this.replyClickListener!=null){
                        DiaryDetailAdapter.this.replyClickListener.onReplyClick(loginName,replyId,position);
                    }
                }
                break;
                case R.id.ll_userinfo:
                    // Opens the author's profile only when the author and uid exist and
                    // LoginChecker.checkLogin returns true.
                    if (reply.author != null && !TextUtils.isEmpty(reply.author.uid) && LoginChecker.checkLogin((Context) mContext)) {
                        Intent intent = new Intent(mContext, UserInfoActivity.class);
                        intent.putExtra("user_id", reply.author.uid);
                        mContext.startActivity(intent);
                    }
                    break;
            }
        }
    }
    /**
     * Implemented by the host screen, which decides how to start a reply to the tapped reply.
     */
    public interface ReplyClickListener{
        void onReplyClick(String loginName,String replyId,int position);
    }
}
