/*
 * Shows a printable summary of ovulation test paper records and turns it into an image.
 * initBundleExtras parses a JSON list of OvulationPredictorBean from the extras into predictorList
 * and reads the color flag. initViews fills the header from the first item's menstrual period and
 * binds the list to a RecyclerView; each row picks an image source, date text and a status badge.
 * The bottom bar's height is measured on first draw and kept in a static field. captureScrollView
 * uses it to crop the bitmap that the click handler saves or attaches to a new post.
 */
package cn.velrenex.ui.activity.home;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseSwipeBackActivity;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.OvulationPredictorBean;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.db.OvulationRecordUtil;
import cn.velrenex.view.dialog.GroupAddNewDialog;
import cn.velrenex.widget.calendar.model.CycleInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 排卵试纸记录-导出排卵试纸记录页面
 */
public class OvulationTestPaperExportActivity extends BaseSwipeBackActivity {

    /**
     * Extra keys: EXTRA_DATA holds the JSON array of records, and EXTRA_COLOR chooses the color
     * image loaders.
     */
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_COLOR = "color";
    @Bind(R.id.sv_main)
    ScrollView sv_main;
    @Bind(R.id.rv_main)
    RecyclerView rv_main;
    @Bind(R.id.tv_username)
    TextView tv_username;
    @Bind(R.id.tv_menst_period)
    TextView tv_menst_period;
    @Bind(R.id.tv_menst_day)
    TextView tv_menst_day;
    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;

    /**
     * Static because the static captureScrollView reads it; it stays 0 until ll_bottom has been
     * laid out, and while it is 0 nothing is cropped.
     */
    private static int bottomHeight;
    private final static String TAG = "OvulationTestPaperExpor";
    /**
     * Filled once from the extras and used as the adapter's backing list, so the header and the
     * rows read the same data.
     */
    private List<OvulationPredictorBean> predictorList = new ArrayList<>();
    private BaseQuickAdapter<OvulationPredictorBean, BaseViewHolder> adapter;
    /**
     * Set from EXTRA_COLOR; switches each row between the color and plain image loaders.
     */
    private boolean isColorMode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ovulation_test_paper_export;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViews() {
        // The height is read just before the first draw, when layout has given ll_bottom its size;
        // reading it directly in initViews would give 0.
        ll_bottom.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener stops the height from being re-read on every frame.
                ll_bottom.getViewTreeObserver().removeOnPreDrawListener(this);
                bottomHeight = ll_bottom.getHeight();
                return true;
            }
        });
        // Only the first record's period feeds the header; with an empty list or a null period,
        // the header views keep their layout text.
        if (AppUtil.isNotEmpty(predictorList)) {
            CycleInfo data = predictorList.get(0).menstPeriod;
            if (data != null) {
                String name = UserPrefs2.getString(context, "user_name", "");
                tv_username.setText(name);
                // Each '-' in the start and end dates becomes '.', and the two dates are joined by
                // '-'; a start a-b-c and an end x-y-z read a.b.c-x.y.z after the label.
                String menstPeriod = "月经周期：" + data.getStartDate().replaceAll("-", ".") + "-" + data
                        .getEndDate().replaceAll("-", ".");
                tv_menst_period.setText(menstPeriod);
                String menstDay = "月经天数：" + data.getDays() + "天";
                tv_menst_day.setText(menstDay);
            }
        }
        adapter = new BaseQuickAdapter<OvulationPredictorBean, BaseViewHolder>(R.layout
                .item_ovulation_test_paper, predictorList) {
            @Override
            protected void convert(BaseViewHolder helper, OvulationPredictorBean item) {
                // sj_date is in seconds, so it is multiplied by 1000; this calendar holds the
                // record time that the badge windows below are measured from.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(item.t.getSj_date() * 1000);

                // The connector line above a row is shown on every row except the first.
                helper.setGone(R.id.line_top, helper.getLayoutPosition() != 0);
                // In this export view the option block and the suggestion text are always hidden.
                helper.setGone(R.id.ll_option, false)
                        .setGone(R.id.tv_lh_suggest, false);

                // In both modes the image source is the remote URL first, then the local path,
                // then the default resource, so every row gets an image.
                if (isColorMode) {
                    //彩色模式
                    if (!TextUtils.isEmpty(item.t.getImgs())) {
                        ImageLoader.loadColorImage((SimpleDraweeView) helper.getView
                                (R.id.iv_image), item.t.getImgs());
                    } else if (!TextUtils.isEmpty(item.t.getLocal_imgs())) {
                        ImageLoader.loadColorLocalImage((SimpleDraweeView) helper.getView
                                (R.id.iv_image), item.t.getLocal_imgs());
                    } else {
                        ImageLoader.loadResImage((SimpleDraweeView) helper.getView
                                (R.id.iv_image), R.drawable.default_640x118);
                    }
                } else {
                    if (!TextUtils.isEmpty(item.t.getImgs())) {
                        ImageLoader.loadImage((SimpleDraweeView) helper.getView
                                (R.id.iv_image), item.t.getImgs());
                    } else if (!TextUtils.isEmpty(item.t.getLocal_imgs())) {
                        ImageLoader.loadLocalImage((SimpleDraweeView) helper.getView
                                (R.id.iv_image), item.t.getLocal_imgs());
                    } else {
                        ImageLoader.loadResImage((SimpleDraweeView) helper.getView
                                (R.id.iv_image), R.drawable.default_640x118);
                    }
                }

                // Rows whose showDate is false get empty date and time text, which clears values
                // left by a recycled row.
                if (item.showDate) {
                    String datetime = AppUtil.formatDate(item.t.getSj_date());
                    if (!TextUtils.isEmpty(datetime)) {
                        // The formatDate output is split on a space, and the day part is shown
                        // only when exactly two parts come back; otherwise tv_month_day keeps its
                        // previous text.
                        String[] arr = datetime.split(" ");
                        if (AppUtil.isNotEmptyArray(arr) && arr.length == 2) {
                            helper.setText(R.id.tv_month_day, arr[0]);
                        }
                    }

                    String time = AppUtil.formatTime(item.t.getSj_date());
                    helper.setText(R.id.tv_time, time);
                } else {
                    helper.setText(R.id.tv_month_day, "")
                            .setText(R.id.tv_time, "");
                }

                // Auto-read values get no badge; only a manually set 最强 (strongest) or 转弱
                // (weakening) value shows one.
                if (item.is_auto_paper_value) {
                    helper.setGone(R.id.ll_status, false);
                } else if (TextUtils.equals(item.t.getPaper_value(), "最强")) {
                    String dayloss_today = "";
                    Calendar triggerLastTime = Calendar.getInstance();
                    // A reading after minute 30 adds 13 hours, otherwise 12. A reading on day 5 at
                    // 14:40 gives day 6 at 03:40, formatted as 06日03:00, with the day and hour
                    // zero-padded.
                    if (calendar.get(Calendar.MINUTE) > 30) {
                        triggerLastTime.setTimeInMillis(item.t.getSj_date() * 1000 + 13 * 60 * 60 *
                                1000);
                    } else {
                        triggerLastTime.setTimeInMillis(item.t.getSj_date() * 1000 + 12 *
                                60 * 60 * 1000);
                    }
                    dayloss_today = (triggerLastTime.get(Calendar.DAY_OF_MONTH) < 10 ? "0" : "") +
                            triggerLastTime
                            .get(Calendar.DAY_OF_MONTH) + "日" + (triggerLastTime.get(Calendar
                            .HOUR_OF_DAY) < 10 ? "0" : "") + triggerLastTime.get(Calendar
                            .HOUR_OF_DAY) + ":00";
                    // When the window ends in a later month, the month number is prefixed after
                    // converting it from Calendar's 0-based value, e.g. 3月.
                    if (triggerLastTime.get(Calendar.MONTH) > calendar.get(Calendar.MONTH)) {
                        dayloss_today = (triggerLastTime.get(Calendar.MONTH) + 1) +
                                "月" + dayloss_today;
                    }
                    // Strongest readings get white text on a solid pink2 badge.
                    helper.setGone(R.id.ll_status, true)
                            .setText(R.id.tv_status, item.t.getPaper_value())
                            .setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.white));

                    // The badge background is a GradientDrawable recolored in place, so each
                    // branch sets its own color to override what a recycled row left.
                    GradientDrawable background = (GradientDrawable) helper.getView(R.id.ll_status)
                            .getBackground();
                    if (background != null) {
                        background.setColor(ContextCompat.getColor(mContext, R.color.pink2));
                    }
                } else if (TextUtils.equals(item.t.getPaper_value(), "转弱")) {
                    String dayloss_today = "";
                    Calendar triggerLastTime = Calendar.getInstance();
                    // Same rounding as the strongest case but with a 6 or 5 hour window; a reading
                    // at 10:10 gains 5 hours and gives 15:00.
                    if (calendar.get(Calendar.MINUTE) > 30) {
                        triggerLastTime.setTimeInMillis(item.t.getSj_date() * 1000 + 6 * 60 * 60 *
                                1000);
                    } else {
                        triggerLastTime.setTimeInMillis(item.t.getSj_date() * 1000 + 5 * 60 * 60 *
                                1000);
                    }
                    dayloss_today = (triggerLastTime.get(Calendar.DAY_OF_MONTH) < 10 ? "0" : "") +
                            triggerLastTime
                            .get(Calendar.DAY_OF_MONTH) + "日" + (triggerLastTime.get(Calendar
                            .HOUR_OF_DAY) < 10 ? "0" : "") + triggerLastTime.get(Calendar
                            .HOUR_OF_DAY) + ":00";
                    if (triggerLastTime.get(Calendar.MONTH) > calendar.get(Calendar.MONTH)) {
                        dayloss_today = (triggerLastTime.get(Calendar.MONTH) + 1) +
                                "月" + dayloss_today;
                    }
                    // Weakening readings invert the look: pink2 text on the half-transparent pink2
                    // background.
                    helper.setGone(R.id.ll_status, true)
                            .setText(R.id.tv_status, item.t.getPaper_value())
                            .setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.pink2));

                    GradientDrawable background = (GradientDrawable) helper.getView(R.id.ll_status)
                            .getBackground();
                    if (background != null) {
                        background.setColor(ContextCompat.getColor(mContext, R.color.pink2_trans50));
                    }
                } else {
                    // Any other value hides the badge, so a recycled row does not show a stale
                    // one.
                    helper.setGone(R.id.ll_status, false);
                }
            }
        };
        rv_main.setLayoutManager(new LinearLayoutManager(context));
        rv_main.setAdapter(adapter);
    }

    @Override
    protected void initBundleExtras(Bundle savedInstanceState) {
        // The defaults give plain mode and an empty list when the extras lack these keys.
        isColorMode = savedInstanceState.getBoolean(EXTRA_COLOR, false);
        String data = savedInstanceState.getString(EXTRA_DATA, "");
        if (!TextUtils.isEmpty(data)) {
            try {
                Gson gson = new Gson();
                // TypeToken carries the generic ArrayList type so that Gson builds
                // OvulationPredictorBean items; a malformed string is caught and leaves the list
                // empty, since addAll runs only after parsing succeeds.
                List<OvulationPredictorBean> beanlist = gson.fromJson(data, new TypeToken<ArrayList<OvulationPredictorBean>>() {
                }.getType());
                if (AppUtil.isNotEmpty(beanlist)) {
                    predictorList.addAll(beanlist);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_save_img, R.id.tv_post_topic})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Capture, compress and save run in that order; an empty path means saving failed, and
            // only an error toast is shown.
            case R.id.tv_save_img:
                String path = OvulationRecordUtil.saveBitmap(this, OvulationRecordUtil
                        .compressBitmap(captureScrollView(sv_main)));
                if (TextUtils.isEmpty(path)) {
                    Toast.makeText(context, "截图失败！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "图片已保存至" + path, Toast.LENGTH_SHORT).show();
                    // After a successful save, the analytics event is logged only when the first
                    // record has a period; it carries the start and end dates joined by 到 (to).
                    if (predictorList.isEmpty()) return;
                    CycleInfo data = predictorList.get(0).menstPeriod;
                    if (data == null) return;
                    StatisticsUtil.logEvent(context, "tool_ovupaper_export", data.getStartDate() + "到" + data.getEndDate());
                }
                break;
            case R.id.tv_post_topic:
                // Saved the same way as for tv_save_img; the path is final so the dialog's
                // ImageProvider can return it later.
                final String imagePath = OvulationRecordUtil.saveBitmap(this, OvulationRecordUtil
                        .compressBitmap(captureScrollView(sv_main)));
                if (TextUtils.isEmpty(imagePath)) {
                    Toast.makeText(context, "截图失败！", Toast.LENGTH_SHORT).show();
                    return;
                }
                GroupAddNewDialog.with(context)
                        .setImageProvider(new GroupAddNewDialog.ImageProvider() {
                            @Override
                            public String getImagePath() {
                                return imagePath;
                            }
                        })
                        .build().show();
                break;
            default:
                break;
        }
    }

    /**
     * Sizes the bitmap to the summed child heights rather than the viewport height, then draws the
     * ScrollView into it. With content 2400 px tall and bottomHeight 160, the bitmap is 2240 px
     * high, and the bottom 160 px of the drawing fall outside it.
     */
    public static Bitmap captureScrollView(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap = null;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // RGB_565 has no alpha channel, so the children get a white background to keep
            // transparent areas from turning black; the change stays on the live views.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h - bottomHeight, Bitmap.Config
                .RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

}
