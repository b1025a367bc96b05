package cn.velrenex.ui.fragment.group;

import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import cn.velrenex.common.util.LogUtil2;
import cn.velrenex.dao.AuthorBean;
import cn.velrenex.dao.ElvesDanmakuBean;

import master.flame.danmaku.danmaku.model.android.b;
import master.flame.danmaku.danmaku.model.d;

/**
 * Event callback passed to the danmaku context. It starts avatar loads and clears text spans when
 * a danmaku's resources are released.
 */
class GroupJieHaoYunFragment$1 extends b.a {
    int colorIndex;
    Bitmap avatarBitmap;
    final GroupJieHaoYunFragment fragment;

    GroupJieHaoYunFragment$1(GroupJieHaoYunFragment fragment) {
        this.fragment = fragment;
    }

    // Loads the sender's avatar on a worker thread and puts it into the danmaku text
    @Override
    public void a(d danmaku, boolean measure) {
        // Only danmaku created by addDanmaku carry an ElvesDanmakuBean in p; others are left
        // untouched.
        if((danmaku.p == null) || (!(danmaku.p instanceof ElvesDanmakuBean))) {
            return;
        }
        ElvesDanmakuBean danmakuBean = (ElvesDanmakuBean)danmaku.p;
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
    public void a(d danmaku) {
        LogUtil2.debug("GroupJieHaoYunFragment", "releaseResource: " + danmaku.m);
        // Every m set in this class comes from buildDanmakuText, so the cast holds for them.
        SpannableStringBuilder text = (SpannableStringBuilder)danmaku.m;
        if(text != null) {
            text.clearSpans();
        }
    }
}
