/*
 * Shows the selected tags as a wrapping group of SelectTagView chips, optionally led by an add
 * button, and keeps them in mList. Every change, whether from init, setSelectTag, a close tap,
 * clear, hideAddView or setSelectJson, rebuilds all children through notifyDataSetChange. While
 * attached to a window the view is registered on the default EventBus. postSynchroData broadcasts
 * the current list, and each registered instance, the sender included, replaces its own list with
 * it. An instance given a group_id also merges the list into a history stored in preferences for
 * that group.
 */
package cn.velrenex.view.layout;

import android.content.Context;
import android.support.annotation.DimenRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.AutoViewGroup;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.commonhyb.dao.GroupTagBean;
import cn.velrenex.util.UserPrefs2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择标签列表
 */
public class SelectTagListView extends AutoViewGroup {

	private Context mContext;
	private LinearLayout ll_add;
	/**
	 * The list passed to init(List) is used directly, not copied, so the caller's list and this
	 * view change together.
	 */
	private List<GroupTagBean> mList = new ArrayList<>();
	private int maxTagNum = 3;//最多选择的标签数量，负数表示无限制
	private boolean showAdd = true;//是否显示添加图标
	private String group_id = "";//是否连接历史
	
	private OnItemClickListener onItemClick;
	private OnItemCloseClickListener onItemCloseClick;
	
	public interface OnItemClickListener {
		void click(int p, GroupTagBean name, List<GroupTagBean> list);
	}
	
	public interface OnItemCloseClickListener {
		void click(int p, GroupTagBean name, List<GroupTagBean> list);
	}
	
	public SelectTagListView(Context context) {
		super(context);
		init(context);
	}

	public SelectTagListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SelectTagListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		// One add view is created here and re-added on each rebuild, so a listener set through
		// setAddClickListener survives rebuilds.
		ll_add = new SelectTagAddView(mContext);
		
		// Spacing is passed as dimension resource ids.
		setSpacingHorizontal(R.dimen.x20);
		setSpacingVertical(R.dimen.x10);
	}
	
	/**
	 * A null list is rejected at once with a RuntimeException.
	 */
	public SelectTagListView init(List<GroupTagBean> tags) {
		if (tags == null)
			throw new RuntimeException("SelectTagListView的init传入的list为null,要么别传,要传就别传null");
		mList = tags;
		return notifyDataSetChange();
	}
	
	public SelectTagListView init() {
		mList = new ArrayList<>();
		return notifyDataSetChange();
	}

	public SelectTagListView init(String group_id) {
		mList = new ArrayList<>();
		this.group_id = group_id;
		return notifyDataSetChange();
	}

	/**
	 * All children are removed and recreated from mList, so every chip's listeners capture an
	 * index that matches the current list.
	 */
	private SelectTagListView notifyDataSetChange() {

		this.removeAllViews();
		
		if (showAdd) this.addView(ll_add);//添加图标

		for (int i = 0; i < mList.size(); i++) {
			// p is the chip's index at build time; the rebuild after each removal keeps it in step
			// with mList.
			final int p = i;
			GroupTagBean name = mList.get(i);
			SelectTagView tagView = new SelectTagView(mContext);
			tagView.setText(name.getName());
			
			tagView.setCloseClick(v -> {
				if (onItemCloseClick != null)
					onItemCloseClick.click(p, mList.get(p), mList);

				mList.remove(p);
				notifyDataSetChange();
			});
			tagView.setTextClick(v -> {
				if (onItemClick != null)
					onItemClick.click(p, mList.get(p), mList);
			});

			// Chips are WRAP_CONTENT wide and x44 high; AutoViewGroup arranges them.
			this.addView(tagView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getPx(R.dimen.x44)));
		}
		
		return this;
	}

	private int getPx(@DimenRes int res) {
		return getResources().getDimensionPixelSize(res);
	}

	private boolean hasSelectName(String name) {
		for (GroupTagBean m : mList) {
			if (TextUtils.equals(m.getName(), name)) return true;
		}
		return false;
	}
	
	public void postSynchroData() {
		// An empty or null list is replaced by a new empty list, so a non-null list is always
		// posted.
		if (ListUtil.isEmpty(mList)) mList = new ArrayList<>();
		EventBus.getDefault().post(mList);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void getSynchroData(List<GroupTagBean> list) {
		// EventBus matches only on List, so any posted list is checked element by element and
		// ignored if one is not a GroupTagBean; an empty list passes.
		for (Object obj : list) {
			if (!(obj instanceof GroupTagBean))
				return;
		}
		
		//保存点评类型
		if (!TextUtils.isEmpty(group_id)) {
			String json = UserPrefs2.getStringPref(mContext, "group_tag_his" + group_id, "");
			List mJsonList = new ArrayList<GroupTagBean>();
			if (!TextUtils.isEmpty(json)) {
				mJsonList.addAll(JsonUtil.toList(json, GroupTagBean[].class));
			}
			//合并新的到旧的,并且去重
			if (!ListUtil.isEmpty(list)) {
				// Stored entries are keyed by id, and incoming tags whose id is already stored are
				// skipped. History [id1] with incoming [id1, id2] is saved as [id1, id2].
				Map mSet = new HashMap<>();
				for(GroupTagBean bean : (List<GroupTagBean>)mJsonList) {
					mSet.put(bean.getId(), bean);
				}
				for(GroupTagBean bean : list) {
					if(!mSet.containsKey(bean.getId())) {
						mJsonList.add(bean);
					}
				}
				UserPrefs2.putStringPref(mContext, "group_tag_his" + group_id, JsonUtil.toJson(mJsonList));
			}
		}
		
		// The incoming list can be this view's own mList, posted by postSynchroData; copying first
		// keeps mList.clear() from emptying the source before addAll.
		List<GroupTagBean> copy = new ArrayList<>(list);
		mList.clear();
		mList.addAll(copy);
		notifyDataSetChange();
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration lasts only while attached, so detached views receive no broadcasts.
		EventBus.getDefault().register(this);//EventBus注册
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.getDefault().unregister(this);//EventBus反注册
	}
	
	/**
	 * 点击类型选择/反选
	 * @param bean 点击的标签
	 * @return 是否点击成功
	 */
	public boolean setSelectTag(GroupTagBean bean) {
		//在选择列表中获得名字相同的,尝试反选
		if(bean != null && hasSelectName(bean.getName())) {
			
			// remove(bean) matches by equals; if that finds nothing, every entry with the same
			// name is dropped instead and mList becomes a new list.
			if(!mList.remove(bean)) {
				List newList = new ArrayList<GroupTagBean>();
				for(int i = 0; i < mList.size(); i++) {
					if(!TextUtils.equals(mList.get(i).getName(), bean.getName())) {
						newList.add(mList.get(i));
					}
				}
				mList = newList;
			}
		} else {
			//在选择列表中未找到名字相同的,尝试选择
			if(mList.size() >= maxTagNum && maxTagNum >= 0) return false;//数量不足,拒绝选择
			mList.add(bean);//数量足够,正常选择
		}
		
		// The entry named 其它 is dropped whenever more than one tag is held: [其它] plus A becomes
		// [A].
		if (mList.size() > 1) {
			List newList = new ArrayList<GroupTagBean>();
			for(int i = 0; i < mList.size(); i++) {
				if(!"其它".equals(mList.get(i).getName())) {
					newList.add(mList.get(i));
				}
			}
			mList = newList;
		}
		
		notifyDataSetChange();
		return true;//成功
	}
	
	public void clear() {
		mList.clear();
		notifyDataSetChange();
	}
	
	public int getMaxTagNum() {
		return maxTagNum;
	}

	public void setMaxTagNum(int maxTagNum) {
		this.maxTagNum = maxTagNum;
	}
	
	/**
	 * Names are joined with commas and the trailing comma is cut off: tags a and b give "a,b", no
	 * tags give "".
	 */
	public String getSelectNameString() {
		String s = "";
		for (GroupTagBean m : mList)
			s += m.getName() + ",";
		return !TextUtils.isEmpty(s) ? s.substring(0, s.length() - 1) : s;
	}

	public String getSelectIdString() {
		String s = "";
		for (GroupTagBean m : mList)
			s += m.getId() + ",";
		return !TextUtils.isEmpty(s) ? s.substring(0, s.length() - 1) : s;
	}

	public String getSelectJson() {
		return JsonUtil.toJson(mList);
	}

	/**
	 * An empty or null string leaves the list unchanged; otherwise the parsed tags replace the
	 * contents of the current list.
	 */
	public SelectTagListView setSelectJson(String json) {
		if (TextUtils.isEmpty(json)) return this;

		List<GroupTagBean> list = new Gson().fromJson(json,
				new TypeToken<List<GroupTagBean>>() {}.getType());
		mList.clear();
		mList.addAll(list);

		notifyDataSetChange();

		return this;
	}
	
	public SelectTagListView setOnItemClickListener(OnItemClickListener onItemClick) {
		this.onItemClick = onItemClick;
		return this;
	}
	
	public SelectTagListView setOnItemCloseClickListener(OnItemCloseClickListener onItemCloseClick) {
		this.onItemCloseClick = onItemCloseClick;
		return this;
	}
	
	public SelectTagListView setAddClickListener(View.OnClickListener listener) {
		ll_add.setOnClickListener(listener);
		return this;
	}
	
	/**
	 * Rebuilds without the add button; nothing in this class sets showAdd back to true.
	 */
	public SelectTagListView hideAddView() {
		showAdd = false;
		return notifyDataSetChange();
	}
}
