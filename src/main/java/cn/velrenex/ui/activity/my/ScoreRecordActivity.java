/*
 * Lists the user's score-market exchange records and opens the chosen one's web page. initViews
 * wires the list and its adapter, then calls loadRecords. loadRecords posts the user id to the
 * appoints endpoint and refills the shared records list in place. A failed request shows an error
 * view whose click calls loadRecords again.
 */
package cn.velrenex.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.common.net.http.HttpClient;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.commonhyb.ApiUrl;
import cn.velrenex.dao.MyYuYue;
import cn.velrenex.feed.MyYuYueListFeed;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.adapter.MyYuYueAdapter;
import cn.velrenex.util.CommonUtil;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
我的预约 兑换记录
 */
public class ScoreRecordActivity extends BaseTSwipActivity {

    @Bind(R.id.lv_main)
    ListView lv_main;

    /**
     * The same list object is handed to the adapter in initViews, so it is cleared and refilled
     * rather than replaced.
     */
    private List<MyYuYue> records=new ArrayList<>();

    private MyYuYueAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_only_list;
    }

    @Override
    protected void initExtras(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        setTitleText("兑换记录");
        // The adapter is given records before any data has arrived, so it starts empty and is
        // refreshed by notifyDataSetChanged.
        adapter = new MyYuYueAdapter(context, records,true);
        lv_main.setBackgroundColor(ContextCompat.getColor(context, R.color.background));
        lv_main.setAdapter(adapter);
        lv_main.setOnItemClickListener((parent, view, position, id) -> openRecordUrl(parent, view, position, id));
        // The footer takes the row after the last record, so its position equals records.size().
        lv_main.addFooterView(View.inflate(context,R.layout.item_convert,null));
        loadRecords();

    }



    @Override
    protected void onEventComming(HaoEvent eventCenter) {
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * The bound check skips the footer. With three records the footer is position 3, fails 3 < 3,
     * and opens nothing.
     */
    final void openRecordUrl(AdapterView parent, View view, int position, long id){
        if (position < records.size()) {
            Intent intent = new Intent(context, BaseH5Activity.class);
            intent.putExtra(BaseH5Activity.EXTRA_URL, records.get(position).h5url);
            intent.putExtra(BaseH5Activity.EXTRA_TYPE, "order");
            intent.putExtra(BaseH5Activity.EXTRA_FLAG, true);
            context.startActivity(intent);
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return lv_main;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    // 获取最新数据
    private void loadRecords() {
        // Without a network only a toast appears. No error view with a retry is shown, so the user
        // must reopen the screen.
        if (!CommonUtil.isNetworkAvailable(context)) {
            showToast(resources.getString(R.string.no_net_connet));
        } else {
            showLoadingView();
            String url = ApiUrl.buildUrl("api/v1/user/scoremarket/appoints");
            HashMap<String, String> p = new HashMap<>();
            p.put("user_id", CommonUserUtil.INSTANCE.getUserId());
            HttpClient.request(MyYuYueListFeed.class, context, url, p, new HttpCallback() {
                @Override
                public <T extends BaseFeed> void onSuccess(T t) {
                    hideLoadingView();
                    MyYuYueListFeed feed = (MyYuYueListFeed) t;
                    records.clear();
                    // Replacing the contents instead of appending means a retry never shows a
                    // record twice.
                    records.addAll(feed.data);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public <T extends BaseFeed> void onFailure(T t) {
                    // The retry listener calls loadRecords again, which rechecks the network and
                    // shows the loading view before asking again.
                    showErrorView("出错咯...点击刷新试试？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadRecords();
                        }
                    });
                }

                @Override
                public void onError(VolleyError volleyError) {
                    showErrorView("出错咯...点击刷新试试？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadRecords();
                        }
                    });
                }
            });
        }
    }
}
