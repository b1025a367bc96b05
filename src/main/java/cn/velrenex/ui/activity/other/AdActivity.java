/*
 * Shows a splash ad image and then hands off to VelrenexActivity. The image is loaded through
 * AdLoader from the memory and disk caches, using a path stored in AppPrefs. onCreate gets the two
 * cache instances before initAd, because initAd passes them straight to AdLoader.load. initAd
 * reads the display time, wires the skip and image click listeners and starts the load. The
 * skipped and adClicked flags are shared between those listeners and the delayed hand-off
 * runnable, so a user action always wins over the timer.
 */
package cn.velrenex.ui.activity.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.velrenex.R;
import cn.velrenex.ui.activity.VelrenexActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.MemoryCache;
import cn.velrenex.util.AdLoader;
import cn.velrenex.util.DiskCache;
import cn.velrenex.util.AppPrefs;

import com.umeng.analytics.MobclickAgent;

/**
 * Splash ad screen. It always ends by starting VelrenexActivity, either on skip, when the timer
 * runs out, or at once if no image is loaded. The exceptions are an ad click, which opens the ad
 * page instead, and back, which leaves before the timer runs out.
 */
public class AdActivity extends Activity {

    private ImageView adView;
    private LinearLayout skipLayout;

    private Context context;

    private MemoryCache adHelper;
    private DiskCache adManager;
    private String adPath = "";
    private boolean skipped = false;
    /**
     * Placeholder only. initAd overwrites it from the ANIM_DUR_KEY extra before any delay is
     * scheduled.
     */
    private int displayDuration = 2000; // 默认显示时长

    /**
     * Read by the delayed runnable. It is only set when an ad URL exists and the image is tapped.
     */
    public boolean adClicked = false; // 是否点击了广告

    public static final String ANIM_DUR_KEY = "anim_dur";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_show_layout);

        context = this;
        adHelper = MemoryCache.getInstance(this);
        adManager = DiskCache.getInstance();

        initAd();
    }

    private void initAd() {
        // 获得动画时间，超过1s时减去1s
        displayDuration = getIntent().getIntExtra(ANIM_DUR_KEY, 2000);
        // Durations above one second are shortened: an extra of 3000 waits 2000 ms, and a missing
        // extra gives 2000 and waits 1000 ms. A value of 1000 or less, such as 800, is used
        // unchanged.
        if(displayDuration > 1000){
            displayDuration = displayDuration - 1000;
        }

        // 加载广告图
        adPath = AppPrefs.getString(context, "ad_path", "");
        adView = (ImageView) findViewById(R.id.ad_view);
        skipLayout = (LinearLayout) findViewById(R.id.skip_layout);

        skipLayout.setOnClickListener(new View.OnClickListener() {  // 跳过
            @Override
            public void onClick(View v) {

                // Without this flag the still-pending delayed runnable would start a second
                // VelrenexActivity.
                skipped = true;

                Intent intent = new Intent(AdActivity.this, VelrenexActivity.class);
                startActivity(intent);
                // The fade transition must follow startActivity directly to apply to this switch.
                overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                AdActivity.this.finish();
            }
        });

        // A null bitmap means no ad image could be loaded, so the screen is left at once with no
        // delay.
        AdLoader.load(context, adHelper, adManager, adPath, new AdLoader.AdLoadCallback() {
            @Override
            public void onLoaded(final Bitmap bitmap, String path) {

                if (bitmap != null) {
                    adView.setImageBitmap(bitmap);
                    // The handler binds to this thread's looper. The runnable is not cancelled
                    // when the activity finishes, which is why both flags and isFinishing() are
                    // checked inside it.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            // 用户未点击跳过或广告时才进入主界面
                            if (!skipped && !adClicked && !isFinishing()) {
                                Intent intent = new Intent(AdActivity.this, VelrenexActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                                AdActivity.this.finish();
                            }

                        }
                    }, displayDuration);

                } else {

                    Intent intent = new Intent(AdActivity.this, VelrenexActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    AdActivity.this.finish();
                }
            }
        });

        // 广告点击跳转
        adView.setOnClickListener(this::openAdUrl);
    }

    /**
     * When ad_url is empty a tap does nothing and the timer keeps running. Otherwise adClicked is
     * set before finish so the pending runnable stays idle.
     */
    final void openAdUrl(View view) {
        if (!TextUtils.isEmpty(AppPrefs.getString(context, "ad_url", ""))) {
            adClicked = true;

            Intent intent = new Intent(context, BaseH5Activity.class);
            intent.putExtra(BaseH5Activity.EXTRA_TYPE, 1);
            intent.putExtra(BaseH5Activity.EXTRA_FLAG, true);
            intent.putExtra(BaseH5Activity.EXTRA_URL, AppPrefs.getString(context, "ad_url", ""));
            context.startActivity(intent);
            this.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
