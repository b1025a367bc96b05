/*
 * Shows the images passed in the launching intent as swipeable full-screen pages, lets the user
 * delete the page on screen, and hands the remaining list back as the activity result. onCreate
 * reads the extras and builds a ViewPager on the inner adapter. A page-change listener keeps
 * mCurrentPosition in step with the pager. The title, the delete handler and the result all read
 * that shared index and the shared mImageItems list. Both the back button and the system back key
 * go through onBackPressed, so every exit sets the result before finishing.
 */
package cn.velrenex.commonhyb.widget.imagepicker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.commonhyb.widget.imagepicker.ImagePicker;
import cn.velrenex.commonhyb.widget.imagepicker.bean.ImageItem;
import cn.velrenex.commonhyb.widget.imagepicker.imageloader.GlideImageLoader;

import java.util.ArrayList;

/**
 * 左右滑动预览 "extra_image_items" 里的图片，从 "selected_image_position" 那张开始，可以删除当前这张。
 * 返回时以结果码 RESULT_CODE_BACK (1005) 带回剩下的图片 "extra_image_items" 和 "isOrigin"。
 */
public class ImagePreviewActivity extends ImageBaseActivity implements View.OnClickListener {

    public static final int RESULT_CODE_BACK = 1005;
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";
    public static final String ISORIGIN = "isOrigin";

    /**
     * Shared by the adapter, the title and the delete handler; delete shrinks it in place and it
     * is returned as the result.
     */
    private ArrayList<ImageItem> mImageItems;
    private int mCurrentPosition = 0;
    private boolean isOrigin;
    private TextView mTitleCount;
    private ViewPager mViewPager;
    private PreviewPagerAdapter mAdapter;
    private GlideImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_activity_preview);

        mCurrentPosition = getIntent().getIntExtra(EXTRA_SELECTED_IMAGE_POSITION, 0);
        isOrigin = getIntent().getBooleanExtra(ISORIGIN, false);
        // A missing extra becomes an empty list, so the adapter, the title and the result never
        // see null.
        mImageItems = (ArrayList<ImageItem>) getIntent().getSerializableExtra(EXTRA_IMAGE_ITEMS);
        if (mImageItems == null) mImageItems = new ArrayList<>();
        // Falls back to a local GlideImageLoader when the picker singleton has no loader
        // configured.
        imageLoader = ImagePicker.getInstance().getImageLoader();
        if (imageLoader == null) imageLoader = new GlideImageLoader();

        findViewById(R.id.tv_picker_back).setOnClickListener(this);
        findViewById(R.id.tv_picker_delete).setOnClickListener(this);
        mTitleCount = (TextView) findViewById(R.id.tv_picker_title);
        mViewPager = (ViewPager) findViewById(R.id.vp_picker_preview);
        mAdapter = new PreviewPagerAdapter();
        mViewPager.setAdapter(mAdapter);
        // Passing false jumps straight to the starting page without the scroll animation.
        mViewPager.setCurrentItem(mCurrentPosition, false);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                updateTitle();
            }
        });
        // Called by hand because the listener was added after setCurrentItem, so it has not fired
        // for the starting page.
        updateTitle();
    }

    private void updateTitle() {
        // Shows the 1-based index over the count; index 0 of 3 images reads "1/3".
        mTitleCount.setText((mCurrentPosition + 1) + "/" + mImageItems.size());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_picker_back) {
            onBackPressed();
        } else if (id == R.id.tv_picker_delete) {
            //删除当前这张，删完了就返回
            if (mCurrentPosition < mImageItems.size()) {
                mImageItems.remove(mCurrentPosition);
            }
            // Deleting the only remaining image exits at once and returns an empty list.
            if (mImageItems.size() == 0) {
                onBackPressed();
                return;
            }
            // Must run before the pager is moved so its count matches the shorter list;
            // getItemPosition then makes every page rebuild.
            mAdapter.notifyDataSetChanged();
            // Keeps the same index so the next image takes the deleted one's place, unless the
            // last one was deleted: deleting index 2 of 3 leaves 2 images and moves to index 1.
            mCurrentPosition = Math.min(mCurrentPosition, mImageItems.size() - 1);
            mViewPager.setCurrentItem(mCurrentPosition, false);
            // Set directly because staying on the same index fires no page change; deleting index
            // 0 of 3 must still show "1/2".
            updateTitle();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra(ISORIGIN, isOrigin);
        intent.putExtra(EXTRA_IMAGE_ITEMS, mImageItems);
        // The result code is RESULT_CODE_BACK on every exit, and the isOrigin flag read at start
        // is passed back unchanged.
        setResult(RESULT_CODE_BACK, intent);
        finish();
    }

    /**
     * Builds one ImageView per page on demand from mImageItems; the view itself is the page key,
     * which isViewFromObject compares by identity.
     */
    private class PreviewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImagePreviewActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The path comes from the item at the page's current index, so rebuilt pages pick up
            // the list after a deletion.
            imageLoader.displayImagePreview(ImagePreviewActivity.this, mImageItems.get(position).path, imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Returning POSITION_NONE makes ViewPager destroy and recreate every page after
         * notifyDataSetChanged; otherwise the deleted image's view would stay on screen.
         */
        @Override
        public int getItemPosition(Object object) {
            //删除后重新生成各页
            return POSITION_NONE;
        }
    }
}
