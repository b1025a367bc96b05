/*
 * A full-screen pager over images whose addresses arrive as one comma-separated intent extra. Each
 * page is a ZoomableImageFragment built from one address, and the pager opens at the requested
 * index.
 */
package cn.velrenex.common.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import cn.velrenex.R;
import cn.velrenex.common.ui.fragment.ZoomableImageFragment;

/**
 * 查看大图: 左右滑动浏览调用方传入的图片(img_urls, 逗号分隔), 从第img_position张开始, 点击图片关闭
 */
public class ZoomableImageActivity extends FragmentActivity {

    public static final String EXTRA_IMG_URLS = "img_urls";
    public static final String EXTRA_IMG_POSITION = "img_position";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoomable_image);

        String imgUrls = getIntent().getStringExtra(EXTRA_IMG_URLS);
        // A null or empty extra gives zero pages. split drops trailing empty pieces, so
        // "a.jpg,b.jpg," yields 2 pages.
        final String[] urls = TextUtils.isEmpty(imgUrls) ? new String[0] : imgUrls.split(",");
        int position = getIntent().getIntExtra(EXTRA_IMG_POSITION, 0);

        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_main);
        // FragmentStatePagerAdapter destroys distant pages and asks getItem again when they
        // return, so getItem must build a fresh fragment from urls alone.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return ZoomableImageFragment.newInstance(urls[i]);
            }

            @Override
            public int getCount() {
                return urls.length;
            }
        });
        viewPager.setCurrentItem(position);
    }
}
