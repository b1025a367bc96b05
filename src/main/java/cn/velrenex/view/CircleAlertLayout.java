/*
 * Draws one countdown tile for a home-circle item. It inflates a layout with a large number, a
 * unit and a caption, then fills them from the bean's cfg_type, cfg_name and cfg_info. Each branch
 * stores the number in textValue and sets a click listener on the number view, and startTextAnim
 * later animates only a value of zero or more. Only the constructor that takes a bean fills
 * anything; the other two leave the inflated defaults.
 */
package cn.velrenex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.listener.HomeRefreshListener;
import cn.velrenex.dao.HomeCircleBean;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.widget.TextView.MagicTextView;

/**
 * 圈子中提醒控件，展示天数自定义控件
 */
public class CircleAlertLayout extends LinearLayout {
	private TextView unit_text;
	private TextView top_alert_bottom;
	private MagicTextView top_alert_days;
	Context context;
	HomeCircleBean homeCircleBean;

	public CircleAlertLayout(Context context) {
		super(context);
		this.context = context;
		init();
	}

	@SuppressLint("NewApi")
	public CircleAlertLayout(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public CircleAlertLayout(Context context, HomeCircleBean homeCircleBean,HomeRefreshListener refreshHome) {
		super(context);
		this.context = context;
		this.homeCircleBean = homeCircleBean;
		this.refreshHome = refreshHome;
		
		init();
	}

	@SuppressLint("InflateParams")
	private void init() {
		// The layout is inflated with a null parent, so its root params are dropped; the view is
		// added at the end with match-parent size and centred gravity.
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.top_alert_one_layout, null);
		
		//动态加入一种字体
		Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/thintypeface.ttf");
		top_alert_days = (MagicTextView) contentView.findViewById(R.id.top_alert_days);
		unit_text = (TextView) contentView.findViewById(R.id.unit_text);
		top_alert_bottom = (TextView) contentView.findViewById(R.id.top_alert_bottom);
		
		top_alert_days.setTypeface(tf);
		top_alert_bottom.setTypeface(tf);
		
		if (homeCircleBean != null) {
			if ("menst".equals(homeCircleBean.cfg_type)) {
				if ("下次排卵".equals(homeCircleBean.cfg_name)) {
					// 如果大于0 展示距下次排卵，等于0 展示今日排卵
					int ovulaInt = Integer.valueOf(homeCircleBean.cfg_info);
					if (ovulaInt > 0) {
						unit_text.setText("天");
						top_alert_bottom.setText("距"+homeCircleBean.cfg_name);
						top_alert_days.setText(homeCircleBean.cfg_info);
						// 用于点击观看，文字变换效果
						try {
							textValue = Integer.valueOf(homeCircleBean.cfg_info);
						} catch (Exception e) {

						}
					} else if (ovulaInt == 0) {
						top_alert_bottom.setText("预测为今日排卵");
						top_alert_days.setText("0");
						unit_text.setText("天");
						
						try {
							textValue = 0;
						} catch (Exception e) {

						}
					}
					top_alert_days.setOnClickListener(new OvulationCountdownListener(this));
				} else if ("下次月经".equals(homeCircleBean.cfg_name)) {
					int monthNum =Integer.valueOf(homeCircleBean.cfg_info);
					int menDuration = UserPrefs.getCycleLength(context);
					
						//大姨妈走了
						if(monthNum == menDuration - UserPrefs.getPeriodLength(context)+1 && UserPrefs.getInt(context, "menstrual_go_click", 0) == 0){
							top_alert_bottom.setText("大姨妈走了");
							top_alert_days.setText("?");
							textValue = -1;
							top_alert_days.setOnClickListener(new PeriodGoneListener(this));
						} else if ((monthNum == 0 || monthNum == menDuration) && UserPrefs.getInt(context, "menstrual_come_click", 0) == 0) {
							top_alert_bottom.setText("大姨妈来了");
							top_alert_days.setText("?");
							textValue = -1;
							top_alert_days.setOnClickListener(new PeriodStartedListener(this));
						} else {
							//距下次月经
							unit_text.setText("天");
							top_alert_bottom.setText("距"+homeCircleBean.cfg_name);
							top_alert_days.setText(homeCircleBean.cfg_info);
							textValue = Integer.valueOf(homeCircleBean.cfg_info);
							top_alert_days.setOnClickListener(new CountdownListener(this));
						}
					
				}

			} else if ("check".equals(homeCircleBean.cfg_type)||"surgery".equals(homeCircleBean.cfg_type)) {
				String cfgName = homeCircleBean.cfg_name;
				// Names longer than five characters are cut to four plus "..", so "ABCDEF" becomes
				// "ABCD.."; a five-character name stays whole.
				if (cfgName!=null&&cfgName.length()>5) {
					cfgName = cfgName.substring(0, 4)+"..";
				}
				unit_text.setText("天");
				top_alert_bottom.setText("距"+cfgName);
				
				int days = CommonUtils.getDaysUntil(homeCircleBean.alerts);
				// A negative result keeps the layout's default number and leaves textValue at -1,
				// so the listener is still set but startTextAnim does nothing.
				if (days>=0) {
					top_alert_days.setText(days+"");
					textValue = days;
				}
				top_alert_days.setOnClickListener(new AlertDaysListener(this));

			}else if ("haoyun".equals(homeCircleBean.cfg_type)) {
				unit_text.setText("%");
				top_alert_bottom.setText("今日好孕率");

				int precent = Integer.valueOf(homeCircleBean.cfg_info).intValue();
				// Integer division by ten happens before rounding, so 85 gives 8, and 0 to 9 give
				// 0, which the next line raises to 1.
				precent = Math.round(precent/10);
				precent = precent == 0 ? 1 : precent;
				top_alert_days.setText(precent+"");
				textValue = precent;
				
				top_alert_days.setOnClickListener(new HaoyunRateListener(this));
			}else if ("huaiyun".equals(homeCircleBean.cfg_type)) {
				unit_text.setText("天");
				top_alert_bottom.setText(homeCircleBean.cfg_name);
				
				top_alert_days.setText(homeCircleBean.cfg_info);
				textValue = Integer.parseInt(homeCircleBean.cfg_info);
				top_alert_days.setOnClickListener(new PregnancyDaysListener(this));
			}else if ("huaiyun".equals(homeCircleBean.cfg_type)) {
				unit_text.setText("天");
				top_alert_bottom.setText(homeCircleBean.cfg_name);
				
				top_alert_days.setText(homeCircleBean.cfg_info);
				textValue = Integer.parseInt(homeCircleBean.cfg_info);
				top_alert_days.setOnClickListener(new DuplicatePregnancyDaysListener(this));
			}else if ("yunweek".equals(homeCircleBean.cfg_type)) {
				unit_text.setText("周");
				top_alert_bottom.setText(homeCircleBean.cfg_name);
				
				top_alert_days.setText(homeCircleBean.cfg_info);
				textValue = Integer.parseInt(homeCircleBean.cfg_info);
				top_alert_days.setOnClickListener(new PregnancyWeeksListener(this));
			}
		}

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER;
		addView(contentView, lp);
	}

	// 数字文字的改变动画
	private int textValue = -1;

	private HomeRefreshListener refreshHome;

	public void startTextAnim() {

		// Does nothing for -1. Otherwise it hands the value to the days view and triggers it
		// through onScrollChanged.
		if (textValue >= 0) {
			top_alert_days.setValue(textValue);
			top_alert_days.onScrollChanged(1, 0);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

}
