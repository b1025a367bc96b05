/*
 * Lists circles with avatar, name and subtitle, an optional title header above the first row, and
 * add and delete buttons. getView binds each row and attaches click listeners built from this
 * adapter and that row's bean. ChangeType sends the add or delete request for a bean after a login
 * check and reports the start through the GroupCallback passed to the constructor. When isShow is
 * true both buttons are hidden on every row; otherwise the bean's concern flag picks which one
 * shows.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.dao.QuanZiBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.util.LoginChecker;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;

public class GroupAdapter extends BaseAdapter {

    private List<QuanZiBean> list;
    Context mContext;

    /**
     * Must be non-null whenever ChangeType passes its login check, since onLoading is called on
     * it.
     */
    GroupCallback callBack;
    private boolean isShow = true;
    private String title = "";

    public GroupAdapter(Context context, List<QuanZiBean> list, String title, boolean isShow, GroupCallback callBack) {
        this.mContext = context;
        this.list = list;
        this.title = title;
        this.isShow = isShow;
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // mContext must be an Activity or this cast throws; whatever view holds focus loses it
        // each time a row is built.
        Activity activity = (Activity) mContext;
        View view = activity.getCurrentFocus();
        if (view != null) {
            view.clearFocus();
        }
        final QuanZiBean quanZiBean = list.get(position);
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(mContext, R.layout.item_tagfragment,
                    null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Only position 0 with a non-empty title shows the header; every other bind hides both
        // header views, which also resets recycled rows.
        if (position == 0 && !TextUtils.isEmpty(title)) { // first
            holder.ll_head.setVisibility(View.VISIBLE);
            holder.v_head.setVisibility(View.VISIBLE);
            holder.tv_title.setText(title);
        } else {
            holder.ll_head.setVisibility(View.GONE);
            holder.v_head.setVisibility(View.GONE);
        }

        holder.iv_logo.setImageURI(Uri.parse(quanZiBean.getAvatar()));
        holder.tv_name.setText(quanZiBean.getName());
        holder.tv_content.setText(quanZiBean.getTitle());
        // New listeners are attached on each bind so they carry this row's bean rather than a
        // recycled row's.
        holder.ll_main.setOnClickListener(new ItemClickListener(this, quanZiBean));
        holder.iv_add.setOnClickListener(new AddClickListener(this, quanZiBean));
        holder.iv_delete.setOnClickListener(new DeleteClickListener(this, quanZiBean));
        if (isShow) {
            holder.iv_delete.setVisibility(View.GONE);
            holder.iv_add.setVisibility(View.GONE);
        } else {
            // An is_concern of 1 shows delete; any other value shows add.
            if (quanZiBean.getIs_concern() == 1) { // 关注
                holder.iv_delete.setVisibility(View.VISIBLE);
                holder.iv_add.setVisibility(View.GONE);
            } else {
                holder.iv_delete.setVisibility(View.GONE);
                holder.iv_add.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * A static nested class, so a holder keeps no reference to an adapter.
     */
    static class ViewHolder {
        @Bind(R.id.iv_logo)
        SimpleDraweeView iv_logo;
        @Bind(R.id.tv_name)
        TextView tv_name;//圈子名称
        @Bind(R.id.tv_content)
        TextView tv_content;
        @Bind(R.id.ll_main)
        LinearLayout ll_main;//整个item
        @Bind(R.id.iv_add)
        ImageView iv_add; //添加按钮
        @Bind(R.id.iv_delete)
        ImageView iv_delete; //删除按钮
        @Bind(R.id.ll_head)
        LinearLayout ll_head;//标题
        @Bind(R.id.tv_title)
        TextView tv_title;// 标题
        @Bind(R.id.v_head)
        View v_head;//标题数据条

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 添加 和 删除 quanzi_id 的option
     */
    public void ChangeType(final String type, final QuanZiBean bean) {
        // Nothing is sent, and onLoading is not called, unless LoginChecker.check passes.
        if (LoginChecker.check(mContext)) {
            callBack.onLoading();
            // The message passed to the result callback depends on type: "add" gives "加入圈子", "del"
            // gives "删除圈子", anything else keeps "连接".
            String msg = "连接";
            if ("add".equals(type)) {
                msg = "加入圈子";
            } else if ("del".equals(type)) {
                msg = "删除圈子";
            }
            HashMap<String, String> params = new HashMap<>();
            // The access token is read from the user_accesstoken preference, with "" as the
            // fallback.
            params.put("accesstoken", UserPrefs.getString(mContext, "user_accesstoken", ""));
            params.put("quanzi_id", bean.get_id());
            // type is sent unchanged as the option value, so the server receives exactly what the
            // caller passed.
            params.put("option", type);

            String path = HttpRequest.getUrl("api/v1/quanzi/option");
            // The response is parsed as BaseFeed and handed to OptionResultCallback along with
            // this adapter and the message.
            HttpRequest.request(BaseFeed.class, mContext, path, params, new OptionResultCallback(this, msg));

        }
    }

    public interface GroupCallback {
        /**
         * Every callback has an empty default body, so implementers override only the events they
         * need.
         */
        default void onLoading() {}

        default void onComplete() {}

        default void onError() {}

        default void onGroupClick(int Type, int position) {}
    }
}
