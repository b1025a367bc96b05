/*
 * Shows one author's diary list: the author comes from the launching extras, the title uses the
 * author's login name, and a diary list fragment for the author's uid fills the frame.
 */
package cn.velrenex.ui.activity.group;

import android.os.Bundle;

import cn.velrenex.R;
import cn.velrenex.dao.AuthorBean;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.fragment.group.DiaryListFragment;

/**
 * 某作者的日记列表: 作者(AuthorBean)由日记详情传入
 */
public class DiaryListActivity extends BaseTSwipActivity {

    public static final String AUTHOR_KEY = "author";
    /**
     * Same value as AUTHOR_KEY, so callers may use either name.
     */
    public static final String EXTRA_AUTHOR = AUTHOR_KEY;

    private AuthorBean author;

    @Override
    protected int getLayoutId() {
        return R.layout.screen_frame;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The extras must carry the author under this key; initViews reads its fields without a
        // null check.
        author = bundle.getParcelable(AUTHOR_KEY);
    }

    @Override
    protected void initViews() {
        setTitleText(author.loginname + "的日记");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_screen, DiaryListFragment.newInstance(author.uid, null))
                .commit();
    }
}
