/*
 * Shows a paged list of reservation items for one category under the shared title bar, with a
 * header image, pull-to-refresh and load-more. loadData takes a type: 0 for the first load with a
 * loading dialog, 1 for refresh, 2 for load more. It builds the goods/list request from the access
 * token, category and page, and on success appends the returned rows to reservations and refreshes
 * the adapter. finishLoading ends whichever indicator that type started, and clicking a row opens
 * ItemActivity for that item.
 */
package cn.velrenex.ui.activity.advisory;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.dao.ReservationBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.ReservationFeed;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.adapter.ReservationAdapter;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.UrlUtils;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReservationActivity extends BaseTSwipActivity {
	/**
	 * Filled from the CATEGORY_ID extra in readExtras. It stays empty when the activity starts
	 * without extras, because the base then skips readExtras.
	 */
	private String categoryId = "";
	static final public String CATEGORY_ID = "category_id";
	SimpleDraweeView topImage;
	@Bind(R.id.councillor_list)
	ListView councillor_list;
	@Bind(R.id.refresh_Layout)
	HybRefreshLayout refresh_Layout;
	ReservationAdapter adapter;
	/**
	 * Handed to the adapter in doSetupViews; onSuccess changes this list and then calls
	 * notifyDataSetChanged. Because of the header, list position p corresponds to element p-1
	 * here.
	 */
	List<ReservationBean> reservations = new ArrayList<ReservationBean>();
	String note = "";
	/**
	 * The next page to request: the first load and a refresh ask for page 1, and each answer with
	 * data moves it on, so a load-more asks for the page after the rows already listed.
	 */
	private int page = 1;
	private final String serviceId = "13";
	private final String placeholder = "";
	private final String title = "预约检查";
	@Override
	protected void readExtras(Bundle savedInstanceState) {
		// The bundle passed in is the launching intent's extras, not saved state; getString gives
		// null when the key is absent.
		categoryId = savedInstanceState.getString(CATEGORY_ID);
	}

	@Override
	protected void handleEvent(HaoEvent result) {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_reservation;
	}

	@Override
	protected void init() {
		doSetupViews();
	}

	private void doSetupViews() {
		setTitleText("预约检查");
		showServiceButton("400-000-0000", CommonUtils.buildConsultInfo(serviceId, placeholder, title));
		// The header takes list position 0, which the click handler skips and offsets by one.
		View view = View.inflate(context, R.layout.letter_poper_layout, null);
		topImage = (SimpleDraweeView) view.findViewById(R.id.top_image);
		councillor_list.addHeaderView(view);
		adapter = new ReservationAdapter(context,reservations);
		councillor_list.setAdapter(adapter);
		// Pull-to-refresh maps to type 1 and load-more to type 2 in loadData.
		refresh_Layout.setLayoutRefreshListener(new HybRefreshLayout.LayoutRefreshListener() {
			@Override
			public void onRefresh() {
				loadData(1);
			}

			@Override
			public void onLoadMore() {
				loadData(2);
			}
		});
		councillor_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the header view, which has no backing item.
				if (position < 1) {
					return;
				}
				Intent intent = new Intent(context, ItemActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("id",reservations.get(position-1).id);
				intent.putExtra("from", "service");
				intent.putExtra("img",reservations.get(position-1).show_img );
				startActivity(intent);
			}
		});
		// The initial load asks HttpRequest to show its dialog and ends through hideLoadingState
		// in finishLoading.
		loadData(0);
	}

	private void loadData(final int type) {
		boolean showDialog = false;
		switch (type) {
			case 0:
				showDialog = true;
				break;
			case 1:
				// Only a refresh checks the network first; without a connection it stops the
				// refresh spinner, shows a toast and sends nothing. With a connection the case
				// falls through to default and continues.
				if (!CommonUtils.isNetworkAvailable(context)) {
					refresh_Layout.finishRefresh();
					showToast(resources.getString(R.string.no_net_connet));
					return;
				}
			default:
				break;
		}
		// Types 0 and 1 restart at page 1; only load-more uses the advanced page. Example: the
		// first load asks for page 1 and success moves page to 2; load-more then asks for page 2
		// and moves it to 3; a refresh asks for page 1 again.
		if (type != 2) {
			page = 1;
		}
		String url = UrlUtils.getUrl(context, "goods/list");
		HashMap<String, String> params = new HashMap<>();
		params.put("access_token", UserPrefs.getString(context, "user_accesstoken", ""));
		params.put(CATEGORY_ID, categoryId);
		params.put("page", page + "");

		HttpRequest.send(ReservationFeed.class, context, url, params, "", showDialog, new HttpRequest.Callback<ReservationFeed>() {
			@Override
			public void onSuccess(ReservationFeed info) {
				// Old rows are cleared only when the refresh succeeds, so a failed refresh keeps
				// them on screen.
				if (type == 1) {
					//下拉刷新
					reservations.clear();
				}
				finishLoading(type);
				// page advances whenever data is present, even when goods is null.
				if (info.data != null) {
					page++;
					if (!TextUtils.isEmpty(info.data.topImage)) {
						topImage.setImageURI(Uri.parse(info.data.topImage));
					}
					if (info.data.goods != null) {
						reservations.addAll(info.data.goods);
					}
					note = info.data.note;
					adapter.setNote(note);
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onError(Throwable error) {
				// Errors and failures only end the indicator; the list and page are left as they
				// were.
				finishLoading(type);
			}

			@Override
			public void onFailure(BaseFeed baseFeed) {
				finishLoading(type);
			}
		});
	}

	/**
	 * Mirrors the start of loadData: each type ends its own indicator.
	 */
	private void finishLoading(int type) {
		switch (type) {
			case 0:
				// Type 0 ends here, which needs the StateView the base built from
				// getStateTargetView.
				hideLoadingState();
				break;
			case 1:
				refresh_Layout.finishRefresh();
				break;
			case 2:
				refresh_Layout.finishLoadMore();
				break;
			default:
				break;
		}

	}

	@Override
	protected boolean usesEventBus() {
		return false;
	}

	@Override
	protected View getStateTargetView() {
		// Makes the base create its StateView around the refresh layout; hideLoadingState and the
		// toggle methods act on it.
		return refresh_Layout;
	}

	@Override
	protected boolean hasTransition() {
		return false;
	}

	@Override
	protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
		// This null is never switched on, because hasTransition returns false and the base skips
		// its transition switch.
		return null;
	}

	@Override
	protected boolean usesBarDrawable() {
		return false;
	}

	@Override
	protected boolean hasExtraFeature() {
		return false;
	}
}
