/*
 * Keeps a static, sorted in-memory list of recorded menstrual periods loaded from the LitePal
 * CalMenstDB table, and works out from it and the user's stored settings the state of each
 * calendar day, chart values, cycle tips and cycle lists. initMenstDbs fills the shared menstDbs
 * list lazily, and most read paths call it first. The write paths (saveMenstDate, setMenstEndDate,
 * deleteMenstDb) change the database and then keep the list in step through removeMenstDb and
 * addMenstDb, which also post an event. Past days are classified from recorded periods; future
 * days are projected by stepping forward one cycle length at a time from the latest start.
 */
package cn.velrenex.widget.calendar.calutil;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.common.util.LogUtil2;
import cn.velrenex.dao.ChartLineBean;
import cn.velrenex.dao.chat.AlertDate;
import cn.velrenex.dao.db.CalMenstDB;
import cn.velrenex.dao.greendao.DailyRecord;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.banner.EventUtil;
import cn.velrenex.widget.calendar.CustomDate;
import cn.velrenex.widget.calendar.HyCalendarActivity;
import cn.velrenex.widget.calendar.MenstComeGoEdit;
import cn.velrenex.widget.calendar.model.CycleInfo;
import cn.velrenex.widget.calendar.model.CycleTip;
import cn.velrenex.widget.chart.model.ChartItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

public class MenstrualCycleUtil {

    private final static String TAG = "MenstrualCycleUtil";

    /**
     * The trailing l makes this a long (86400), so ONE_DAY_MILLIS is computed in long arithmetic
     * as 86,400,000, and products such as days * ONE_DAY_SECONDS stay long.
     */
    public final static long ONE_DAY_SECONDS = 24 * 60 * 60l;
    public final static long ONE_DAY_MILLIS = ONE_DAY_SECONDS * 1000;

    /**
     * 经期结束后的宽限天数
     */
    public final static int PERIOD_GRACE_DAYS = 5;

    /**
     * 黄体期=14天
     */
    public final static int LUTEAL_DAYS = 14;
    /**
     * 排卵期距下次月经的最少天数
     */
    public final static int FERTILE_START_DAY = 10;
    /**
     * 排卵期距下次月经的最多天数
     */
    public final static int FERTILE_END_DAY = 19;

    /**
     * 曲线图最小的数字
     */
    public final static int MIN_CHART_VALUE = 10;

    /**
     * Holds the dialog opened by checkCycleRecorded; the anonymous subclass's callbacks read this
     * field to dismiss it, so it must be assigned before the dialog is shown.
     */
    static ConfirmDialog tipDialog;

    /**
     * Holds the merge-confirmation dialog built in saveMenstDate; both callbacks dismiss it
     * through this field and then set it to null.
     */
    private static ConfirmDialog updateDialog;

    /**
     * Shared cache of period records, kept sorted with CalMenstDB's own ordering. getPrevMenstDb,
     * getNextMenstDb and the reverse scans below walk it by index and stop at the first come time
     * past a date, so they depend on that order ascending by come time.
     */
    public static List<CalMenstDB> menstDbs = new ArrayList<>();

    /**
     * Swapping in an empty list makes the next initMenstDbs call reload from the database, because
     * initMenstDbs only queries when the list is empty.
     */
    public static void resetMenstDbs() {
        menstDbs = new ArrayList<>();
    }

    /**
     * Lazy loader. A non-empty cache is kept as is and only logged. An empty cache triggers a
     * fresh query on each call, so a user with no records queries the table every time this runs.
     */
    public static void initMenstDbs() {

        LogUtil2.debug(TAG, "initCalMenstDBs: size=" + menstDbs.size());

        // This early return is what makes every later caller cheap once the cache holds at least
        // one record.
        if (!AppUtil.isEmpty(menstDbs)) {
            for (int i = 0; i < menstDbs.size(); i++) {
                LogUtil2.debug(TAG, "initCalMenstDBs: start " + i + ", mesnt come day=" + menstDbs.get(i).getMenstComeDay()
                + ", menst come time=" + menstDbs.get(i).getMenstComeTime());
            }
            return;
        }

        menstDbs = new ArrayList<>();

        // Rows whose calType is "delete" are tombstones written by deleteMenstDb, so this filter
        // keeps only live periods.
        List<CalMenstDB> tmpMenstDbs = DataSupport.where("calType!=?", "delete").find(CalMenstDB.class);

        // Sorting before the pairwise walk is needed because overlaps are detected only between
        // neighbours in this sorted list.
        Collections.sort(tmpMenstDbs);

        List<CalMenstDB> validMenstDbs = new ArrayList<>();
        if (!AppUtil.isEmpty(tmpMenstDbs)) {
            for (int i = 0; i < tmpMenstDbs.size(); i++) {
                // Each row after the first is checked against the row just before it in the sorted
                // query result, even when that earlier row was itself skipped. For example, rows
                // covering days 1–5 and 4–8 overlap (4 is not after 5), so the second is
                // tombstoned.
                if (i > 0) {
                    CalMenstDB menstCurDB = tmpMenstDbs.get(i);
                    CalMenstDB menstPreDB = tmpMenstDbs.get(i-1);

                    // A row is kept only when it starts strictly after the previous row's go time
                    // and does not start after today; future rows are dropped from the cache but
                    // left in the database.
                    if (menstCurDB.getMenstComeTime() > menstPreDB.getMenstGoTime()) {
                        if (menstCurDB.getMenstComeTime() <= AppUtil.todaySeconds())
                            validMenstDbs.add(menstCurDB);
                    } else {
                        // An overlapping row is tombstoned with a null context, so removeMenstDb
                        // posts no event; the removal finds nothing, since menstDbs is a fresh
                        // empty list at this point.
                        deleteMenstDb(null, menstCurDB);
                    }
                } else {
                    // The first row has no predecessor to overlap with, so only the
                    // not-in-the-future test applies.
                    if (tmpMenstDbs.get(i).getMenstComeTime() <= AppUtil.todaySeconds())
                        validMenstDbs.add(tmpMenstDbs.get(i));
                }
            }
        }

        // The cache is replaced only after the walk, so lookups made during deleteMenstDb above
        // never see partial results.
        menstDbs = validMenstDbs;

        for (int i = 0; i < menstDbs.size(); i++) {
            LogUtil2.debug(TAG, "initCalMenstDBs: end " + i + ", mesnt come day=" + menstDbs.get(i).getMenstComeDay()
                    + ", menst come time=" + menstDbs.get(i).getMenstComeTime());
        }
    }

    /**
     * Appends and re-sorts so the ascending order the lookups rely on survives insertion, then
     * posts event code 2 through EventUtil with the given context; a null record is ignored.
     */
    public static void addMenstDb(Context context, CalMenstDB calMenstDB) {
        if (calMenstDB == null)
            return;
        menstDbs.add(calMenstDB);

        Collections.sort(menstDbs);
        EventUtil.post(context, 2);
    }

    /**
     * Matches by come-day string rather than by object identity, so every cached entry sharing
     * that come day is removed, including a different instance loaded for the same row.
     */
    public static void removeMenstDb(Context context, CalMenstDB menstDB) {
        if (menstDB == null)
            return;
        List<CalMenstDB> menstDbList = new ArrayList<>();

        // Matches are collected first and removed in a second loop, because removing from menstDbs
        // inside the for-each would throw ConcurrentModificationException.
        for (CalMenstDB menst : menstDbs) {
            if (menst.getMenstComeDay().equals(menstDB.getMenstComeDay()))
                menstDbList.add(menst);
        }
        for (CalMenstDB menstDb :menstDbList) {
            menstDbs.remove(menstDb);
        }
        // With a null context (as initMenstDbs and deleteMenstDb may pass) no event is posted.
        if (context != null)
            EventUtil.post(context, 2);
    }

    /**
     * 获得这个日历时间之前的日历用户经期
     *
     */
    public static CalMenstDB getPrevMenstDb(CustomDate customDate) {

        // Returns the latest entry whose come time is at or before customDate.seconds; customDate
        // must be non-null because its seconds are read directly.
        initMenstDbs();

        if (AppUtil.isEmpty(menstDbs))
            return null;

        int index = -1;

        // With come times 100, 200, 300 and a date of 250, index becomes 0, then 1, and at 300 the
        // loop stops with index 1, returning the 200 entry. A date before the first entry leaves
        // index at -1 and returns null; a date after all of them returns the last.
        for (int i = 0; i < menstDbs.size(); i++) {
            if (menstDbs.get(i).getMenstComeTime() > customDate.seconds) {
                index = i-1;
                break;
            } else {
                index = i;
            }
        }
        if (index != -1)
            return menstDbs.get(index);
        return null;
    }


    /**
     * 获得这个日历时间之后的日历用户经期
     */
    public static CalMenstDB getNextMenstDb(CustomDate customDate) {

        // Returns the first entry whose come time is at or after the date. An entry starting
        // exactly on the date is therefore both the previous and the next entry.
        initMenstDbs();

        int index = -1;
        for (int i = 0; i < menstDbs.size(); i++) {
            CalMenstDB calMenstDB = menstDbs.get(i);
            // An empty cache skips the loop, so index stays -1 and null is returned.
            if (calMenstDB.getMenstComeTime() >= customDate.seconds) {
                index = i;

                LogUtil2.debug(TAG, "getNextNearMenstDB: menst come time="
						+ calMenstDB.getMenstComeTime() + ", date="
						+ customDate.seconds + ", menst come day="
						+ calMenstDB.getMenstComeDay());
                break;
            }
        }
        if (index > -1)
            return menstDbs.get(index);

        return null;
    }

    /**
     * 获得这个日期之前的经期，并组装好要添加的经期日历信息，包括是否能编辑，是什么状态等
     *
     */
    public static MenstComeGoEdit getMenstComeGoEdit(CustomDate customDate) {

        // 可编辑月经经期的对象
        MenstComeGoEdit menstComeGoEdit = new MenstComeGoEdit();
        // With no date, the result asks for a new period start and carries no record, no id and
        // canEdit left at its default.
        if (customDate == null) {
            menstComeGoEdit.state = MenstComeGoEdit.MenstComeGoState.MESNT_COME;
            return menstComeGoEdit;
        }

        // Only the period starting on or before the selected day matters, so daysBetWeen below is
        // never negative and integer division drops any partial day.
        CalMenstDB menstDB = getPrevMenstDb(customDate);

        // 不存在之前的经期条目，直接设置为月经来潮状态
        if (menstDB == null) {
            menstComeGoEdit.state = MenstComeGoEdit.MenstComeGoState.MESNT_COME;
            return menstComeGoEdit;
        }

        menstComeGoEdit.menstDb = menstDB;

        // 与月经来潮的日历时间差换算为天数
        long daysBetWeen = (customDate.seconds - menstDB.getMenstComeTime()) / ONE_DAY_SECONDS;

        // 是已添加的月经经期的最后一天
        if (daysBetWeen == menstDB.getMenstDays() - 1) {
            // On the last recorded day, a stored go-day string selects MESNT_GO_TODAY, otherwise
            // MESNT_GO; both are editable.
            if (!TextUtils.isEmpty(menstDB.getMenstGoDay())) {
                menstComeGoEdit.state = MenstComeGoEdit.MenstComeGoState.MESNT_GO_TODAY;
            } else {
                menstComeGoEdit.state = MenstComeGoEdit.MenstComeGoState.MESNT_GO;
            }

            menstComeGoEdit.calId = menstDB.getCalId();
            menstComeGoEdit.menstDb = menstDB;
            menstComeGoEdit.canEdit = true;
            return menstComeGoEdit;
        }

        // 在已添加了月经经期天数后5天之内，编辑月经结束状态
        if (daysBetWeen > 0 && daysBetWeen < menstDB.getMenstDays() + PERIOD_GRACE_DAYS) {

            // The last-day test runs first, so a one-day period on its come day reports a last-day
            // state rather than MESNT_COME_TODAY. With 5 recorded days and come day D: D+4 is the
            // last day, D+1 to D+3 give an editable MESNT_GO, D+5 to D+9 give MESNT_GO with
            // canEdit left false, and D+10 onward fall through to MESNT_COME.
            menstComeGoEdit.state = MenstComeGoEdit.MenstComeGoState.MESNT_GO;

            menstComeGoEdit.calId = menstDB.getCalId();
            menstComeGoEdit.menstDb = menstDB;

            // Only days inside the recorded span are editable; the grace days after it report the
            // state but leave canEdit unset.
            if (daysBetWeen < menstDB.getMenstDays())
                menstComeGoEdit.canEdit = true;
            return menstComeGoEdit;
        }

        // daysBetWeen == 0, 则月经来潮当天是可编辑的
        if (daysBetWeen == 0) {
            // daysBetWeen is 0 only on the come day itself, since the record was chosen as
            // starting on or before the date.
            menstComeGoEdit.state = MenstComeGoEdit.MenstComeGoState.MESNT_COME_TODAY;

            menstComeGoEdit.calId = menstDB.getCalId();
            menstComeGoEdit.menstDb = menstDB;

            menstComeGoEdit.canEdit = true;
            return menstComeGoEdit;
        }

        // Beyond the grace window the old record no longer applies, so a new period start is
        // offered while menstDb still refers to the earlier record.
        menstComeGoEdit.state = MenstComeGoEdit.MenstComeGoState.MESNT_COME;
        return menstComeGoEdit;
    }

    /**
     * 添加月经经期
     */
    public static void saveMenstDate(final Context context, final CustomDate date,
                                     final MenstSaveListener menstSaveListener) {

        // A null date makes this a no-op with no listener call.
        if (date == null)
            return;

        //当前日历时间之前的月经经期
        final CalMenstDB preMenstDb = getPrevMenstDb(date);

        //当前日历时间之后的月经经期
        final CalMenstDB nextNearMenstDb = getNextMenstDb(date);

        // The default period length from settings sets the go date of a brand-new record; a merged
        // record keeps its own length instead.
        final int menstrualDays = UserPrefs2
                .getMenstrualDays(context);

        //下一个月经经期的来潮日期与当前添加的日期的间隔天数
        long days = 0;
        /**
         * 当前添加的日期在下一个经期来潮之前的(经期天数+5)天内时, 提示是否把两个经期合并
         */
        if (nextNearMenstDb != null) {
            // days is negative when the selected date lies before the next recorded start. For
            // example, a next start on day 20 and a date on day 12 give -8.
            days = (date.seconds - nextNearMenstDb.getMenstComeTime()) / ONE_DAY_SECONDS;

            // Only dates strictly within (period length + 5) days before the next start keep a
            // non-zero value and lead to the merge prompt. With a 5-day period, -8 is kept, while
            // -11 or any value of 0 or more is reset to 0.
            if (days >= 0 || days <= -(menstrualDays + PERIOD_GRACE_DAYS)) {
                days = 0;
            }

            //仍在上一个经期结束后的5天之内
            if (preMenstDb != null
                    && date.seconds <= preMenstDb.getMenstGoTime()
                    + PERIOD_GRACE_DAYS * ONE_DAY_SECONDS) {
                // A date no more than 5 days after the previous period's go time is never merged
                // forward, even if it is close to the next start.
                days = 0;
            }
        }

        final CalMenstDB menstDB = new CalMenstDB();

        // New-record path: used when there is no later period or the date is too far from it to
        // merge.
        if (nextNearMenstDb == null || days == 0) {

            String token = UserPrefs2.getString(context, "user_accesstoken", "");
            // The record id comes from AppUtil.makeId applied to the date's string form joined
            // with the stored access token.
            menstDB.setCalId(AppUtil.makeId(date + token));
            menstDB.setMenstComeDay(date.dateStr);
            menstDB.setMenstComeTime(date.seconds);

            // The go date is the start plus (length − 1) days, so a 5-day period starting on day 1
            // ends on day 5.
            menstDB.setMenstGoTime(date.seconds + (menstrualDays - 1) * ONE_DAY_SECONDS);
            menstDB.setMenstGoDay(AppUtil.formatDate(date.seconds + (menstrualDays - 1) * ONE_DAY_SECONDS));
            menstDB.setMenstDays(menstrualDays);

            menstDB.setService_id("1");

            // The record enters the cache and reaches the listener only after a successful save;
            // on failure this path shows a toast and calls neither listener method.
            if (menstDB.save()) {
                addMenstDb(context, menstDB);
                if (menstSaveListener != null)
                    menstSaveListener.onSaved(menstDB);
            } else {
                ToastUtil.show(context, "存放日历数据失败");
            }

        } else {
            // Merge path: nothing is written until the user confirms. The new record starts on the
            // selected date but takes the later period's id and length.
            final CalMenstDB currentMenstDb = nextNearMenstDb;

            // 沿用下一个经期的经期天数
            int menstDays = currentMenstDb.getMenstDays();

            menstDB.setCalId(currentMenstDb.getCalId());
            menstDB.setMenstComeDay(date.dateStr);
            menstDB.setMenstComeTime(date.seconds);
            menstDB.setMenstGoDay(AppUtil.formatDate(date.seconds
                   + (menstDays - 1) * ONE_DAY_SECONDS));
            menstDB.setMenstGoTime(date.seconds + (menstDays - 1)
                    * ONE_DAY_SECONDS);
            menstDB.setMenstDays(menstDays);

            // onConfirm deletes the later period's rows by calId before saving, because the new
            // record shares that calId and a delete after the save would remove it too. It also
            // drops the old entry from the cache before adding the new one.
            updateDialog = new ConfirmDialog(context) {
                @Override
                public void onConfirm() {
                    // 删除下一个经期的数据
                    DataSupport.deleteAll(CalMenstDB.class, "calId=?", currentMenstDb.getCalId());

                    //从集合中移除这个月经经期
                    removeMenstDb(context, currentMenstDb);

                    menstDB.setService_id("1");

                    if (menstDB.save()) {
                        addMenstDb(context, menstDB);
                        if (menstSaveListener != null)
                            menstSaveListener.onSaved(menstDB);
                    } else {
                        // Unlike the new-record path, a failed save here reports through
                        // onSaveFailed, and by then the old record has already been deleted.
                        if (menstSaveListener != null)
                            menstSaveListener.onSaveFailed(menstDB, "数据库更新失败");
                    }
                    updateDialog.dismiss();
                    updateDialog = null;
                }

                @Override
                public void onCancel() {
                    // Cancel leaves both database and cache unchanged.
                    updateDialog.dismiss();
                    updateDialog = null;
                }
            };
            updateDialog.setTitleText("提示");
            updateDialog.setConfirmText("是");
            updateDialog.setCancelText("否");
            updateDialog.setButtonColor(context.getResources().getColor(R.color.pink2));

            // The message resource is filled with the later period's come day and the selected
            // CustomDate, the latter through string formatting of the object.
            updateDialog.setContentText(context.getString(R.string.menstrual_alert,
                    currentMenstDb.getMenstComeDay(), date));
            updateDialog.show();
        }
    }

    /**
     * Soft delete: all rows with this calId are removed, then a copy marked calType "delete" is
     * saved, so initMenstDbs filters it out while the record persists as a tombstone. Returns
     * false without any change when the record or its calId is empty.
     */
    public static boolean deleteMenstDb(Context context, CalMenstDB menstDB) {

        //将这条月经条目标记为已删除
        if (menstDB != null && !TextUtils.isEmpty(menstDB.getCalId())) {

            DataSupport.deleteAll(CalMenstDB.class, "calId=?",
                    menstDB.getCalId());

            // The tombstone copies the dates, day count and service id, so a deleted record keeps
            // the same fields as the live one.
            CalMenstDB calMenstDB = new CalMenstDB();
            calMenstDB.setCalType("delete");
            calMenstDB.setCalId(menstDB.getCalId());
            calMenstDB.setService_id(menstDB.getService_id());

            calMenstDB.setMenstComeTime(menstDB.getMenstComeTime());
            calMenstDB.setMenstComeDay(menstDB.getMenstComeDay());

            calMenstDB.setMenstGoTime(menstDB.getMenstGoTime());
            calMenstDB.setMenstGoDay(menstDB.getMenstGoDay());

            calMenstDB.setMenstDays(menstDB.getMenstDays());

            // The cache entry is removed only after the tombstone saves; a failed save returns
            // false with the original rows already deleted.
            if (calMenstDB.save()) {
                removeMenstDb(context, menstDB);
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Rewrites a period's end under the same calId. With isMenstComeGoPeriod true, the selected
     * day becomes the go day; otherwise the go day is the selected day plus 5, capped at today.
     */
    public static void setMenstEndDate(Context context, CalMenstDB calMenstDB, CustomDate customDate,
                                       Boolean isMenstComeGoPeriod) {
        // Both the record and the date are required; either being null makes this a no-op.
        if (customDate == null || calMenstDB == null)
            return;

        CalMenstDB menstDB = new CalMenstDB();
        menstDB.setCalId(calMenstDB.getCalId());

        //以选择的日历时间为结束日期
        if (isMenstComeGoPeriod) {
            menstDB.setMenstGoDay(customDate.dateStr);
            menstDB.setMenstGoTime(customDate.seconds);
        } else {
            // 日历时间+5天, 超过了今天，则将今天设为月经结束日期
            if (customDate.seconds + PERIOD_GRACE_DAYS * ONE_DAY_SECONDS > AppUtil.todaySeconds()) {
                // For example, a selected day 2 days before today plus 5 grace days would pass
                // today, so today is used as the go date.
                menstDB.setMenstGoDay(AppUtil.formatDate(AppUtil.todaySeconds()));
                menstDB.setMenstGoTime(AppUtil.todaySeconds());
            } else {
                menstDB.setMenstGoDay(AppUtil.formatDate(customDate.seconds + PERIOD_GRACE_DAYS * ONE_DAY_SECONDS));
                menstDB.setMenstGoTime(customDate.seconds + PERIOD_GRACE_DAYS * ONE_DAY_SECONDS);
            }
        }

        // Come date and yearMonth are carried over, so only the end moves.
        menstDB.setMenstComeDay(calMenstDB.getMenstComeDay());
        menstDB.setMenstComeTime(calMenstDB.getMenstComeTime());

        menstDB.setYearMonth(calMenstDB.getYearMonth());

        // 总天数
        int days = (int) ((customDate.seconds - calMenstDB.getMenstComeTime()) / ONE_DAY_SECONDS) + 1;

        // The day count is taken from the selected date whichever go date was chosen: come day 1
        // and selected day 4 give 4 days.
        menstDB.setMenstDays(days);

        // The old rows are deleted and uncached before the replacement is saved, because both
        // share the calId.
        DataSupport.deleteAll(CalMenstDB.class, "calId=?", calMenstDB.getCalId());

        removeMenstDb(context, calMenstDB);

        menstDB.setService_id("1");

        // On a failed save the old record is already gone from database and cache and only a toast
        // is shown.
        if (menstDB.save()) {
            addMenstDb(context, menstDB);
        } else {
            ToastUtil.show(context, "存放日历数据失败");
            return;
        }
    }


    /**
     * 获取最近一次月经来潮的秒数
     * 1, menstDbs的最后一条数据的月经来潮日期
     * 2, menstDbs为空时, 使用设置中的上次月经日期
     * 3, 距今超过一个周期时, 使用今天
     */
    public static long getNextMenstSecond(Context context) {

        // Despite the name, this returns the start of the current cycle: the latest cached start,
        // else the stored previous-period date, else today when that start is more than one cycle
        // old.
        initMenstDbs();

        long menstSeconds = 0;

        // The last list element is the latest start because the cache is kept sorted ascending.
        if (!AppUtil.isEmpty(menstDbs)) {
            menstSeconds = menstDbs.get(menstDbs.size() - 1).getMenstComeTime();
        }

        //如果menstDbs为空, 则使用设置中的上次月经日期
        if (menstSeconds == 0) {
            // A cache start of exactly 0 is treated the same as an empty cache.
            String menstPre = UserPrefs2.getPreMenstrual(context);
            menstSeconds = AppUtil.parseDateMillis(menstPre) / 1000;
        }

        int menstCycler = UserPrefs2.getMenstrualCycle(context);

        // Strictly more than a full cycle triggers the fallback: with a 28-day cycle, a start 29
        // or more days ago is replaced by today's midnight.
        if (AppUtil.todaySeconds() - menstSeconds > menstCycler * ONE_DAY_SECONDS) {
            menstSeconds = AppUtil.parseDateMillis(AppUtil.getTodayString()) / 1000;
        }

        return menstSeconds;
    }

    /**
     * 获取距离最近下一次排卵日的秒数
     */
    public static long getNextOvulationSecond(Context context) {
        // Returns 0 unless the cycle is at least period length + 14 days, so short cycles yield no
        // ovulation date.
        long ovulationSec = 0;

        initMenstDbs();

        int menstrualCycler = UserPrefs2.getMenstrualCycle(context);

        // 如果周期>=经期天数+黄体期(14天)
        if (menstrualCycler >= UserPrefs2.getMenstrualDays(context) + LUTEAL_DAYS) {
            // Ovulation is placed 14 days before the next start: a cycle beginning on day 0 with
            // length 28 gives day 14.
            ovulationSec = getNextMenstSecond(context) + (menstrualCycler - LUTEAL_DAYS) * ONE_DAY_SECONDS;

            //如果计算的排卵日小于今天, 且不是今天, 则顺延一个周期
            if (ovulationSec < AppUtil.todaySeconds() &&
                    !TextUtils.equals(AppUtil.toDayString(ovulationSec), AppUtil.getTodayDayString())) {
                // A predicted day already past is moved forward by one cycle only once. A date on
                // today's calendar day is left as is even though its seconds may be below
                // todaySeconds.
                ovulationSec = ovulationSec + menstrualCycler * ONE_DAY_SECONDS;
            }

            LogUtil2.debug(TAG, "getNextOvulationSecond: "
                    + AppUtil.formatDate(ovulationSec));
        }

        return ovulationSec;
    }

    /**
     * 根据日历时间, 算出距离下次月经来潮的天数
     */
    public static int getDaysToNextMenst(Context context, String date) {
        // An empty date returns 0, which getChartValue treats as "cannot compute" and
        // getMenstDayIndexOf turns into cycle + 1.
        if (TextUtils.isEmpty(date))
            return 0;

        // A temporary CustomDate carries the parsed seconds so the shared lookups can be reused.
        CustomDate customDate = new CustomDate();
        customDate.dateStr = date;
        customDate.seconds = AppUtil.parseDateMillis(date) / 1000;

        LogUtil2.debug(TAG, "getSomeDayFromNextMenstDayTime: dateLongSec=" +
                customDate.seconds);

        int period = 0;

        // 日历时间小于或等于当前日期
        if ((AppUtil.parseDateMillis(date)) / 1000 <= AppUtil.todaySeconds()) {
            //获得这个日历时间之后的日历用户经期
            CalMenstDB menstDB = getNextMenstDb(customDate);

            // For past days a later recorded start wins; the result is the day count
            // AppUtil.daysBetween gives between that start and the date.
            if (menstDB != null) {
                period = AppUtil.daysBetween(menstDB.getMenstComeDay(), date);
                LogUtil2.debug(TAG, "getSomeDayFromNextMenstDayTime: date=" + date + ", next menst come="
						+ menstDB.getMenstComeDay()
                        + ", next menst time=" + menstDB.getMenstComeTime() + ", time=" + period);
            } else {
                // With no later record, the next start is projected as the previous start plus one
                // cycle, but never earlier than today. For example, a previous start 40 days ago
                // with a 28-day cycle projects to today.
                menstDB = getPrevMenstDb(customDate);
                if (menstDB != null) {
                    // If neither a later nor an earlier record exists, period stays 0.
                    period = AppUtil.daysBetween(AppUtil.formatDate(Math.max(menstDB.getMenstComeTime()
                                    + UserPrefs2.getMenstrualCycle(context) * ONE_DAY_SECONDS,
                            AppUtil.todaySeconds())),
                            date);
                    LogUtil2.debug(TAG, "getSomeDayFromNextMenstDayTime: date=" + date + ", pre menst come="
							+ menstDB.getMenstComeDay()
                            + ", menst cycler=" + UserPrefs2.getMenstrualCycle(context)
                            + ", time=" + period);
                }
            }
        } else {

            // For future days the projection starts from the previous record's start, or from
            // today when that cycle has already ended or no record exists; the blank CalMenstDB
            // only keeps the variable non-null.
            CalMenstDB preMenstDb = getPrevMenstDb(customDate);
            long currentDate = AppUtil.todaySeconds();

            if (preMenstDb == null) {
                preMenstDb = new CalMenstDB();
            } else {
                if (preMenstDb.getMenstComeTime() + UserPrefs2
                        .getMenstrualCycle(context) * ONE_DAY_SECONDS < AppUtil.todaySeconds())
                    currentDate = AppUtil.todaySeconds();
                else
                    currentDate = preMenstDb.getMenstComeTime();
            }
            //按周期推算到选择日期之后的第一次月经来潮
            while (currentDate <= AppUtil.parseDateMillis(date) / 1000) {
                // Steps whole cycles until strictly after the date. With a start on day 0, a
                // 28-day cycle, today on day 10 and a date on day 40: 0 → 28 → 56, giving 16 days.
                currentDate += UserPrefs2.getMenstrualCycle(context) * ONE_DAY_SECONDS;
            }

            period = AppUtil.daysBetween(AppUtil.formatDate(currentDate), date);

            LogUtil2.debug(TAG, "getSomeDayFromNextMenstDayTime: date=" + date + ", next menst come="
					+ AppUtil.formatDate(currentDate) + ", menst cycler=" +
                    UserPrefs2.getMenstrualCycle(context) + ", time=" + period);
        }
        return period;
    }

    /**
     * The bounds are compared directly with the stored come and go times, so callers must pass
     * Dates whose getTime() is on the same scale as those times; getPastDayNormalState builds them
     * from second values.
     */
    public static List<CalMenstDB> getMenstDbsBetween(Date starts, Date ends) {

        initMenstDbs();

        long start = starts.getTime();
        long end = ends.getTime();
        List<CalMenstDB> tmpMenstDbs = new ArrayList<>();
        for (CalMenstDB db : menstDbs) {
            LogUtil2.debug(TAG, "getATimeMenstDbs come time=" + db.getMenstComeTime() + ", go time=" + db.getMenstGoTime() );
            LogUtil2.debug(TAG, "getATimeMenstDbs start=" + start + ", end=" + end);

            // Entries spanning the start are taken and skip the other tests, so they are not added
            // a second time by them.
            if (db.getMenstGoTime() >= start &&
                    db.getMenstComeTime() <= start) {
                tmpMenstDbs.add(db);
                continue;
            }
            // Entries lying wholly inside the range, then entries spanning the end, are added.
            if (db.getMenstComeTime() >= start &&
                    db.getMenstGoTime() <= end) {
                tmpMenstDbs.add(db);
            }
            if (db.getMenstComeTime() <= end &&
                    db.getMenstGoTime() >= end) {
                tmpMenstDbs.add(db);
            }
        }

        // With no overlap, every entry starting after the range is returned instead, so callers
        // must still check each entry's bounds themselves.
        if (AppUtil.isEmpty(tmpMenstDbs)) {
            for (CalMenstDB db : menstDbs) {
                if (db.getMenstComeTime() > end) {
                    tmpMenstDbs.add(db);
                    LogUtil2.debug(TAG, "getATimeMenstDbs come time=" +  db.getMenstComeTime() + ", end=" + end );
                }
            }
        }

        LogUtil2.debug(TAG, "getATimeMenstDbs startDate=" + AppUtil.formatDate(starts.getTime()));
        for (int i = 0; i < tmpMenstDbs.size(); i++) {

            LogUtil2.debug(TAG, "getATimeMenstDbs " + tmpMenstDbs.get(i).getMenstComeDay()
                    + ", time=" + tmpMenstDbs.get(i).getMenstComeTime());
        }

        return tmpMenstDbs;
    }

    /**
     * Builds one AlertDate per calendar day from startDate to endDate inclusive, stepping 86400
     * seconds; an empty start returns null, and an end before the start returns an empty list.
     */
    public static List<AlertDate> getAlertDates(Context context, String startDate, String endDate) {

        List<AlertDate> alertDates = null;

        if (TextUtils.isEmpty(startDate))
            return null;

        alertDates = new ArrayList<>();
        List<String> days = new ArrayList<>();
        // Both bounds are parsed as dates to millis and cut to seconds so the step of
        // ONE_DAY_SECONDS matches.
        long startTime = AppUtil.parseDateMillis(startDate) / 1000;
        long endTime = AppUtil.parseDateMillis(endDate) / 1000;

        while (startTime <= endTime) {
            days.add(AppUtil.formatDate(startTime));
            startTime += ONE_DAY_SECONDS;
        }
        for (int i = 0; i < days.size(); i++) {

            AlertDate calendarItem = new AlertDate();

            String day = days.get(i);
            // AlertDate.date holds millis, unlike the second values used elsewhere.
            if (!TextUtils.isEmpty(day))
                calendarItem.date = AppUtil.parseDateMillis(day);

            int year = 0;
            int month = 0;
            int day01 = 0;

            // 解析失败时保留已解析出的部分, 其余为0
            try {
                // Expects year-month-day split on "-"; any other shape leaves all three parts 0.
                String[] dateArray = day.split("-");
                if (dateArray.length == 3) {
                    year = Integer.parseInt(dateArray[0]);
                    month = Integer.parseInt(dateArray[1]);
                    day01 = Integer.parseInt(dateArray[2]);
                }
            } catch (Exception e) {

            }

            CustomDate customDate = new CustomDate(year, month, day01);

            // Days up to today come from recorded periods, later days from projection, matching
            // getDayNormalState.
            if (AppUtil.parseDateMillis(day) / 1000 <= AppUtil.todaySeconds()) {
                customDate.normalState =
                        MenstrualCycleUtil.getPastDayNormalState(context, customDate.dateStr);
            } else {
                customDate.normalState =
                        MenstrualCycleUtil.getFutureDayNormalState(context, customDate.dateStr);
            }

            calendarItem.normalState = customDate.normalState;
            alertDates.add(calendarItem);
        }
        return alertDates;
    }

    /**
     * Same day walk as getAlertDates, but each ChartItem also gets year, "MM.dd" text, weekday and
     * the shape and state codes from getStateColors; an empty start returns null.
     */
    public static List<ChartItem> getCalendarItems(Context context, String startDate, String endDate) {
        List<ChartItem> calendarItems = null;

        if (TextUtils.isEmpty(startDate))
            return null;

        calendarItems = new ArrayList<>();
        List<String> days = new ArrayList<>();
        long startTime = AppUtil.parseDateMillis(startDate) / 1000;
        long endTime = AppUtil.parseDateMillis(endDate) / 1000;

        while (startTime <= endTime) {
            days.add(AppUtil.formatDate(startTime));
            startTime += ONE_DAY_SECONDS;
        }
        for (int i = 0; i < days.size(); i++) {

            ChartItem calendarItem = new ChartItem();

            String day = days.get(i);
            calendarItem.date = day;

            int year = 0;
            int month = 0;
            int day01 = 0;

            // 解析失败时保留已解析出的部分, 其余为0
            try {
                String[] dateArray = day.split("-");
                if (dateArray.length == 3) {
                    year = Integer.parseInt(dateArray[0]);
                    month = Integer.parseInt(dateArray[1]);
                    day01 = Integer.parseInt(dateArray[2]);
                }
            } catch (Exception e) {

            }

            // The year is stored as text, so a failed parse yields "0".
            calendarItem.year = year + "";

            String monthStr = month + "";
            String dayStr = day01 + "";

            // Zero-padding makes month 3 and day 7 read "03.07".
            if (month < 10)
                monthStr = "0" + month;
            if (day01 < 10)
                dayStr = "0" + day01;

            calendarItem.monthDay = monthStr + "." + dayStr;
            calendarItem.month = monthStr + "";

            // weekdayName and weekday both receive the same AppUtil.getWeekday value.
            calendarItem.weekdayName = AppUtil.getWeekday(day);
            calendarItem.weekday = AppUtil.getWeekday(day);

            CustomDate customDate = new CustomDate(year, month, day01);

            if (AppUtil.parseDateMillis(day) / 1000 <= AppUtil.todaySeconds()) {
                customDate.normalState =
                        MenstrualCycleUtil.getPastDayNormalState(context, customDate.dateStr);
            } else {
                customDate.normalState =
                        MenstrualCycleUtil.getFutureDayNormalState(context, customDate.dateStr);
            }

            // Index 0 of the pair is the shape and index 1 the state, as getStateColors returns
            // them.
            int[] colors = MenstrualCycleUtil.getStateColors(customDate);

            calendarItem.shapeType =  colors[0] + "";
            calendarItem.stateType =  colors[1];
            // 周期阶段与形状同码: 1 月经期, 3 易孕期, 5 排卵日, 6 安全期
            calendarItem.phase = calendarItem.shapeType;

            calendarItems.add(calendarItem);

        }
        return calendarItems;
    }

    /**
     * 6 × 7 slots are counted, but days past the month's length are skipped, so this creates
     * only the month's real days.
     */
    public static List<CustomDate> getMonthDays(Context context, int year, int month) {
        // The month argument is 1-based and is converted to Calendar's 0-based month below.
        List<CustomDate> results = new ArrayList<>();
        int day = 0;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear() before set removes the current time fields, so getActualMaximum sees only the
        // intended year and month.
        calendar.set(year, month - 1, 1);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < 6; i++) {

            for (int j = 0; j < 7; j++) {
                day++;

                // Slots past maxDay are skipped rather than ending the loops, so a 30-day month
                // yields 30 dates out of 42 slots.
                if (day > maxDay)
                    continue;

                CustomDate customDate = new CustomDate(year, month, day);

                results.add(fillCustomDate(context, customDate));
            }
        }
        return results;
    }


    /**
     * Fills normalState for one date and, for past non-pregnancy days, its note state; a null date
     * returns null.
     */
    public static CustomDate fillCustomDate(Context context, CustomDate customDate) {

        if (customDate == null)
            return null;
        long time = customDate.seconds;

        // Inside the pregnancy range, the pregnancy week picks one of three stages: 0–12, 13–28
        // and 29–40. Weeks outside those bands leave normalState untouched, and no note state is
        // filled.
        if (isInPregnancyRange(context, time)) {

            int pregnancyWeeks = AppUtil
                    .getPregnancyWeek(time, context);

            if (pregnancyWeeks >= 0 && pregnancyWeeks <= 12)
                customDate.normalState = CustomDate.NormalState.BEFORE_PREGNANCY;
            else if (pregnancyWeeks >= 13 && pregnancyWeeks <= 28)
                customDate.normalState = CustomDate.NormalState.CENTRE_PREGNANCY;
            else if (pregnancyWeeks >= 29 && pregnancyWeeks <= 40)
                customDate.normalState = CustomDate.NormalState.BACK_PREGNANCY;

        } else {

            // Today counts as past, so today's notes are filled while future days get a projected
            // state only.
            if (time <= AppUtil.todaySeconds()) {
                customDate.normalState = getPastDayNormalState(context, customDate.dateStr);
                LogUtil2.debug(TAG, "getSomeDayCustomDate: " + customDate.normalState.toString());
                //填充备注状态
                fillDayNote(context, customDate);
            } else {
                customDate.normalState = getFutureDayNormalState(context, customDate.dateStr);
            }
        }
        return customDate;
    }

    /**
     * 填充备注状态（是否有备注/同房记录）
     */
    public static void fillDayNote(Context context, CustomDate date) {

        // Resets to the plain note state, then scans the month's daily records for ones on this
        // exact date string.
        date.noteState = CustomDate.NoteState.DAY_NOTE_NORMAL;

        // The month key is zero-padded: month 3 gives "-03" and month 11 gives "-11".
        List<DailyRecord> dailyRecordDBs =
                DailyRecordDb.getMonthRecords(context, (date.month > 9 ? date.year + "-" + date.month : date.year + "-" + "0" + date.month));

        if (AppUtil.isEmpty(dailyRecordDBs))
            return;

        for (int i = 0; i < dailyRecordDBs.size(); i++) {
            if (TextUtils.isEmpty(dailyRecordDBs.get(i).getRecord_date()))
                continue;
            int cateID = dailyRecordDBs.get(i).getType();
            if (dailyRecordDBs.get(i).getRecord_date()
                    .equals(date.dateStr)) {
                // Which record types count as a note depends on whether the day falls in the
                // pregnancy range. Type 7 maps to SLEEP_TOGETHER_DAY in both tables, and types
                // listed in neither leave the state unchanged.
                if (isInPregnancyRange(context, date.seconds)) {

                    switch (cateID) {
                        case 1:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                        case 25:
                        case 27:
                            date.noteState = CustomDate.NoteState.DAY_NOTE_HAVE;
                            break;
                        case 7:
                            date.noteState = CustomDate.NoteState.SLEEP_TOGETHER_DAY;
                            break;
                        default:
                            break;
                    }
                } else {
                    // A later matching record whose type is listed replaces the state set by an
                    // earlier one, so list order decides the final value.
                    switch (cateID) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 8:
                        case 9:
                        case 10:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 20:
                            date.noteState = CustomDate.NoteState.DAY_NOTE_HAVE;
                            break;
                        case 7:
                            date.noteState = CustomDate.NoteState.SLEEP_TOGETHER_DAY;
                            break;
                        default:
                            break;
                    }
                }
                if (date.noteState == CustomDate.NoteState.DAY_NOTE_HAVE &&
                        date.noteState == CustomDate.NoteState.SLEEP_TOGETHER_DAY)
                    break;
            }
        }
    }

    /**
     * @return [形状类型, 状态类型]
     */
    public static int[] getStateColors(CustomDate date) {

        // Returns [shape, state]. States not listed (the pregnancy stages) leave both entries 0.
        int[] stateColors = new int[2];

        switch (date.normalState) {
            case NOT_MENST_DAY:
                stateColors[0] = 6;
                stateColors[1] = 6;
                break;
            case MENSTRUAL_PERIOD_DAY:
                stateColors[0] = 1;
                stateColors[1] = 1;
                break;
            case OVULATION_PERIOD_DAY:
                stateColors[0] = 3;
                stateColors[1] = 3;
                break;
            // Come and go days share shape 1 with other period days but carry their own state
            // codes, 9 and 10.
            case MENST_COME_DAY:
                stateColors[0] = 1;
                stateColors[1] = 9;
                break;
            case MENST_GO_DAY:
                stateColors[0] = 1;
                stateColors[1] = 10;

                break;
            case MENST_PERIOD_DAY:
                stateColors[0] = 1;
                stateColors[1] = 1;

                break;
            case OVUL_COME_DAY:
                stateColors[0] = 3;
                stateColors[1] = 3;

                break;
            case OVUL_GO_DAY:
                stateColors[0] = 3;
                stateColors[1] = 3;

                break;
            case OVUL_PERIOD_DAY:
                stateColors[0] = 3;
                stateColors[1] = 3;

                break;
            // OVUL_DAY has no break and runs into OVULATION_DAY, which sets the same pair 5 and 5.
            case OVUL_DAY:
                stateColors[0] = 5;
                stateColors[1] = 5;
            case OVULATION_DAY:
                stateColors[0] = 5;
                stateColors[1] = 5;
        }
        return stateColors;
    }

    /**
     * Today and earlier use recorded periods; anything after today is projected.
     */
    public static CustomDate.NormalState getDayNormalState(Context context, String date) {
        //日期小于等于本日
        if ((AppUtil.parseDateMillis(date)) / 1000 <= AppUtil.todaySeconds()) {
            return getPastDayNormalState(context, date);
        }
        return getFutureDayNormalState(context, date);
    }

    /**
     * Classifies a day up to today: first by any recorded period covering it, then by how many
     * days remain until the next start.
     */
    public static CustomDate.NormalState getPastDayNormalState(Context context, String date) {

        CustomDate.NormalState normalState = CustomDate.NormalState.NOT_MENST_DAY;

        //获得一个日期的秒值
        long dateLongSec = (AppUtil.parseDateMillis(date)) / 1000;

        // The Date is built from seconds, which keeps getMenstDbsBetween comparing on the seconds
        // scale of the stored times.
        Date aDate = new Date(dateLongSec);

        boolean hasMensted = false;

        // Start and end are the same instant, so this fetches entries covering the day, or,
        // failing that, all entries starting after it.
        List<CalMenstDB> menstDbs = getMenstDbsBetween(aDate, aDate);

        for (CalMenstDB menst : menstDbs) {
            //如果时间刚好在一条月经经期的开始日期和结束日期之间
            if (menst.getMenstComeTime() <= dateLongSec
                    && menst.getMenstGoTime() >= dateLongSec) {
                hasMensted = true;

                //如果时间等于本次月经开始日期
                if (menst.getMenstComeTime() == dateLongSec)
                    normalState = CustomDate.NormalState.MENST_COME_DAY;
                else if (menst.getMenstGoTime() == dateLongSec)
                    normalState = CustomDate.NormalState.MENST_GO_DAY;
                else
                    normalState = CustomDate.NormalState.MENST_PERIOD_DAY;

                break;
            }
        }

        // 不在经期内, 根据距离下次月经的天数判断是否属于排卵期
        if (!hasMensted) {

            // 算出这个日期到下次月经的天数
            int daysBetWen = getDaysToNextMenst(context, date);

            // Dates after the current cycle's start get the OVUL_* variants; dates at or before it
            // get OVULATION_* ones.
            long nextMenstSecond = getNextMenstSecond(context);

            // The 14-day test runs before the 10–19 range, so the ovulation day is never reported
            // as an ordinary fertile day.
            if (daysBetWen == LUTEAL_DAYS) {
                if (dateLongSec > nextMenstSecond) {
                    normalState = CustomDate.NormalState.OVUL_DAY;
                } else {
                    normalState = CustomDate.NormalState.OVULATION_DAY;
                }
            } else if (daysBetWen >= FERTILE_START_DAY && daysBetWen <= FERTILE_END_DAY) {
                // Within the window, 19 days before the next start marks its first day and 10 days
                // its last, in the OVUL_* variants only.
                if (dateLongSec > nextMenstSecond) {

                    if (daysBetWen == FERTILE_END_DAY)
                        normalState = CustomDate.NormalState.OVUL_COME_DAY;
                    else if (daysBetWen == FERTILE_START_DAY)
                        normalState = CustomDate.NormalState.OVUL_GO_DAY;
                    else
                        normalState = CustomDate.NormalState.OVUL_PERIOD_DAY;
                } else
                    normalState = CustomDate.NormalState.OVULATION_PERIOD_DAY;
            }
        }
        return normalState;
    }


    /**
     * Projects a future day's state from the previous recorded start and the cycle length in
     * settings, without looking at recorded periods after it.
     */
    public static CustomDate.NormalState getFutureDayNormalState(Context context, String date) {

        CustomDate.NormalState normalState = CustomDate.NormalState.NOT_MENST_DAY;

        //月经周期
        int menstruationCycle = UserPrefs2.getMenstrualCycle(context);

        // Same temporary CustomDate approach as getDaysToNextMenst, so both find the same previous
        // record.
        CustomDate customDate = new CustomDate();
        customDate.dateStr = date;
        customDate.seconds = AppUtil.parseDateMillis(date) / 1000;

        CalMenstDB preMenstDb = getPrevMenstDb(customDate);

        //初始化为当前时间
        long currentDate = AppUtil.todaySeconds();

        // The placeholder record is used only for the log line; with no record, projection starts
        // from today.
        if (preMenstDb == null) {
            preMenstDb = new CalMenstDB();
        } else {
            // A previous cycle that has already ended restarts the projection at today; otherwise
            // it starts at that record's come time.
            if (preMenstDb.getMenstComeTime() + menstruationCycle
                * ONE_DAY_SECONDS < AppUtil.todaySeconds())
                currentDate = AppUtil.todaySeconds();
            else
                currentDate = preMenstDb.getMenstComeTime();
        }

        LogUtil2.debug(TAG, "getFutureDayNormalState: " + customDate.dateStr
				+ "=" + customDate.seconds
                + ", " + preMenstDb.getMenstComeDay() + "," + currentDate);

        //按周期推算到这个日期之后的第一次月经来潮
        long nextMenstTime = currentDate;
        // Steps to the first projected start strictly after the date, as in getDaysToNextMenst.
        while (nextMenstTime <= AppUtil.parseDateMillis(date) / 1000) {
            nextMenstTime += menstruationCycle * ONE_DAY_SECONDS;
        }

        // 算出这个日期到下次月经来潮的天数
        int daysBetWen = AppUtil.daysBetween(AppUtil.formatDate(nextMenstTime), date);

        // cycle − daysBetWen is the day's zero-based position in the projected cycle. With a
        // 28-day cycle and 5 period days, 28 days to go gives position 0 and 24 gives 4, both
        // period days; 23 gives 5 and falls through.
        if ((menstruationCycle - daysBetWen) >= 0
                && (menstruationCycle - daysBetWen) < UserPrefs2.getMenstrualDays(context)) {
            normalState = CustomDate.NormalState.MENSTRUAL_PERIOD_DAY;
        } else if (daysBetWen == LUTEAL_DAYS) {
            // Dates within one cycle after the projection start get the OVUL_* variants; later
            // projected cycles get OVULATION_*.
            if (customDate.seconds >= currentDate &&
                    customDate.seconds <= currentDate + menstruationCycle * ONE_DAY_SECONDS)
                normalState = CustomDate.NormalState.OVUL_DAY;
            else
                normalState = CustomDate.NormalState.OVULATION_DAY;
        } else if (daysBetWen >= FERTILE_START_DAY && daysBetWen <= FERTILE_END_DAY) {

            if (customDate.seconds >= currentDate &&
                    customDate.seconds <= currentDate + menstruationCycle * ONE_DAY_SECONDS) {
                if (daysBetWen == FERTILE_END_DAY)
                    normalState = CustomDate.NormalState.OVUL_COME_DAY;
                else if (daysBetWen == FERTILE_START_DAY)
                    normalState = CustomDate.NormalState.OVUL_GO_DAY;
                else
                    normalState = CustomDate.NormalState.OVUL_PERIOD_DAY;
            }
            else
                normalState = CustomDate.NormalState.OVULATION_PERIOD_DAY;
        }
        return normalState;
    }

    /**
     * 是否在用户的孕期范围之内
     */
    public static boolean isInPregnancyRange(Context context, long dateLongSec) {
        // True only when the user stage is 5 and the date lies between the pregnancy start and the
        // due date, both ends included.
        return UserPrefs2.getUserStage(context) == 5
                && AppUtil.getPregnancyStartSeconds(context) <= (dateLongSec)
                && AppUtil.getDueDateSeconds(context) >= (dateLongSec);
    }

    /**
     * Produces one point per day from startDate to endDate inclusive; either bound empty returns
     * null.
     */
    public static List<ChartLineBean> getChartLines(Context context, String startDate, String endDate) {

        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate))
            return null;

        long startTime = AppUtil.parseMillis(startDate) / 1000;
        long endTime = AppUtil.parseMillis(endDate) / 1000;

        List<ChartLineBean> line = new ArrayList<>();
        // The day count truncates, and the loop includes both ends, so bounds 6 days apart give 7
        // points.
        int dayAmount = (int) ((endTime - startTime) / 60 / 60 / 24);

        for (int i = 0; i <= dayAmount; i++) {
            ChartLineBean bean = new ChartLineBean();
            long currentTime = startTime + i * ONE_DAY_SECONDS;
            String currentDate = AppUtil.formatDate(currentTime);

            int chartValue = getChartValue(context, currentTime);

            // Raises low values to 10, including the 1 that getChartValue returns for period days
            // without clamping.
            if (chartValue < 10)
                chartValue = 10;

            // y is the value divided by 10 in integer arithmetic, so 582 becomes "58" and the
            // floor 10 becomes "1"; x is the day of the month.
            bean.y = chartValue / 10 + "";
            bean.x = AppUtil.getDayOfMonth(currentDate) + "";

            line.add(bean);
        }
        return line;
    }

    /**
     * 获得经期的曲线图数值<br/>
     * 根据日期与排卵日的相差天数, 以及大小周期是否相等, 取对应的数值
     */
    public static int getChartValue(Context context, long dateLongSec) {

        // Starts at 1, which is also the result for offsets missing from the tables before the
        // final clamp.
        int chartValue = 1;

        int nextMenstrual = getDaysToNextMenst(context, AppUtil.formatDate(dateLongSec));

        int menstrualCycle = UserPrefs2.getMenstrualCycle(context);

        int menstrualDays = UserPrefs2.getMenstrualDays(context);

        //在经期内或无法计算时返回1
        if (nextMenstrual == 0 || menstrualCycle
                - nextMenstrual < menstrualDays) {
            // Returns 1 when the distance is 0 or the day sits in the period. For a 28-day cycle
            // with 5 period days, that means distances 24 to 28. This early return skips the
            // MIN_CHART_VALUE clamp at the end.
            return chartValue;
        }

        // 0：在排卵日及之前, 1：在排卵日之后; nextMenstrual变为与排卵日相差的天数
        int monthType = 0;
        // Distances of 14 or more are on or before ovulation, with offset distance − 14; smaller
        // ones are after, with offset 14 − distance. For example, 17 gives type 0 offset 3 and 11
        // gives type 1 offset 3.
        if (nextMenstrual >= 14) {
            monthType = 0;
            nextMenstrual = nextMenstrual - LUTEAL_DAYS;
        } else {
            monthType = 1;
            nextMenstrual = LUTEAL_DAYS - nextMenstrual;
        }

        // Equal short and long cycle settings pick the first pair of tables: offset 3 reads 396
        // before or 432 after. Unequal settings pick the second pair: 337 or 346.
        if (UserPrefs2.getMenstrualCycleSmall(context)
                == UserPrefs2.getMenstrualCycleBig(context)) {
            if (monthType == 0) {
                switch (nextMenstrual) {
                    case 0:
                        chartValue = 582;
                        break;
                    case 1:
                        chartValue = 564;
                        break;
                    case 2:
                        chartValue = 493;
                        break;
                    case 3:
                        chartValue = 396;
                        break;
                    case 4:
                        chartValue = 293;
                        break;
                    case 5:
                        chartValue = 193;
                        break;
                    case 6:
                        chartValue = 111;
                        break;
                    case 7:
                        chartValue = 60;
                        break;
                    case 8:
                        chartValue = 29;
                        break;
                    case 9:
                        chartValue = 13;
                        break;
                    case 10:
                        chartValue = 6;
                        break;
                    case 11:
                        chartValue = 4;
                        break;
                    default:
                        chartValue = 1;
                        break;
                }
            } else if (monthType == 1) {
                switch (nextMenstrual) {
                    case 1:
                        chartValue = 557;
                        break;
                    case 2:
                        chartValue = 504;
                        break;
                    case 3:
                        chartValue = 432;
                        break;
                    case 4:
                        chartValue = 350;
                        break;
                    case 5:
                        chartValue = 272;
                        break;
                    case 6:
                        chartValue = 214;
                        break;
                    case 7:
                        chartValue = 164;
                        break;
                    case 8:
                        chartValue = 130;
                        break;
                    case 9:
                        chartValue = 101;
                        break;
                    case 10:
                        chartValue = 79;
                        break;
                    case 11:
                        chartValue = 61;
                        break;
                    case 12:
                        chartValue = 50;
                        break;
                    case 13:
                        chartValue = 43;
                        break;
                    case 14:
                        chartValue = 36;
                        break;
                    case 15:
                        chartValue = 34;
                        break;
                    default:
                        chartValue = 1;
                        break;
                }
            }
        } else {
            if (monthType == 0) {
                switch (nextMenstrual) {
                    case 0:
                        chartValue = 416;
                        break;
                    case 1:
                        chartValue = 411;
                        break;
                    case 2:
                        chartValue = 386;
                        break;
                    case 3:
                        chartValue = 337;
                        break;
                    case 4:
                        chartValue = 282;
                        break;
                    case 5:
                        chartValue = 221;
                        break;
                    case 6:
                        chartValue = 161;
                        break;
                    case 7:
                        chartValue = 111;
                        break;
                    case 8:
                        chartValue = 75;
                        break;
                    case 9:
                        chartValue = 47;
                        break;
                    case 10:
                        chartValue = 29;
                        break;
                    case 11:
                        chartValue = 17;
                        break;
                    case 12:
                        chartValue = 9;
                        break;
                    case 13:
                        chartValue = 4;
                        break;
                    case 14:
                        chartValue = 4;
                        break;
                    case 15:
                        chartValue = 3;
                        break;
                    default:
                        chartValue = 1;
                        break;
                }
            } else if (monthType == 1) {
                switch (nextMenstrual) {
                    case 1:
                        chartValue = 404;
                        break;
                    case 2:
                        chartValue = 379;
                        break;
                    case 3:
                        chartValue = 346;
                        break;
                    case 4:
                        chartValue = 311;
                        break;
                    case 5:
                        chartValue = 271;
                        break;
                    case 6:
                        chartValue = 232;
                        break;
                    case 7:
                        chartValue = 196;
                        break;
                    case 8:
                        chartValue = 168;
                        break;
                    case 9:
                        chartValue = 141;
                        break;
                    case 10:
                        chartValue = 121;
                        break;
                    case 11:
                        chartValue = 105;
                        break;
                    case 12:
                        chartValue = 93;
                        break;
                    case 13:
                        chartValue = 84;
                        break;
                    case 14:
                        chartValue = 77;
                        break;
                    case 15:
                        chartValue = 73;
                        break;
                    case 16:
                        chartValue = 71;
                        break;
                    default:
                        chartValue = 1;
                        break;
                }
            }
        }

        // Values under 10 from the tables are raised to MIN_CHART_VALUE; with offset 12 after
        // ovulation on unequal cycles, 9 becomes 10.
        return chartValue >= MIN_CHART_VALUE ? chartValue : MIN_CHART_VALUE;
    }

    /**
     * 当前日期是月经周期中的第几天
     */
    public static int getMenstDayIndexOf(Context context, String date) {

        // 算出这个日期到下次月经的天数
        int daysBetWen = getDaysToNextMenst(context, date);

        // With a 28-day cycle, 28 days to the next start makes this day 1 and 1 day makes it day
        // 28; a 0 from getDaysToNextMenst gives 29.
        return UserPrefs2.getMenstrualCycle(context) - daysBetWen + 1;
    }

    /**
     * 日期是最近一次月经来潮后的第几天
     */
    public static int getMenstDayIndex(String date) {

        // An empty date or no cached start at or before it returns 0.
        if (TextUtils.isEmpty(date))
            return 0;

        initMenstDbs();

        long preTime = AppUtil.parseMillis(date) / 1000;

        // Scanning from the end finds the latest start not after the date, because the cache
        // ascends.
        for (int i = menstDbs.size() - 1; i >= 0; i--) {

            if (menstDbs.get(i).getMenstComeTime() <= preTime) {
                // Whole days since that start plus one, so the start day itself is day 1.
                return (int) ((preTime - menstDbs.get(i).getMenstComeTime()) / 60 / 60 / 24) + 1;
            }
        }

        return 0;
    }

    /**
     * 月经天数范围（如果大小值相等则返回月经天数）
     */
    public static String getPeriodDaysText(Context context) {
        // When the short and long settings match, the single stored period length is shown rather
        // than the short value; for example 4 and 6 give "4-6".
        int day = UserPrefs2.getMenstrualDays(context);
        int daySmall = UserPrefs2.getMenstrualDaysSmall(context);
        int dayBig = UserPrefs2.getMenstrualDaysBig(context);

        if (daySmall == dayBig)
            return day + "";

        return daySmall + "-" + dayBig;
    }

    /**
     * 周期长度范围（如果大小周期相等则返回周期长度）
     */
    public static String getCycleText(Context context) {
        // Same rule as getPeriodDaysText, applied to cycle length settings.
        int day = UserPrefs2.getMenstrualCycle(context);
        int daySmall = UserPrefs2.getMenstrualCycleSmall(context);
        int dayBig = UserPrefs2.getMenstrualCycleBig(context);

        if (daySmall == dayBig)
            return day + "";

        return daySmall + "-" + dayBig;
    }

    /**
     * 最近一次月经来潮日期
     */
    public static String getNextMenstDateText(Context context) {

        // Same start lookup as getNextMenstSecond but without the more-than-one-cycle fallback to
        // today, formatted as a date string.
        initMenstDbs();

        long menstSeconds = 0;

        if (!AppUtil.isEmpty(menstDbs)) {
            menstSeconds = menstDbs.get(menstDbs.size() - 1).getMenstComeTime();
        }

        //如果menstDbs为空, 则使用设置中的上次月经日期
        if (menstSeconds == 0) {
            String menstPre = UserPrefs2.getPreMenstrual(context);
            menstSeconds = AppUtil.parseDateMillis(menstPre) / 1000;
        }

        return AppUtil.formatDate(menstSeconds);
    }

    public static CycleTip getCycleTip(Context context) {

        // The sum is halved in integer arithmetic before Math.ceil sees it, so 27 and 30 give 57 /
        // 2 = 28.
        int average = (int) Math.ceil((UserPrefs2.getMenstrualCycleSmall(context)
                + UserPrefs2.getMenstrualCycleBig(context)) / 2);

        // A zero average, for example with both range settings at 0, falls back to the single
        // cycle setting.
        if (average == 0)
            average = UserPrefs2.getMenstrualCycle(context);
        UserPrefs2.getMenstrualDays(context);

        CycleTip tip = new CycleTip();

        CycleInfo currentCycle = getCurrentCycle(context);

        // The start comes from getCurrentCycle, which is in millis, so the day arithmetic here
        // uses 86400000.
        long start = currentCycle.getStartMillis();
        int menstDayCount = currentCycle.getMenstDays();
        // Today's day number in the cycle, counting the start day as 1.
        int menstIndex = (int) ((AppUtil.parseDateMillis(AppUtil.getTodayDate()) - start) / 86400000l) + 1;


        // Zero or less means the current cycle starts after today, which leads to the error text
        // at the end.
        if (menstIndex > 0) {

            if (menstIndex > average) {// 例假来了

                // One day past the average gives delay 0 and the "has it come?" text; with an
                // average of 28, day 31 reports a delay of 2 days.
                int delay = menstIndex - average - 1;

                if (delay == 0)
                    tip.setText("大姨妈来了?");
                else
                    tip.setText("姨妈推迟了" + delay + "天");
                tip.setState("menst");
                tip.setIcon("menst");
            } else {// 在平均周期范围内
                /** 距离下次预计排卵时间 **/
                long daysLeft = (start + (average - 14) * 86400000l - AppUtil.parseDateMillis(AppUtil.getTodayDate())) / 86400000l;

                // Days until the predicted ovulation day at start + (average − 14) days; negative
                // once that day has passed.
                tip.setDaysUntilNext(daysLeft);
                // With an average of 28 and 5 period days, days 1–5 are the period, 6–9 the
                // follicular phase, 10–19 the ovulation window and 20–28 the luteal phase.
                if (menstIndex <= menstDayCount) {//月经期
                    tip.setText("月经期 预测" + daysLeft + "天后排卵");
                    tip.setIcon("menst");
                    tip.setDayIndex(menstIndex);
                    tip.setState("normal");
                    tip.setLevel(menstDayCount);
                } else if (menstIndex <= average - 19) {//卵泡期

                    tip.setText("卵泡期 预测" + daysLeft + "天后排卵");
                    tip.setState("normal");
                    tip.setIcon("safe1");
                    tip.setDayIndex(menstIndex - menstDayCount);
                    tip.setLevel(average - 19 - menstDayCount);
                } else if (menstIndex > average - 19 && menstIndex <= average - 9) {//排卵期

                    // Inside the window, the text depends on whether the predicted ovulation day
                    // is ahead, today or behind.
                    if (daysLeft > 0) {
                        tip.setText("排卵期 预测" + daysLeft + "天后排卵");
                        tip.setState("normal");
                    } else if (daysLeft == 0) {
                        tip.setText("预测今天为排卵日");
                        tip.setState("normal");
                    } else {
                        tip.setText("排卵期");
                        tip.setState("normal");
                    }
                    tip.setIcon("ovulate");
                    tip.setDayIndex(menstIndex - (average - 19));
                    tip.setLevel(FERTILE_START_DAY);
                } else if (menstIndex > average - 9) {//黄体期

                    // Days until the predicted next start at start + average days; exactly 1
                    // switches the text to "tomorrow".
                    long daysNextMenst = (start + average * 86400000l - AppUtil.parseDateMillis(AppUtil.getTodayDate())) / 86400000l;

                    if (daysNextMenst == 1)
                        tip.setText("黄体期 预测明天来月经");
                    else
                        tip.setText("黄体期 距下次月经还有" + daysNextMenst + "天");

                    tip.setState("normal");
                    tip.setIcon("safe2");
                    tip.setDayIndex(menstIndex - (average - 9));
                    tip.setLevel(14 - 5);
                }
            }
        } else {
            // A start after today leaves daysUntilNext, day index and level unset.
            tip.setText("周期记录有误,请调整日历中的月经记录");
            tip.setState("menst");
            tip.setIcon("menst");
        }

        return tip;
    }

    public static CycleInfo getCurrentCycle(Context context) {

        // Picks the latest cycle whose start is at or before today's midnight, comparing in
        // millis.
        List<CycleInfo> cycles = getCycles();
        CycleInfo currentCycle = null;
        CycleInfo cycleInfo;
        if (!AppUtil.isEmpty(cycles)) {
            for (int i = cycles.size() - 1; i > -1; i--) {
                cycleInfo = cycles.get(i);
                if (cycleInfo.getStartMillis() <= (AppUtil.todaySeconds() * 1000)) {
                    currentCycle = cycleInfo;
                    break;
                }
            }
        }

        // With no usable cycle, a default is built from the stored previous-period date, or today,
        // with length 28, 5 period days and an end 5 days after the start.
        if (currentCycle == null) {
            String preMenstrual = AppUtil.getTodayString();

            // A null context skips the settings read and starts the default cycle today.
            if (context != null) {
                preMenstrual = UserPrefs2.getPreMenstrual(context);

                if (TextUtils.isEmpty(preMenstrual))
                    preMenstrual = AppUtil.getTodayString();
            }

            currentCycle = new CycleInfo();
            currentCycle.setStartDay(preMenstrual);
            currentCycle.setCycleLength(28);
            currentCycle.setMenstDays(5);
            currentCycle.setEndDay(AppUtil.formatDate((AppUtil.parseDateMillis(preMenstrual) / 1000) + PERIOD_GRACE_DAYS * 24 * 60 * 60l));
        }

        return currentCycle;
    }

    public static List<CycleInfo> getCycles() {

        // Turns the sorted cache into cycles, where each start opens a cycle that ends the day
        // before the next start; the latest start opens a cycle ending today.
        initMenstDbs();

        List<CycleInfo> cycles = new ArrayList<>();
        CalMenstDB lastCycle = null;

        for (CalMenstDB menstCycle : menstDbs) {
            if (lastCycle != null) {
                CycleInfo cycleInfo = new CycleInfo();
                cycleInfo.setStartDay(lastCycle.getMenstComeDay());
                // Starts on day 0 and day 28 give a first cycle ending on day 27; the length adds
                // 1 to AppUtil.daysBetween of the end and start days.
                cycleInfo.setEndDay(AppUtil.formatDate(menstCycle.getMenstComeTime() - 24 * 60 * 60l));
                cycleInfo.setMenstDays(lastCycle.getMenstDays());
                cycleInfo.setDb(lastCycle);
                cycleInfo.setCycleLength(AppUtil.daysBetween(cycleInfo.getEndDay(),
                        cycleInfo.getStartDay()) + 1);

                cycles.add(cycleInfo);
            }
            lastCycle = menstCycle;
        }
        // An empty cache yields an empty list, which checkCycleRecorded treats as "no cycle
        // recorded".
        if (lastCycle != null) {
            CycleInfo cycleInfo = new CycleInfo();
            cycleInfo.setStartDay(lastCycle.getMenstComeDay());
            cycleInfo.setEndDay(AppUtil.getTodayString());
            cycleInfo.setMenstDays(lastCycle.getMenstDays());
            cycleInfo.setDb(lastCycle);
            cycleInfo.setCycleLength(AppUtil.daysBetween(cycleInfo.getEndDay(),
                    cycleInfo.getStartDay()) + 1);

            cycles.add(cycleInfo);
        }
        return cycles;
    }

    /**
     * Returns true when any cycle exists. Otherwise it shows a prompt that leads to
     * HyCalendarActivity and returns false, so callers should stop their own flow on false.
     */
    public static boolean checkCycleRecorded(final Context context, String tip) {

        if (AppUtil.isEmpty(getCycles())) {

            tipDialog = new ConfirmDialog(context) {
                @Override
                public void onConfirm() {
                    if (tipDialog != null)
                        tipDialog.dismiss();
                    // Confirming dismisses the prompt and then opens the calendar screen from the
                    // given context.
                    Intent intent = new Intent(context, HyCalendarActivity.class);
                    context.startActivity(intent);
                }

                @Override
                public void onCancel() {
                    if (tipDialog != null)
                        tipDialog.dismiss();
                }
            };
            tipDialog.setTitleText("温馨提示");
            String message = "此功能以月经周期为依据,请在日历中添加周期后再进入~";
            // Keywords in tip pick the message, checked in order: body temperature, ovulation test
            // strips, ultrasound, then pregnancy rate; any other tip keeps the general text.
            if (tip.contains("体温"))
                message = "基础体温测量结果需要以月经周期为依据，检测到你的月经期还未记录，赶快去记录吧~";
            else if (tip.contains("排卵试纸"))
                message = "排卵试纸测量结果需要以月经周期为依据，检测到你的月经期还未记录，赶快去记录吧~";
            else if (tip.contains("B超"))
                message = "B超测排测量结果需要以月经周期为依据，检测到你的月经期还未记录，赶快去记录吧~";
            else if (tip.contains("好孕率"))
                message = "你的月经期还未记录，暂时无法查看好孕率分析，赶快去记录吧~";

            tipDialog.setContentText(message);
            tipDialog.setSingleButtonText("去记录");
            tipDialog.show();
            return false;
        }
        return true;
    }

    /**
     * 用户的月经是否推迟
     */
    public static boolean isMenstLate(Context context) {

        // Stage 5 users are never reported late.
        if (UserPrefs2.getUserStage(context) == 5)
            return false;

        initMenstDbs();

        // Only the latest start not after today is checked; the method returns as soon as it is
        // found.
        for (int i = menstDbs.size() - 1; i >= 0; i--) {

            if (menstDbs.get(i).getMenstComeTime() <= AppUtil.todaySeconds()) {
                CalMenstDB menstCurDB = menstDbs.get(i);
                int dayBetWen = (int) ((AppUtil.todaySeconds() - menstCurDB.getMenstComeTime())
                        / ONE_DAY_SECONDS);
                // The threshold is cycle length − 17, but at least 5. A 28-day cycle gives 11, so
                // 11 or more days since the start returns true.
                int menstLateDay = UserPrefs2.getMenstrualCycle(context) - 17;
                menstLateDay = menstLateDay > 5 ? menstLateDay : 5;

                if (dayBetWen >= menstLateDay)
                    return true;
                else
                    return false;
            }
        }

        return false;
    }

    /**
     * 今天是否在排卵期
     */
    public static boolean isInOvulationWindow(Context context) {

        // Stage 5 users are never reported as in the window.
        if (UserPrefs2.getUserStage(context) == 5)
            return false;

        initMenstDbs();

        for (int i = menstDbs.size() - 1; i >= 0; i--) {
            if (menstDbs.get(i).getMenstComeTime() <= AppUtil.todaySeconds()) {
                //月经条目
                CalMenstDB menstCurDB = menstDbs.get(i);

                //距这次月经来潮的天数
                int dayBetWen = (int) ((AppUtil.todaySeconds() - menstCurDB.getMenstComeTime())
                        / ONE_DAY_SECONDS);
                // The window runs from cycle − 19 to cycle − 10 days after the latest start, both
                // inclusive; a 28-day cycle gives days 9 through 18.
                int cycleMenst = UserPrefs2.getMenstrualCycle(context);
                if ((cycleMenst - FERTILE_END_DAY) <= dayBetWen &&
                        (cycleMenst - FERTILE_START_DAY) >= dayBetWen)
                    return true;
                else
                    return false;
            }
        }

        return false;
    }


    /**
     * 清空经期缓存(退出登录)
     */
    public static void reset() {
        // Clears only the cache; the next read reloads from the database.
        resetMenstDbs();
    }

    /**
     * 记录月经来潮
     */
    public static void saveMenstrualStart(Context context, CustomDate date, MenstSaveListener menstSaveListener) {
        // Delegates directly, so a date near the next period can open the merge dialog instead of
        // saving at once.
        saveMenstDate(context, date, menstSaveListener);
    }

    /**
     * 今天零点
     */
    public static Date getToday(Context context) {
        // The context is not used; the result is today's midnight from AppUtil.todaySeconds in
        // millis.
        return new Date(AppUtil.todaySeconds() * 1000);
    }

    /**
     * 最近一次月经来潮日期
     */
    public static Date getLastMenstDate(Context context) {
        // Parses the text from getNextMenstDateText back to millis, so no fallback to today
        // applies.
        return new Date(AppUtil.parseDateMillis(getNextMenstDateText(context)));
    }

    /**
     * 本周期开始的秒数
     */
    public static long getCycleStartTime(Context context) {
        // Same value as getNextMenstSecond, including its fallback to today when the last start is
        // more than a cycle old.
        return getNextMenstSecond(context);
    }

    /**
     * 日期是最近一次月经来潮后的第几天
     */
    public static int getCycleDay(String date) {
        // Counts from the latest recorded start only, returning 0 when none exists.
        return getMenstDayIndex(date);
    }

    /**
     * 日期是月经周期中的第几天
     */
    public static int getCycleDayOffset(Context context, String date) {
        // Counts from the projected next start, so the result follows cycle settings rather than
        // recorded starts.
        return getMenstDayIndexOf(context, date);
    }

    /**
     * 某天(秒)的好孕率数值
     */
    public static int getPregnancyRate(Context context, long dateLongSec) {
        // The same value as getChartValue, so period days return 1 and other days at least 10.
        return getChartValue(context, dateLongSec);
    }

    /**
     * Same daily points as getChartLines, with y already divided by 10.
     */
    public static List<ChartLineBean> getOddsChartData(Context context, String startDate, String endDate) {
        return getChartLines(context, startDate, endDate);
    }

    /**
     * 每天的周期状态, 另填上两位的日(如 "07")
     */
    public static List<ChartItem> getChartItems(Context context, String startDate, String endDate) {
        // A null list comes back only when startDate is empty.
        List<ChartItem> items = getCalendarItems(context, startDate, endDate);
        if (items != null) {
            for (ChartItem item : items) {
                // The day is the last two characters of the date string, so a date ending "-07"
                // yields "07".
                item.day = item.date.substring(item.date.length() - 2);
            }
        }
        return items;
    }

    /**
     * onSaved runs after a record is saved and cached; onSaveFailed is called only from the merge
     * path when the save fails, with a message.
     */
    public interface MenstSaveListener {
        void onSaved(CalMenstDB db);
        void onSaveFailed(CalMenstDB db, String sss);
    }

}
