/*
 * Shows hot tags in two linked views: a list of parent tags on the left and a grid on the right of
 * the selected parent's children. initView installs both adapters over the leftTags and rightTags
 * lists and then calls loadTags. A successful response refills leftTags, and refreshRightTags
 * copies the children of the tag at selectedPosition into rightTags. Tapping a left row moves
 * selectedPosition and refreshes both views. Tapping a grid cell opens TopicListTagActivity for
 * that tag. onStop cancels any request still pending under TAG.
 */
package cn.velrenex.ui.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.adapter.UniversalAdapter;
import cn.velrenex.common.ui.adapter.ViewHolder;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.commonhyb.dao.GroupTagBean;
import cn.velrenex.commonhyb.feed.GroupTagFeed;
import cn.velrenex.util.AppUtil;
import cn.velrenex.commonhyb.ApiEndpoints;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 圈热门标签
 */

public class GroupHotTagActivity extends BaseTSwipActivity {
    public final static String TAG = "GroupHotTagActivity";

    /**
     * These fields are package-private so the generated ViewBinder in this package can assign
     * them.
     */
    @Bind(R.id.lv_left) ListView lv_left;
    @Bind(R.id.gv_right) GridView gv_right;
    @Bind(R.id.ll_main) LinearLayout ll_main;

    private UniversalAdapter<GroupTagBean> leftAdapter;
    private UniversalAdapter<GroupTagBean> rightAdapter;
    private List<GroupTagBean> leftTags = new ArrayList<>();
    private List<GroupTagBean> rightTags = new ArrayList<>();

    /**
     * Shared by the left adapter, which highlights this row, and refreshRightTags, which reads
     * this row's children. It is not reset when the tags reload, so it can point past a shorter
     * new list.
     */
    private int selectedPosition = 0;//左边标签列表选中的索引


    @Override
    protected void initData(Bundle saveInstance) {
    }

    @Override
    protected View getContentView() {
        return ll_main;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_tag_hot;
    }

    @Override
    protected void initView() {
        setTitleText("热门标签");

        // Adapters must exist before loadTags runs, because the response callback calls
        // notifyDataSetChanged on both of them.
        lv_left.setAdapter(leftAdapter = new UniversalAdapter<GroupTagBean>(context,leftTags,R.layout.item_group_tag_hot_left) {
            @Override
            public void convert(ViewHolder holder, GroupTagBean groupTagBean, int position) {
                bindLeftItem(holder,groupTagBean,position);
            }
            public void bindLeftItem(ViewHolder holder, GroupTagBean groupTagBean, int position){
                // Every row is restyled on each bind. A selected row gets a visible v_line, a
                // white background and pink text, and any other row is set back to the default
                // colours. This keeps recycled rows from carrying stale highlighting.
                boolean isSelect = selectedPosition==position;
                holder.setVisible(R.id.v_line,isSelect)
                        .setBackgroundColorRes(R.id.tv_name,isSelect ? R.color.white : R.color.background)
                        .setText(R.id.tv_name, groupTagBean.getName())
                        .setTextColorRes(R.id.tv_name,isSelect? R.color.pink : R.color.font_lighter_gray);
            }
        });

        lv_left.setOnItemClickListener((parent, view, position, id) -> onLeftItemClick(parent, view, position, id));

        gv_right.setAdapter(rightAdapter = new UniversalAdapter<GroupTagBean>(context,rightTags,R.layout.item_search_tag) {
            @Override
            public void convert(ViewHolder holder, GroupTagBean groupTagBean, int position) {
                bindRightItem(holder,groupTagBean,position);
            }
            public void bindRightItem(ViewHolder holder, GroupTagBean groupTagBean, int position){
                holder.setText(R.id.tv_name, groupTagBean.getName());
            }
        });

        gv_right.setOnItemClickListener((parent, view, position, id) -> onRightItemClick(parent, view, position, id));


        loadTags();
    }

    private void onLeftItemClick(AdapterView<?> parent, View view, int position, long id){
        // Ignores taps on positions outside leftTags and on null entries, so selectedPosition only
        // ever names a real tag.
        if(position <leftTags.size() && leftTags.get(position)!=null){
            selectedPosition = position;
            leftAdapter.notifyDataSetChanged();
            refreshRightTags();
        }
    }
    private void onRightItemClick(AdapterView<?> parent, View view, int position, long id){
        // the grid may hold an empty padding tag
        if(TextUtils.isEmpty(rightTags.get(position).getName())){
            return;
        }
        // The whole GroupTagBean is put in the intent, so TopicListTagActivity reads the tag from
        // EXTRA_TAG_BEAN rather than reloading it.
        Intent intent = new Intent(context,TopicListTagActivity.class);
        intent.putExtra(TopicListTagActivity.EXTRA_TAG_BEAN,rightTags.get(position));
        startActivity(intent);
    }

    private void loadTags(){
        // When offline, no request is sent. The retry view calls onRetryClick, which runs this
        // method again.
        if(!AppUtil.isNetworkAvailable(context)) {
            showNetErrorView(view -> {onRetryClick(view);});
            return;
        }

        // The request is tagged with TAG so that onStop can cancel it.
        RequestManager.request(GroupTagFeed.class,requestContext, ApiEndpoints.buildApiUrl("/user/tags/hot", new String[0]),TAG,new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                showContent();
                GroupTagFeed feed = (GroupTagFeed)response;
                // A null or empty data list leaves both lists as they were. onFail and onError
                // show the retry view instead.
                if (AppUtil.isNotEmpty(feed.data)) {
                    leftTags.clear();
                    leftTags.addAll(feed.data);
                    leftAdapter.notifyDataSetChanged();

                    // The right grid is rebuilt from the new data for the current
                    // selectedPosition, which is 0 on first load.
                    refreshRightTags();
                }
            }

            @Override
            public <T extends BaseFeed> void onFail(T response) {
                showNetErrorView(view -> {onRetryClick(view);});
            }

            @Override
            public void onError(VolleyError error) {
                showNetErrorView(view -> {onRetryClick(view);});
            }
        });
    }

    private void onRetryClick(View view){
        loadTags();
    }

    /**
     * 刷新右边标签列表
     */
    private void refreshRightTags() {
        // Covers a selection that no longer fits the list, for example selectedPosition 3 after a
        // reload that returns two tags. In that case the grid keeps its old contents.
        if(selectedPosition>=leftTags.size()){
            return;
        }

        if(leftTags.get(selectedPosition)==null){
            return;
        }

        rightTags.clear();
        // The grid is rebuilt from scratch: 5 children become 5 entries plus one empty-named tag,
        // giving 6, while 4 children stay at 4.
        rightTags.addAll(leftTags.get(selectedPosition).getChilds());
        // pad to an even count so the two-column grid stays filled
        if(rightTags.size()%2 ==1){
            // onRightItemClick skips this entry because its name is empty.
            rightTags.add(new GroupTagBean(""));
        }
        rightAdapter.notifyDataSetChanged();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onEventComming(HaoEvent hyb) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // These analytics calls are paired with the base lifecycle here and in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops any loadTags request still in flight so its callback does not touch this stopped
        // activity.
        RequestManager.cancelRequests(requestContext,TAG);
    }
}
