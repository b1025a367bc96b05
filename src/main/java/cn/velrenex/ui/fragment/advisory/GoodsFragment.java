/*
 * Lists the goods for one mark in a ListView. newInstance takes the mark at the given index from a
 * GoodsFeed, and for index 0 only it preloads the feed's good_list. initView attaches the adapter.
 * When nothing was preloaded, it fetches that mark's goods from goods/mark/list. A successful
 * response is appended to the list, and the ListView height is set so every row fits. Tapping a
 * row logs an event and opens that item's detail.
 */
package cn.velrenex.ui.fragment.advisory;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.common.net.http.HttpClient;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.commonhyb.ApiUrl;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.dao.GoodsBean;
import cn.velrenex.dao.GoodsTitleBean;
import cn.velrenex.feed.GoodsFeed;
import cn.velrenex.ui.adapter.GoodsAdapter;
import cn.velrenex.util.CommonUtil;
import cn.velrenex.util.navigation.GoodsNavigator;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoodsFragment extends BaseHaoFragment {

	@Bind(R.id.lv_goods)
	ListView lv_goods;

	private GoodsAdapter adapter;
	private List<GoodsBean> goodsList = new ArrayList<>();
	/**
	 * Starts as an empty GoodsTitleBean and is replaced only when mark_list has an entry at the
	 * given index.
	 */
	private GoodsTitleBean markTitle = new GoodsTitleBean();

	public static GoodsFragment newInstance(GoodsFeed feeds, int index) {
		GoodsFragment newInstance = new GoodsFragment();
		// An index past the end of mark_list keeps the default title instead of throwing.
		if (CommonUtil.isNotEmpty(feeds.mark_list)
				&& index < feeds.mark_list.size()) {
			newInstance.markTitle = feeds.mark_list.get(index);
		}
		// Only the first fragment gets the feed's goods; every other index starts empty and loads
		// its own.
		if (index == 0 && CommonUtil.isNotEmpty(feeds.good_list)) {
			newInstance.goodsList.addAll(feeds.good_list);
		}
		return newInstance;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_goods;
	}

	@Override
	protected void initView() {
		lv_goods.setFocusable(false);
		lv_goods.requestFocus();
		adapter = new GoodsAdapter(mContext, goodsList);
		lv_goods.setAdapter(adapter);
		lv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				StatisticsUtil.logEvent(mContext, "hos_btm_tab");
				GoodsNavigator.openGoodsDetail(mContext, goodsList.get(position));
			}
		});
		// Sends a request only when nothing was preloaded, so the index-0 fragment, filled from
		// the feed, skips the network.
		if (CommonUtil.isEmpty(goodsList) && markTitle != null) {
			loadMarkGoods();
		}
	}

	private void loadMarkGoods() {
		String url = ApiUrl.getUrl("goods/mark/list");

		HashMap<String, String> params = new HashMap<>();
		// getId of the default bean is sent as is when no mark matched the index.
		params.put("mark_id", markTitle.getId());

		HttpClient.request(GoodsFeed.class, mContext, url, params,
				new HttpCallback() {
					@Override
					public <T extends BaseFeed> void onCache(T data) {
					}

					@Override
					public <T extends BaseFeed> void onSuccess(T data) {
						GoodsFeed feeds = (GoodsFeed) data;
						if (!CommonUtil.isEmpty(feeds.good_list)) {
							goodsList.addAll(feeds.good_list);
							adapter.notifyDataSetChanged();
							if (!CommonUtil.isEmpty(goodsList)
									&& lv_goods != null) {
								// The cast requires the ListView's layout params to be
								// ViewPager.LayoutParams. The height is the row count times 95dp:
								// if dip2px gives 190 for 95, then 4 goods make 760px. At that
								// height all rows are laid out at once.
								ViewPager.LayoutParams l = (ViewPager.LayoutParams) lv_goods
										.getLayoutParams();
								l.height = goodsList.size()
										* CommonUtil.dip2px(mContext,
										95.0F);
								lv_goods.setLayoutParams(l);
							}
						}
					}

					@Override
					public void onError(VolleyError data) {
					}
				});
	}

	@Override
	protected boolean useLazyLoad() {
		return false;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears lv_goods, which the request callback checks before resizing.
		ButterKnife.unbind(this);
	}

}
