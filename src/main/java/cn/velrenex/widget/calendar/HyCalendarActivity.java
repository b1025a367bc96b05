/*
 * Shows one month as a grid: seven week-day headers, then blank cells, then one cell per day, each
 * coloured by its period state from MenstrualCycleUtil. loadMonth rebuilds days for the current
 * year and month and refreshes the selected-day panel. showSelectedDay asks MenstrualCycleUtil for
 * the selected day's state and its applicable come/go edit, and keeps that edit in menstComeGoEdit
 * for handleMenstClick. Edits reload the month, either directly or through the save listener
 * callbacks. Static flags set by other screens make onResume drop cached period records and
 * reload.
 */
package cn.velrenex.widget.calendar;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cn.velrenex.R;
import cn.velrenex.dao.db.CalMenstDB;
import cn.velrenex.ui.activity.base.BaseTitleActivity;
import cn.velrenex.ui.activity.home.AddCalDayNoteActivity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.widget.calendar.calutil.MenstrualCycleUtil;

/**
 * 经期日历: 按月显示经期、预测经期、排卵期和排卵日; 选中一天可记录大姨妈来了/走了, 或打开当天的记录
 */
public class HyCalendarActivity extends BaseTitleActivity implements MenstrualCycleUtil.MenstSaveListener {

    /**
     * 其他页面改了记录后置为true, 回到日历时重新计算
     */
    public static boolean dataChanged = false;
    /**
     * Like dataChanged, either flag triggers a reload on resume; all three are cleared together.
     */
    public static boolean isRefresh = false;
    public static boolean needRefresh = false;

    /**
     * Header cells: grid positions below this length are headers, so a day sits at days index
     * position - 7.
     */
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    private TextView monthTitle;
    private TextView dayStateText;
    private Button menstButton;
    private Button dayNoteButton;
    private GridView monthGrid;
    private MonthAdapter adapter;

    private int year;
    private int month;
    /**
     * 本月的日子, 月初前的空格为null
     */
    private List<CustomDate> days = new ArrayList<>();
    /**
     * The day whose state and buttons are shown. It starts as today and afterwards is the tapped
     * object from days; it is drawn bold in the grid.
     */
    private CustomDate selectedDate;
    /**
     * Set only when showSelectedDay shows the come/go button, and read by that button's click
     * handler.
     */
    private MenstComeGoEdit menstComeGoEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.hy_calendar_month_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("日历");

        monthTitle = (TextView) findViewById(R.id.hy_cal_month_title);
        dayStateText = (TextView) findViewById(R.id.hy_cal_day_state);
        menstButton = (Button) findViewById(R.id.hy_cal_menst_button);
        dayNoteButton = (Button) findViewById(R.id.hy_cal_day_note_button);
        monthGrid = (GridView) findViewById(R.id.hy_cal_month_grid);

        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar months are 0-based; the screen keeps 1-based months.
        month = calendar.get(Calendar.MONTH) + 1;

        selectedDate = new CustomDate();
        // Today is a separate object from the matching cell in days, which is why cells are
        // compared by dateStr when drawn.
        selectedDate.setDate(AppUtil.getCurrentDate());

        adapter = new MonthAdapter();
        monthGrid.setAdapter(adapter);
        monthGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on the week-day header row are ignored.
                if (position < WEEK_NAMES.length)
                    return;
                CustomDate date = days.get(position - WEEK_NAMES.length);
                // Null marks a blank cell before the first of the month.
                if (date == null)
                    return;
                selectedDate = date;
                showSelectedDay();
                // Redraws so the bold marking moves to the new cell.
                adapter.notifyDataSetChanged();
            }
        });

        findViewById(R.id.hy_cal_prev_month).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                month--;
                // Going back from January wraps to December of the previous year.
                if (month < 1) {
                    month = 12;
                    year--;
                }
                loadMonth();
            }
        });
        findViewById(R.id.hy_cal_next_month).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                month++;
                // Going forward from December wraps to January of the next year.
                if (month > 12) {
                    month = 1;
                    year++;
                }
                loadMonth();
            }
        });
        menstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleMenstClick();
            }
        });
        dayNoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HyCalendarActivity.this, AddCalDayNoteActivity.class);
                // The selected day is passed as its yyyy-MM-dd string.
                intent.putExtra(AddCalDayNoteActivity.EXTRA_SELECT_DAY, selectedDate.dateStr);
                startActivity(intent);
            }
        });

        // Must run after the adapter and views are set up, since loadMonth uses both.
        loadMonth();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (dataChanged || isRefresh || needRefresh) {
            dataChanged = false;
            isRefresh = false;
            needRefresh = false;
            // Cached period records are dropped first so the reload reads what the other screen
            // saved.
            MenstrualCycleUtil.resetMenstDbs();
            loadMonth();
        }
    }

    /**
     * 计算本月每一天的经期状态和备注状态
     */
    private void loadMonth() {
        monthTitle.setText(year + "年" + month + "月");

        // A new list rather than clearing the old one; the adapter reads this field on every call,
        // so reassigning and notifying is enough.
        days = new ArrayList<>();
        int daysInMonth = CalendarUtils.getDaysInMonth(year, month);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday and the grid starts on Sunday; a
        // month starting on a Wednesday (4) gets 3 blank cells.
        int blanks = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        for (int i = 0; i < blanks; i++) {
            days.add(null);
        }
        for (int day = 1; day <= daysInMonth; day++) {
            // Each day's states come from MenstrualCycleUtil.fillCustomDate, and whatever it
            // returns is stored in the grid.
            days.add(MenstrualCycleUtil.fillCustomDate(this, new CustomDate(year, month, day)));
        }
        adapter.notifyDataSetChanged();
        // The panel is refreshed too, because the period data behind the selected day may have
        // changed.
        showSelectedDay();
    }

    private void showSelectedDay() {
        // The state is looked up again by dateStr on every call instead of being taken from the
        // grid cell.
        CustomDate.NormalState state = MenstrualCycleUtil.getDayNormalState(this, selectedDate.dateStr);
        selectedDate.normalState = state;
        dayStateText.setText(selectedDate.dateStr + " " + getStateName(state));

        // Compares midnight seconds, so today itself is not in the future.
        boolean isFuture = selectedDate.seconds > AppUtil.todaySeconds();
        dayNoteButton.setVisibility(isFuture ? View.GONE : View.VISIBLE);
        // The label differs only between today and past days; future days have the button hidden.
        dayNoteButton.setText(selectedDate.seconds == AppUtil.todaySeconds() ? "记录今天" : "记录这一天");

        // Future days and days in the pregnancy range get no come/go button.
        if (isFuture || MenstrualCycleUtil.isInPregnancyRange(this, selectedDate.seconds)) {
            menstButton.setVisibility(View.GONE);
            return;
        }
        menstButton.setVisibility(View.VISIBLE);
        menstComeGoEdit = MenstrualCycleUtil.getMenstComeGoEdit(selectedDate);
        // COME_TODAY means the selected day is a recorded start, so the button offers to cancel
        // it; both GO states use the same label.
        switch (menstComeGoEdit.state) {
            case MESNT_COME:
                menstButton.setText("大姨妈来了");
                break;
            case MESNT_COME_TODAY:
                menstButton.setText("取消大姨妈来了");
                break;
            case MESNT_GO:
            case MESNT_GO_TODAY:
                menstButton.setText("大姨妈走了");
                break;
        }
    }

    private void handleMenstClick() {
        switch (menstComeGoEdit.state) {
            case MESNT_COME_TODAY:
                // The entry is deleted only if there is one, and the month reloads either way.
                if (menstComeGoEdit.menstDb != null)
                    MenstrualCycleUtil.deleteMenstDb(this, menstComeGoEdit.menstDb);
                loadMonth();
                break;
            case MESNT_COME:
                // 结果从 onSaved / onSaveFailed 回来
                MenstrualCycleUtil.saveMenstDate(this, selectedDate, this);
                break;
            case MESNT_GO:
            case MESNT_GO_TODAY:
                // Records the selected day as the end of the period held in menstDb.
                MenstrualCycleUtil.setMenstEndDate(this, menstComeGoEdit.menstDb, selectedDate, true);
                loadMonth();
                break;
        }
    }

    @Override
    public void onSaved(CalMenstDB db) {
        // Success and failure both reload, so the grid shows whatever was actually stored.
        loadMonth();
    }

    @Override
    public void onSaveFailed(CalMenstDB db, String sss) {
        loadMonth();
    }

    private static String getStateName(CustomDate.NormalState state) {
        // A null state shows no text; any state not listed, including NOT_MENST_DAY, falls to the
        // safe-period label.
        if (state == null)
            return "";
        switch (state) {
            case MENST_COME_DAY:
                return "月经第一天";
            case MENST_GO_DAY:
                return "月经最后一天";
            case MENST_PERIOD_DAY:
                return "月经期";
            case MENSTRUAL_PERIOD_DAY:
                return "预测经期";
            case OVUL_DAY:
            case OVULATION_DAY:
                return "排卵日";
            case OVUL_COME_DAY:
            case OVUL_GO_DAY:
            case OVUL_PERIOD_DAY:
            case OVULATION_PERIOD_DAY:
                return "排卵期";
            case BEFORE_PREGNANCY:
                return "孕早期";
            case CENTRE_PREGNANCY:
                return "孕中期";
            case BACK_PREGNANCY:
                return "孕晚期";
            default:
                return "安全期";
        }
    }

    /**
     * 日子的底色: 经期深粉, 预测经期浅粉, 排卵期浅紫, 排卵日深紫
     */
    private static int getStateColor(CustomDate.NormalState state) {
        // Pregnancy states and NOT_MENST_DAY reach the default and also get no colour.
        if (state == null)
            return Color.TRANSPARENT;
        switch (state) {
            case MENST_COME_DAY:
            case MENST_GO_DAY:
            case MENST_PERIOD_DAY:
                return Color.parseColor("#FF7A9C");
            case MENSTRUAL_PERIOD_DAY:
                return Color.parseColor("#FFD3DE");
            case OVUL_DAY:
            case OVULATION_DAY:
                return Color.parseColor("#B57BE8");
            case OVUL_COME_DAY:
            case OVUL_GO_DAY:
            case OVUL_PERIOD_DAY:
            case OVULATION_PERIOD_DAY:
                return Color.parseColor("#E7D3F8");
            default:
                return Color.TRANSPARENT;
        }
    }

    /**
     * Backs the grid with the seven headers followed by days, reading the current days field on
     * every call.
     */
    private class MonthAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Example: a 30-day month starting on a Wednesday gives 7 + 3 + 30 = 40 cells.
            return WEEK_NAMES.length + days.size();
        }

        @Override
        public Object getItem(int position) {
            return position < WEEK_NAMES.length ? WEEK_NAMES[position] : days.get(position - WEEK_NAMES.length);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled TextView is reused, so every style is reset below; otherwise bold, text
            // colour or background from an earlier position would carry over.
            TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(HyCalendarActivity.this);
            cell.setGravity(Gravity.CENTER);
            // 44 dp converted to pixels for the current screen density.
            cell.setMinHeight((int) (44 * getResources().getDisplayMetrics().density));
            cell.setTypeface(Typeface.DEFAULT);
            cell.setBackgroundColor(Color.TRANSPARENT);
            cell.setTextColor(Color.DKGRAY);
            if (position < WEEK_NAMES.length) {
                cell.setText(WEEK_NAMES[position]);
                return cell;
            }
            CustomDate date = days.get(position - WEEK_NAMES.length);
            if (date == null) {
                cell.setText("");
                return cell;
            }
            String text = date.day + "";
            // A second line marks the day: a dot for a note, a heart for the together state,
            // nothing otherwise.
            if (date.noteState == CustomDate.NoteState.DAY_NOTE_HAVE)
                text = text + "\n•";
            else if (date.noteState == CustomDate.NoteState.SLEEP_TOGETHER_DAY)
                text = text + "\n♥";
            cell.setText(text);
            cell.setBackgroundColor(getStateColor(date.normalState));
            // Today's number uses the pink2 colour, on top of any state background.
            if (date.seconds == AppUtil.todaySeconds())
                cell.setTextColor(getResources().getColor(R.color.pink2));
            // Matched by string because selectedDate may be a different object for the same day.
            if (selectedDate != null && date.dateStr.equals(selectedDate.dateStr))
                cell.setTypeface(Typeface.DEFAULT_BOLD);
            return cell;
        }
    }
}
