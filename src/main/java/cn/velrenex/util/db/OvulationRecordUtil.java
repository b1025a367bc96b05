/*
 * Reads the type-8 DailyRecord rows of each menstrual cycle from the greenDAO store on an RxJava
 * io thread. It wraps them as OvulationPredictorBean rows and hands the list, with hidden-row
 * counts, to a ResultCallback on the Android main thread. Editing helpers keep the Operation flag
 * in step: a record at 1 stays at 1 or is deleted outright, while other edited records become 2
 * and soft-deleted ones become 3, which the loading queries filter out. Paper-value helpers move a
 * manual 最强 or 转弱 label within a cycle. The remaining methods render views or bitmaps into images
 * and write PNGs under StoragePaths.imageDir.
 */
package cn.velrenex.util.db;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.widget.ScrollView;

import cn.velrenex.R;
import cn.velrenex.common.util.DebugUtil;
import cn.velrenex.common.util.DateCompareUtil;
import cn.velrenex.common.util.LogUtil2;
import cn.velrenex.common.util.StoragePaths;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.commonhyb.util.DimenUtil;
import cn.velrenex.dao.OvulationPredictorBean;
import cn.velrenex.dao.greendao.DailyRecord;
import cn.velrenex.dao.greendao.DailyRecordDao;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.widget.calendar.model.CycleInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class OvulationRecordUtil {

    /**
     * Called once per load on the main thread. It receives the built rows, the hidden-record count
     * as total, and in i the number of cycles visited while increaseCount was true, or 0 when it
     * was false.
     */
    public interface ResultCallback {
        void onResult(List<OvulationPredictorBean> records, int total, int i); }

    private static String TAG = "OvulationDBUtil";
    /**
     * The result list and the one-slot counter are created here and filled on the io thread. They
     * are read by the callback only after onNext, by which point buildPeriodList has finished
     * adding every row.
     */
    public static void loadAllPeriods(Context context, final List<CycleInfo> list, final boolean showHidenItem,
                         final boolean increaseCount, final ResultCallback resultCallback) {
        final List<OvulationPredictorBean> characterRecords = new ArrayList<>();
        // A one-element array so that code inside the anonymous classes can change a count that
        // the callback later reads.
        final int[] allHidenItemCount = new int[]{0};
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber v) {
                buildPeriodList(list, increaseCount, allHidenItemCount, context, showHidenItem, characterRecords, v);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // The only item emitted is the Integer hidden count from buildPeriodList,
                        // so this cast holds.
                        onCount((Integer) o);
                    }

                    public void onCount(Integer hidenItemCount) {
                        resultCallback.onResult(characterRecords, hidenItemCount, allHidenItemCount[0]);
                    }
                }
        );
    }
    // 按周期倒序从数据库生成各周期显示的排卵试纸记录列表
    private static void buildPeriodList(List<CycleInfo> list, boolean increaseCount, int[] allHidenItemCount, Context context, boolean showHidenItem, List<OvulationPredictorBean> resultList, Subscriber v) {
        // maxLh, strongIndex and weakIndex are reset for each cycle further down, so a label never
        // crosses into another cycle.
        int maxLh;
        int strongIndex;
        int weakIndex;
        // Not reset per cycle: it sums hidden records across all cycles and is emitted once at the
        // end.
        int hiddenItemCount = 0;
        // Walks the cycle list from its last element to its first, so the output gives the cycles
        // in reverse of the input order.
        for (int i = list.size() - 1; i >= 0; i--) {
            CycleInfo cycleInfo = list.get(i);
            List<OvulationPredictorBean> oneMenstPeriodList = new ArrayList<OvulationPredictorBean>();

            if (increaseCount) {
                // Counts cycles visited; the loaded rows play no part in this count.
                allHidenItemCount[0]++;
            }
            // between is inclusive at both ends, and ascending Sj_date order is needed both for
            // the same-day date suppression and for the "after the strongest" test below.
            List<DailyRecord> oneMenstPeriodRecordList = DaoHelper.getDailyRecordDao(context).queryBuilder()
                    .where(DailyRecordDao.Properties.Type.eq(8), DailyRecordDao.Properties.Sj_date.between(cycleInfo.getStartTime(), cycleInfo.getEndTime()),
                            DailyRecordDao.Properties.Operation.notEq(3))
                    .orderAsc(DailyRecordDao.Properties.Sj_date).list();
            // 每个周期头部显示的周期标签
            oneMenstPeriodList.add(new OvulationPredictorBean(true, AppUtil.formatDate(AppUtil.dateToMillis(cycleInfo.getStartDate()) / 1000) + "-" + AppUtil.formatDate(AppUtil.dateToMillis(cycleInfo.getEndDate()) / 1000), oneMenstPeriodRecordList.size() > 0, cycleInfo));
            // 用于判断是否忽略记录左侧日期（如果日期和上一条记录相同则忽略）
            long lastDate = 0;
            for (int i2 = 0; i2 < oneMenstPeriodRecordList.size(); i2++) {
                DailyRecord record = oneMenstPeriodRecordList.get(i2);

                // A hidden record is counted even when showHidenItem keeps it in the list, so the
                // count does not depend on that flag.
                if (record.getHide() != null && record.getHide() == 1) {
                    hiddenItemCount++;
                    if (!showHidenItem) {
                        continue;
                    }
                }
                OvulationPredictorBean predictorBean = new OvulationPredictorBean(record, cycleInfo);
                // Example: records at 09:00 and 15:00 on the same day give showDate true for the
                // first and false for the second. With lastDate starting at 0, the first record
                // shows its date.
                if (DateCompareUtil.isSameDay(lastDate, record.getSj_date())) {
                    predictorBean.showDate = false;
                } else {
                    lastDate = record.getSj_date();
                    predictorBean.showDate = true;
                }
                oneMenstPeriodList.add(predictorBean);
            }

            maxLh = 0;
            strongIndex = -1;
            weakIndex = -1;
            // 计算此次周期内大于80的最大lh设为最强试纸，之后小于60的lh设为转弱
            for (int i3 = 0; i3 < oneMenstPeriodList.size(); i3++) {
                DailyRecord tt = oneMenstPeriodList.get(i3).t;
                if (tt != null) {
                    // Only records with no stored paper value take part, so a manually labelled
                    // record is neither a candidate nor overwritten.
                    if (TextUtils.isEmpty(tt.getPaper_value())) {
                        // Needs LH strictly above 80 and above the running maximum, so a tie keeps
                        // the earlier record. Example: LH 70, 90, 95, 50, 40 gives strongest at
                        // 95, and the later readings below 60 each set weakIndex, so the last one
                        // (40) ends up labelled.
                        if (tt.getLh() > 80 && tt.getLh() > maxLh) {
                            maxLh = tt.getLh();
                            strongIndex = i3;
                        }
                        if (strongIndex > -1) {
                            if (i3 > strongIndex) {
                                if (tt.getLh() < 60) {
                                    weakIndex = i3;
                                }
                            }
                        }
                    }
                }
            }
            // Labels are set only on the loaded objects and flagged automatic. Nothing here writes
            // them to the database.
            if (strongIndex > -1) {
                oneMenstPeriodList.get(strongIndex).t.setPaper_value("最强");
                oneMenstPeriodList.get(strongIndex).is_auto_paper_value = true;
            }
            if (weakIndex > -1) {
                oneMenstPeriodList.get(weakIndex).t.setPaper_value("转弱");
                oneMenstPeriodList.get(weakIndex).is_auto_paper_value = true;
            }
            resultList.addAll(oneMenstPeriodList);
        }
        // Sent after every cycle has been appended to resultList, so the callback sees the
        // complete list.
        v.onNext(Integer.valueOf(hiddenItemCount));
    }

    /**
     * Same threading as loadAllPeriods, but for one cycle: allHidenItemCount[0] ends at 1 when
     * increaseCount is true and 0 otherwise.
     */
    public static void loadOnePeriod(Context context, final CycleInfo cycleInfo,
                         final boolean showHidenItem, final boolean increaseCount, final ResultCallback resultCallback) {
        final List<OvulationPredictorBean> oneMenstPeriodList = new ArrayList<>();
        final int[] allHidenItemCount = new int[]{0};
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber v) {
                buildOneMenstPeriod(increaseCount, allHidenItemCount, context, cycleInfo, showHidenItem, oneMenstPeriodList, v);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        onCount((Integer) o);
                    }

                    public void onCount(Integer hidenItemCount) {
                        resultCallback.onResult(oneMenstPeriodList, hidenItemCount, allHidenItemCount[0]);
                    }
                }
        );
    }

    // 单个周期试纸记录列表
    private static void buildOneMenstPeriod(boolean increaseCount, int[] allHidenItemCount, Context context, CycleInfo cycleInfo, boolean showHidenItem, List<OvulationPredictorBean> resultList, Subscriber v) {
        // Unlike buildPeriodList, this adds no header row, computes no automatic 最强 or 转弱 label,
        // and shows every row's date.
        int hiddenItemCount = 0;
        List<OvulationPredictorBean> oneMenstPeriodList = new ArrayList<OvulationPredictorBean>();
        if (increaseCount) {
            allHidenItemCount[0]++;
        }
        List<DailyRecord> oneMenstPeriodRecordList = DaoHelper.getDailyRecordDao(context).queryBuilder()
                .where(DailyRecordDao.Properties.Type.eq(8), DailyRecordDao.Properties.Sj_date.between(cycleInfo.getStartTime(), cycleInfo.getEndTime()),
                        DailyRecordDao.Properties.Operation.notEq(3))
                .orderAsc(DailyRecordDao.Properties.Sj_date).list();
        for (int i = 0; i < oneMenstPeriodRecordList.size(); i++) {
            DailyRecord record = oneMenstPeriodRecordList.get(i);
            LogUtil2.debug(TAG, "getOneMenstPeriodListData: " + record.getId() + "， " + record.getOperation());
            if (record.getHide() != null && record.getHide() == 1) {
                hiddenItemCount++;
                if (!showHidenItem) {
                    continue;
                }
            }
            OvulationPredictorBean predictorBean = new OvulationPredictorBean(record, cycleInfo);
            predictorBean.showDate = true;
            oneMenstPeriodList.add(predictorBean);
        }
        resultList.addAll(oneMenstPeriodList);
        v.onNext(Integer.valueOf(hiddenItemCount));
    }

    /**
     * Records at operation 1 keep it, and any other record is marked 2 before the update is saved.
     */
    public static void toggleHide(Context context, DailyRecord BChartRecord) {
        if (BChartRecord.getOperation() != 1) {
            BChartRecord.setOperation(2);
        }
        // A null hide is treated as visible, so the first toggle hides the record.
        if (BChartRecord.getHide() == null) {
            BChartRecord.setHide(0);
        }
        // Any nonzero value becomes 0 and 0 becomes 1.
        BChartRecord.setHide(BChartRecord.getHide() != 0 ? 0 : 1);
        DaoHelper.getDailyRecordDao(context).update(BChartRecord);
    }

    /**
     * Returns false when the row was physically deleted and true when it was only marked with
     * operation 3, which the list and count queries in this class skip.
     */
    public static boolean deleteOrMarkDeleted(Context context, DailyRecord BChartRecord) {
        if (BChartRecord.getOperation() == 1) {
            DaoHelper.getDailyRecordDao(context).delete(BChartRecord);
            return false;
        } else {// 标记记录状态为3
            BChartRecord.setOperation(3);
            DaoHelper.getDailyRecordDao(context).update(BChartRecord);
            LogUtil2.debug(TAG, "changeItemDelete: " + BChartRecord.getId() + ", " + BChartRecord.getOperation());
            return true;
        }
    }

    /**
     * Same operation rule as toggleHide: 1 is kept, and anything else becomes 2.
     */
    public static void updateRecord(Context context, DailyRecord editingBean) {
        if (editingBean.getOperation() != 1) {
            editingBean.setOperation(2);
        }
        DaoHelper.getDailyRecordDao(context).update(editingBean);
    }

    /**
     * Removes the row directly without touching Operation, unlike deleteOrMarkDeleted.
     */
    public static void deleteRecord(Context context, DailyRecord lastRecord) {
        DaoHelper.getDailyRecordDao(context).delete(lastRecord);
    }

    /**
     * Inserts as given, so the caller sets Operation and the other fields beforehand.
     */
    public static void insertRecord(Context context, DailyRecord addingBean) {
        DaoHelper.getDailyRecordDao(context).insert(addingBean);
    }

    /**
     * 新记录存入本地，同 insertRecord
     */
    public static void saveRecord(Context context, DailyRecord addingBean) {
        insertRecord(context, addingBean);
    }

    /**
     * 服务器删除成功后删掉本地记录，同 deleteRecord
     */
    public static void deleteLocalRecord(Context context, DailyRecord record) {
        deleteRecord(context, record);
    }

    /**
     * This query does not exclude operation 3. It clears 最强 from every stored type-8 record of the
     * cycle that has it, then marks the chosen record as manual and writes all of them in one
     * transaction.
     */
    public static void setStrongPaperValue(Context context, OvulationPredictorBean allViewRecord, CycleInfo cycleInfo) {
        List<DailyRecord> list = DaoHelper.getDailyRecordDao(context).queryBuilder()
                .where(DailyRecordDao.Properties.Type.eq(8), DailyRecordDao.Properties.Sj_date.between(cycleInfo.getStartTime(), cycleInfo.getEndTime()),
                        DailyRecordDao.Properties.Paper_value.eq("最强"))
                .orderAsc(DailyRecordDao.Properties.Sj_date).list();
        for (DailyRecord aRecord : list) {
            aRecord.setPaper_value("");
        }
        allViewRecord.is_auto_paper_value = false;
        allViewRecord.t.setPaper_value("最强");
        list.add(allViewRecord.t);
        DaoHelper.getDailyRecordDao(context).updateInTx(list);
    }

    /**
     * Clears only this record; other records of the cycle keep their labels.
     */
    public static void clearStrongPaperValue(Context context, OvulationPredictorBean allViewRecord) {
        allViewRecord.t.setPaper_value("");
        DaoHelper.getDailyRecordDao(context).updateInTx(allViewRecord.t);
    }

    /**
     * Mirrors setStrongPaperValue for the 转弱 label.
     */
    public static void setWeakPaperValue(Context context, OvulationPredictorBean allViewRecord, CycleInfo cycleInfo) {
        List<DailyRecord> list = DaoHelper.getDailyRecordDao(context).queryBuilder()
                .where(DailyRecordDao.Properties.Type.eq(8), DailyRecordDao.Properties.Sj_date.between(cycleInfo.getStartTime(), cycleInfo.getEndTime()),
                        DailyRecordDao.Properties.Paper_value.eq("转弱"))
                .orderAsc(DailyRecordDao.Properties.Sj_date).list();
        for (DailyRecord aRecord : list) {
            aRecord.setPaper_value("");
        }
        allViewRecord.is_auto_paper_value = false;
        allViewRecord.t.setPaper_value("转弱");
        list.add(allViewRecord.t);
        DaoHelper.getDailyRecordDao(context).updateInTx(list);
    }

    public static void clearWeakPaperValue(Context context, OvulationPredictorBean allViewRecord) {
        allViewRecord.t.setPaper_value("");
        DaoHelper.getDailyRecordDao(context).updateInTx(allViewRecord.t);
    }

    /**
     * Builds the image from a white header band (name, cycle dates, day count, logo) followed by
     * the cycle's rows. The rows are taken from the RecyclerView children currently attached.
     * Returns the file path, or "" after a toast when writing fails.
     */
    public static String saveShareImage(Context context, RecyclerView recyclerView, CycleInfo cycleInfo, boolean useAllHidenItem, int headerIndex) {
        float topOffset;

        Bitmap bmLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_text_logo);
        float shareWidth = recyclerView.getWidth();
        // The logo takes 3/8 of the view width and keeps its aspect ratio. Example: width 800
        // gives a logo 300 wide, and a 600x200 logo bitmap then gets height 100.
        float logoWidth = shareWidth / 8 * 3;
        float logoHeight = logoWidth / bmLogo.getWidth() * bmLogo.getHeight();

        float header = DimenUtil.x80.toPx(context) + logoHeight;

        // 布局数据
        String userName = UserPrefs2.getString(context, "user_name", "");
        String cycleTime = "月经周期：" + cycleInfo.getStartDate() + " 至 " + cycleInfo.getEndDate();
        String monthDay = "月经天数：" + cycleInfo.getDays();

        long listSize;
        DebugUtil.trace();
        // 该周期中需要绘制的记录数
        if (useAllHidenItem) {
            listSize = DaoHelper.getDailyRecordDao(context).queryBuilder()
                    .where(DailyRecordDao.Properties.Type.eq(8), DailyRecordDao.Properties.Sj_date.between(cycleInfo.getStartTime(), cycleInfo.getEndTime()),
                            DailyRecordDao.Properties.Operation.notEq(3))
                    .orderAsc(DailyRecordDao.Properties.Sj_date).count();
        } else {
            listSize = DaoHelper.getDailyRecordDao(context).queryBuilder()
                    .where(DailyRecordDao.Properties.Type.eq(8), DailyRecordDao.Properties.Sj_date.between(cycleInfo.getStartTime(), cycleInfo.getEndTime()),
                            DailyRecordDao.Properties.Operation.notEq(3), DailyRecordDao.Properties.Hide.eq(0))
                    .orderAsc(DailyRecordDao.Properties.Sj_date).count();
        }

        // 计算recycleView 的实际高度
        float sumHeight = header;
        // topOffset starts at the header height and loses the height of each child up to
        // headerIndex. Drawing the view shifted by it therefore puts the first row after
        // headerIndex right under the header.
        topOffset = header;

        // Example: headerIndex 2 and listSize 3 means children 0 to 2 shift the drawing and
        // children 3 to 5 add height. Only children attached to the view at this moment are
        // measured.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            // headerIndex 及之前的子 View 计入偏移，之后 listSize 个子 View 计入高度
            if (i <= headerIndex) {
                topOffset -= recyclerView.getChildAt(i).getHeight();
            } else if (i <= (headerIndex + listSize)) {
                sumHeight += recyclerView.getChildAt(i).getHeight();
            }
        }

        Log.d(TAG, "实际高度:" + sumHeight);
        Log.d(TAG, "偏移量:" + topOffset);
        Log.d(TAG, "recycleView 高度:" + recyclerView.getHeight());

        // The float sizes are truncated to whole pixels.
        Bitmap output = Bitmap.createBitmap((int) shareWidth, (int) sumHeight, Bitmap.Config.ARGB_4444); // 加alpha
        Canvas canvas = new Canvas(output);

        // 绘制 recyclerView内部
        canvas.save();
        // Also shifts the list left by x15 pixels.
        canvas.translate(0 - DimenUtil.x15.toPx(context), topOffset);
        recyclerView.draw(canvas);

        // Restoring here keeps the header and text below from being shifted.
        canvas.restore();// 恢复画布状态

        // 绘制背景
        Paint paint_bg = new Paint();
        paint_bg.setAntiAlias(true);
        paint_bg.setARGB(255, 255, 255, 255);
        // This white band covers anything drawn above the first counted row, which includes the
        // children up to headerIndex.
        canvas.drawRect(0, 0, shareWidth, header, paint_bg);

        // 绘制logo
        Paint paint_logo = new Paint();
        RectF r_logo = new RectF();
        r_logo.left = shareWidth - logoWidth - DimenUtil.x15.toPx(context);
        r_logo.top = DimenUtil.x20.toPx(context);
        r_logo.right = r_logo.left + logoWidth;
        r_logo.bottom = r_logo.top + logoHeight;
        canvas.drawBitmap(bmLogo, null, r_logo, paint_logo);

        // 绘制名字
        TextPaint mPaint = new TextPaint();
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setARGB(255, 68, 65, 65);// RGB
        mPaint.setTextSize(DimenUtil.x22.toPx(context));
        mPaint.setAntiAlias(true);
        float txt_Y = DimenUtil.x50.toPx(context);
        canvas.drawText(userName, DimenUtil.x15.toPx(context), txt_Y, mPaint);

        // The name width positions the bold title right after the name on the same baseline.
        int motherWidth = measureTextWidth(mPaint, userName);

        // 绘制时间
        mPaint.setARGB(255, 114, 112, 110);// RGB
        txt_Y += DimenUtil.x35.toPx(context);
        canvas.drawText(cycleTime, DimenUtil.x15.toPx(context), txt_Y, mPaint);
        // 绘制月经天数
        txt_Y += DimenUtil.x35.toPx(context);
        canvas.drawText(monthDay, DimenUtil.x15.toPx(context), txt_Y, mPaint);

        mPaint.setARGB(255, 255, 119, 136);
        mPaint.setTextSize(DimenUtil.x30.toPx(context));
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // 在名字后绘制标题
        canvas.drawText("的排卵试纸", motherWidth + DimenUtil.x25.toPx(context), DimenUtil.x50.toPx(context), mPaint);

        // 生成文件名
        String fileName = StoragePaths.imageDir + System.currentTimeMillis() + ".png";
        FileOutputStream fOut = null;
        DebugUtil.trace();
        try {
            fOut = new FileOutputStream(fileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtil.show(context, "截图失败！");
            return "";
        }

        if (fOut != null) {
            try {
                output.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
                fOut.close();
                // Asks the media scanner to index the new file so that galleries can list it.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + fileName)));
            } catch (IOException e) {
                ToastUtil.show(context, "截图失败！");
                return "";
            }
        }

        return fileName;
    }

    /**
     * Sums the rounded-up width of each character, so the result is never below the rounded total.
     * Example: widths 10.2 and 9.5 give 11 + 10 = 21. A null or empty string gives 0.
     */
    public static int measureTextWidth(Paint paint, String str) {
        int width = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                width += (int) Math.ceil(widths[j]);
            }
        }
        return width;
    }

    /**
     * Looks up type-8 records whose Record_date equals AppUtil.getToday(), skipping operation 3.
     * It returns the one with the latest Sj_date, or null when there are none.
     */
    public static DailyRecord getTodayRecord(Context context) {
        DailyRecord positionBean = null;

        List<DailyRecord> positionList = DaoHelper.getDailyRecordDao(context).queryBuilder()
                .where(DailyRecordDao.Properties.Type.eq(8), DailyRecordDao.Properties.Record_date.eq(AppUtil.getToday()),
                        DailyRecordDao.Properties.Operation.notEq(3))
                .orderDesc(DailyRecordDao.Properties.Sj_date).list();

        if (AppUtil.isNotEmpty(positionList)) {
            positionBean = positionList.get(0);
        }
        return positionBean;
    }

    /**
     * 今天最新的一条排卵试纸记录，同 getTodayRecord
     */
    public static DailyRecord getLatestRecord(Context context) {
        return getTodayRecord(context);
    }

    public static DailyRecord getTodayPaperRecord(Context context) {
        return getTodayRecord(context);
    }

    /**
     * Binds every adapter position into a fresh ViewHolder, including rows not on screen. Each row
     * is measured at the exact view width with unlimited height, and the rows are stacked into one
     * ARGB_8888 bitmap. It returns null when there is no adapter.
     */
    public static Bitmap captureRecyclerView(RecyclerView recyclerView) {

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        Bitmap bigBitmap = null;
        if (adapter != null) {
            int size = adapter.getItemCount();
            int height = 0;
            Paint paint = new Paint();
            int iHeight = 0;
            final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

            // With LruCache's default sizeOf, this limit counts entries, not kilobytes.
            final int cacheSize = maxMemory / 8;
            LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(cacheSize);
            for (int i = 0; i < size; i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView,
                        adapter.getItemViewType(i));
                adapter.onBindViewHolder(holder, i);
                holder.itemView.measure(
                        View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
                holder.itemView.setDrawingCacheEnabled(true);
                holder.itemView.buildDrawingCache();
                Bitmap drawingCache = holder.itemView.getDrawingCache();
                if (drawingCache != null) {
                    bitmapCache.put(String.valueOf(i), drawingCache);
                }
                height += holder.itemView.getMeasuredHeight();
            }
            // The height is the sum of every row's measured height; the width comes from the
            // view's measured width.
            bigBitmap = Bitmap.createBitmap(recyclerView.getMeasuredWidth(), height, Bitmap.Config.ARGB_8888);
            Canvas bigCanvas = new Canvas(bigBitmap);
            Drawable lBackground = recyclerView.getBackground();
            // Only a plain color background is copied, and any other background leaves the bitmap
            // transparent behind the rows.
            if (lBackground instanceof ColorDrawable) {
                ColorDrawable lColorDrawable = (ColorDrawable) lBackground;
                int lColor = lColorDrawable.getColor();
                bigCanvas.drawColor(lColor);
            }
            for (int i = 0; i < size; i++) {
                Bitmap bitmap = bitmapCache.get(String.valueOf(i));
                bigCanvas.drawBitmap(bitmap, 0f, iHeight, paint);
                iHeight += bitmap.getHeight();
                // Each row bitmap is recycled right after it is drawn, so the cache cannot be
                // reused afterwards.
                bitmap.recycle();
            }
        }
        return bigBitmap;
    }

    /**
     * The height is the sum of the children's current heights. Each child's background is set to
     * white on the live view, and that change stays. RGB_565 keeps no alpha.
     */
    public static Bitmap captureScrollView(ScrollView recyclerView) {//ScrollView截屏
        int h = 0;
        Bitmap bitmap;
        // 计算子 View 总高度
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            h += recyclerView.getChildAt(i).getHeight();
            recyclerView.getChildAt(i).setBackgroundColor(
                    Color.parseColor("#ffffff"));
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(recyclerView.getWidth(), h,
                Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        recyclerView.draw(canvas);
        return bitmap;
    }

    // 以 JPEG 质量压缩到 100KB 以内后重新解码为 Bitmap
    public static Bitmap compressBitmap(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Because the loop compresses at options before lowering it, its first pass repeats
        // quality 100 and the first real reduction is to 90. Integer division lets any size below
        // 101 KB through, since 103423 bytes / 1024 is 100.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        while (baos.toByteArray().length / 1024 > 100) {    //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }


    /**
     * PNG is lossless, so the quality argument 90 has no effect. On failure it returns "" without
     * a toast, unlike saveShareImage.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        String fileName = StoragePaths.imageDir + System.currentTimeMillis() + ".png";
        FileOutputStream fOut = null;
        DebugUtil.trace();
        try {
            fOut = new FileOutputStream(fileName);

            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
            fOut.flush();
            fOut.close();
            // 通知系统相册刷新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + fileName)));
            return fileName;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
