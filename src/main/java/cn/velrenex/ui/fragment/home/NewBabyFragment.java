/*
 * Shows a horizontal pager that flings one page at a time, with one page per day from the due-date
 * start timestamp to the expected end time. Each page carries a baby picture, week text, a
 * countdown and that day's info. initData sets up the pager and then requests the per-day info.
 * The cache, success, failure and error callbacks all end in buildDateList, which rebuilds
 * dateList from contextInfoByDay and finds todayPosition. The back-today button is hidden on
 * today's page and shown animated on others, and tapping it scrolls back to today.
 */
package cn.velrenex.ui.fragment.home;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.net.request.FeedCallback;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.commonhyb.util.AnalyticsUtil;
import cn.velrenex.dao.BabyContextBean;
import cn.velrenex.dao.BabyContextInfo;
import cn.velrenex.dao.BabyDateBean;
import cn.velrenex.feed.BabyContextFeed;
import cn.velrenex.ui.adapter.BabyDateAdapter;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.AppUtil;

import com.android.volley.VolleyError;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewBabyFragment extends BaseHaoFragment implements BabyDateAdapter.OnItemSelectListener {
	@Bind(R.id.viewpager)
	RecyclerViewPager mRecyclerView;
	@Bind(R.id.back_today)
	TextView back_today;
	private Animation todayAnim;
	private BabyDateAdapter adapter;

	/**
	 * Forty picture resources, one per seven-day block of pages; buildDateList indexes this by
	 * page index / 7 and caps at the last entry.
	 */
	private 		int[] babyImages = { R.drawable.baby_1, R.drawable.baby_2, R.drawable.baby_3, R.drawable.baby_4, R.drawable.baby_5,
			R.drawable.baby_6, R.drawable.baby_7, R.drawable.baby_8, R.drawable.baby_9, R.drawable.baby_10, R.drawable.baby_11, R.drawable.baby_12, R.drawable.baby_13,
			R.drawable.baby_14, R.drawable.baby_15, R.drawable.baby_16, R.drawable.baby_17, R.drawable.baby_18, R.drawable.baby_19, R.drawable.baby_20,
			R.drawable.baby_21, R.drawable.baby_22, R.drawable.baby_23, R.drawable.baby_24, R.drawable.baby_25, R.drawable.baby_26, R.drawable.baby_27,
			R.drawable.baby_28, R.drawable.baby_29, R.drawable.baby_30, R.drawable.baby_31, R.drawable.baby_32, R.drawable.baby_33, R.drawable.baby_34,
			R.drawable.baby_35, R.drawable.baby_36, R.drawable.baby_37, R.drawable.baby_38, R.drawable.baby_39, R.drawable.baby_40 };

	/**
	 * Rebuilt from scratch on each buildDateList call and handed to the adapter;
	 * updateBackTodayButton bounds-checks positions against it.
	 */
	private ArrayList<BabyDateBean> dateList = new ArrayList<BabyDateBean>();
	/**
	 * Index in dateList of the current date's page, or of the last page once the current time is
	 * past the end time; otherwise 0.
	 */
	private int todayPosition = 0;
	/**
	 * Per-day info keyed by the server's day_tag string and looked up as page index plus one, so
	 * page 0 reads key "1".
	 */
	private Map<String, BabyContextInfo> contextInfoByDay = new HashMap<String, BabyContextInfo>();

	public static final String TAG = "BabyFragment";

	public static NewBabyFragment newInstance() {
		NewBabyFragment newBabyFragment = new NewBabyFragment();
		return newBabyFragment;
	}

	@Override public void onStop() {
		super.onStop();
	}

	@Override protected int getLayoutResId() {
		return R.layout.fragment_new_baby_layout;
	}

	@Override protected boolean isEventBusEnabled() {
		return false;
	}

	/**
	 * Clears pages from an earlier pass, then sets up the views before loading, because
	 * buildDateList needs adapter and mRecyclerView in place.
	 */
	@Override protected void initData() {
		if (!AppUtil.isEmpty(dateList)) {
			dateList.clear();
		}
		doInitViews();
		loadBabyInfo();
	}

	protected void doInitViews() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
		layoutManager.findFirstVisibleItemPosition();
		mRecyclerView.setLayoutManager(layoutManager);
		adapter = new BabyDateAdapter(getActivity(), mRecyclerView);
		mRecyclerView.setAdapter(adapter);
		mRecyclerView.setHasFixedSize(false);
		mRecyclerView.setLongClickable(false);
		mRecyclerView.setClipToPadding(true);
		mRecyclerView.setVerticalFadingEdgeEnabled(false);
		mRecyclerView.setSinglePageFling(true);
		// Each page change refreshes the back-today button and redraws the adapter.
		mRecyclerView.addOnPageChangedListener((oldPosition, newPosition) -> onPageSelected(oldPosition, newPosition));

		// Loaded once here and reused by updateBackTodayButton each time the button is shown
		// again.
		todayAnim = AnimationUtils.loadAnimation(activity, R.anim.home_baby_anim);
		back_today.startAnimation(todayAnim);
	}

	private void onPageSelected(int oldPosition, int newPosition) {
		// A report where old and new are both 0 is treated as landing on todayPosition, which
		// hides the button; any other change uses the new position.
		updateBackTodayButton(oldPosition == newPosition && newPosition == 0 ? todayPosition : newPosition);
		adapter.notifyDataSetChanged();
	}

	private void loadBabyInfo() {
		HashMap<String, String> params = new HashMap<>();
		// A missing token becomes an empty string rather than skipping the request.
		params.put("accesstoken", UserPrefs2.getStringPref(activity, "user_accesstoken", ""));
		RequestManager.request(BabyContextFeed.class, appContext, "https://api.pregnancy.example/api/v1/user/baby_info", params, "", true, TAG, new FeedCallback() {
			// A cached feed fills the map and builds the pages at once. It returns true only while
			// BABY_INFO is unrecorded, and onSuccess records it, so after one success this returns
			// false.
			@Override public <T extends BaseFeed> boolean onCache(T t) {
				BabyContextFeed babyContextFeed = (BabyContextFeed) t;
				if (babyContextFeed == null) {
					return false;
				}
				if (!AppUtil.isEmpty(babyContextFeed.data)) {
					contextInfoByDay.clear();
					for (BabyContextBean babyContextBean : babyContextFeed.data) {
						contextInfoByDay.put(babyContextBean.day_tag, babyContextBean.info);
					}
					buildDateList();
				}
				if (!AnalyticsUtil.hasRecorded(appContext, AnalyticsUtil.BABY_INFO)) {
					return true;
				}
				return false;
			}

			@Override public <T extends BaseFeed> void onSuccess(T t) {
				BabyContextFeed babyContextFeed = (BabyContextFeed) t;
				if (babyContextFeed == null) {
					return;
				}
				// An empty data list keeps the previous map and pages untouched.
				if (!AppUtil.isEmpty(babyContextFeed.data)) {
					contextInfoByDay.clear();
					for (BabyContextBean babyContextBean : babyContextFeed.data) {
						contextInfoByDay.put(babyContextBean.day_tag, babyContextBean.info);
					}
					buildDateList();
				}
				// Marks BABY_INFO so later onCache calls return false.
				AnalyticsUtil.record(activity, AnalyticsUtil.BABY_INFO);
			}

			// On failure or error the pages are still built from whatever the map holds, possibly
			// nothing.
			@Override public <T extends BaseFeed> void onFailure(T t) {
				buildDateList();
			}

			@Override public void onError(VolleyError error) {
				buildDateList();
			}
		});
	}

	private void buildDateList() {
		// Responses can arrive after the fragment is detached or its views are unbound, and unbind
		// nulls mRecyclerView, so building is skipped then.
		if (!isAdded() || mRecyclerView == null) {
			return;
		}
		long startTime = AppUtil.getDueDateTimestamp(activity);
		long endTime = AppUtil.getExpectedEndTime(activity);
		String currentDate = AppUtil.getCurrentDate();// 当日时间
		dateList.clear();
		todayPosition = 0;
		int index = 0;
		// One page per day: time advances 86400 seconds per step and endTime itself is excluded,
		// so a range of exactly three days gives pages 0 to 2.
		for (long time = startTime; time < endTime; time += 86400L) {
			// Today is matched by formatted date string; if no day matches, todayPosition stays 0.
			if (currentDate.equals(AppUtil.formatDate(time))) {
				todayPosition = index;
			}
			BabyDateBean babyDateBean = new BabyDateBean();
			// Seven pages share a picture: index 15 gives 15 / 7 = 2, which is baby_3. From index
			// 280 on, 280 / 7 = 40 would run past the array, so the last picture is used.
			int imageIndex = index / 7;
			if (imageIndex < 40) {
				babyDateBean.drawable = getResources().getDrawable(babyImages[imageIndex]);
			} else {
				babyDateBean.drawable = getResources().getDrawable(babyImages[39]);
			}
			long remainingDaysFromDueDate = AppUtil.getRemainingDaysFrom(time, getActivity());
			babyDateBean.month_week = AppUtil.getWeeksAndDaysText(time, getActivity());
			// A positive day count shows the countdown text; zero or negative shows the
			// due-date-reached text.
			babyDateBean.distanceDay = remainingDaysFromDueDate > 0 ? "距宝宝出生还有" + remainingDaysFromDueDate + "天" : "宝宝预产期到了";
			babyDateBean.now_time = time;
			int contextKey = index + 1;
			// The lookup runs only when the map is non-empty and holds at least index entries;
			// otherwise weight, height and context stay unset.
			if (contextInfoByDay != null && contextInfoByDay.size() > 0 && contextInfoByDay.size() >= index) {
				if (contextInfoByDay.get(contextKey + "") != null) {
					if (contextInfoByDay.get(contextKey + "") != null) {
						babyDateBean.weight = contextInfoByDay.get(contextKey + "").baby_weight;
						babyDateBean.height = contextInfoByDay.get(contextKey + "").baby_length;
						babyDateBean.context = contextInfoByDay.get(contextKey + "").baby_info;
					}
				// fall back to the first or the last day's info
				} else if (index == 0 && contextInfoByDay.get("1") != null) {
					babyDateBean.weight = contextInfoByDay.get("1").baby_weight;
					babyDateBean.height = contextInfoByDay.get("1").baby_length;
					babyDateBean.context = contextInfoByDay.get("1").baby_info;
				} else if (contextKey >= 279 && contextInfoByDay.get("279") != null) {
					// A page from key 279 onward that has no entry of its own reuses day 279's
					// info, so page 300 (key 301) shows day 279.
					babyDateBean.weight = contextInfoByDay.get("279").baby_weight;
					babyDateBean.height = contextInfoByDay.get("279").baby_length;
					babyDateBean.context = contextInfoByDay.get("279").baby_info;
				}
			}
			// Size class by page index: 0–21 gives 0, 22–49 gives 1, 50–168 gives 2, and above 168
			// gives 3.
			if (index <= 21) {
				babyDateBean.image_size_status = 0;
			} else if (index > 21 && index <= 49) {
				babyDateBean.image_size_status = 1;
			} else if (index > 49 && index <= 168) {
				babyDateBean.image_size_status = 2;
			} else if (index > 168) {
				babyDateBean.image_size_status = 3;
			}
			// index is bumped before the add, but the bean already holds its values, so its list
			// position still equals the index used above.
			index++;
			dateList.add(babyDateBean);
		}
		//当前时间>小孩预产期时间
		if (todayPosition == 0 && AppUtil.getCurrentTimeSeconds() > endTime) {
			// With no date match and the current time past endTime, today is pinned to the final
			// page, so 280 pages give position 279.
			todayPosition = contextInfoByDay.size() - 1;
			todayPosition = dateList.size() - 1;
		}
		//设置数据,展示的时候就是List里的数据
		adapter.setData(dateList,this);
		// Every rebuild, whether from cache or from the network, jumps straight back to today's
		// page.
		mRecyclerView.scrollToPosition(todayPosition);
		adapter.notifyDataSetChanged();
	}

	private void updateBackTodayButton(int newPosition) {
		// Positions outside dateList, including any position when the list is empty, are ignored
		// and leave the button as it was.
		if (AppUtil.isEmpty(dateList) || newPosition >= dateList.size()) {
			return;
		}
		BabyDateBean babyDateBean = dateList.get(newPosition);
		if (babyDateBean == null) {
			return;
		}
		if (back_today != null) {
			// Today's page hides the button and stops its animation; any other page shows it and
			// reattaches the loaded animation.
			if (newPosition == todayPosition) {
				back_today.clearAnimation();
				back_today.setVisibility(View.GONE);
			} else {
				back_today.setVisibility(View.VISIBLE);
				back_today.setAnimation(todayAnim);
			}
		}
	}

	/**
	 * Required by the adapter's listener interface; it does nothing here.
	 */
	@Override public void onItemSelected() {
	}

	/**
	 * Wired up by the generated binder through a debounced listener; it jumps the pager to
	 * todayPosition.
	 */
	@OnClick({ R.id.back_today }) public void onViewClick(View view) {
		switch (view.getId()) {
			case R.id.back_today:
				mRecyclerView.scrollToPosition(todayPosition);// 滚动到今天的位置(todayPosition)
				break;
		}
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
		// Nulls the bound views, which buildDateList checks for before touching the pager.
		ButterKnife.unbind(this);
	}
}
