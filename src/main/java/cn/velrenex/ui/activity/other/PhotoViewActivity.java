/*
 * Shows image paths passed in the intent as a swipeable pager of bitmaps, with a current/total
 * title, and lets the user delete the current image. Bitmaps are loaded up front in initViews, and
 * only when the from extra is FROM_ALBUM. bitmaps and selectPicPaths are kept index-aligned, so a
 * deletion removes the same position from both. After a deletion the handler rebuilds the adapter
 * over the shortened list and returns to index. Leaving with the back key, or with the back layout
 * when from is FROM_ALBUM, returns RESULT_OK with delflag and the remaining paths. For
 * FROM_PREVIEW the back layout finishes without setting a result.
 */
package cn.velrenex.ui.activity.other;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.util.ImageUtil;
import cn.velrenex.ui.base.OldBaseActivity;
import cn.velrenex.util.CommonUtil;
import cn.velrenex.view.imageview.PhotoImageView;
import cn.velrenex.widget.viewpager.PhotoViewPager;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于浏览图库
 */
public class PhotoViewActivity extends OldBaseActivity implements View.OnClickListener {
    /** 日志标签 */
    public static final String TAG = "PhotoViewActivity";
    /** 从图库中查看 */
    public static final int FROM_ALBUM = 0;
    /** 从预览界面查看 */
    public static final int FROM_PREVIEW = 1;

    /** 选择图片地址 */
    ArrayList<String> selectPicPaths;

    /** 当前view来源 */
    private int from = FROM_ALBUM;

    /**
     * The activity itself, used as the context for the delete dialog's builder.
     */
    private Activity activity;
    /**
     * Position of the page shown. It starts from the index extra, follows swipes in onPageScrolled
     * and is clamped after deletions.
     */
    private int index = 0;
    private ProgressBar loadingBar = null;
    private PhotoViewPager viewPager = null;
    private PhotoPagerAdapter adapter;
    private TextView titleText;
    private LinearLayout backLayout;
    private ImageView rightButton;

    /**
     * One entry per selected path in order, null where loading failed; the adapter holds this same
     * list instance, not a copy.
     */
    private List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    /**
     * Total shown in the title, set from the path count and reset to bitmaps.size() after each
     * deletion.
     */
    private int count = 0;

    /** 是否删除 */
    private int deleteFlag = 0;
    /** 滚动状态 1 滚动 */
    private int scrollState = 0;

    private Map<String, Integer> pageMap = new HashMap<String, Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagephoto_view);

        this.activity = this;

        initViews();
    }

    /**
     * 获取View
     */
    private void initViews() {
        viewPager = (PhotoViewPager) this.findViewById(R.id.photo_viewpager);
        titleText = (TextView) this.findViewById(R.id.photo_title_text);
        backLayout = (LinearLayout) this.findViewById(R.id.photo_back_image_layout);
        backLayout.setOnClickListener(this);
        rightButton = (ImageView) this.findViewById(R.id.right_btn);
        rightButton.setOnClickListener(this);
        loadingBar = (ProgressBar) this.findViewById(R.id.load);

        Intent intent = getIntent();
        // from defaults to FROM_ALBUM when the extra is absent.
        from = intent.getIntExtra("from", 0);

        index = intent.getIntExtra("index", 0);
        selectPicPaths = intent.getStringArrayListExtra("select_pic_path");
        bitmaps = new ArrayList<Bitmap>();
        // Only FROM_ALBUM loads images, builds an adapter and makes the delete button visible. For
        // any other value the pager gets no adapter and count stays 0, so index 0 shows the title
        // "1/0".
        if (this.from == FROM_ALBUM) {
            rightButton.setVisibility(View.VISIBLE);
            if (!CommonUtil.isEmpty(selectPicPaths)) {
                count = selectPicPaths.size();
                // The loading bar is hidden only when there are paths; with none it stays as the
                // layout leaves it, adapter stays null and setAdapter is skipped.
                loadingBar.setVisibility(View.GONE);

                for (String imageId : selectPicPaths) {
                    // A failed load adds null rather than skipping the path, so position i in
                    // bitmaps still matches position i in selectPicPaths.
                    try {
                        Bitmap bitmap = ImageUtil.loadBitmap(PhotoViewActivity.this, imageId);
                        bitmaps.add(bitmap);
                    } catch (Exception e) {
                        // an image that fails to load keeps an empty page
                        bitmaps.add(null);
                    }
                    // The adapter is created again on each pass, so after the loop it wraps the
                    // complete list.
                    adapter = new PhotoPagerAdapter(bitmaps);
                }
            }
            if (adapter != null) {
                viewPager.setAdapter(adapter);
            }
        }

        viewPager.setCurrentItem(index);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (scrollState == 1) {
                }
                // The title follows onPageScrolled rather than onPageSelected, changing as soon as
                // scrolling reports a new position; the index check avoids rewriting it on every
                // scroll callback.
                if (index != position) {
                    index = position;
                    updateTitle();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Records the pager's scroll state; 1 is ViewPager.SCROLL_STATE_DRAGGING.
                scrollState = state;
            }
        });
        updateTitle();
    }

    /**
     * 更新Title
     */
    private void updateTitle() {
        // Shows a one-based position, e.g. index 2 of 5 images gives "3/5".
        titleText.setText((index + 1) + "/" + count);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_back_image_layout:
                // A from value other than the two constants makes this button do nothing.
                if (from == FROM_ALBUM) {
                    finishWithResult();
                } else if (from == FROM_PREVIEW) {
                    finish();
                }
                break;
            case R.id.right_btn:
                // 显示删除对话框
                showDeleteDialog();
                break;
        }
    }

    /**
     * 显示删除对话框
     */
    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("").setIcon(android.R.drawable.ic_lock_lock).setMessage(R.string.album_image_del_message);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // Removes the current bitmap and its path at the same index. The bitmap is
                // recycled only when it was non-null and not yet recycled.
                Bitmap bitmap = bitmaps.get(index);
                // index is an int, so List.remove(int) removes by position. Both lists shrink by
                // one at the same place, which keeps them aligned.
                bitmaps.remove(index);
                selectPicPaths.remove(index);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }

                    // For example, deleting index 4 of 5 leaves count 4, clamps index to 3 and
                    // shows "4/4". Deleting the only remaining image finishes with the result
                    // instead.
                    count = bitmaps.size();
                    deleteFlag = 1;

                    if (count == 0) {
                        finishWithResult();
                    } else {
                        if (index >= count) {
                            index = count - 1;
                        }
                        updateTitle();
                        if (!CommonUtil.isEmpty(bitmaps)) {
                            count = bitmaps.size();
                            // The adapter is rebuilt through the handler instead of being
                            // notified, so the pager recreates its pages from the shortened list
                            // and returns to the clamped index.
                            handler.sendEmptyMessage(MSG_REFRESH);
                        }
                    }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 返回结果值
     */
    private void finishWithResult() {
        Intent result = new Intent();
        // delflag is 1 once any image was deleted in this session, else 0; select_pic_path carries
        // the path list as it stands after deletions.
        result.putExtra("delflag", deleteFlag);
        result.putExtra("select_pic_path", selectPicPaths);
        this.setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always returns a result, even when opened FROM_PREVIEW, unlike the back
        // layout.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 图片适配器
     */
    class PhotoPagerAdapter extends PagerAdapter {
        /**
         * Holds the activity's bitmaps list itself, so deletions there change getCount here; shown
         * pages change once the adapter is rebuilt.
         */
        private List<Bitmap> bitmaps = new ArrayList<Bitmap>();

        public PhotoPagerAdapter(List<Bitmap> bitmaps) {
            this.bitmaps = bitmaps;
        }

        @Override
        public int getCount() {
            return this.bitmaps.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoImageView img = new PhotoImageView(container.getContext());
            Bitmap bitmap = null;

            // A recycled bitmap is replaced by the bitmap of the default_640x118 drawable. A null
            // entry gives a BitmapDrawable with no bitmap, so that page shows no image.
            if (bitmaps.size() >= position) {
                bitmap = bitmaps.get(position);
                if (bitmap != null && bitmap.isRecycled()) {
                    bitmap = ((BitmapDrawable) PhotoViewActivity.this.getResources().getDrawable(R.drawable.default_640x118)).getBitmap();
                }
                Drawable bd = new BitmapDrawable(bitmap);
                img.setImageDrawable(bd);
            }
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Each page fills the pager and is returned as its own key object; isViewFromObject
            // compares by identity, and destroyItem removes the same view.
            container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * MSG_REFRESH is sent after a deletion; MSG_RELOAD is handled identically.
     */
    private final int MSG_REFRESH = 1;
    private final int MSG_RELOAD = 2;

    /**
     * Created while the activity is constructed on the main thread, so this Handler uses the main
     * looper and handleMessage runs on the UI thread, where the pager may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH:
                    adapter = new PhotoPagerAdapter(bitmaps);
                    viewPager.setAdapter(adapter);
                    viewPager.setCurrentItem(index);
                    break;
                case MSG_RELOAD:
                    adapter = new PhotoPagerAdapter(bitmaps);
                    viewPager.setAdapter(adapter);
                    viewPager.setCurrentItem(index);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking, paired with MobclickAgent.onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
