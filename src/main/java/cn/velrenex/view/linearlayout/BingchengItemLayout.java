/*
 * Shows one menu item, an icon over a label, chosen by a BingchengType, and animates it in and
 * out. setType picks the icon and text. A tap plays a click animation on the icon and, once it
 * ends, reports the stored type to the MenuAnimListener. openAnim and closeAnim stagger and
 * reverse the item's appearance; when they finish, one position, chosen by the stored user stage,
 * reports onAnimationFinished to that same listener. The type and listener are fields that the
 * callbacks read when they fire, so setting them later affects animations already running.
 */
package cn.velrenex.view.linearlayout;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.listener.AnimListener;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.anim.AnimUtil;

public class BingchengItemLayout extends LinearLayout {

	private Context context;
	private ImageView bingcheng_image;
	private TextView bingcheng_text;
	/**
	 * Null until setType runs; the click callback passes whatever value this holds when its
	 * animation ends.
	 */
	private BingchengType bingchengType;
	private MenuAnimListener menuAnimListener;

	public BingchengItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public BingchengItemLayout(Context context) {
		super(context);
		this.context = context;
		init();
	}

	@TargetApi(11)
	public BingchengItemLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init();
	}

	public void setType(BingchengType type) {
		this.bingchengType = type;
		// findViewById yields null if the inflated layout lacks these ids; in that case only the
		// type is stored.
		if (bingcheng_image == null || bingcheng_text == null) {
			return;
		}
		// A null type throws NullPointerException here. BchaoType, PailuanshizhiType,
		// ZaozyunShizhiType, TongFang and BaiDai, which falls to default, leave the icon and label
		// unchanged.
		switch (bingchengType) {
		case BchaoType:
			break;
		case PailuanshizhiType:
			break;
		case CenSorType:
			bingcheng_image.setBackgroundResource(R.drawable.addbc_censor_icon);
			bingcheng_text.setText("检查");
			break;
		case DrugType:
			bingcheng_image.setBackgroundResource(R.drawable.addbc_drug_icon);
			bingcheng_text.setText("药物");
			break;
		case SurgeryType:
			bingcheng_image.setBackgroundResource(R.drawable.addbc_surgery_icon);
			bingcheng_text.setText("手术");
			break;
		case CupaiType:
			bingcheng_image.setBackgroundResource(R.drawable.addbc_cupai_icon);
			bingcheng_text.setText("药物促排");
			break;
		case YizhiType:
			bingcheng_image.setBackgroundResource(R.drawable.addbc_sgyizhi_icon);
			bingcheng_text.setText("移植");
			break;
		case ZaozyunShizhiType:
			break;
		case ZhengzhuangType:
			bingcheng_image
					.setBackgroundResource(R.drawable.zhengzhuang_icon_select);
			bingcheng_text.setText("症状");
			break;
		case ShoujingType:
			bingcheng_image
					.setBackgroundResource(R.drawable.addbc_shoujing_icon);
			bingcheng_text.setText("人工授精");
			break;
		case TongFang:

			break;
		case QuluanType:

			bingcheng_image.setBackgroundResource(R.drawable.addbc_quluan_icon);
			bingcheng_text.setText("取卵/取精");
			break;
		case JiangdiaoType:

			bingcheng_image
					.setBackgroundResource(R.drawable.addbc_jiangdiao_icon);
			bingcheng_text.setText("降调");
			break;
		case YezhenType:

			bingcheng_image.setBackgroundResource(R.drawable.addbc_yezhen_icon);
			bingcheng_text.setText("夜针");
			break;
		// Shares the icon with CupaiType but uses a shorter label.
		case SGCupaiType:
			bingcheng_image.setBackgroundResource(R.drawable.addbc_cupai_icon);
			bingcheng_text.setText("促排");
			break;
		case HuangtiType:
			bingcheng_image
					.setBackgroundResource(R.drawable.addbc_huangti_icon);
			bingcheng_text.setText("黄体支持");
			break;
		case RenshenType:
			bingcheng_image.setBackgroundResource(R.drawable.addbc_renshen_icon);
			bingcheng_text.setText("妊娠结局");
			break;
		case Diary:
			bingcheng_image
					.setBackgroundResource(R.drawable.ico_diary_pink);
			bingcheng_text.setText("孕期日记");
			break;
		default:
			break;
		}
	}

	public void setAnimListener(MenuAnimListener animListener) {
		this.menuAnimListener = animListener;
	}

	public enum BingchengType {
		CenSorType, DrugType, SurgeryType, CupaiType, ZhengzhuangType, ShoujingType, PailuanshizhiType, ZaozyunShizhiType, BchaoType, JiangdiaoType, SGCupaiType, YezhenType, QuluanType, YizhiType, HuangtiType, RenshenType, TongFang,Diary,BaiDai
	}

	private void init() {
		final View rootView = LayoutInflater.from(context).inflate(
				R.layout.addbingcheng_item_layout, null);
		bingcheng_image = (ImageView) rootView
				.findViewById(R.id.bingcheng_image);
		bingcheng_text = (TextView) rootView.findViewById(R.id.bingcheng_text);
		// The whole item takes taps, but only the icon plays the click animation.
		BingchengItemLayout.this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clickAnim(bingcheng_image);
			}
		});
		this.addView(rootView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, AppUtil.dpToPxExact(
						context, 120)));
	}

	private void clickAnim(View view) {
		// Fully qualified because the nested AnimListener interface declared below shadows the
		// imported one inside this class.
		AnimUtil.playClickAnim(view, new cn.velrenex.listener.AnimListener() {
			@Override
			public void onAnimStart() {
			}

			@Override
			public void onAnimEnd() {
				// The selection is reported only after the click animation ends, and is dropped
				// when no listener is set.
				if (menuAnimListener != null)
					menuAnimListener.onItemClicked(bingchengType);
			}
		});

	}

	public void openAnim(final int position) {
		// Restores visibility, since closeAnim leaves both views GONE.
		bingcheng_image.setVisibility(View.VISIBLE);
		bingcheng_text.setVisibility(View.VISIBLE);

		// Phase one, 200 ms: the icon grows from half size past full size to 1.2 while fading in.
		ObjectAnimator scaleX0Animator = ObjectAnimator.ofFloat(bingcheng_image,
				"scaleX", 0.5f, 1.2f);
		ObjectAnimator scaleY0Animator = ObjectAnimator.ofFloat(bingcheng_image,
				"scaleY", 0.5f, 1.2f);
		ObjectAnimator alpha0Animator = ObjectAnimator.ofFloat(bingcheng_image,
				"alpha", 0.0f, 1.0f);
		AnimatorSet scaleAnimatorSet0 = new AnimatorSet();
		scaleAnimatorSet0
				.playTogether(scaleX0Animator, scaleY0Animator, alpha0Animator);
		scaleAnimatorSet0.setInterpolator(new AccelerateDecelerateInterpolator());
		scaleAnimatorSet0.setDuration(200);

		// The icon settles from the 1.2 overshoot back to 1.0, running alongside the label slide.
		ObjectAnimator scaleX1Animator = ObjectAnimator.ofFloat(bingcheng_image,
				"scaleX", 1.2f, 1.0f);
		ObjectAnimator scaleY1Animator = ObjectAnimator.ofFloat(bingcheng_image,
				"scaleY", 1.2f, 1.0f);
		AnimatorSet scaleAnimatorSet1 = new AnimatorSet();
		scaleAnimatorSet1.playTogether(scaleX1Animator, scaleY1Animator);
		scaleAnimatorSet1.setDuration(200);

		// The label slides 15 dp down from its laid-out position and fades in. closeAnim does not
		// reset translationY, but this animation starts it again from 0.
		ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(
				bingcheng_text, "translationY", 0.0f,
				AppUtil.dpToPx(context, 15));
		ObjectAnimator alpha5Animator = ObjectAnimator.ofFloat(bingcheng_text,
				"alpha", 0.0f, 1.0f);
		AnimatorSet scaleAnimatorSet3 = new AnimatorSet();
		scaleAnimatorSet3.playTogether(translationYAnimator, alpha5Animator);
		scaleAnimatorSet3.setDuration(200);


		// make the items pop up one by one
		AnimatorSet animatorSet = new AnimatorSet();
		// The delay in ms is (3 - position % 3) * 50: position 1 waits 100, position 2 waits 50,
		// and position 3 (3 % 3 = 0) waits 150, so items 2, 1, 3 start in that order.
		animatorSet.setStartDelay((3 - position % 3) * 50);
		// After the delay this runs about 400 ms: phase one first, then the icon settle and label
		// slide together.
		animatorSet.play(scaleAnimatorSet3).with(scaleAnimatorSet1)
				.after(scaleAnimatorSet0);

		animatorSet.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				// Only one position reports the finish: position 1 when the stored stage is 4 or
				// 5, otherwise position 3. Callers whose items have distinct positions therefore
				// get one onAnimationFinished per open.
				if (UserPrefs2.getUserStage(context) == 4) {
					if (position == 1 && menuAnimListener != null) {
						menuAnimListener.onAnimationFinished();
					}
				}else if (UserPrefs2.getUserStage(context) ==5) {
					if (position == 1 && menuAnimListener != null) {
						menuAnimListener.onAnimationFinished();
					}
				} else {
					if (position == 3 && menuAnimListener != null) {
						menuAnimListener.onAnimationFinished();
					}
				}
			}

			@Override
			public void onAnimationCancel(Animator arg0) {
			}
		});
		animatorSet.start();
	}

	public void closeAnim(final int position) {
		// No duration is set, so the animators' default length applies. The icon shrinks to
		// nothing and fades while the label fades with it.
		ObjectAnimator scaleX0Animator = ObjectAnimator.ofFloat(bingcheng_image,
				"scaleX", 1.0f, 0.0f);
		ObjectAnimator scaleY0Animator = ObjectAnimator.ofFloat(bingcheng_image,
				"scaleY", 1.0f, 0.0f);
		ObjectAnimator alpha0Animator = ObjectAnimator.ofFloat(bingcheng_image,
				"alpha", 1.0f, 0.0f);
		AnimatorSet animatorSet0 = new AnimatorSet();
		animatorSet0.playTogether(scaleX0Animator, scaleY0Animator,
				alpha0Animator);

		ObjectAnimator alpha5Animator = ObjectAnimator.ofFloat(bingcheng_text,
				"alpha", 1.0f, 0.0f);
		AnimatorSet animatorSet3 = new AnimatorSet();
		animatorSet3.playTogether(alpha5Animator);

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(animatorSet0).with(animatorSet3);

		animatorSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator arg0) {
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {

			}

			@Override
			public void onAnimationEnd(Animator arg0) {

				// Hiding with GONE frees the item's space; openAnim makes both views visible again
				// before animating.
				bingcheng_image.setVisibility(View.GONE);
				bingcheng_text.setVisibility(View.GONE);
				// Same position rule as in openAnim, applied after the views are hidden.
				if (UserPrefs2.getUserStage(context) == 4) {
					if (position == 1 && menuAnimListener != null) {
						menuAnimListener.onAnimationFinished();
					}
				}else if (UserPrefs2.getUserStage(context) ==5) {
					if (position == 1 && menuAnimListener != null) {
						menuAnimListener.onAnimationFinished();
					}
				} else {
					if (position == 3 && menuAnimListener != null) {
						menuAnimListener.onAnimationFinished();
					}
				}

			}

			@Override
			public void onAnimationCancel(Animator arg0) {
				// A cancelled close still hides the item but does not report onAnimationFinished.
				bingcheng_image.setVisibility(View.GONE);
				bingcheng_text.setVisibility(View.GONE);

			}
		});
		animatorSet.start();
	}

	/**
	 * onItemClicked receives the type last given to setType, or null if it was never called.
	 */
	public interface MenuAnimListener {
		void onAnimationFinished();

		void onItemClicked(BingchengType type);
	}

	/**
	 * 以页面的方法名接收 MenuAnimListener 的回调
	 */
	public interface AnimListener extends MenuAnimListener {
		void onMenuAnimEnd();

		void onTypeSelected(BingchengType type);

		/**
		 * These defaults forward each MenuAnimListener call, so implementers supply only
		 * onMenuAnimEnd and onTypeSelected.
		 */
		@Override
		default void onAnimationFinished() {
			onMenuAnimEnd();
		}

		@Override
		default void onItemClicked(BingchengType type) {
			onTypeSelected(type);
		}
	}
}
