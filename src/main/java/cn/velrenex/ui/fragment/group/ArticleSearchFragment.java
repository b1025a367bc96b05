/*
 * Shows keyword search results for topic articles in a pull-to-refresh list, paging through
 * "api/v1/topic/search" 20 items at a time. The owning search activity calls search(keyword),
 * which reloads from the first page. The refresh layout's pull-down and load-more gestures call
 * loadPage with 1 and 2. Each response is stored in the shared feed field and then either replaces
 * the list (onRefresh then showResults) or extends it (appendArticles). The search activity is
 * locked while a request runs.
 */
package cn.velrenex.ui.fragment.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.dao.TopicInfoBean;
import cn.velrenex.feed.GroupArticleFeed;
import cn.velrenex.ui.activity.group.GroupArticleDetailActivity_new;
import cn.velrenex.ui.activity.group.GroupSearchActivity;
import cn.velrenex.ui.adapter.GroupArticleListAdapter;
import cn.velrenex.ui.base.BaseFragment;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.util.http.HttpRequestListener;
import cn.velrenex.util.http.StatusError;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:话题Fragment
 * 
 */
public class ArticleSearchFragment extends BaseFragment {

	@Bind(R.id.group_article_list)
	ListView customListView;
	@Bind(R.id.refresh_Layout)
	HybRefreshLayout refresh_Layout;
	@Bind(R.id.nothing_alerttitle_text)
	TextView nothing_alerttitle_text;
	@Bind(R.id.nothing_alert_layout)
	LinearLayout nothing_alert_layout;

	 /**
	  * The adapter is built on this same list object, and the list is never reassigned, so it is
	  * cleared and refilled in place and then notified.
	  */
	 List<TopicInfoBean> articles = new ArrayList<>();
	 /**
	  * Counts the pages already shown; requests ask for page+1. It is reset to 0 before a reload,
	  * set to 1 after a reload succeeds, and incremented by each non-empty load-more.
	  */
	 private int page=0;
	 private int pageSize=20;
	 GroupArticleFeed feed;
	 GroupSearchActivity searchActivity;
	 Activity activity;
	 private String keyword="";
	 private GroupArticleListAdapter adapter;

	/**
	 * The activity reference is kept in a field, not in arguments; a fragment built any other way
	 * has a null searchActivity, which is why each use checks for null.
	 */
	public static ArticleSearchFragment newInstance(GroupSearchActivity searchActivity) {
		ArticleSearchFragment fragment = new ArticleSearchFragment();
		fragment.searchActivity=searchActivity;
		return fragment;
	}



	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.group_child_layout_new, null);
		activity=getActivity();
		// Binding must come before initView, which dereferences the bound refresh layout and list.
		ButterKnife.bind(this,view);
		initView(view);
		return view;
	}

	private void initView(View view) {
		refresh_Layout.setCanLoadMore(true);
		// Pull-down maps to flag 1, which restarts at the first page; load-more maps to flag 2,
		// which fetches the next page.
		refresh_Layout.setLayoutRefreshListener(new HybRefreshLayout.LayoutRefreshListener(){
			@Override
			public void onRefresh() {
				loadPage(1);
			}

			@Override
			public void onLoadMore() {
				loadPage(2);
			}
		});
		customListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes articles directly, the list the adapter displays.
				Intent intent = new Intent(activity,
						GroupArticleDetailActivity_new.class);
				intent.putExtra("article_id",
						articles.get(position).id);
				intent.putExtra("group_id", articles.get(position).topic_id);
				startActivity(intent);
			}
		});

		adapter = new GroupArticleListAdapter(activity, articles);
		customListView.setAdapter(adapter);
	}

	/**
	 * Needs the view to exist, because loadPage and its callbacks use refresh_Layout and adapter;
	 * the host activity is re-read for the network check, preferences and request.
	 */
	public void search(String keyword){
		this.keyword = keyword;
		this.activity=getActivity();
		loadPage(1);
	}

	/**
	 * customListView and refresh_Layout are bound together, so checking one shows that the other
	 * is set.
	 */
	public void finishRefreshing(){
		if(customListView != null){
			refresh_Layout.finishRefresh();
		}
	}

	/**
	 * The list is cleared even before onCreateView has built the adapter; notifying is skipped in
	 * that case.
	 */
	public void clearArticles(){
		articles.clear();
		if (adapter != null)
		adapter.notifyDataSetChanged();
	}

	/**
	 * flag_type: 0 初始加载, 1 刷新, 其他为加载更多
	 */
	private void loadPage(final int flag_type) {
		// Offline: ends both spinners so the gesture does not stay in progress, and leaves page
		// unchanged.
		if (!CommonUtils.isNetworkAvailable(activity)) {
			ToastUtil.show(activity,getResources()
					.getString(R.string.no_net_connet));
			refresh_Layout.finishRefresh();
			refresh_Layout.finishLoadMore();
			return;
		}
		if(flag_type==1||flag_type==0){
			page=0;
		}
		Map<String, String> params=new HashMap<>();
		params.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));
		// The page parameter is 1-based: after a reload page is 1, so the next load-more asks for
		// page 2.
		params.put("page", (page+1)+"");
		params.put("limit", pageSize+"");
		params.put("search",keyword);
		params.put("flag", "");
		// Locks searching while this request runs; both onSuccess and onError unlock it.
		if(searchActivity != null){
			searchActivity.setSearchLocked(true);
		}
		HttpRequest.request(GroupArticleFeed.class, activity, HttpRequest.buildUrl("api/v1/topic/search"), params, new HttpRequestListener<GroupArticleFeed>() {
			@Override
			public void onSuccess(GroupArticleFeed entry) {
				// Stored before dispatch because onRefresh and appendArticles read the field, not
				// the callback argument.
				feed = entry;
				if(flag_type==1||flag_type==0){
					onRefresh();
				}else{
					appendArticles();
				}
				if(searchActivity != null){
					searchActivity.setSearchLocked(false);
				}
			}

			@Override
			public void onError(StatusError error) {
				if(searchActivity != null){
					searchActivity.setSearchLocked(false);
				}
				refresh_Layout.finishRefresh();
				refresh_Layout.finishLoadMore();
				// Load-more stays off until a later successful page turns it back on.
				refresh_Layout.setCanLoadMore(false);
			}
		});
	}

	/**
	 * Load-more is switched off first, and showResults turns it back on only when a full page came
	 * back.
	 */
	final void onRefresh(){
		refresh_Layout.setCanLoadMore(false);
		page=1;
		refresh_Layout.finishRefresh();
		showResults();
	}


	final void appendArticles(){
		refresh_Layout.finishLoadMore();
		// Three cases: a non-empty page appends and keeps load-more on; an empty page marks the
		// end; a null feed or null data keeps load-more on so the user can try again.
		if (feed!=null&&feed.data!=null&&feed.data.size() > 0) {
			page++;
			articles.addAll(feed.data);
			adapter.notifyDataSetChanged();
			refresh_Layout.setCanLoadMore(true);
		}else if(feed!=null&&feed.data!=null&&feed.data.size()==0) {
			refresh_Layout.setCanLoadMore(false);
		}else{

			refresh_Layout.setCanLoadMore(true);
		}
	}

	private void showResults() {
		if (feed != null && feed.data != null && feed.data.size() > 0) {
			nothing_alert_layout.setVisibility(View.GONE);
			articles.clear();
			articles.addAll(feed.data);
			// For example, 20 results means more may exist, so load-more is enabled; 7 results
			// leaves it off as onRefresh set it.
			if(articles.size() >= pageSize){
				refresh_Layout.setCanLoadMore(true);
			}
			adapter.notifyDataSetChanged();
			refresh_Layout.setVisibility(View.VISIBLE);
		} else {
			// No results: the list is emptied and hidden, and the message naming the keyword is
			// shown instead.
			articles.clear();
			adapter.notifyDataSetChanged();
			refresh_Layout.setVisibility(View.GONE);
			nothing_alerttitle_text.setText("没有找到和“"+keyword+"“相符的帖子");
			nothing_alert_layout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		HttpRequest.cancelAll(getActivity(), getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause, so the analytics page time covers the visible period.
		MobclickAgent.onPageStart("ArticleSearchFragment");
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd("ArticleSearchFragment");
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
