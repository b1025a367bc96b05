/*
 * Image view whose background is either a still bubble or a frame animation, picked for the left
 * or right orientation read from the first styleable attribute. play switches the background to
 * the animation and starts it. stopPlay does nothing unless playing; otherwise it stops the
 * animation and restores the still bubble. resetBg maps the orientation and the playing flag to a
 * resource.
 */
package cn.velrenex.view.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.velrenex.AppStyleables;
import cn.velrenex.R;

public class IconVoiceFlow extends ImageView {
	public final static int ORIENTATION_LEFT = 0;
	public final static int ORIENTATION_RIGHT = 1;
	private int orientaction = ORIENTATION_LEFT;
	private boolean isPlaying = false;

	public IconVoiceFlow(Context context) {
		super(context);
		init(context, null);
	}

	public IconVoiceFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public IconVoiceFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray ta = getContext().obtainStyledAttributes(attrs,
					AppStyleables.styleable.ico_voice_flow);
			orientaction = ta.getInteger(0, ORIENTATION_LEFT);
			ta.recycle();
		}
		resetBg();

	}

	private void resetBg() {
		int bgResId = 0;
		int flowResId = 0;
		switch (orientaction) {
		case ORIENTATION_LEFT:
			bgResId = R.drawable.ic_bubble_normal;
			flowResId = R.anim.bubble_anim;
			break;
		case ORIENTATION_RIGHT:
			bgResId = R.drawable.ic_bubble_r;
			flowResId = R.anim.bubble_anim_right;
			break;

		}
		if(isPlaying){
			setBackgroundResource(flowResId);
		}else{
			setBackgroundResource(bgResId);
		}

	}

	public void play() {
		isPlaying = true;
		resetBg();
		// The cast needs the animation resource to inflate to an AnimationDrawable, so orientation
		// must be one of the two constants; any other value leaves resource id 0 and no
		// background.
		AnimationDrawable d = (AnimationDrawable) getBackground();
		d.start();
	}

	/**
	 * 播放或停止动画
	 */
	public void play(boolean play) {
		if (play) {
			play();
		} else {
			stopPlay();
		}
	}

	public void stopPlay() {
		if (isPlaying) {
			isPlaying = false;
			Drawable d = getBackground();
			if (d instanceof AnimationDrawable) {
				((AnimationDrawable) d).stop();
			}
			resetBg();
		}
	}

	public int getOrientaction() {
		return orientaction;
	}

	/**
	 * The new orientation shows only at the next play or stopPlay, since resetBg is not called
	 * here.
	 */
	public void setOrientaction(int orientaction) {
		this.orientaction = orientaction;
	}

}
