/*
 * Shows one saved medical record read only. The record arrives as a Parcelable extra and is read
 * before the views are built. initViews then fills the title, time, hospital and result text, and
 * adds one square thumbnail per result image. Tapping a thumbnail opens the zoom page on the full
 * image set.
 */
package cn.velrenex.ui.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import cn.velrenex.R;
import cn.velrenex.common.ui.activity.ZoomableImageActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.dao.BingchengBean;
import cn.velrenex.ui.activity.base.BaseTitleActivity;
import cn.velrenex.util.CommonUtils;

/**
 * 查看一条病历档案：名称、时间、医院、结果说明和结果图片，点图片看大图
 */
public class TianJiaBingChengActivity_Show extends BaseTitleActivity {
    /**
     * Intent key for the BingchengBean this page displays.
     */
    public static final String EXTRA_BINGCHENG = "bingcheng_bean";
    private BingchengBean bingcheng;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_bingcheng_show;
    }

    @Override
    protected void readExtras(Bundle state) {
        bingcheng = state.getParcelable(EXTRA_BINGCHENG);
    }

    @Override
    protected void initViews() {
        setTitleText(bingcheng.opt_name);
        ((TextView) findViewById(R.id.tv_time)).setText("时间：" + bingcheng.opt_date);
        TextView hospitalText = (TextView) findViewById(R.id.tv_yiyuan);
        // An empty hospital or result text hides its row instead of showing a bare label.
        if (!TextUtils.isEmpty(bingcheng.hospital)) {
            hospitalText.setText("医院：" + bingcheng.hospital);
        } else {
            hospitalText.setVisibility(View.GONE);
        }
        TextView contentText = (TextView) findViewById(R.id.tv_content);
        if (!TextUtils.isEmpty(bingcheng.result_info)) {
            contentText.setText(bingcheng.result_info);
        } else {
            contentText.setVisibility(View.GONE);
        }
        // With no image array nothing is added, and the image row stays as the layout defines it.
        if (bingcheng.result_imgs != null) {
            LinearLayout imageLayout = (LinearLayout) findViewById(R.id.ll_tupian);
            // Each thumbnail is a square one third of the screen width: a 1080 px wide screen
            // gives 360 × 360.
            int size = CommonUtils.getScreenWidth(this) / 3;
            for (int i = 0; i < bingcheng.result_imgs.length; i++) {
                // Copied into a final local so each listener keeps its own index rather than the
                // loop variable.
                final int position = i;
                SimpleDraweeView image = new SimpleDraweeView(this);
                image.setImageURI(Uri.parse(bingcheng.result_imgs[i]));
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TianJiaBingChengActivity_Show.this, ZoomableImageActivity.class);
                        // All URLs go joined with commas, so the zoom page gets the whole set and
                        // opens at the tapped position.
                        intent.putExtra("img_urls", TextUtils.join(",", bingcheng.result_imgs));
                        intent.putExtra("img_position", position);
                        startActivity(intent);
                    }
                });
                imageLayout.addView(image, new LinearLayout.LayoutParams(size, size));
            }
        }
    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }

    /**
     * The event bus is off for this page, so onEventComming is left empty.
     */
    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected View getLoadingView() {
        return null;
    }
}
