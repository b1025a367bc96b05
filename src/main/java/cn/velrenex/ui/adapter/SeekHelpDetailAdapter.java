/*
 * Shows the replies to one help-seeking post as list rows, using TopicReplyBean items held in a
 * list that the adapter shares with its base ArrayAdapter. getView inflates a row or reuses one,
 * keeps a ViewHolder in the view's tag, and fills the holder from the reply at that position.
 * ViewHolder.bind records which reply the row currently shows, so clicks act on that reply. A
 * successful like or unlike changes the bean and the row, then reports the change to the activity
 * along with from. onOtherLikeChange applies a like change arriving from outside to the matching
 * reply in mList. The three setters supply values that getView and the adopt click read, so call
 * them before rows are drawn.
 */
package cn.velrenex.ui.adapter;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.util.EmojiHelper;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.common.ui.activity.ZoomableImageActivity;
import cn.velrenex.common.ui.view.NoScrollGridView;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.commonhyb.listener.ReplyClickListener;
import cn.velrenex.ui.adapter.HaoGridImageAdapter;
import cn.velrenex.dao.TopicReplyBean;
import cn.velrenex.ui.activity.advisory.YiShengXiangQingActivity;
import cn.velrenex.ui.activity.group.SeekHelpConfirmActivity;
import cn.velrenex.ui.activity.group.SeekHelpDetailActivity;
import cn.velrenex.ui.activity.group.SeekHelpOpinionActivity;
import cn.velrenex.ui.activity.my.UserInfoActivity;
import cn.velrenex.util.AppPrefs;
import cn.velrenex.util.CommonUtil;
import cn.velrenex.util.LogUtils;
import cn.velrenex.util.LoginUtil;
import cn.velrenex.util.report.ReportUtil;
import cn.velrenex.view.layout.UserMedalView;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SeekHelpDetailAdapter extends ArrayAdapter<TopicReplyBean> {
    private SeekHelpDetailActivity mActivity;

    /**
     * mList is the same list given to super, so changing its elements changes what the adapter
     * displays.
     */
    private List<TopicReplyBean> mList;
    private ReplyClickListener replyClickListener;
    private static final int mResource = R.layout.item_seek_help_reply;
    /**
     * seekHelpId and floorHostId start as empty strings rather than null, because getView calls
     * floorHostId.equals and the adopt click passes seekHelpId on as an extra.
     */
    private String seekHelpId = "";
    private String floorHostId = "";
    private boolean showFloor = true;
    /**
     * from is not read here for display. It is only handed back to the activity with each like
     * change.
     */
    private int from = 0;

    public SeekHelpDetailAdapter(SeekHelpDetailActivity activity, List<TopicReplyBean> objects,
                                 ReplyClickListener replyClickListener, int from) {
        super(activity, mResource, objects);
        this.mActivity = activity;
        this.mList = objects;
        this.replyClickListener = replyClickListener;
        this.from = from;
    }

    public void setShowFloor(boolean showFloor) {
        this.showFloor = showFloor;
    }

    public void setFloorHostId(String floorHostId) {
        this.floorHostId = floorHostId;
    }

    public void setSeekHelpId(String seekHelpId) {
        this.seekHelpId = seekHelpId;
    }

    /**
     * @param isLiked   true ，点赞；false ,取消点赞
     */
    public void onOtherLikeChange(boolean isLiked, String replyId) {
        if (TextUtils.isEmpty(replyId) || CommonUtil.isEmpty(mList)) {
            return;
        }

        for (int i = 0; i < mList.size(); i++) {
            if (replyId.equals(mList.get(i).id)) {
                mList.get(i).is_like = isLiked?1:0;
                mList.get(i).like_count = mList.get(i).like_count + (isLiked?1:-1);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TopicReplyBean reply =  mList.get(position);
        View v = mActivity.getCurrentFocus();

        if (v != null) {//清理输入焦点
            v.clearFocus();
        }

        View view = null;
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating with a null parent drops the root's layout params from the XML.
            view = LayoutInflater.from(mActivity).inflate(mResource, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // A null reply returns the row untouched, so a recycled row keeps showing its previous
        // reply.
        if (null == reply) {
            return view;
        }

        // Any exception while filling the row is printed, and the partly filled view is still
        // returned.
        try {
            // bind must run on every call, so a recycled holder's click handlers act on the reply
            // now shown rather than the one shown before.
            holder.bind(reply, position);
            // Both branches are needed, because a recycled row may come from the last position
            // with its line already hidden.
            if(position == mList.size() - 1){
                holder.v_line_bottom.setVisibility(View.GONE);
            }else{
                holder.v_line_bottom.setVisibility(View.VISIBLE);
            }
            // With no author, the name, avatar and medal are not reset, so a recycled row keeps
            // the previous values.
            if (null != reply.author) {
                holder.tv_name.setText(TextUtils.isEmpty(reply.author.loginname) ? "匿名用户" : reply.author.loginname);
                if (!TextUtils.isEmpty(reply.author.official)) {
                    holder.tv_name.setTextColor(ContextCompat.getColor(mActivity,R.color.pink2));
                } else {
                    holder.tv_name.setTextColor(ContextCompat.getColor(mActivity,R.color.new_color_gary_66));
                }
                ImageLoader.displayImage(holder.iv_avatar, reply.author.avatar);
                holder.view_medal.notify(reply.author);
            }
            holder.article_reply_send_time.setText(reply.friendly_date);
            if (null == reply.extra){
                // The empty ExtraBean is stored back on the reply, so the later opinion click can
                // read reply.extra.program without a null check.
                reply.extra = new TopicReplyBean.ExtraBean();
            }
            holder.ll_adopt_btn.setVisibility(reply.extra.show_adoption == 1 ? View.VISIBLE : View.GONE);
            holder.ll_opinion.setVisibility(!TextUtils.isEmpty(reply.extra.program) ? View.VISIBLE : View.GONE);
            holder.iv_like.setSelected(reply.is_like == 1 ? true : false);
            holder.tv_like.setText(reply.like_count + "");
            //当前用户是楼主，或该回复的作者是楼主时，显示回复按钮
            if (AppPrefs.getString(mActivity, "user_id", "").equals(floorHostId) || (null != reply.author && floorHostId.equals(reply.author.uid))) {
                holder.ll_reply_btn.setVisibility(View.VISIBLE);
            } else {
                holder.ll_reply_btn.setVisibility(View.GONE);
            }
            // INVISIBLE rather than GONE keeps the label's space, so the row layout does not
            // shift.
            holder.tv_floor.setVisibility(showFloor ? View.VISIBLE : View.INVISIBLE);
            holder.tv_floor.setText(reply.floor_num + "楼");
            holder.tv_content.setText(EmojiHelper.getInstance().parseEmoji(mActivity, reply.content));

            if (TextUtils.isEmpty(reply.imgs)) {
                holder.gv_imgs.setVisibility(View.GONE);
            } else {
                // imgs is a comma-separated list. For example, "a.jpg,b.jpg" gives two grid cells,
                // and tapping the second sends the whole string with img_position 1.
                String[] images = reply.imgs.split(",");
                HaoGridImageAdapter imageAdapter = new HaoGridImageAdapter(mActivity, images);
                holder.gv_imgs.setAdapter(imageAdapter);
                imageAdapter.notifyDataSetChanged();
                // The listener is replaced on each bind and captures this reply, so a recycled
                // grid opens the current row's images.
                holder.gv_imgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                        Intent intent = new Intent(mActivity, ZoomableImageActivity.class);
                        intent.putExtra("img_urls", reply.imgs);
                        intent.putExtra("img_position", index);
                        mActivity.startActivity(intent);
                    }
                });
                holder.gv_imgs.setVisibility(View.VISIBLE);
            }
            //回复
            if (null == reply.refer || reply.refer.isEmpty() || null == reply.refer.get(0).id) {
                holder.reply_who_layout.setVisibility(View.GONE);
            } else {
                TopicReplyBean replyBean = reply.refer.get(0);
                holder.reply_who_name_text.setText(replyBean.author.loginname);
                holder.reply_who_time_text.setText(replyBean.friendly_date);

                holder.reply_who_content_text.setText(EmojiHelper.getInstance().parseEmoji(mActivity, replyBean.content));
                holder.reply_who_layout.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * A non-static inner class, so its click handling reads the adapter's mActivity, from,
     * seekHelpId and replyClickListener.
     */
    class ViewHolder {

        @Bind(R.id.iv_avatar)
        SimpleDraweeView iv_avatar;
        @Bind(R.id.tv_name)
        TextView tv_name;//名字
        @Bind(R.id.article_reply_send_time)
        TextView article_reply_send_time;//发布时间
        @Bind(R.id.tv_floor)
        TextView tv_floor;//楼层
        @Bind(R.id.tv_content)
        TextView tv_content;//回复内容
        @Bind(R.id.gv_imgs)
        NoScrollGridView gv_imgs;//回复的图片列表

        //以下为被回复的人
        @Bind(R.id.reply_who_name_text)
        TextView reply_who_name_text;/*回复某某内容*/
        @Bind(R.id.reply_who_time_text)
        TextView reply_who_time_text;/*回复内容发布时间*/
        @Bind(R.id.reply_who_content_text)
        TextView reply_who_content_text;/*回复内容*/
        @Bind(R.id.reply_who_layout)
        LinearLayout reply_who_layout;

        @Bind(R.id.v_line_bottom)
        View v_line_bottom;/*底部连接线*/
        @Bind(R.id.tv_like)
        TextView tv_like;/*点赞数*/
        @Bind(R.id.ll_adopt_btn)
        LinearLayout ll_adopt_btn;//采纳
        @Bind(R.id.ll_reply_btn)
        LinearLayout ll_reply_btn;//回复
        @Bind(R.id.iv_like)
        ImageView iv_like;//点赞的图标
        @Bind(R.id.ll_opinion)
        LinearLayout ll_opinion;
        @Bind(R.id.view_medal)
        UserMedalView view_medal;

        /**
         * reply and position are overwritten by bind on every getView call. A click uses whichever
         * reply the row showed most recently.
         */
        private TopicReplyBean reply;
        private int position;

        ViewHolder(View view) {
            // ButterKnife.bind fills the @Bind fields and attaches the click listeners, so the
            // holder cannot be used before this returns.
            ButterKnife.bind(this,view);
        }

        public void bind(TopicReplyBean replyBean, int position) {
            this.reply = replyBean;
            this.position = position;
        }

        @OnClick({R.id.ll_like_btn, R.id.ll_report, R.id.ll_reply_btn, R.id.ll_opinion,
                R.id.ll_userinfo, R.id.ll_adopt_btn})
        public void onViewClick(View view){
            switch (view.getId()) {
                case R.id.ll_like_btn:
                    // is_like 0 sends a like, and any other value sends an unlike. The bean and
                    // the row change only in onSuccess, so a failed request leaves the display as
                    // it was.
                    if (reply.is_like == 0) {
                        ReportUtil.like(mActivity, reply.id, new HttpCallback() {
                            @Override
                            public <T extends BaseFeed> void onSuccess(T t) {
                                reply.like_count += 1;
                                tv_like.setText(reply.like_count + "");
                                iv_like.setSelected(true);
                                reply.is_like = 1;
                                // The row is updated in place rather than through
                                // notifyDataSetChanged, and the activity is told so it can
                                // propagate the change.
                                mActivity.notifyOtherLikeChange(true, reply.id, from);
                            }

                            @Override
                            public <T extends BaseFeed> void onFail(T t) {
                                // onFail shows the server's msg only when it is non-empty. onError
                                // always shows the generic post_fail string.
                                if (null != t && !TextUtils.isEmpty(t.msg)) {
                                    LogUtils.show(mActivity, t.msg);
                                }
                            }

                            @Override
                            public void onError(VolleyError volleyError) {
                                LogUtils.show(mActivity, mActivity.getResources().getString(R.string.post_fail));
                            }
                        });
                    } else {
                        ReportUtil.unlike(mActivity, reply.id, new HttpCallback() {
                            @Override
                            public <T extends BaseFeed> void onSuccess(T t) {
                                reply.like_count -= 1;
                                tv_like.setText(reply.like_count + "");
                                iv_like.setSelected(false);
                                reply.is_like = 0;
                                mActivity.notifyOtherLikeChange(false, reply.id, from);
                            }

                            @Override
                            public <T extends BaseFeed> void onFail(T t) {
                                if (null != t && !TextUtils.isEmpty(t.msg)) {
                                    LogUtils.show(mActivity, t.msg);
                                }
                            }

                            @Override
                            public void onError(VolleyError volleyError) {
                                LogUtils.show(mActivity, mActivity.getResources().getString(R.string.post_fail));
                            }
                        });
                    }
                    break;


                case R.id.ll_report:
                    // The report is filed with type "reply" and this reply's id.
                    ReportUtil.report(mActivity, "reply", reply.id);
                    break;

                case R.id.ll_userinfo:
                    // Opens a profile only for an author with a uid, and only when
                    // LoginUtil.checkLogin returns true.
                    if (reply.author != null
                            && !TextUtils.isEmpty(reply.author.uid)
                            && LoginUtil.checkLogin(mActivity)) {

                        Intent intent = null;
                        // An author_type of "doctor" opens the doctor detail screen. Any other
                        // value, including null, opens the user info screen.
                        if ("doctor".equals(reply.author_type)) {
                            intent = new Intent(mActivity, YiShengXiangQingActivity.class);
                            intent.putExtra(YiShengXiangQingActivity.EXTRA_DOCTOR_ID, reply.author.uid);

                        } else {
                            intent = new Intent(mActivity, UserInfoActivity.class);
                            intent.putExtra(UserInfoActivity.EXTRA_USER_ID, reply.author.uid);
                        }
                        mActivity.startActivity(intent);
                    }
                    break;

                case R.id.ll_opinion:
                    if (null != reply ) {
                        Intent intent  = new Intent(mActivity, SeekHelpOpinionActivity.class);
                        // reply.extra is non-null here, because getView replaced a null extra
                        // before this row could be clicked.
                        intent.putExtra(SeekHelpOpinionActivity.EXTRA_PROGRAM,reply.extra.program);
                        mActivity.startActivity(intent);
                    }
                    break;


                case R.id.ll_adopt_btn:
                    // Sends the reply's author, reply id, the post id from setSeekHelpId, and
                    // whether the author is a doctor.
                    Intent intent = new Intent(mActivity, SeekHelpConfirmActivity.class);
                    intent.putExtra(SeekHelpConfirmActivity.EXTRA_AUTHOR, reply.author);
                    intent.putExtra(SeekHelpConfirmActivity.EXTRA_REPLY_ID, reply.id);
                    intent.putExtra(SeekHelpConfirmActivity.EXTRA_SEEK_HELP_ID, seekHelpId);
                    intent.putExtra(SeekHelpConfirmActivity.EXTRA_IS_DOCTOR, "doctor".equals(reply.author_type));
                    mActivity.startActivity(intent);
                    break;
                case R.id.ll_reply_btn:
                    // The author name is null when the reply has no author. Nothing happens if no
                    // ReplyClickListener was supplied.
                    String floorHostName = reply.author != null ? reply.author.loginname : null;
                    String replyId = reply.id;

                    if (replyClickListener != null) {
                        replyClickListener.onReplyTo(floorHostName, replyId, position);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
