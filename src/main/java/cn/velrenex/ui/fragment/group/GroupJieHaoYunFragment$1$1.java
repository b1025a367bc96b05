package cn.velrenex.ui.fragment.group;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;

import cn.velrenex.common.util.LogUtil2;
import cn.velrenex.commonhyb.util.DimenUtil;
import cn.velrenex.dao.AuthorBean;
import cn.velrenex.dao.ElvesDanmakuBean;

import com.squareup.picasso.Picasso;

import java.io.IOException;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Fetches one sender's avatar on its own thread, because the Picasso call can throw IOException.
 * Once fetched, the avatar replaces the default icon in the danmaku text.
 */
class GroupJieHaoYunFragment$1$1 extends Thread {
	final GroupJieHaoYunFragment$1 owner;
	final AuthorBean sender;
	final ElvesDanmakuBean danmakuBean;
	final BaseDanmaku danmaku;

	GroupJieHaoYunFragment$1$1(final GroupJieHaoYunFragment$1 owner,
			AuthorBean authorBean, ElvesDanmakuBean elvesDanmakuBean, BaseDanmaku d2) {
		this.owner = owner;
		this.sender = authorBean;
		this.danmakuBean = elvesDanmakuBean;
		this.danmaku = d2;
	}

	@Override
	public void run() {
		Bitmap avatarBitmap = null;
		try {
			avatarBitmap = Picasso.with(this.owner.fragment.activity).load(this.sender.avatar)
					.transform(this.owner.fragment.circleTransformer).get();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// After an IOException the bitmap is still null, so the danmaku keeps its default icon.
		LogUtil2.debug("GroupJieHaoYunFragment", "run: " + (avatarBitmap != null));
		if (avatarBitmap != null) {
			BitmapDrawable mDrawable = new BitmapDrawable(avatarBitmap);
			int avatarSize = DimenUtil.x40.toPx(this.owner.fragment.activity);
			mDrawable.setBounds(0, 0, avatarSize, avatarSize);
			SpannableStringBuilder msg = this.owner.fragment.buildDanmakuText(mDrawable, this.sender.loginname,
					this.danmakuBean.intro, this.owner.colorIndex);
			LogUtil2.debug("GroupJieHaoYunFragment", "run: " + msg.toString());
			// The text is rebuilt with the same nickname and intro, so only the image changes.
			this.danmaku.text = msg;

			// The fragment may have been destroyed while the avatar loaded.
			if (this.owner.fragment.mDanmakuView != null) {
				this.owner.fragment.mDanmakuView.invalidateDanmaku(this.danmaku, false);
			}

			// Clear the shared field; each thread checks only the bitmap it loaded itself.
			this.owner.avatarBitmap = null;
		}
	}
}
