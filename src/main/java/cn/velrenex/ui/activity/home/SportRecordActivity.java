/*
 * Shows today's daily records of one record type in a pull-to-refresh list, and opens
 * AddSportActivity either to add a record or to view a tapped one. initViews builds the row
 * adapter, wires tap and pull-down handlers and starts the first load. Every load goes through
 * loadRecords, whose type argument (0 initial, 1 pull-down refresh, 2 append) decides how a
 * missing network is reported and how the results replace or extend the list. updateRefreshState
 * then ends whichever indicator that type started. Receiving a REFRESH_ACTION event reloads the
 * list, and stopping the screen cancels requests tagged with TAG.
 */
package cn.velrenex.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener2;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.dao.DailyRecordBean;
import cn.velrenex.feed.DailyRecordFeed;
import cn.velrenex.util.AppUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * 描述：运动记录列表
 */
public class SportRecordActivity extends BaseTSwipActivity {
	/**
	 * Also used as the request tag, so onStop can cancel exactly this screen's pending requests.
	 */
	public static final String TAG = "SportRecordActivity";
	/**
	 * An incoming event whose type equals this string triggers a full reload in onEventComming.
	 */
	public static final String REFRESH_ACTION = "refresh_sport_record";
	@Bind(R.id.refresh_Layout)
	HybRefreshLayout refresh_Layout;
	@Bind(R.id.rv_main)
	RecyclerView rv_main;
	private BaseQuickAdapter<DailyRecordBean, BaseViewHolder> adapter;
	/**
	 * Reset to 1 by initial and refresh loads and incremented after each successful response.
	 */
	public int pageIndex = 1;

	@Override
	protected int getLayoutId() {
		return R.layout.layout_only_recycle_refresh;
	}

	@Override
	protected void getBundleExtras(Bundle bundle) {
	}

	@Override
	protected void initViews() {
		refresh_Layout.setBackgroundColor(ContextCompat.getColor(context, R.color.background));
		setTitleText("运动");
		setRightButtonText("添加");
		// The adapter starts with an empty list; convert fills one row from a record and writes
		// blank text where a value is missing, so that a recycled row does not show stale text.
		adapter = new BaseQuickAdapter<DailyRecordBean, BaseViewHolder>(R.layout.item_sport_record, new ArrayList()) {
			@Override
			protected void convert(BaseViewHolder helper, DailyRecordBean recordBean) {
				if (recordBean == null) {
					return;
				}
				helper.setText(R.id.tv_name, recordBean.getExtra() == null || TextUtils.isEmpty(recordBean.getExtra().getRecord_style()) ? "" :recordBean.getExtra().getRecord_style());
				// A date of 0 counts as absent and shows an empty date rather than a formatted
				// time.
				if(recordBean.getSj_date() != 0){
					helper.setText(R.id.tv_date, AppUtil.formatTime(recordBean.getSj_date()));
				}else {
					helper.setText(R.id.tv_date,"");
				}
				if (recordBean.getExtra() != null) {
					// Duration and power are shown with unit suffixes appended, e.g. a duration
					// "1.5" is shown as "1.5小时".
					if(!TextUtils.isEmpty(recordBean.getExtra().getDuration())){
						helper.setText(R.id.tv_time, recordBean.getExtra().getDuration()+"小时");
					}else{
						helper.setText(R.id.tv_time, "");
					}
					if(!TextUtils.isEmpty(recordBean.getExtra().getPower())){
						helper.setText(R.id.tv_calorie, recordBean.getExtra().getPower()+"千卡");
					}else{
						helper.setText(R.id.tv_calorie, "");
					}
				}

			}
		};
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
				// The bounds check skips a tap whose position no longer exists in the adapter's
				// current data.
				if (!AppUtil.isEmpty(baseQuickAdapter.getData()) && baseQuickAdapter.getData().size() > i) {
					DailyRecordBean recordBean = (DailyRecordBean) baseQuickAdapter.getData().get(i);
					Intent intent = new Intent(context,AddSportActivity.class);
				    // The tapped record is passed to AddSportActivity as the "sport_record" extra.
				    intent.putExtra("sport_record",recordBean);
					startActivity(intent);
				}
			}
		});

		rv_main.setLayoutManager(new LinearLayoutManager(context));
		rv_main.setAdapter(adapter);
		// Only pull-down refresh is handled here, and it maps to type 1.
		refresh_Layout.setLayoutRefreshListener(new RefreshListener2() {
			@Override
			public void onRefresh() {
				loadRecords(1);
			}
		});
		// Type 0 shows the full loading state for the first fetch.
		loadRecords(0);
	}


	/**
	 * 获取数据
	 */
	private void loadRecords(int type) {
		// Without a network, type 0 shows a no-network page whose retry repeats type 0, while
		// types 1 and 2 stop their own indicator and show a toast. Types 0 and 1 reset pageIndex
		// to 1 and type 2 keeps it.
		switch (type) {
			case 0:
				if (!NetworkUtil.isNetworkAvailable(context)) {
					refresh_Layout.showNoNet(v -> onRetryClick(v));
					return;
				}
				refresh_Layout.showLoad();
				pageIndex = 1;
				break;
			case 1:
				if (!NetworkUtil.isNetworkAvailable(context)) {
					refresh_Layout.finishRefresh();
					showToast(resources.getString(R.string.no_net_connet));
					return;
				}
				pageIndex = 1;
				break;
			case 2:
				if (!NetworkUtil.isNetworkAvailable(context)) {
					refresh_Layout.finishLoadMore();
					showToast(resources.getString(R.string.no_net_connet));
					return;
				}
				break;
		}

		String url = ApiEndpoints.buildApiUrl("/user/daily_record/list", new String[0]);
		HashMap<String, String> params = new HashMap<>();
		params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
		params.put("t", "29");
		// The request is limited to today's date, so the list only ever covers the current day.
		params.put("record_date", AppUtil.getTodayDate());
		RequestManager.sendRequest(DailyRecordFeed.class, url, params, TAG, new ResponseListener(appContext) {
			@Override
			public <T extends BaseFeed> void onSuccess(T feed) {
				DailyRecordFeed tFeed = (DailyRecordFeed) feed;
				// The page counter advances before the state is updated, e.g. an initial load
				// leaves pageIndex at 2.
				pageIndex++;
				updateRefreshState(type);
				// A null or empty result becomes an empty list so the size and adapter calls below
				// never see null.
				if (AppUtil.isEmpty(tFeed.data)) {
					tFeed.data = new ArrayList<>();
				}
				switch (type) {
					case 0:
					case 1:
						adapter.setNewData(tFeed.data);
						break;
					case 2:
						adapter.addData((Collection) tFeed.data);
						adapter.loadMoreComplete();
						break;
				}
				// Fewer than 20 items marks the last page, e.g. 7 records call loadMoreEnd so the
				// footer stops requesting more.
				if (tFeed.data.size() < 20) {
					adapter.loadMoreEnd();
				}
				// The check uses the adapter's whole data, so an empty append keeps earlier rows
				// instead of showing the empty page.
				if (AppUtil.isEmpty(adapter.getData())) {
					refresh_Layout.showEmpty("今天还没有记录运动，快去记录吧~", null);
				}

			}

			@Override
			public <T extends BaseFeed> boolean onFail(T feed, boolean isCache) {
				// A failure replaces the list area with a failure message and ends the indicator;
				// the return value is left to the base listener.
				refresh_Layout.showEmpty("获取数据失败~", null);
				updateRefreshState(type);
				return super.onFail(feed, isCache);
			}

		});
	}

	/**
	 * 重试按钮点击
	 */
	private void onRetryClick(View v) {
		loadRecords(0);
	}

	/**
	 * 请求结束后，处理上拉下拉状态
	 */
	private void updateRefreshState(int type) {
		// refresh_Layout is null after unbind, so a response that arrives late does nothing here.
		if (refresh_Layout == null) {
			return;
		}
		switch (type) {
			case 0:
				refresh_Layout.hideLoad();
				break;
			case 1:
				refresh_Layout.finishRefresh();
				break;
			case 2:
				refresh_Layout.finishLoadMore();
				// Type 2 ends both the layout's load-more and the adapter's load-more footer.
				adapter.loadMoreComplete();
				break;
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			// A click on right_btn2 opens AddSportActivity without a record extra.
			case R.id.right_btn2:
				startActivity(new Intent(context, AddSportActivity.class));
				break;
		}
	}

	@Override
	protected void onEventComming(HaoEvent eventCenter) {
		if (REFRESH_ACTION.equals(eventCenter.getEventType())) {
			loadRecords(0);
		}
	}

	@Override
	protected boolean isBindEventBus() {
		// Returning true is what lets onEventComming receive REFRESH_ACTION events.
		return true;
	}

	@Override
	protected View getLoadingTargetView() {
		return rv_main;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Analytics session tracking is opened here and closed in onPause as a pair.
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
		// Cancelling requests tagged TAG on stop keeps their callbacks from touching this screen
		// after it is hidden.
		RequestManager.cancelRequests(appContext, TAG);
	}

}
