/*
 * A horizontal filter bar with three tappable sections: location, a hospital filter and a sort
 * order. Each section keeps its title, option list, dialog and current choice in a
 * SelectTitleBean. Construction inflates the layout, binds the views, sets default titles and
 * starts a network request. A cached or fresh response builds the dialogs in initDialog, and only
 * then does initFinish let clicks open them. Each choice in a dialog updates the section's label
 * and stored selection, then calls the registered SelectFilterCallBack; the owner reads the
 * choices back through the getters.
 */
package cn.velrenex.view.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.net.request.FeedCallback;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.dao.FilterBean;
import cn.velrenex.dao.LocationBean;
import cn.velrenex.dao.SelectTitleBean;
import cn.velrenex.dao.ZhuanchangBean;
import cn.velrenex.feed.HosListFeed;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.AppUtil;
import cn.velrenex.view.dialog.HosFilterDialog;
import cn.velrenex.view.dialog.ListDialog;

import com.android.volley.VolleyError;

import java.util.HashMap;

/**
 * 筛选条，城市、筛选、择优排序
 */
public class SelectFilterView extends LinearLayout{
	
	public static final String TAG = "SelectFilterView";
	
	@Bind(R.id.tv_address) TextView tv_address;
	@Bind(R.id.iv_address) ImageView iv_address;
	@Bind(R.id.tv_hospital) TextView tv_hospital;
	@Bind(R.id.iv_hospital) ImageView iv_hospital;
	@Bind(R.id.tv_accomplished) TextView tv_accomplished;
	@Bind(R.id.iv_accomplished) ImageView iv_accomplished;
	
	private SelectTitleBean<LocationBean> mAddress = new SelectTitleBean<LocationBean>();
	private SelectTitleBean<FilterBean> mHospitalFilter = new SelectTitleBean<FilterBean>();
	private SelectTitleBean<ZhuanchangBean> mAccomplished = new SelectTitleBean<ZhuanchangBean>();
	
	/**
	 * Set from the request callbacks; it gates onViewClick so no section opens before its dialog
	 * has been built.
	 */
	private boolean initFinish = false;
	
	private SelectFilterCallBack callBack;
	
	/**
	 * Field initialisers run after the superclass constructor and before the constructor body, so
	 * getContext already returns the constructor's context when initView uses this.
	 */
	private Context mContext = getContext();
	
	public SelectFilterView(Context context) {
		super(context);
		initView();
	}
	public SelectFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	public SelectFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}
	
	public void initView() {
		setOrientation(LinearLayout.HORIZONTAL);
		// With this as the root, the layout's children are attached to this view, and v is this
		// view itself, which ButterKnife then binds against.
		View v = inflate(mContext, R.layout.view_select_filter, this);
		ButterKnife.bind(this, v);
		
		mAddress.setTitle("所在地");
		mHospitalFilter.setTitle("筛选");
		mAccomplished.setTitle("排序");
		
		// The request starts as soon as the view is constructed; cancleVolley cancels it by TAG.
		getData();
	}

	@OnClick({R.id.ll_address, R.id.ll_hospital, R.id.ll_accomplished})
	public void onViewClick(View v) {
		// Before any response has arrived the dialogs do not exist, so taps are ignored.
		if(!initFinish) {
			return;
		}
		
		switch(v.getId()) {
		case R.id.ll_address:
			mAddress.getDialog().show();
			// The arrow stays selected while the dialog is open; the dismiss listener set in
			// initDialog clears it.
			iv_address.setSelected(true);
			break;
		case R.id.ll_hospital:
			mHospitalFilter.getFilterDialog().show();
			iv_hospital.setSelected(true);
			break;
		case R.id.ll_accomplished:
			mAccomplished.getDialog().show();
			iv_accomplished.setSelected(true);
			break;
		}
	}
	
	private void getData() {
		
		HashMap<String, String> params = new HashMap<String, String>();
		// An empty token is sent when none has been stored under user_accesstoken.
		params.put("accesstoken", UserPrefs2.getStringPref(mContext, "user_accesstoken", ""));
		
		String url = UrlBuilder.build("api/v1/doctor/zhuanchang", new String[] { });
		
		RequestManager.request(HosListFeed.class, mContext.getApplicationContext(), url, params, "", true, TAG, new FeedCallback() {

			@Override
			public <T extends BaseFeed> void onFailure(T feed) {
			}
			
			@Override
			public <T extends BaseFeed> void onSuccess(T feed) {
				// The cast relies on the request having been made with HosListFeed.class.
				HosListFeed mHosFilterFeed = (HosListFeed) feed;
				initDialog(mHosFilterFeed);
				// Readiness follows the location dialog alone. initDialog returns early on null
				// data, so a dialog already built from a cached feed keeps this true.
				initFinish = mAddress.getDialog() != null;
			}
			
			@Override
			public <T extends BaseFeed> boolean onCache(T feed) {
				if(feed != null) {
					HosListFeed mHosFilterFeed = (HosListFeed) feed;
					initDialog(mHosFilterFeed);
					initFinish = mAddress.getDialog() != null;
				} else {
					// A missing cache entry keeps clicks disabled until onSuccess builds the
					// dialogs.
					initFinish = false;
				}
				return false;
			}

			@Override
			public void onError(VolleyError error) {
			}
		});
	}
	
	/** 本地设置默认地址 */
	public void setAddress(String loc) {
		mAddress.setSelect(loc);
		tv_address.setText(mAddress.getSelect());
	}
	
	private void initDialog(HosListFeed mHosFilterFeed) {
		// With no data the dialogs are not built, and the caller enables clicks only once they exist.
		if(mHosFilterFeed.getData() == null) {
			return;
		}
		
		// Both onCache and onSuccess can run initDialog for one request, so the lists are cleared
		// first; otherwise the second call would append every location again.
		mAddress.getList().clear();
		if(AppUtil.isNotEmpty(mHosFilterFeed.getData().getLocation())) {
			for(LocationBean location : mHosFilterFeed.getData().getLocation()) {
				mAddress.getList().add(location.getName());
			}
		}
		mAccomplished.getList().clear();
		// The two sort options are fixed here and do not depend on the feed.
		mAccomplished.getList().add("级别");
		mAccomplished.getList().add("星级");
		
		// Each run replaces the dialogs, so after onSuccess the dialogs built from the cache are
		// no longer referenced by this view.
		mAddress.setDialog(new ListDialog(mContext, mAddress.getTitle(), mAddress.getList(), true) {
			@Override
			public void onResetSelect() {
				// Without a network the tap only shows a toast: the stored choice, the label and
				// the arrow keep their state.
				if(!AppUtil.isNetworkAvailable(context)) {
					ToastUtil.showToast(context, context.getResources().getString(R.string.no_net_connet));
					return;
				}
				
				mAddress.setSelect("");
				tv_address.setText(mAddress.getTitle());
				// 后续操作
				callBack.selectCallBack();
				iv_address.setSelected(false);
			}
			@Override
			public void onItemSelect(int which) {
				if(!AppUtil.isNetworkAvailable(context)) {
					ToastUtil.showToast(context, context.getResources().getString(R.string.no_net_connet));
					return;
				}
				
				// which is treated as 1-based: which 1 stores mAddress.getList().get(0).
				mAddress.setSelect(mAddress.getList().get(which - 1));
				tv_address.setText(mAddress.getSelect());
				// 后续操作
				callBack.selectCallBack();
				iv_address.setSelected(false);
			}
		});
		// Dismissing the dialog by any route, with or without a choice, turns the arrow back off.
		mAddress.getDialog().setOnDismissListener(di -> {iv_address.setSelected(false);});
		
		mHospitalFilter.setFilterDialog(new HosFilterDialog(mContext) {
			@Override
			public void onFilterSelect(String filterhos, String filterhelp) {
				// filterhos becomes the section's main selection, which is why getHospital and
				// getFilterHos return the same value.
				mHospitalFilter.setSelect(filterhos);
				mHospitalFilter.setSelecthelp(filterhelp);
				// 后续操作
				callBack.selectCallBack();
				
				// Joined with a space: "A" and "" give the label "A ". The title itself is kept, so
				// clearSelect shows it again.
				String filterText = filterhos + " " + filterhelp;
				// Only when both parts are empty does the label fall back to the literal 筛选 text.
				if(TextUtils.isEmpty(filterhos) && TextUtils.isEmpty(filterhelp)) {
					tv_hospital.setText("筛选");
				} else {
					tv_hospital.setText(filterText);
				}
			}
		});
		mHospitalFilter.getFilterDialog().setOnDismissListener(di -> {iv_hospital.setSelected(false);});
		
		mAccomplished.setDialog(new ListDialog(mContext, mAccomplished.getTitle(), mAccomplished.getList(), true) {
			@Override
			public void onResetSelect() {
				if(!AppUtil.isNetworkAvailable(context)) {
					ToastUtil.showToast(context, context.getResources().getString(R.string.no_net_connet));
					return;
				}
				
				mAccomplished.setSelect("");
				tv_accomplished.setText(mAccomplished.getTitle());
				// 后续操作
				callBack.selectCallBack();
				iv_accomplished.setSelected(false);
			}
			@Override
			public void onItemSelect(int which) {
				if(!AppUtil.isNetworkAvailable(context)) {
					ToastUtil.showToast(context, context.getResources().getString(R.string.no_net_connet));
					return;
				}
				
				mAccomplished.setSelect(mAccomplished.getList().get(which - 1));
				tv_accomplished.setText(mAccomplished.getSelect());
				// 后续操作
				callBack.selectCallBack();
				iv_accomplished.setSelected(false);
			}
		});
		mAccomplished.getDialog().setOnDismissListener(di -> {iv_accomplished.setSelected(false);});
	}
	
	/**
	 * Empty or null arguments keep the current titles. A new title appears on the label only when
	 * clearSelect or a reset in the dialog shows it.
	 */
	public void setTitle(String address, String hospital, String accomplished) {
		if(!TextUtils.isEmpty(address)) {
			mAddress.setTitle(address);
		}
		
		if (!TextUtils.isEmpty(accomplished)) {
			mAccomplished.setTitle(accomplished);
		}
	}
	
	/**
	 * Each selection is set back to "" and its title is shown again; callBack is not called.
	 */
	public void clearSelect() {
		mAddress.setSelect("");
		tv_address.setText(mAddress.getTitle());
		
		mHospitalFilter.setSelect("");
		tv_hospital.setText(mHospitalFilter.getTitle());
		
		mAccomplished.setSelect("");
		tv_accomplished.setText(mAccomplished.getTitle());
	}
	
	public interface SelectFilterCallBack {
		void selectCallBack();
	}
	
	public void setCallBack(SelectFilterCallBack callBack) {
		this.callBack = callBack;
	}
	
	public String getAddress() {
		return mAddress.getSelect();
	}
	
	public String getHospital() {
		return mHospitalFilter.getSelect();
	}
	
	public String getFilterHos() {
		return mHospitalFilter.getSelect();
	}
	
	public String getFilterHelp() {
		return mHospitalFilter.getSelecthelp();
	}
	
	public String getAccomplished() {
		return mAccomplished.getSelect();
	}

	/**
	 * Cancels every request tagged TAG, including the one started in getData.
	 */
	public void cancleVolley() {
		RequestManager.cancel(mContext.getApplicationContext(), TAG);
	}
}
