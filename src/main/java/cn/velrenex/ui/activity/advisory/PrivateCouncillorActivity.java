/*
 * Shows a list of private advisers under the parent category given in the arguments, with a header
 * image and a hotline button in the title bar. init builds the header, adapter and
 * pull-to-refresh, then calls loadCouncillors(0). The integer flag travels with the request into
 * CouncillorFeedCallback. handleRefresh reacts to the same flag values: 0 ends the first-load
 * indicator and 1 ends a pull-to-refresh.
 */
package cn.velrenex.ui.activity.advisory;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.dao.CouncillorBean;
import cn.velrenex.feed.CouncillorFeed;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.adapter.CouncillorAdapter;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.UrlUtils;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**   
 * @ClassName: PrivateCouncillorActivity
 * @Description: 私人顾问
 * 
 */
public class PrivateCouncillorActivity extends BaseTSwipActivity {

	private final String categoryId = "12";
	
	public final static String KEY_PARENT_ID = "parent_id";
	
	/**
	 * readArguments replaces this with the bundle value, which is null when KEY_PARENT_ID is
	 * absent. It is sent as parent_id.
	 */
	private String parentId = "";
	
	@Bind(R.id.councillor_list)
	ListView councillor_list;
	@Bind(R.id.refresh_Layout)
	HybRefreshLayout refresh_Layout;
	
	CouncillorAdapter adapter;
	
	SimpleDraweeView topImage;
	List<CouncillorBean> councillors = new ArrayList<>();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_pr_councillor;
	}

	@Override
	protected void init() {
		setTitle("私人顾问");
		setHotline("400-000-0000",CommonUtils.buildCounselParams(categoryId, "", "私人顾问"));
		View listHeaderView = View.inflate(context, R.layout.letter_poper_layout, null);
		topImage = (SimpleDraweeView) listHeaderView.findViewById(R.id.top_image);
		// The header is added before setAdapter, the order older ListView versions require. It
		// shifts item positions by one in click callbacks.
		councillor_list.addHeaderView(listHeaderView);
		// The adapter wraps the councillors list itself, so rows reflect whatever that shared list
		// holds when the adapter is refreshed.
		adapter = new CouncillorAdapter(context, councillors);
		councillor_list.setAdapter(adapter);
		
		refresh_Layout.setCanLoadMore(false);
		refresh_Layout.setLayoutRefreshListener(new RefreshListener(this));
		councillor_list.setOnItemClickListener(new CouncillorItemClickListener(this));
		
		loadCouncillors(0);
	}
	
	/**
	 * 顾问列表
	 * @param flag
	 */
	void loadCouncillors(int flag) {
		boolean isOpen;
		// Flag 0 is the first load, with isOpen true. Flag 1 is a pull-to-refresh that first
		// checks the network; if offline, it ends the refresh and shows a toast without sending a
		// request. If online, it falls through to default with isOpen false, as any other flag
		// does.
		switch (flag) {
		case 0:
			isOpen = true;
			break;
		case 1:
			if (!CommonUtils.isNetworkAvailable(context)) {
				refresh_Layout.finishRefresh();
				showToast(resources.getString(R.string.no_net_connet));
				return;
			}
			// 有网络时按默认情况处理
		default:
			isOpen = false;
			break;
		}
		String url = UrlUtils.getUrl(context, "goodscategory/list");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("parent_id", parentId);
		HttpRequest.request(CouncillorFeed.class, context, url, params
				, "", isOpen, new CouncillorFeedCallback(this, flag));
	}
	
	void handleRefresh(int flag) {
		switch (flag) {
		case 0:
			loadData();
			break;
		case 1:
			refresh_Layout.finishRefresh();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 顾问热线：标题栏右侧的咨询按钮
	 */
	private void setHotline(String phone, String consultInfo) {
		showServiceButton(phone, consultInfo);
	}

	/**
	 * 首次加载结束，恢复列表
	 */
	private void loadData() {
		hideLoading();
	}

	@Override
	protected void readArguments(Bundle arguments) {
		parentId = arguments.getString(KEY_PARENT_ID);
	}
	
	@Override
	protected void onEvent(HaoEvent event) {
		
	}
	
	@Override
	protected boolean isSwipeEnabled() {
		return false;
	}
	
	@Override
	protected View getContentView() {
		return refresh_Layout;
	}
	
	@Override
	protected boolean isBackEnabled() {
		return false;
	}
	
	@Override
	protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
		return null;
	}
	
	@Override
	protected boolean isSwipeBackEnabled() {
		return false;
	}
	
	@Override
	protected boolean isTranslucent() {
		return false;
	}

}
