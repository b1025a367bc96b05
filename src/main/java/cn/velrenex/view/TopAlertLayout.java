/*
 * A LinearLayout that shows a swipeable pager with one CircleAlertLayout page per HomeCircleBean.
 * With two or more pages it also adds a dot indicator. init inflates the layout, builds the pages
 * and adds them, and setData clears and rebuilds everything from a new list. setSelect receives
 * the pager's position, highlights the matching dot and restarts that page's text animation.
 * currentPosition remembers the position for setTextAnim.
 */
package cn.velrenex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.velrenex.R;
import cn.velrenex.dao.HomeCircleBean;
import cn.velrenex.listener.HomeRefreshListener;
import cn.velrenex.chat.widget.hybemoji.LunchViewPageAdpter;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.widget.viewpager.HaoViewPager;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class TopAlertLayout extends LinearLayout {
	private View view;
	private HaoViewPager top_pager;
	private LinearLayout top_pager_dianlayout;
	private LunchViewPageAdpter mAdapter;
	private List<View> pagers;
	private List<ImageView> dians;
	private Context context;
	/**
	 * Starts empty, so an init without data builds no pages.
	 */
	private List<HomeCircleBean> circle = new ArrayList<>();
	private HomeRefreshListener refreshHome;

	private int currentPosition = 0;

	/**
	 * This constructor alone skips init, so nothing is shown until setData.
	 */
	public TopAlertLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public TopAlertLayout(Context context) {
		super(context);
		this.context = context;
		init();
	}

	@SuppressLint("NewApi")
	public TopAlertLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init();
	}

	public TopAlertLayout(Context context, List<HomeCircleBean> circle, HomeRefreshListener refreshHome) {
		super(context);
		this.context = context;
		this.circle = circle;
		this.refreshHome = refreshHome;
		init();
	}

	private void init() {
		view = LayoutInflater.from(context).inflate(R.layout.top_alert_layout, null);
		initTopViewPager(view);
		addView(view);
	}

	public void setData(List<HomeCircleBean> list, HomeRefreshListener refreshHome) {
		// The old inflated tree is removed first so that the fresh one from init does not stack
		// under it.
		removeAllViews();
		this.circle = list;
		this.refreshHome = refreshHome;
		init();
	}

	// 初始化viewPager
	private void initTopViewPager(View v) {
		top_pager = (HaoViewPager) v.findViewById(R.id.top_pager);

		pagers = new ArrayList<>();

		for (HomeCircleBean cb : circle) {
			// 动态创建CircleAlertLayout对象
			CircleAlertLayout cirView = new CircleAlertLayout(context, cb, refreshHome);
			// 将创建的动态对象添加到pagers内部小集合
			pagers.add(cirView);
		}
		// 小集合需要传递给adapter
		mAdapter = new LunchViewPageAdpter(context, pagers);
		top_pager.setPageTransformer(true, new PageDepthTransformer());
		top_pager.setAdapter(mAdapter);

		// 创建设置viewPager滚动图片的进度点
		if (pagers.size() >= 2) {
			top_pager.setOnPageChangeListener(new PageChangeListener(this));
			top_pager_dianlayout = (LinearLayout) v.findViewById(R.id.top_pager_dianlayout);
			dians = new ArrayList<>();
			// One params object is shared by every dot: 6dp square with 10px side margins. The
			// selected dot is fully opaque (0xFF) and the others use alpha 100 of 255.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			for (int i = 0; i < pagers.size(); i++) {
				ImageView dianImg = new ImageView(context);
				params.leftMargin = 10;
				params.rightMargin = 10;
				params.width = CommonUtils.dpToPx(context, 6.0F);
				params.height = CommonUtils.dpToPx(context, 6.0F);
				dianImg.setLayoutParams(params);
				dianImg.setBackgroundResource(R.drawable.home_dian_bg);
				dians.add(dianImg);

				// 渲染默认显示效果
				if (i == 0) {
					dians.get(i).setSelected(true);
					dians.get(i).getBackground().setAlpha(0XFF);
				} else {
					dians.get(i).setSelected(false);
					dians.get(i).getBackground().setAlpha(100);
				}

				top_pager_dianlayout.addView(dianImg);
			}
		}
	}

	/**
	 * viewpager的点页面改变时动态刷新方法
	 * 
	 * @param currentPosition
	 */
	final void setSelect(int currentPosition) {
		// The page animation runs only when the position indexes an existing page. The modulo
		// wraps larger positions: position 5 with 3 dots lights dot 2.
		this.currentPosition = currentPosition;
		if (!CommonUtils.isEmpty(pagers)) {
			if (pagers.size() > currentPosition) {
				((CircleAlertLayout) pagers.get(currentPosition)).startTextAnim();
			}
		}

		for (int i = 0; i < dians.size(); i++) {
			if (i == currentPosition % dians.size()) {
				dians.get(i).setSelected(true);
				dians.get(i).getBackground().setAlpha(0XFF);
			} else {
				dians.get(i).setSelected(false);
				dians.get(i).getBackground().setAlpha(100);
			}
		}
	}

	/**
	 * 对外提供方法，使当前页的文字动画重新执行。
	 */
	public void setTextAnim() {
		// Replays the animation of the last page reported to setSelect, with the same bounds
		// check.
		if (!CommonUtils.isEmpty(pagers)) {
			if (pagers.size() > currentPosition) {
				((CircleAlertLayout) pagers.get(currentPosition)).startTextAnim();
			}
		}
	}

	/**
	 * Both overrides only delegate to the superclass.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

	}

}
