/*
 * Popup list of ChackTagBean names shown just below an anchor view. The tag setters only change
 * the backing list and mark it dirty, and the adapter is rebuilt lazily when the popup is next
 * shown, so changes made while it is open are not displayed. Selecting a row reports the tag and
 * its position to the TagPopupListener and dismisses, and every dismiss calls onDismiss.
 * showAtAnchor and dismiss call the listener without a null check, so setTagListener must come
 * first.
 */
package cn.velrenex.view.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.ChackTagBean;
import cn.velrenex.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class TagPopupWindow extends PopupWindow {
	private Context context;
	private Rect anchorRect = new Rect();
	/**
	 * Reused buffer for getLocationOnScreen; anchorRect holds the anchor's screen bounds, of which
	 * only bottom is read.
	 */
	private final int[] anchorLocation = new int[2];
	private ListView listView;
	private TagPopupListener listener;
	/**
	 * Horizontally centred, with offsets measured from the top of the screen, so y =
	 * anchorRect.bottom puts the popup's top just under the anchor.
	 */
	private int gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
	/**
	 * Starts false, so if no tag was ever added the list has no adapter and shows empty.
	 */
	private boolean dirty;// 适配器数据是否需要刷新
	private ArrayList<ChackTagBean> tags = new ArrayList<ChackTagBean>();
	private int screenWidth;
	private int screenHeight;

	public TagPopupWindow(Context context) {
		this(context, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("InflateParams")
	public TagPopupWindow(Context context, int width, int height) {
		super(context);
		this.context = context;
		// Focusable and outside-touchable, together with a non-null background, let a tap outside
		// or Back close the popup, which reaches the overridden dismiss.
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		screenWidth = getScreenWidth(context);
		screenHeight = getScreenHeight(context);
		setWidth(width);
		setHeight(height);
		setBackgroundDrawable(new BitmapDrawable());
		View tag_view = LayoutInflater.from(this.context).inflate(
				R.layout.check_title_popup, null);
		setContentView(tag_view);

		initListView();
	}

	private void initListView() {
		listView = (ListView) getContentView().findViewById(R.id.title_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {
				if (listener != null) {
					// position indexes tags directly, which matches the rows as long as the list
					// has not changed since the adapter was bound.
					listener.onTagSelected(tags.get(position), position);
				}
				dismiss();
			}
		});
	}

	/**
	 * Plain confirmation alert; neither button has a handler, so either one just closes it.
	 */
	protected void showAlert(String mess, Context context) {
		AlertDialog.Builder build = new AlertDialog.Builder(context);
		build.setMessage(mess);
		build.setTitle("提示");
		build.setPositiveButton("确认", null);
		build.setNegativeButton("取消", null);
		build.create().show();
	}

	public void showAtAnchor(View v) {
		v.getLocationOnScreen(anchorLocation);
		anchorRect.set(anchorLocation[0], anchorLocation[1], anchorLocation[0]
				+ v.getWidth(), anchorLocation[1] + v.getHeight());
		if (dirty) {
			bindAdapter();
		}
		// x is 0 because CENTER_HORIZONTAL centres the popup; y is the anchor's bottom edge in
		// screen pixels.
		showAtLocation(v, gravity, 0, anchorRect.bottom);
		listener.onPopupShown();
	}

	public void showAtAnchorWithOffset(View v, boolean isRecruit) {
		v.getLocationOnScreen(anchorLocation);
		// isRecruit lifts the popup by a quarter of the anchor height: an anchor at y 200 with
		// height 80 gives bottom 260 instead of 280 (80 / 4 = 20). Unlike showAtAnchor, this
		// variant does not call onPopupShown.
		if (isRecruit) {
			anchorRect.set(anchorLocation[0], anchorLocation[1],
					anchorLocation[0] + v.getWidth(), anchorLocation[1]
							+ v.getHeight() - v.getHeight() / 4);
		} else {
			anchorRect.set(anchorLocation[0], anchorLocation[1],
					anchorLocation[0] + v.getWidth(), anchorLocation[1]
							+ v.getHeight());
		}
		if (dirty) {
			bindAdapter();
		}
		showAtLocation(v, gravity, 0, anchorRect.bottom);
	}

	private void bindAdapter() {
		// Cleared first; the new adapter reads tags live, and it is rebound only when a setter has
		// marked the list dirty.
		dirty = false;
		listView.setAdapter(new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView titleView;
				// Rows are single-line centred TextViews built in code and recycled through
				// convertView.
				if (convertView == null) {
					titleView = new TextView(context);
					titleView.setTextColor(context.getResources().getColor(
							R.color.font_black));
					titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							context.getResources().getDimensionPixelSize(
									R.dimen.so16));
					titleView.setGravity(Gravity.CENTER);
					titleView.setPadding(0, AppUtil.dpToPx(context, 10), 0,
							AppUtil.dpToPx(context, 10));
					titleView.setSingleLine(true);
				} else {
					titleView = (TextView) convertView;
				}
				titleView.setText(tags.get(position).getName());
				return titleView;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				return tags.get(position);
			}

			@Override
			public int getCount() {
				return tags.size();
			}
		});
	}

	public void addTag(ChackTagBean bean) {
		if (bean != null) {
			tags.add(bean);
			dirty = true;
		}
	}

	public void setTags(List<ChackTagBean> list) {
		// A list that AppUtil.isNotEmpty rejects leaves the current tags untouched, so emptying
		// the list goes through resetTags.
		if (AppUtil.isNotEmpty(list)) {
			tags.clear();
			tags.addAll(list);
			dirty = true;
		}
	}

	public void resetTags() {
		// Marks the list dirty only when something was actually removed.
		if (!tags.isEmpty()) {
			tags.clear();
			dirty = true;
		}
	}

	public ChackTagBean getTagAt(int index) {
		// An out-of-range index returns null instead of throwing.
		if (index >= 0 && index < tags.size()) {
			return tags.get(index);
		}
		return null;
	}

	public void setTagListener(TagPopupListener listener) {
		this.listener = listener;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		listener.onDismiss();
	}

	public interface TagPopupListener {
		void onPopupShown();

		void onTagSelected(ChackTagBean tag, int position);

		void onDismiss();
	}

	/**
	 * 获取屏幕宽度
	 */
	public static int getScreenWidth(final Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 获取屏幕高度
	 */
	public static int getScreenHeight(final Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

}
