/*
 * A FrameLayout that shows one titled block of search results (articles, topics, subjects, service
 * goods, goods, users, hospitals or doctors) in a RecyclerView with a "more" label below it.
 * Construction inflates view_part_list, binds the views and hides the root, so nothing shows until
 * an init method receives a non-empty list. Each init method sets the title and layout manager,
 * installs its own adapter and feeds it at most three items, or six for users and doctors. Every
 * section except subjects attaches a caller's listener to the more label, with the caller's id as
 * its tag. The user section also posts follow and unfollow requests and flips the row's flag when
 * a request succeeds.
 */
package cn.velrenex.view.layout;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.dao.FriendListBean;
import cn.velrenex.dao.SearchResultBean;
import cn.velrenex.ui.activity.advisory.GoodsDetailActivity;
import cn.velrenex.ui.activity.advisory.ServicesDetailActivity;
import cn.velrenex.ui.activity.advisory.YiShengXiangQingActivity;
import cn.velrenex.ui.activity.my.NewUserInfoActivity;
import cn.velrenex.ui.adapter.ArticleAdapter;
import cn.velrenex.ui.adapter.ServiceGoodsAdapter;
import cn.velrenex.ui.adapter.HospitalListAdapter;
import cn.velrenex.ui.adapter.TopicAdapter;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.UserUtil;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description：搜索结果文件列表
 */
public class SearchListView extends FrameLayout {

	/**
	 * Context from the constructor; inflation, layout managers, colours, intents and toasts all go
	 * through it, so detail screens are started from whichever context created this view.
	 */
	private Context mContext;
	/**
	 * Outer container. initView hides it, and only an init method that gets a non-empty list shows
	 * it, so an empty section takes no space.
	 */
	@Bind(R.id.ll_root) LinearLayout ll_root;
	@Bind(R.id.line_top) View line_top;
	/**
	 * Only initDoctors makes this divider visible.
	 */
	@Bind(R.id.line_between_list_more) View line_between_list_more;
	@Bind(R.id.tv_title) TextView tv_title;
	@Bind(R.id.rv_main) RecyclerView rv_main;
	/**
	 * Label under the list. Most sections make it visible whatever the list size, and its tag
	 * carries the caller's id for the click listener.
	 */
	@Bind(R.id.tv_more) TextView tv_more;

	@Bind(R.id.ll_quanzi) LinearLayout ll_quanzi;
	@Bind(R.id.iv_group_logo) SimpleDraweeView iv_group_logo;
	@Bind(R.id.tv_group_name) TextView tv_group_name;
	@Bind(R.id.tv_group_title) TextView tv_group_title;

	/**
	 * Both constructors take XML attributes and both run initView, so the bound fields exist
	 * before any init method is called.
	 */
	public SearchListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView(attrs);
	}

	public SearchListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView(attrs);
	}

	private void initView(AttributeSet attrs) {
		// With attachToRoot true the layout's children are added to this FrameLayout, and inflate
		// returns this view itself as the root that ButterKnife.bind searches.
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_part_list, this, true);
		ButterKnife.bind(this, view);
		ll_root.setVisibility(GONE);
		rv_main.setHasFixedSize(true);
	}

	/**
	 * 初始化相关文章
	 */
	public void initArticle(boolean show_line_top, List<SearchResultBean> articles, View.OnClickListener listener,String topic_id) {
		// The divider is applied before the empty check, so the caller's choice takes effect even
		// when the section stays hidden.
		line_top.setVisibility(show_line_top ? VISIBLE : GONE);

		// With no articles the method returns before the root is shown, leaving the visibility set
		// in initView.
		if (ListUtil.isEmpty(articles))
			return;

		ll_root.setVisibility(VISIBLE);
		tv_title.setText("相关文章");
		rv_main.setLayoutManager(new LinearLayoutManager(mContext));
		// Nested scrolling is off so the short list scrolls with its enclosing container instead
		// of on its own.
		rv_main.setNestedScrollingEnabled(false);
		ArticleAdapter adapter = new ArticleAdapter();
		adapter.setListeners();
		rv_main.setAdapter(adapter);

		tv_more.setVisibility(articles.size() > 3 ? VISIBLE : GONE);
		tv_more.setVisibility(View.VISIBLE);
		// Only the first three articles are shown. With five, subList(0, 3) passes indexes 0 to 2;
		// with two, the whole list passes. subList is a view backed by the caller's list.
		adapter.addData(articles.size() > 3 ? articles.subList(0, 3) : articles);

		// The listener and the id are attached only when both are present; the listener can read
		// the id back from the clicked view's tag.
		if (listener != null && !TextUtils.isEmpty(topic_id)) {
			tv_more.setTag(topic_id);
			tv_more.setOnClickListener(listener);
		}
	}

	/**
	 * 初始化相关帖子
	 * @param show_line_top
	 * @param articles
	 */
	public void initTopic(boolean show_line_top, List<SearchResultBean> articles,View.OnClickListener listener,String topic_id) {
		line_top.setVisibility(show_line_top ? VISIBLE : GONE);

		if (ListUtil.isEmpty(articles))
			return;

		ll_root.setVisibility(VISIBLE);
		tv_title.setText("相关帖子");
		rv_main.setLayoutManager(new LinearLayoutManager(mContext));
		rv_main.setNestedScrollingEnabled(false);
		TopicAdapter adapter = new TopicAdapter();
		adapter.setListeners();
		rv_main.setAdapter(adapter);

		tv_more.setVisibility(articles.size() > 3 ? VISIBLE : GONE);
		tv_more.setVisibility(View.VISIBLE);
		// setNewData replaces the adapter's data. Because the adapter was just created, this has
		// the same effect as addData in initArticle.
		adapter.setNewData(articles.size() > 3 ? articles.subList(0, 3) : articles);

		if (listener != null && !TextUtils.isEmpty(topic_id)) {
			tv_more.setTag(topic_id);
			tv_more.setOnClickListener(listener);
		}
	}

	/**
	 * 显示相关专题
	 * @param show_line_top
	 * @param subjects
	 */
	public void initSubject(boolean show_line_top, String title, List<SearchResultBean> subjects) {
		line_top.setVisibility(show_line_top ? VISIBLE : GONE);

		if (ListUtil.isEmpty(subjects))
			return;

		ll_root.setVisibility(VISIBLE);
		// A null or empty title falls back to the built-in heading.
		tv_title.setText(TextUtils.isEmpty(title) ? "相关专题" : title);
		rv_main.setLayoutManager(new LinearLayoutManager(mContext));
		rv_main.setNestedScrollingEnabled(false);

		BaseQuickAdapter<SearchResultBean, BaseViewHolder> adapter = new BaseQuickAdapter<SearchResultBean, BaseViewHolder>(R.layout.item_simple_article, new ArrayList<>()) {
			@Override
			protected void convert(BaseViewHolder help_2, SearchResultBean searchResultBean) {
				// The first image is loaded only when the item has images; the title is always
				// set.
				if(ListUtil.hasItems(searchResultBean.images)){
					ImageLoader.displayImage((SimpleDraweeView) help_2.getView(R.id.iv_avatar) , searchResultBean.images.get(0));
				}
				help_2.setText(R.id.tv_title, searchResultBean.title);
			}
		};

		rv_main.setAdapter(adapter);

		// Here the label follows the size check alone and is tagged with a fixed string instead of
		// a caller id, and this method sets no click listener.
		tv_more.setVisibility(subjects.size() > 3 ? VISIBLE : GONE);
		tv_more.setTag("home_subject");
		adapter.setNewData(subjects.size() > 3 ? subjects.subList(0, 3) : subjects);
	}

	public void initServiceGoods(boolean show_line_top, String title , List<SearchResultBean> goods, View.OnClickListener listener,String goods2id) {
		line_top.setVisibility(show_line_top ? VISIBLE : GONE);

		if (ListUtil.isEmpty(goods))
			return;

		ll_root.setVisibility(VISIBLE);
		// An empty title hides the heading entirely rather than falling back to a default text.
		if (TextUtils.isEmpty(title)) {
			tv_title.setVisibility(View.GONE);
		} else {
			tv_title.setVisibility(View.VISIBLE);
			tv_title.setText(title);
		}

		rv_main.setLayoutManager(new LinearLayoutManager(mContext));
		rv_main.setNestedScrollingEnabled(false);

		ServiceGoodsAdapter adapter = new ServiceGoodsAdapter();
		adapter.setListeners();
		rv_main.setAdapter(adapter);

		tv_more.setVisibility(goods.size() > 3 ? VISIBLE : GONE);
		tv_more.setVisibility(View.VISIBLE);
		adapter.setNewData(goods.size() > 3 ? goods.subList(0, 3) : goods);

		if (listener != null && !TextUtils.isEmpty(goods2id)) {
			tv_more.setTag(goods2id);
			tv_more.setOnClickListener(listener);
		}
	}

	/**
	 * 显示相关产品
	 * @param show_line_top
	 * @param goods
	 */
	public void initGoods(boolean show_line_top, List<SearchResultBean> goods,View.OnClickListener listener,String goods2id) {
		line_top.setVisibility(show_line_top ? VISIBLE : GONE);

		if (ListUtil.isEmpty(goods))
			return;

		ll_root.setVisibility(VISIBLE);
		// The heading is made visible explicitly because initServiceGoods hides it when given an
		// empty title.
		tv_title.setVisibility(View.VISIBLE);
		tv_title.setText("相关商品");
		// Goods scroll horizontally, one card per item.
		rv_main.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
		rv_main.setNestedScrollingEnabled(false);

		BaseQuickAdapter<SearchResultBean, BaseViewHolder> adapter = new BaseQuickAdapter<SearchResultBean, BaseViewHolder>(R.layout.item_goods_h, new ArrayList<>()) {
			@Override
			protected void convert(BaseViewHolder help_2, SearchResultBean searchResultBean) {
				if(ListUtil.hasItems(searchResultBean.images)){
					ImageLoader.displayCircleImage((SimpleDraweeView) help_2.getView(R.id.iv_avatar) , searchResultBean.images.get(0));
				}
				help_2.setText(R.id.tv_name, searchResultBean.title);
				help_2.setText(R.id.tv_content, searchResultBean.intro);
				if(searchResultBean.goods != null) {
					// A salePrice of 0 or less shows an empty price, and the price view is not
					// touched at all when goods is null.
					help_2.setText(R.id.tv_price, searchResultBean.goods.salePrice > 0 ? "¥"+searchResultBean.goods.salePrice : "");
				}
			}
		};

		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// The bean is taken from the adapter's own data at the clicked position, so it is
				// one of the at most three items shown.
				SearchResultBean bean = (SearchResultBean) adapter.getData().get(position);
				if (bean == null) {
					return;
				}

				// Only a goodsType equal to "service" opens the services detail screen with
				// service_goods_id. A null goods, a null type or any other type opens the goods
				// detail screen with goods_id. Both screens receive bean.id.
				if (bean.goods != null && bean.goods.goodsType != null && bean.goods.goodsType.equals("service")) {
					Intent intent = new Intent(mContext, ServicesDetailActivity.class);
					intent.putExtra("service_goods_id", bean.id);
					mContext.startActivity(intent);
				} else {
					Intent intent = new Intent(mContext, GoodsDetailActivity.class);
					intent.putExtra("goods_id", bean.id);
					mContext.startActivity(intent);
				}
			}
		});

		rv_main.setAdapter(adapter);

		tv_more.setVisibility(goods.size() > 3 ? VISIBLE : GONE);
		tv_more.setVisibility(View.VISIBLE);
		adapter.setNewData(goods.size() > 3 ? goods.subList(0, 3) : goods);

		if (listener != null && !TextUtils.isEmpty(goods2id)) {
			tv_more.setTag(goods2id);
			tv_more.setOnClickListener(listener);
		}
	}

	/**
	 * 显示相关用户
	 * @param show_line_top
	 * @param friends
	 */
	public void initUsers(boolean show_line_top, List<FriendListBean> friends,  View.OnClickListener listener,String user2id) {
		line_top.setVisibility(show_line_top ? VISIBLE : GONE);

		if (ListUtil.isEmpty(friends))
			return;

		ll_root.setVisibility(VISIBLE);
		tv_title.setText("相关用户");
		// For users the more label is shown for any non-empty list, whatever its size.
		tv_more.setVisibility(View.VISIBLE);
		rv_main.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

		BaseQuickAdapter<FriendListBean, BaseViewHolder> adapter = new BaseQuickAdapter<FriendListBean, BaseViewHolder>(R.layout.item_user_list_h, new ArrayList<>()) {
			@Override
			protected void convert(BaseViewHolder help_2, FriendListBean searchResultBean) {
				help_2.setText(R.id.tv_username, searchResultBean.name);
				help_2.setText(R.id.tv_dongtai, "动态" + searchResultBean.concern_count);
				help_2.setText(R.id.tv_fans, "粉丝" + searchResultBean.fans_count);
				// An is_concern of 1 means already followed and selects both the label text and
				// its colour; any other value renders the follow state.
				help_2.setText(R.id.tv_attention, searchResultBean.is_concern == 1 ? "已关注" : "关注");
				help_2.setTextColor(R.id.tv_attention, ContextCompat.getColor(mContext, searchResultBean.is_concern == 1 ? R.color.topic_detail_reply : R.color.topic_detail_host_name));
				// Registers tv_attention for child clicks, so tapping it reaches the child-click
				// listener below instead of the item-click listener.
				help_2.addOnClickListener(R.id.tv_attention);
				ImageLoader.displayCircleImage((SimpleDraweeView) help_2.getView(R.id.iv_image), searchResultBean.avatar);
			}
		};

		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				FriendListBean friend = (FriendListBean) adapter.getData().get(position);
				if (friend == null)
					return;
				// The profile opens only when UserUtil.requireLogin returns true. It receives the
				// current user's id together with the tapped friend's uid.
				if (UserUtil.requireLogin(mContext)) {
					Intent intent = new Intent(mContext, NewUserInfoActivity.class);
					intent.putExtra("user_id", CommonUserUtil.INSTANCE.getUserId());
					intent.putExtra("id", friend.uid);
					mContext.startActivity(intent);
				}
			}
		});

		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// Only tv_attention is registered as a clickable child, so every child click here
				// is a follow toggle.
				attentionUser(adapter, position);
			}
		});

		rv_main.setAdapter(adapter);

		// Up to six users: with ten, subList(0, 6) keeps indexes 0 to 5.
		adapter.setNewData(friends.size() > 6 ? friends.subList(0, 6) : friends);

		if (listener != null && !TextUtils.isEmpty(user2id)) {
			tv_more.setTag(user2id);
			tv_more.setOnClickListener(listener);
		}
	}

	/**
	 * 关注或取消关注用户
	 * @param adapter
	 * @param position
	 */
	private void attentionUser(final BaseQuickAdapter adapter, final int position) {
		// A null adapter or a null item at the position ends the call without sending a request.
		if (adapter == null)
			return;
		final FriendListBean friend = (FriendListBean) adapter.getItem(position);
		if (friend == null)
			return;

		// The request carries the stored access token and the friend's uid. The flag before the
		// request picks the endpoint: 1 calls cancel, and any other value calls add.
		HashMap<String, String> map = new HashMap<>();
		map.put("accesstoken", UserPrefs2.getStringPref(mContext, "user_accesstoken", ""));
		map.put("uid", friend.uid);
		String url;
		if (friend.is_concern == 1) {
			url = ApiEndpoints.buildApiUrl("/user/relation/cancel");
		} else {
			url = ApiEndpoints.buildApiUrl("/user/relation/add");
		}

		RequestManager.post(BaseFeed.class, mContext.getApplicationContext(), url, map, "FriendListActivity", new ResponseCallback() {
			@Override
			public <T extends BaseFeed> void onSuccess(T response) {
				// On success the local flag is flipped (1 becomes 0, anything else becomes 1), and
				// only that row is rebound, so convert redraws its label and colour from the new
				// flag.
				if (friend.is_concern == 1) {
					friend.is_concern = 0;
					ToastUtil.showToast(mContext, "取消关注成功");
				} else {
					friend.is_concern = 1;
					ToastUtil.showToast(mContext, "关注成功");
				}
				adapter.notifyItemChanged(position);
			}

			@Override
			public <T extends BaseFeed> void onFail(T response) {
				// Failure leaves the flag unchanged. The message depends on whether an unfollow
				// (flag 1) or a follow was attempted.
				if (friend.is_concern == 1) {
					ToastUtil.showToast(mContext, "取消关注失败");
				} else {
					ToastUtil.showToast(mContext, "关注失败");
				}
			}

			@Override
			public void onError(VolleyError error) {
				if (friend.is_concern == 1) {
					ToastUtil.showToast(mContext, "取消关注失败");
				} else {
					ToastUtil.showToast(mContext, "关注失败");
				}
			}
		});
	}

	/**
	 * 显示相关医院
	 * @param show_line_top
	 * @param hospitals
	 */
	public void initHospitals(boolean show_line_top, List<SearchResultBean> hospitals, View.OnClickListener listener,String hospital2id) {
		// Follows the same pattern as initArticle, using HospitalListAdapter and showing at most
		// three hospitals.
		line_top.setVisibility(show_line_top ? VISIBLE : GONE);

		if (ListUtil.isEmpty(hospitals))
			return;

		ll_root.setVisibility(VISIBLE);
		tv_title.setText("相关医院");
		rv_main.setLayoutManager(new LinearLayoutManager(mContext));
		rv_main.setNestedScrollingEnabled(false);
		HospitalListAdapter adapter = new HospitalListAdapter();
		adapter.setListeners();
		rv_main.setAdapter(adapter);

		tv_more.setVisibility(hospitals.size() > 3 ? VISIBLE : GONE);
		tv_more.setVisibility(View.VISIBLE);
		adapter.setNewData(hospitals.size() > 3 ? hospitals.subList(0, 3) : hospitals);

		if (listener != null && !TextUtils.isEmpty(hospital2id)) {
			tv_more.setTag(hospital2id);
			tv_more.setOnClickListener(listener);
		}
	}

	/**
	 * 显示相关医生
	 * @param doctors
	 */
	public void initDoctors(List<SearchResultBean> doctors,View.OnClickListener listener,String doctor2id) {
		// There is no divider argument: an empty list returns without changing anything, and
		// otherwise line_top is always hidden.
		if (ListUtil.isEmpty(doctors)) {
			return;
		}

		ll_root.setVisibility(VISIBLE);
		// The root, the more label and each item all use the topic_line colour, so the doctor
		// block reads as a single panel.
		ll_root.setBackgroundColor(mContext.getResources().getColor(R.color.topic_line));

		line_top.setVisibility(View.GONE);
		tv_title.setTextColor(mContext.getResources().getColor(R.color.topic_detail_reply_floor));

		tv_more.setVisibility(View.VISIBLE);
		tv_more.setBackgroundColor(mContext.getResources().getColor(R.color.topic_line));
		line_between_list_more.setVisibility(View.VISIBLE);

		tv_title.setText("相关医生");
		rv_main.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

		rv_main.setHasFixedSize(true);

		BaseQuickAdapter<SearchResultBean, BaseViewHolder> adapter = new BaseQuickAdapter<SearchResultBean, BaseViewHolder>(R.layout.item_doctor_recommend, new ArrayList<>()) {
			@Override
			protected void convert(BaseViewHolder helper, final SearchResultBean item) {
				helper.setBackgroundColor(R.id.ll_doctor_item_main, mContext.getResources().getColor(R.color.topic_line));
				// v_left is hidden only for the item at layout position 0; positions 1 to 5 keep
				// it.
				helper.setGone(R.id.v_left, helper.getLayoutPosition() == 0);

				helper.setText(R.id.tv_doctor_name, item.title);

				if (item.doctor != null) {
					// The title line is set only when doctor details are present, and is otherwise
					// left as the layout has it.
					helper.setText(R.id.tv_doctor_zhicheng, item.doctor.doctPro);
				}
				helper.setText(R.id.tv_doctor_hospital, item.source);
				// The intro is appended after a label; a null intro becomes the text "null"
				// through string concatenation.
				helper.setText(R.id.tv_doctor_good, "擅长："+item.intro);

				//显示医生头像
				if (ListUtil.hasItems(item.images)) {
					ImageLoader.displayCircleImage((SimpleDraweeView) helper.getView(R.id.iv_avatar), item.images.get(0));
				}
			}
		};

		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Returns when the data is empty or the position is past its end, before anything
				// is read from the list.
				if (!ListUtil.hasItems(adapter.getData()) || position >= adapter.getData().size())
					return;

				SearchResultBean bean = (SearchResultBean) adapter.getData().get(position);
				if (bean == null)
					return;

				Intent intent = new Intent(mContext, YiShengXiangQingActivity.class);
				intent.putExtra(YiShengXiangQingActivity.EXTRA_DOCTOR_ID, bean.id);
				mContext.startActivity(intent);
			}
		});

		// At most six doctors: with eight, subList(0, 6) keeps indexes 0 to 5.
		adapter.setNewData(doctors.size() > 6 ? doctors.subList(0, 6) : doctors);
		rv_main.setAdapter(adapter);

		if (listener != null && !TextUtils.isEmpty(doctor2id)) {
			tv_more.setTag(doctor2id);
			tv_more.setOnClickListener(listener);
		}
	}

}
