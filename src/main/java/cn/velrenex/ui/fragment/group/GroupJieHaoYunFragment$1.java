package cn.velrenex.ui.fragment.group;

import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import cn.velrenex.common.util.LogUtil2;
import cn.velrenex.dao.AuthorBean;
import cn.velrenex.dao.ElvesDanmakuBean;

import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Event callback passed to the danmaku context. It starts avatar loads and clears text spans when
 * a danmaku's resources are released.
 */
class GroupJieHaoYunFragment$1 extends BaseCacheStuffer.Proxy {
    int colorIndex;
    Bitmap avatarBitmap;
    final GroupJieHaoYunFragment fragment;

    GroupJieHaoYunFragment$1(GroupJieHaoYunFragment fragment) {
        this.fragment = fragment;
    }

    // Loads the sender's avatar on a worker thread and puts it into the danmaku text
    @Override
    public void prepareDrawing(BaseDanmaku danmaku, boolean measure) {
        // Only danmaku created by addDanmaku carry an ElvesDanmakuBean in tag; others are left
        // untouched.
        if((danmaku.tag == null) || (!(danmaku.tag instanceof ElvesDanmakuBean))) {
            return;
        }
        ElvesDanmakuBean danmakuBean = (ElvesDanmakuBean)danmaku.tag;
        if((danmakuBean == null) || (danmakuBean.elves == null) || (danmakuBean.elves.sender == null)) {
            return;
        }
        AuthorBean sender = danmakuBean.elves.sender;
        // Without an avatar URL no thread starts and the default icon stays.
        if(!TextUtils.isEmpty(sender.avatar)) {
            // A new thread is started on every call for the same danmaku.
            new GroupJieHaoYunFragment$1$1(this, sender, danmakuBean, danmaku).start();
        }
    }

    @Override
    public void releaseResource(BaseDanmaku danmaku) {
        LogUtil2.debug("GroupJieHaoYunFragment", "releaseResource: " + danmaku.text);
        // Every text set in this class comes from buildDanmakuText, so the cast holds for them.
        SpannableStringBuilder text = (SpannableStringBuilder)danmaku.text;
        if(text != null) {
            text.clearSpans();
        }
    }
}
