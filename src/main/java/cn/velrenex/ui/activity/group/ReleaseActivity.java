/*
 * Hosts a release screen where a radio group switches between a picture fragment and a short-video
 * fragment inside one container. initView reuses any fragment the FragmentManager already holds
 * under the tags "picture" and "short_video", adds the picture fragment if there is none, commits,
 * and then installs the radio listener. Each checked change begins a new transaction, hides
 * whichever fragments exist, adds the chosen one on first use, shows it and commits. The
 * fragmentTransaction field is shared with hideFragments, so hideFragments must run only after a
 * transaction has been begun.
 */
package cn.velrenex.ui.activity.group;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.fragment.group.PictureFragment;
import cn.velrenex.ui.fragment.group.ShortVideoFragment;

public class ReleaseActivity extends BaseAppCompatActivity {
    @Bind(R.id.rb_release_picture)
    RadioButton rbReleasePicture;
    @Bind(R.id.rb_release_video)
    RadioButton rbReleaseVideo;
    private FragmentManager fragmentManager;
    /**
     * A committed transaction cannot be committed again, so this field is replaced by a new
     * transaction on every tab change.
     */
    private FragmentTransaction fragmentTransaction;

    @Bind(R.id.rg_group)
    RadioGroup rgGroup;
    @Bind(R.id.fl_release)
    FrameLayout flRelease;
    private ShortVideoFragment shortVideoFragment;
    private PictureFragment pictureFragment;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_release;
    }

    @Override
    protected boolean hasSwipeBack() {
        return false;
    }

    @Override
    protected void initView() {
        //1.拿到FragmentManager
        fragmentManager = getSupportFragmentManager();
        //2.开始事物
        fragmentTransaction = fragmentManager.beginTransaction();
        // Tag lookups recover fragments the manager restored, so a recreated screen does not add a
        // second copy under the same tag.
        pictureFragment = (PictureFragment) fragmentManager.findFragmentByTag("picture");
        shortVideoFragment = (ShortVideoFragment) fragmentManager.findFragmentByTag("short_video");
        // Only the picture fragment is created at start; the video fragment waits until its tab is
        // first checked.
        if (pictureFragment == null) {
            pictureFragment = new PictureFragment();
            fragmentTransaction.add(R.id.fl_release, pictureFragment, "picture");
            fragmentTransaction.show(pictureFragment);
        }
        fragmentTransaction.commit();
        // Installed after the first commit, so the listener always starts its own transaction.
        bindRadioListener();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected View getExtraView() {
        return null;
    }

    /**
     * 给标签布局绑定监听事件
     */
    private void bindRadioListener() {
        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, final int i) {
                // Fresh transaction, because the one from initView or from the previous change has
                // already been committed.
                fragmentTransaction = fragmentManager.beginTransaction();
                // Hiding both before showing one leaves only the chosen fragment visible. Example:
                // with the picture fragment shown and the video tab checked, the picture fragment
                // is hidden, the video fragment is added the first time, then shown, then
                // committed.
                hideFragments();
                // An id other than the two buttons only hides the fragments before the commit.
                switch (i) {
                    case R.id.rb_release_picture:
                        if (pictureFragment == null) {
                            pictureFragment = new PictureFragment();
                            fragmentTransaction.add(R.id.fl_release, pictureFragment, "picture");
                        }
                        fragmentTransaction.show(pictureFragment);
                        break;
                    case R.id.rb_release_video:
                        if (shortVideoFragment == null) {
                            shortVideoFragment = new ShortVideoFragment();
                            fragmentTransaction.add(R.id.fl_release, shortVideoFragment, "short_video");
                        }
                        fragmentTransaction.show(shortVideoFragment);
                        break;
                }
                fragmentTransaction.commit();

            }
        });

    }

    /**
     * 隐藏所有的fragment
     */
    private void hideFragments() {
        if (pictureFragment != null) {
            fragmentTransaction.hide(pictureFragment);
        }
        if (shortVideoFragment != null) {
            fragmentTransaction.hide(shortVideoFragment);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


}
