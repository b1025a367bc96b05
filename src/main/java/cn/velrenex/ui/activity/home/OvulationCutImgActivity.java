/*
 * Shows a picked or captured image behind a fixed mask frame and, on cut, saves a horizontal band
 * of it as a record. getBundleExtras supplies the image path and the from-type, and
 * initViewsAndEvents builds the frame and a TouchImageView from them. onViewClick then crops the
 * band, stores a DailyRecord, posts an OvulationEvent and closes. On retry, only album entries,
 * from-type 0, ask the camera screen to reopen the picker.
 */
package cn.velrenex.ui.activity.home;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.dao.event.OvulationEvent;
import cn.velrenex.dao.greendao.DailyRecord;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.ImageUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.db.OvulationRecordUtil;
import cn.velrenex.view.imageview.TouchImageView;
import cn.velrenex.view.layout.OvulationCameraMaskView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 裁剪
 */
public class OvulationCutImgActivity extends BaseAppCompatActivity {

    @Bind(R.id.v_mask)
    OvulationCameraMaskView v_mask;
    @Bind(R.id.ll_select)
    LinearLayout ll_select;
    @Bind(R.id.tv_again)
    TextView tv_again;
    @Bind(R.id.iv_back)
    ImageView iv_back;

    private TouchImageView cropImageView;

    private Rect cropRect = null;
    private int screenWidth = 0;
    private int screenHeight = 0;
    private String imagePath = "";
    //0 代表从相册进入 1 代表从相机进入
    private int fromType = 0;
    public static final String EXTRA_IMG_PATH = "img_path";
    public static final String EXTRA_FROM_TYPE = "from_type";
    /**
     * A single record object, filled and saved by the cut branch just before the screen finishes.
     */
    private DailyRecord dailyRecord = new DailyRecord();

    @Override
    protected void getBundleExtras(Bundle savedInstanceState) {
        // Missing extras fall back to an empty path, which fails to decode so no image view is
        // made, and to from-type 0, the album case.
        imagePath = savedInstanceState.getString(EXTRA_IMG_PATH, "");
        fromType = savedInstanceState.getInt(EXTRA_FROM_TYPE, 0);
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_ovulation_cut_img;
    }

    @OnClick({R.id.iv_back, R.id.tv_again, R.id.tv_cut})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_again:
                // Only album entries post the reselect event, which the camera screen answers by
                // reopening the picker; camera entries just close and return to the preview.
                if (fromType == 0) {
                    EventBus.getDefault().post(new HaoEvent("ovulation_photo_again_select"));
                }
                finish();
                break;
            case R.id.tv_cut:
                // Null when the image failed to decode in initViewsAndEvents, so cut does nothing
                // then.
                if (cropImageView == null) return;
                // The band is 13/64 of the screen width tall and centered on the frame's vertical
                // middle. On a 1080x1920 screen, 1080 / 64 = 16 gives 208 rows, and with the frame
                // at rows 640 to 740 the top is 320 + 370 - 104 = 586.
                int centerHeight = screenWidth / 64 * 13;
                int cutTop = cropRect.top / 2 + cropRect.bottom / 2 - centerHeight / 2;
                Bitmap raw = cropImageView.creatNewPhoto();
                // 计算截取图片的实际区域
                Bitmap realImage = Bitmap.createBitmap(raw, 0,
                        cutTop,
                        screenWidth,
                        centerHeight);

                //保存bitmap到文件中
                String imgPath = ImageUtil.saveBitmapToFile(realImage);
                // 回收内存
                if (realImage != null && !realImage.isRecycled()) {
                    realImage.recycle();
                }

                dailyRecord.setUser_id(CommonUserUtil.INSTANCE.getUserId());
                dailyRecord.setType(8);
                dailyRecord.setLocal_imgs(imgPath);
                dailyRecord.setHide(0);
                dailyRecord.setOperation(1);
                // sj_date is the value AppUtil.getTimeFromPath derives from the saved path,
                // divided by 1000; record_date is formatted from that same value.
                dailyRecord.setSj_date(AppUtil.getTimeFromPath(imgPath) / 1000);
                dailyRecord.setRecord_date(AppUtil.formatDate(dailyRecord.getSj_date()));
                OvulationRecordUtil.saveRecord(mContext, dailyRecord);
                showToast("保存成功");
                // The posted event's type decides whether subscribers such as the camera screen
                // close; updateEvent here also finishes on type 0.
                EventBus.getDefault().post(OvulationEvent.newInsertInstance(dailyRecord));
                StatisticsUtil.track(this, "tool_paper","click","","","","paper_complete");
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEvent(OvulationEvent event) {
        if (event.getType() == 0) {
            finish();
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // 因为需要计算信息
        int halfCenterWidth = 150;
        int centerHeight = 100;
        // Unlike the camera screen, this frame uses raw pixels: 300 wide and 100 tall, with its
        // top at a third of the height. On 1080x1920 that gives (390, 640, 690, 740).
        cropRect = new Rect(screenWidth / 2 - halfCenterWidth, screenHeight / 3,
                screenWidth / 2 + halfCenterWidth, screenHeight / 3 + centerHeight);
        v_mask.setCenterRect(cropRect);
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (null == bitmap) return;
        // The file is decoded a second time for the view; the first decode only checks that it can
        // be read.
        cropImageView = new TouchImageView(this, BitmapFactory.decodeFile(imagePath), true);
        ll_select.addView(cropImageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Labels the retry button as a retake for camera entries and as a reselect otherwise.
        tv_again.setText(fromType == 1 ? "重拍" : "重选");
    }

    @Override
    protected void onEventComming(HaoEvent eventCenter) {

    }
}
