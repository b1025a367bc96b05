/*
 * Renders one daily-record row of the calendar page from a DailyRecord and lets the user edit it
 * in place. setData stores the record and callback, and fillData sets the title, icon and value
 * text by the record's type code. A click stamps the callback's date on the record and requires
 * login. It then opens a detail activity or shows a list, temperature or two-column picker. Picker
 * results go through insertOrChageData, which rewrites the local rows for that date and type,
 * redraws the row and, when online, hands the row to CalendarSyncUtil; clear buttons go through
 * clearDBData.
 */
package cn.velrenex.widget.calendar.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.dao.greendao.DailyRecord;
import cn.velrenex.ui.activity.group.DiaryMyTabActivity;
import cn.velrenex.ui.activity.home.CervicalMucusActivity;
import cn.velrenex.ui.activity.home.OvulationTestPaperActivity;
import cn.velrenex.ui.activity.home.PaperRecordActivity;
import cn.velrenex.ui.activity.home.YunDiaryAtivity;
import cn.velrenex.ui.activity.home.NewSymptomActivity;
import cn.velrenex.ui.activity.home.chart.BBTActivity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.banner.EventUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.UserUtil;
import cn.velrenex.util.db.DaoHelper;
import cn.velrenex.view.dialog.AnalyseDoubleDialog;
import cn.velrenex.view.dialog.ListDialog;
import cn.velrenex.view.dialog.TemperatureInputDialog;
import cn.velrenex.widget.calendar.calutil.CalendarSyncUtil;
import cn.velrenex.widget.calendar.calutil.DailyRecordDb;

import java.util.ArrayList;
import java.util.List;

/**
 * 日历页面-记录
 */
public class RecordItemLayout extends LinearLayout {
    /**
     * Context given to the constructor. It is assigned before init runs because init reads the
     * user stage through it. Every dialog, database call and activity launch in this class also
     * uses it.
     */
    private Context context;
    private TextView day_add_item_title;
    private ImageView day_add_item_icon;
    private TextView day_add_item_content;
    /**
     * Record the row currently shows. It is null until setData or fillData supplies one.
     * insertOrChageData replaces it with the row it reads or creates, so later clicks act on that
     * copy.
     */
    private DailyRecord dayAddItemBean;
    /**
     * Last list picker opened by showSelect; each call replaces it with a new dialog.
     */
    private ListDialog changePageDialog;

    /**
     * Hooks the host supplies so the row can read the selected day and report changes.
     * getCurrentDate is the key for every query, insert and clear in this class. onItemOpened
     * receives true before a detail activity is launched, and onDataChanged fires after a picker
     * value is stored.
     */
    public interface RecordCallback {

        /**
         * 数据变化
         */
        void onDataChanged();

        /**
         * 获取当前日期
         */
        String getCurrentDate();

        /**
         * 点击了其中一项
         */
        void onItemOpened(boolean isNeedRefresh);

    }

    /**
     * Callback from setData. While it is null, insertOrChageData and clearDBData return at once,
     * so picker choices are not saved, and clicks skip the date stamp.
     */
    private RecordCallback jilvCallBack;

    /**
     * Keeps the record and callback together and draws the record at once. Call this before the
     * user can click, because the click handler reads the stored record's type.
     */
    public void setData(DailyRecord bean, RecordCallback callback) {
        this.dayAddItemBean = bean;
        this.jilvCallBack = callback;
        fillData(bean);
    }

    private LinearLayout ll_item_main;

    /**
     * Switches the inner container to a white background; it relies on init having already found
     * ll_item_main.
     */
    public void setBackGround() {
        ll_item_main.setBackgroundResource(R.color.white);
    }

    /**
     * Arrow shown when the row has no value and hidden when a value is displayed. Every branch of
     * fillData and both write paths toggle it opposite the content text.
     */
    private ImageView right_img;

    /**
     * Code-only constructor. Like the XML one, it stores the context before init so init can read
     * the user stage.
     */
    public RecordItemLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public RecordItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Draws the record in two passes. The generic pass shows any non-empty val as text and hides
     * the arrow; an empty val shows the arrow with empty text. The switch on type then sets title
     * and icon, and for most types replaces the text with a formatted or summary value. A null
     * record leaves the views untouched. Types 4, 7, 15, 17, 18 and 100 keep the generic text. An
     * unknown type keeps the text and sets no title or icon.
     */
    public void fillData(DailyRecord bean) {
        this.dayAddItemBean = bean;
        if (dayAddItemBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(bean.getVal())) {
            day_add_item_content.setText(bean.getVal());
            day_add_item_content.setVisibility(VISIBLE);
            right_img.setVisibility(GONE);
        } else {
            right_img.setVisibility(VISIBLE);
            day_add_item_content.setText("");
        }
        // Type codes are shared with the click handler and the write paths. A new type needs a
        // case here, in the click switch and, for pickers, in onConfirm or onItemSelected.
        switch (bean.getType()) {
            case 1:
                day_add_item_title.setText("基础体温");
                day_add_item_icon.setBackgroundResource(R.drawable.ico_new_tiwen);
                // Temperature is stored as a plain number string and shown with a Celsius sign, so
                // val 36.5 appears as 36.5℃.
                if (!TextUtils.isEmpty(bean.getVal())) {
                    day_add_item_content.setText(bean.getVal() + "℃");
                    day_add_item_content.setVisibility(VISIBLE);
                    right_img.setVisibility(GONE);
                } else {
                    day_add_item_content.setText("");
                    right_img.setVisibility(VISIBLE);
                }
                break;
            case 3:
                day_add_item_title.setText("白带");
                day_add_item_icon.setBackgroundResource(R.drawable.ico_new_baidai);

                // The label here comes from val_id, not val. When val_id is empty this block does
                // not run and the generic text from val stays. When val_id is set but matches none
                // of the fixed ids below, the text is cleared and the arrow shown. Several ids map
                // to the same label.
                String baidaiText = "";
                String val_id = bean.getVal_id();
                if (!TextUtils.isEmpty(val_id)) {
                    if (val_id.equals("043f043f09550955")) {
                        baidaiText = "预测为黄体期";
                    } else if (val_id.equals("cfb4cfb45efb5efb")) {
                        baidaiText = "预测为排卵日";
                    } else if (val_id.equals("0d010d01949d949d")) {
                        baidaiText = "预测为卵泡期";
                    } else if (val_id.equals("b56cb56c249f249f")) {
                        baidaiText = "预测为卵泡期";
                    } else if (val_id.equals("8eed8eed27702770")) {
                        baidaiText = "预测为卵泡期";
                    } else if (val_id.equals("ca78ca78a41ba41b")) {
                        baidaiText = "预测为卵泡期";
                    } else if (val_id.equals("d7eed7eec566c566")) {
                        baidaiText = "预测为月经期";
                    }
                    if (TextUtils.isEmpty(baidaiText)) {
                        right_img.setVisibility(VISIBLE);
                        day_add_item_content.setText("");
                    } else {
                        day_add_item_content.setText(baidaiText);
                        day_add_item_content.setVisibility(VISIBLE);
                        right_img.setVisibility(GONE);
                    }
                }
                break;
            case 4:
                day_add_item_title.setText("症状");
                day_add_item_icon.setBackgroundResource(R.drawable.ico_zhenzhuang);
                break;

            case 7:
                day_add_item_title.setText("同房");
                day_add_item_icon.setBackgroundResource(R.drawable.ico_ml);
                break;
            case 8:
                day_add_item_title.setText("排卵试纸");
                day_add_item_icon.setBackgroundResource(R.drawable.ico_pailuan_zi);
                // A test-paper record counts as filled when either val or the image list is
                // non-empty. It then shows only a summary label instead of the raw value; type 10
                // does the same, and type 26 checks val alone.
                if (TextUtils.isEmpty(bean.getVal()) && TextUtils.isEmpty(bean.getImgs())) {
                    right_img.setVisibility(VISIBLE);
                    day_add_item_content.setText("");
                } else {
                    day_add_item_content.setText("有记录");
                    day_add_item_content.setVisibility(VISIBLE);
                    right_img.setVisibility(GONE);
                }
                break;
            case 9:
                day_add_item_title.setText("叶酸");
                day_add_item_icon.setBackgroundResource(R.drawable.ico_yesuan_new);

                // Flag 1 shows the taken label, 0 the not-taken label, and any other non-empty
                // value is shown unchanged. showSelect stores the yesuan label itself, so a value
                // picked in this view reaches the last branch and is shown as is.
                if (!TextUtils.isEmpty(bean.getVal())) {
                    if (bean.getVal().equals("1")) {
                        day_add_item_content.setText("已服用");
                    } else if (bean.getVal().equals("0")) {
                        day_add_item_content.setText("未服用");
                    } else {
                        day_add_item_content.setText(bean.getVal());
                    }
                    right_img.setVisibility(GONE);
                } else {
                    right_img.setVisibility(VISIBLE);
                    day_add_item_content.setText("");
                }
                break;
            case 10:
                day_add_item_title.setText("早早孕试纸");
                day_add_item_icon.setBackgroundResource(R.drawable.zaozao_shizhi);

                if (TextUtils.isEmpty(bean.getVal()) && TextUtils.isEmpty(bean.getImgs())) {
                    day_add_item_content.setText("");
                    right_img.setVisibility(VISIBLE);
                } else {
                    day_add_item_content.setText("有记录");
                    day_add_item_content.setVisibility(VISIBLE);
                    right_img.setVisibility(GONE);
                }
                break;
            case 15:
                day_add_item_title.setText("颜色");
                day_add_item_icon.setBackgroundResource(R.drawable.ico_color);
                break;

            case 17:
                day_add_item_title.setText("痛经");
                day_add_item_icon.setBackgroundResource(R.drawable.ico_tongjin);
                break;
            case 18:
                day_add_item_title.setText("血块");
                day_add_item_icon.setBackgroundResource(R.drawable.ico_bloold);
                break;
            case 20:
                // The title is the same for every user stage. Only the summary label depends on
                // val, which for this type holds a diary id.
                if (UserPrefs2.getUserStage(context) == 5) {
                    day_add_item_title.setText("心情随笔");
                } else {
                    day_add_item_title.setText("心情随笔");
                }
                day_add_item_icon.setBackgroundResource(R.drawable.haoyun_suibi);
                if (!TextUtils.isEmpty(bean.getVal())) {
                    day_add_item_content.setText("有记录");
                    right_img.setVisibility(GONE);
                } else {
                    right_img.setVisibility(VISIBLE);
                    day_add_item_content.setText("");
                }
                break;

            case 21:
                day_add_item_title.setText("体重");
                day_add_item_icon.setBackgroundResource(R.drawable.ico_tizhong);
                // Types 21, 22 and 27 append kg or cm to the stored number, so 62.5 shows as
                // 62.5kg.
                if (!TextUtils.isEmpty(bean.getVal())) {
                    day_add_item_content.setText(bean.getVal() + "kg");
                    day_add_item_content.setVisibility(VISIBLE);
                    right_img.setVisibility(GONE);
                } else {
                    day_add_item_content.setText("");
                    right_img.setVisibility(VISIBLE);
                }
                break;
            case 22:
                day_add_item_title.setText("腹围");
                day_add_item_icon.setBackgroundResource(R.drawable.ico_fuwei);
                if (!TextUtils.isEmpty(bean.getVal())) {
                    day_add_item_content.setText(bean.getVal() + "cm");
                    day_add_item_content.setVisibility(VISIBLE);
                    right_img.setVisibility(GONE);
                } else {
                    day_add_item_content.setText("");
                    right_img.setVisibility(VISIBLE);
                }
                break;
            case 23:
                day_add_item_title.setText("血压");
                day_add_item_icon.setBackgroundResource(R.drawable.ico_xueya);
                // Blood pressure is stored as two numbers joined by a dot, low first. Val 80.120
                // splits into 80 and 120 and shows 低压80, two spaces, then 高压120mmhg followed by
                // two spaces. A missing low part starts the text with the two spaces, and a
                // missing high part drops the high label and unit.
                if (!TextUtils.isEmpty(bean.getVal())) {
                    String breast = "";
                    String[] split = bean.getVal().split("\\.");
                    if (split.length > 0) {
                        if (!TextUtils.isEmpty(split[0])) {
                            breast = "低压" + split[0];
                        }
                        if (split.length > 1 && !TextUtils.isEmpty(split[1])) {
                            breast = breast + "  " + "高压" + split[1] + "mmhg" + "  ";
                        }
                    }
                    day_add_item_content.setText(breast);
                    day_add_item_content.setVisibility(VISIBLE);
                    right_img.setVisibility(GONE);
                } else {
                    day_add_item_content.setText("");
                    right_img.setVisibility(VISIBLE);
                }
                break;
            case 24:
                day_add_item_title.setText("胎心率");
                day_add_item_icon.setBackgroundResource(R.drawable.ico_taixinlv);
                // Heart-rate and movement counts append per-minute and per-hour units, so 140
                // shows as 140次/分.
                if (!TextUtils.isEmpty(bean.getVal())) {

                    day_add_item_content.setText(bean.getVal() + "次/分");
                    day_add_item_content.setVisibility(VISIBLE);
                    right_img.setVisibility(GONE);
                } else {
                    day_add_item_content.setText("");
                    right_img.setVisibility(VISIBLE);
                }
                break;
            case 25:
                day_add_item_title.setText("胎动");
                day_add_item_icon.setBackgroundResource(R.drawable.ico_taidong);
                if (!TextUtils.isEmpty(bean.getVal())) {
                    day_add_item_content.setText(bean.getVal() + "次/时");
                    day_add_item_content.setVisibility(VISIBLE);
                    right_img.setVisibility(GONE);
                } else {
                    day_add_item_content.setText("");
                    right_img.setVisibility(VISIBLE);
                }
                break;
            // Water records show only a summary label and use the same icon as type 10.
            case 26:
                day_add_item_title.setText("喝水");
                day_add_item_icon.setBackgroundResource(R.drawable.zaozao_shizhi);
                if (!TextUtils.isEmpty(bean.getVal())) {
                    day_add_item_content.setText("有记录");
                    day_add_item_content.setVisibility(VISIBLE);
                    right_img.setVisibility(GONE);
                } else {
                    day_add_item_content.setText("");
                    right_img.setVisibility(VISIBLE);
                }
                break;
            case 27:
                day_add_item_title.setText("宫高");
                day_add_item_icon.setBackgroundResource(R.drawable.ico_gonggao);
                if (!TextUtils.isEmpty(bean.getVal())) {
                    day_add_item_content.setText(bean.getVal() + "cm");
                    day_add_item_content.setVisibility(VISIBLE);
                    right_img.setVisibility(GONE);
                } else {
                    day_add_item_content.setText("");
                    right_img.setVisibility(VISIBLE);
                }
                break;
            case 100:
                day_add_item_icon.setBackgroundResource(R.drawable.haoyun_riji);
                day_add_item_title.setText("好孕日记");
                break;

        }
    }

    /**
     * Column lists for the two-column dialogs. initLocalData builds them only when the stored user
     * stage is 5; otherwise nothing in this class assigns them.
     */
    ArrayList<String> xueyaLow;
    ArrayList<String> xueyaHight;
    ArrayList<String> weight;
    ArrayList<String> weight_unit;
    ArrayList<String> fuwei;
    ArrayList<String> gonggao;


    private void init() {
        View view = inflate(getContext(), R.layout.new_day_add_item_layout, this);
        day_add_item_icon = (ImageView) view.findViewById(R.id.day_add_item_icon);
        day_add_item_title = (TextView) view.findViewById(R.id.day_add_item_title);
        day_add_item_content = (TextView) view.findViewById(R.id.day_add_item_content);
        right_img = (ImageView) view.findViewById(R.id.right_img);
        ll_item_main = (LinearLayout) view.findViewById(R.id.ll_item_main);
        // Picker lists are built only for user stage 5; for other stages they keep their initial
        // values.
        if (UserPrefs2.getUserStage(context) == 5) {
            initLocalData();
        }
        // dayAddItemBean is still null during construction, so this call returns at once; setData
        // does the first real draw.
        fillData(dayAddItemBean);
        // Each click first copies the callback's date into the record, because the intents and
        // dialogs below read record_date. It then stops unless requireLogin reports the user as
        // logged in. The type picks one of three paths: detail activities for 3, 4, 8, 10, 20 and
        // 100; a list picker for 7, 9, 15, 17, 18, 24 and 25; or the temperature and two-column
        // dialogs for 1, 21, 22, 23 and 27. string holds the label sent to both trackers.
        setOnClickListener(v -> {

            if (null != jilvCallBack) {
                dayAddItemBean.setRecord_date(jilvCallBack.getCurrentDate());
            }
            if (!UserUtil.requireLogin(context)) {
                return;
            }
            Intent intent = null;
            String string = "";
            switch (dayAddItemBean.getType()) {
                case 1:
                    string = "体温";
                    // A record without an id gets one from DailyRecordDb.createRecordId with a
                    // per-type name before its dialog opens.
                    if (TextUtils.isEmpty(dayAddItemBean.getRecord_id())) {
                        setMd5("tiwen");
                    }
                    selectTiwen(dayAddItemBean.getVal(), 1);
                    break;
                case 3:
                    string = "白带";
                    intent = new Intent(context, CervicalMucusActivity.class);
                    intent.putExtra("add_baidai_day", dayAddItemBean.getRecord_date());
                    intent.putExtra("cervical_type", 3);
                    // Detail-activity cases report onItemOpened(true) to the host before the
                    // launch at the end of the handler.
                    if (null != jilvCallBack) {
                        jilvCallBack.onItemOpened(true);
                    }
                    break;
                case 4:
                    string = "症状";
                    intent = new Intent(context, NewSymptomActivity.class);
                    intent.putExtra("add_symptom_day", dayAddItemBean.getRecord_date());
                    intent.putExtra("zhengzhuang_type", 4);
                    if (null != jilvCallBack) {
                        jilvCallBack.onItemOpened(true);
                    }
                    break;

                case 7:
                    string = "同房";
                    if (TextUtils.isEmpty(dayAddItemBean.getRecord_id())) {
                        setMd5("mlove");
                    }
                    // The record's current val is passed so showSelect can preset the list
                    // position; only types 24 and 25 use it.
                    showSelect(makelove, "同房", dayAddItemBean.getVal());
                    break;
                case 8:
                    string = "排卵试纸";
                    intent = new Intent(context, OvulationTestPaperActivity.class);
                    intent.putExtra(BaseAppCompatActivity.EXTRA_FROM, "每日记录");
                    if (null != jilvCallBack) {
                        jilvCallBack.onItemOpened(true);
                    }
                    break;
                case 9:
                    if (TextUtils.isEmpty(dayAddItemBean.getRecord_id())) {
                        setMd5("yesuan");
                    }
                    string = "叶酸";
                    showSelect(yesuan, "叶酸", dayAddItemBean.getVal());
                    break;

                case 10:
                    string = "早早孕试纸";
                    intent = new Intent(context, PaperRecordActivity.class);
                    intent.putExtra("add_shizhi_from_flag", 1);
                    intent.putExtra("click_date", dayAddItemBean.getRecord_date());
                    if (null != jilvCallBack) {
                        jilvCallBack.onItemOpened(true);
                    }
                    break;

                case 15:
                    string = "颜色";
                    if (TextUtils.isEmpty(dayAddItemBean.getRecord_id())) {
                        setMd5("color");
                    }
                    showSelect(color, "颜色", dayAddItemBean.getVal());
                    break;
                case 17:
                    string = "痛经";
                    if (TextUtils.isEmpty(dayAddItemBean.getRecord_id())) {
                        setMd5("tong");
                    }
                    showSelect(tongjin, "痛经", dayAddItemBean.getVal());
                    break;
                case 18:
                    string = "血块";
                    if (TextUtils.isEmpty(dayAddItemBean.getRecord_id())) {
                        setMd5("blood");
                    }
                    showSelect(blood, "血块", dayAddItemBean.getVal());
                    break;
                case 20:
                    string = "心情随笔";
                    intent = new Intent(context, YunDiaryAtivity.class);
                    // For this type val holds the diary id, so it is passed only when present; the
                    // date is always sent.
                    if (dayAddItemBean.getVal() != null) {
                        intent.putExtra("diary_id", dayAddItemBean.getVal());
                    }
                    intent.putExtra("diary_date", dayAddItemBean.getRecord_date());
                    if (null != jilvCallBack) {
                        jilvCallBack.onItemOpened(true);
                    }
                    break;

                case 21:
                    string = "体重";
                    // Weight, girth, blood pressure and fundal height share selectDouble. The two
                    // lists are its columns, and weight_unit is the fraction column for the three
                    // single-number types.
                    selectDouble(dayAddItemBean.getVal(), dayAddItemBean.getType(), AnalyseDoubleDialog.AnalyseType.TIZHONG, weight, weight_unit);
                    break;
                case 22:
                    if (TextUtils.isEmpty(dayAddItemBean.getRecord_id())) {
                        setMd5("fuwei");
                    }
                    selectDouble(dayAddItemBean.getVal(), dayAddItemBean.getType(), AnalyseDoubleDialog.AnalyseType.FUWEI, fuwei, weight_unit);
                    string = "腹围";
                    break;
                case 23:
                    string = "血压";
                    selectDouble(dayAddItemBean.getVal(), dayAddItemBean.getType(), AnalyseDoubleDialog.AnalyseType.XUEYA, xueyaLow, xueyaHight);
                    break;
                case 24:
                    if (TextUtils.isEmpty(dayAddItemBean.getRecord_id())) {
                        setMd5("taixinlv");
                    }
                    string = "胎心率";
                    showSelect(taixinlv, "胎心率(次/分)", dayAddItemBean.getVal());
                    break;
                case 25:
                    if (TextUtils.isEmpty(dayAddItemBean.getRecord_id())) {
                        setMd5("taidong");
                    }
                    string = "胎动";
                    showSelect(taidong, "胎动(次/时)", dayAddItemBean.getVal());
                    break;
                case 27:
                    if (TextUtils.isEmpty(dayAddItemBean.getRecord_id())) {
                        setMd5("gonggao");
                    }
                    string = "宫高";
                    selectDouble(dayAddItemBean.getVal(), dayAddItemBean.getType(), AnalyseDoubleDialog.AnalyseType.GONGGAO, gonggao, weight_unit);
                    break;
                case 100:
                    string = "好孕日记";
                    // Unlike the other activity cases, this one does not call onItemOpened.
                    intent = new Intent(context, DiaryMyTabActivity.class);
                    intent.putExtra("diary_time", dayAddItemBean.getRecord_date());
                    break;
            }
            // Tracking runs for every click that passed the login check. This includes types with
            // no case above, which send an empty label and open nothing.
            EventUtil.track(context, "menst_record", "click", "", "", "", string);
            StatisticsUtil.trackClick(context, "cal_day_record", string);
            // Only activity cases set intent; dialog cases have already shown their dialog above.
            if (null != intent) {
                context.startActivity(intent);
            }
        });
    }

    /**
     * Fills each picker list only while isEmpty reports it empty, so repeated calls keep existing
     * contents. taidong and taixinlv replace the empty arrays declared below, which showSelect
     * would otherwise receive.
     */
    private void initLocalData() {
        if (AppUtil.isEmpty(taidong)) {
            taidong = UserUtil.buildRange0To20();
        }
        if (AppUtil.isEmpty(fuwei)) {
            fuwei = UserUtil.buildRange70To100();
        }
        if (AppUtil.isEmpty(gonggao)) {
            gonggao = UserUtil.buildRange10To40();
        }
        if (AppUtil.isEmpty(taixinlv)) {
            taixinlv = UserUtil.buildRange70To300();
        }
        if (AppUtil.isEmpty(taixinlv)) {
            taixinlv = UserUtil.buildRange70To300();
        }
        if (AppUtil.isEmpty(xueyaHight)) {
            xueyaHight = UserUtil.buildRange60To200();
        }
        if (AppUtil.isEmpty(xueyaLow)) {
            xueyaLow = UserUtil.buildRange0To100();
        }
        if (AppUtil.isEmpty(weight)) {
            weight = UserUtil.buildRange30To150();
        }
        if (AppUtil.isEmpty(weight_unit)) {
            weight_unit = UserUtil.buildDecimalTenths();
        }
    }

    /**
     * Option labels for showSelect. onItemSelected writes the chosen label itself into the record,
     * so these strings are also what val holds and what the row later shows.
     */
    String[] color = new String[]{"暗红", "鲜红", "淡红"};
    String[] tongjin = new String[]{"不痛", "轻", "中", "重"};
    String[] blood = new String[]{"不凝血", "少量血块", "较多血块"};
    String[] makelove = new String[]{"无措施", "避孕套", "避孕药", "体外排精"};
    String[] yesuan = new String[]{"已服用", "未服用",};
    /**
     * These start empty and are filled by initLocalData; showSelect for types 24 and 25 indexes
     * them by picker position.
     */
    String[] taidong = new String[]{};
    String[] taixinlv = new String[]{};

    /**
     * Replaces the current record's id with one from DailyRecordDb.createRecordId for the given
     * per-type name.
     */
    private void setMd5(String name) {
        String id = DailyRecordDb.createRecordId(context, name);
        dayAddItemBean.setRecord_id(id);

    }

    /**
     * Opens the temperature dialog preset from the stored value. val is split on the dot into
     * whole and fraction parts, so 36.5 gives 36 and 5. A value without a dot, an empty value, or
     * a part that fails to parse leaves that part at 0. Confirm stores the dialog's string under
     * changeType with the name tiwen; clear removes the day's records of that type.
     */
    private void selectTiwen(final String val, final int changeType) {
        int zhengshu = 0;
        int xiaoshu = 0;
        if (!TextUtils.isEmpty(val)) {
            String[] split = val.split("\\.");
            if (split.length > 1) {
                if (!TextUtils.isEmpty(split[0])) {
                    try {
                        zhengshu = Integer.parseInt(split[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(split[1])) {
                    try {
                        xiaoshu = Integer.parseInt(split[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                zhengshu = 0;
                xiaoshu = 0;
            }
        } else {
            zhengshu = 0;
            xiaoshu = 0;
        }
        TemperatureInputDialog dialog = new TemperatureInputDialog(context, zhengshu, xiaoshu, true) {
            @Override
            public void onConfirm(String data) {
                insertOrChageData(data, changeType, "tiwen");
            }

            @Override
            public void onClear() {
                clearDBData(changeType);
            }
        };
        dialog.show();
    }


    /**
     * Opens a two-column number dialog. Each type starts from its own default pair, and the stored
     * val (whole.part) overrides whatever parses. The whole part is then shifted by its list's
     * starting value so it becomes a position. Weight 65.5 gives 35 and 5; girth 85 gives 15 and
     * 0; weight with no value opens at 60 minus 30, position 30. Confirm writes the result under a
     * per-type name; the left button clears the day's records.
     */
    private void selectDouble(final String val, final int changeType, AnalyseDoubleDialog.AnalyseType type, ArrayList<String> maxList, ArrayList<String> minList) {
        int zhengshu;
        int xiaoshu;
        switch (type) {
            case TIZHONG:
                zhengshu = 60;
                xiaoshu = 0;
                break;
            case XUEYA:
                zhengshu = 80;
                xiaoshu = 60;
                break;
            case FUWEI:
                zhengshu = 80;
                xiaoshu = 0;
                break;
            case GONGGAO:
                zhengshu = 30;
                xiaoshu = 0;
                break;
            default:
                zhengshu = 0;
                xiaoshu = 0;
                break;
        }
        // A value with more than one dot matches neither case and keeps the defaults.
        if (!TextUtils.isEmpty(val)) {
            String[] split = val.split("\\.");
            switch (split.length) {
                case 1:
                    if (!TextUtils.isEmpty(split[0])) {
                        try {
                            zhengshu = Integer.parseInt(split[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2:
                    if (!TextUtils.isEmpty(split[0])) {
                        try {
                            zhengshu = Integer.parseInt(split[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!TextUtils.isEmpty(split[1])) {
                        try {
                            xiaoshu = Integer.parseInt(split[1]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Blood pressure keeps the low value as is and shifts only the high value. It does so only
        // when a value was stored and the high value is at least 60. So 80.120 gives 80 and 60,
        // while no stored value keeps the default pair 80 and 60 unshifted.
        switch (type) {
            case TIZHONG:
                zhengshu = zhengshu - 30;
                break;
            case XUEYA:
                if (!TextUtils.isEmpty(val) && xiaoshu >= 60) {
                    xiaoshu = xiaoshu - 60;
                }
                break;
            case FUWEI:
                zhengshu = zhengshu - 70;
                break;
            case GONGGAO:
                zhengshu = zhengshu - 10;
                break;
        }
        // The adjusted pair is passed as the dialog's starting positions, together with the two
        // column lists.
        AnalyseDoubleDialog dialog = new AnalyseDoubleDialog(context, type, maxList, minList, zhengshu, xiaoshu, true) {
            @Override
            public void onLeftClick() {
                clearDBData(changeType);
            }

            @Override
            public void onConfirm(String data) {
                // changeType picks the name passed to createRecordId; a type outside 21, 22, 23
                // and 27 saves nothing.
                switch (changeType) {
                    case 21:
                        insertOrChageData(data, changeType, "tizhong");
                        break;
                    case 22:
                        insertOrChageData(data, changeType, "fuwei");
                        break;
                    case 23:
                        insertOrChageData(data, changeType, "xueya");
                        break;
                    case 27:
                        insertOrChageData(data, changeType, "gonggao");
                        break;
                }
            }

        };
        dialog.show();
    }

    /**
     * Opens a single-choice list for the current record's type. onItemSelected reads the array at
     * index minus one, so it treats index 1 as the first label. The chosen label is stored under a
     * per-type name, and types 9, 15, 17 and 18 then show a tip toast keyed on that label. Which
     * array is read depends on dayAddItemBean's type, not on arr, so the two must agree.
     */
    public void showSelect(String[] arr, String title, String val) {
        changePageDialog = new ListDialog(context, title, arr, true) {
            @Override
            public void onItemSelected(int index) {
                switch (dayAddItemBean.getType()) {
                    case 7:
                        insertOrChageData(makelove[index - 1], 7, "tongfang");
                        break;
                    case 9:
                        insertOrChageData(yesuan[index - 1], 9, "yesuan");

                        switch (yesuan[index - 1]) {
                            case "已服用":
                                ToastUtil.showTitleToastWithDuration(context, "从备孕到孕早期每天400微克，姐妹们不要忘了吃哦！~", 1);
                                break;
                            case "未服用":
                                ToastUtil.showTitleToastWithDuration(context, "从备孕到孕早期每天400微克，姐妹们不要忘了吃哦！~", 1);
                                break;
                        }
                        break;
                    case 15:
                        insertOrChageData(color[index - 1], 15, "color");
                        switch (color[index - 1]) {
                            case "鲜红":
                                ToastUtil.showTitleToastWithDuration(context, "很好的月经色哦~", 1);
                                break;
                            case "淡红":
                                ToastUtil.showTitleToastWithDuration(context, "可能为气血两虚或肾虚，多加注意哦~", 1);
                                break;
                            case "暗红":
                                ToastUtil.showTitleToastWithDuration(context, "是正常的不用担心哦~", 1);
                                break;
                        }
                        break;
                    case 17:
                        insertOrChageData(tongjin[index - 1], 17, "tongjing");
                        switch (tongjin[index - 1]) {
                            case "不痛":

                                ToastUtil.showTitleToastWithDuration(context, "身体条件很好哦！~", 1);
                                break;
                            case "中":
                                ToastUtil.showTitleToastWithDuration(context, "若持续痛，有可能内膜异位症哦~", 1);
                                break;
                            case "轻":
                                ToastUtil.showTitleToastWithDuration(context, "仅在月经前几天轻微疼痛的，可能是前列腺素引起子宫收缩导致的，不用过分担心！~", 1);
                                break;
                            case "重":
                                ToastUtil.showTitleToastWithDuration(context, "剧烈疼痛的姐妹，建议马上就诊，可能是内膜异位或者子宫腺肌症~", 1);
                                break;
                        }
                        break;
                    case 18:
                        insertOrChageData(blood[index - 1], 18, "blood");
                        switch (blood[index - 1]) {

                            case "不凝血":
                                ToastUtil.showTitleToastWithDuration(context, "姐妹的身体条件很好哦！~", 1);
                                break;
                            case "少量血块":
                                ToastUtil.showTitleToastWithDuration(context, "可能是气滞血瘀，姐妹要多加注意哦！~", 1);
                                break;
                            case "较多血块":
                                ToastUtil.showTitleToastWithDuration(context, "可能是气滞血瘀，姐妹要多加注意哦！~", 1);
                                break;
                        }
                        break;

                    // Heart-rate and movement choices store the list entry as is and show no tip.
                    case 24:
                        insertOrChageData(taixinlv[index - 1], 24, "taixinlv");
                        break;
                    case 25:
                        insertOrChageData(taidong[index - 1], 25, "taidong");
                        break;
                }
            }

            @Override
            public void onClear() {
                clearDBData(dayAddItemBean.getType());
            }
        };

        // Starting highlighted position; most lists open at 0.
        int CLICK_DEFAULT_POS = 0;

        switch (dayAddItemBean.getType()) {

            case 24:
                // heart-rate list starts at 70; 140 is the default position
                CLICK_DEFAULT_POS = 140;
                if (!TextUtils.isEmpty(val)) {
                    try {
                        // A stored rate becomes its position by subtracting the list start, so 150
                        // selects position 80. A value that fails to parse keeps 140.
                        CLICK_DEFAULT_POS = Integer.parseInt(val) - 70;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 25:
                if (!TextUtils.isEmpty(val)) {
                    try {
                        // Movement counts are used directly as the position, so 12 selects
                        // position 12; no value or a value that fails to parse keeps 0.
                        CLICK_DEFAULT_POS = Integer.parseInt(val);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

        changePageDialog.setSelection(CLICK_DEFAULT_POS);
        changePageDialog.show();
    }

    /**
     * Saves a picker value for the callback's current date and the given type, then redraws the
     * row. If rows exist, the first is reused with a new id from selectType, the new val and a
     * cleared server_id. With several rows, the listed rows are deleted and that row reinserted; a
     * single row is updated. Otherwise a new row gets type, id, date, year-month and the user_id
     * preference. When online, the saved row is handed to CalendarSyncUtil.onRecordsUpdated.
     */
    private void insertOrChageData(String string, int type, String selectType) {
        if (jilvCallBack == null) {
            return;
        }
        List<DailyRecord> lists = DailyRecordDb.queryRecords(context, jilvCallBack.getCurrentDate(), type);
        if (!AppUtil.isEmpty(lists)) {
            dayAddItemBean = lists.get(0);
            dayAddItemBean.setRecord_id(DailyRecordDb.createRecordId(context, selectType));
            dayAddItemBean.setVal(string);
            dayAddItemBean.setServer_id("");
            if (lists.size() > 1) {
                DailyRecordDb.deleteRecords(context, lists);
                DailyRecordDb.insertRecord(context, dayAddItemBean);
            } else {
                DailyRecordDb.updateRecord(context, dayAddItemBean);
            }
        } else {
            dayAddItemBean = new DailyRecord();
            dayAddItemBean.setVal(string);
            dayAddItemBean.setType(type);
            dayAddItemBean.setRecord_id(DailyRecordDb.createRecordId(context, selectType));

            String currentDate = jilvCallBack.getCurrentDate();
            // The year-month key is the first two dash-separated parts of the date, so a date
            // a-b-c gives a-b. A date that does not split into three parts leaves it unset.
            String[] split = currentDate.split("-");
            if (null != split && split.length == 3) {
                String year_moth = split[0] + "-" + split[1];
                dayAddItemBean.setYear_mouth(year_moth);
            }
            dayAddItemBean.setRecord_date(jilvCallBack.getCurrentDate());
            dayAddItemBean.setUser_id(UserPrefs2.getStringPref(context, "user_id", ""));

            DailyRecordDb.insertRecord(context, dayAddItemBean);

        }

        // The row is redrawn here from the saved string, not through fillData. Only temperature
        // gets its unit, so other types show the raw stored string until fillData runs again.
        day_add_item_content.setVisibility(VISIBLE);
        if (type == 1) {
            if (!TextUtils.isEmpty(string)) {
                day_add_item_content.setText(string + "℃");
                right_img.setVisibility(GONE);
            } else {
                day_add_item_content.setText("");
                right_img.setVisibility(VISIBLE);
            }
        } else {
            if (!TextUtils.isEmpty(string)) {
                day_add_item_content.setText(string);
                right_img.setVisibility(GONE);
            } else {
                day_add_item_content.setText("");
                right_img.setVisibility(VISIBLE);
            }
        }
        if (null != jilvCallBack) {
            jilvCallBack.onDataChanged();
        }
        // After a temperature save, a prompt offers the chart screen. The analysis reload runs
        // only when the saved day is today and the name is tiwen, which selectTiwen always passes.
        if (type == 1) {
            ConfirmDialog confirmDialog = new ConfirmDialog(context) {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(mContext, BBTActivity.class);
                    intent.putExtra(BaseAppCompatActivity.EXTRA_FROM, "每日记录");
                    mContext.startActivity(intent);
                    dismiss();
                }

                @Override
                public void onCancel() {
                    dismiss();
                }
            };
            confirmDialog.setTitleText("温馨提示");
            confirmDialog.setConfirmText("去看看");
            confirmDialog.setCancelText("继续填写");
            confirmDialog.setMessage("您的基础体温曲线图及分析已经更新");
            confirmDialog.show();

            if (TextUtils.equals(jilvCallBack.getCurrentDate(), AppUtil.getTodayDate()) && TextUtils.equals("tiwen", selectType)) {
                CalendarSyncUtil.loadBbtAnalysis(context.getApplicationContext(), string, jilvCallBack.getCurrentDate(), false);
            }
        }

        // Everything below is skipped when offline, so the local write above stands alone.
        if (!AppUtil.isNetworkAvailable(context)) {
            return;
        }
        // Rows are read again after the write. The first is sent for syncing, and when more than
        // one exists, all listed rows are deleted before that call.
        lists = DailyRecordDb.queryRecords(context.getApplicationContext(), jilvCallBack.getCurrentDate(), type);
        if (AppUtil.isEmpty(lists)) {
            return;
        }
        List<DailyRecord> insertUpdateData = new ArrayList<>();
        insertUpdateData.add(lists.get(0));
        if (lists.size() > 1) {
            List<DailyRecord> needDeleteData = lists;
            DailyRecordDb.deleteRecords(context.getApplicationContext(), needDeleteData);
            CalendarSyncUtil.onRecordsUpdated(context.getApplicationContext(), insertUpdateData);
        } else {
            CalendarSyncUtil.onRecordsUpdated(context.getApplicationContext(), insertUpdateData);
        }

    }

    /**
     * 清除数据
     */
    private void clearDBData(int type) {
        // Removes every stored record of the given type for the callback's current date, passing
        // the callback to each delete. It then resets the row to its empty look. For temperature
        // on today's date it also empties the whole temperature table through DaoHelper. The
        // content view ends INVISIBLE rather than GONE, so it keeps its layout space.
        if (jilvCallBack == null) {
            return;
        }
        List<DailyRecord> lists = DailyRecordDb.queryRecords(context.getApplicationContext(), jilvCallBack.getCurrentDate(), type);
        if (!AppUtil.isEmpty(lists)) {
            for (int i = 0; i < lists.size(); i++) {
                DailyRecord bean = lists.get(i);
                if (bean != null) {
                    DailyRecordDb.deleteRecord(context.getApplicationContext(), bean, jilvCallBack);
                }
            }
        }
        if (type == 1) {
            if (TextUtils.equals(jilvCallBack.getCurrentDate(), AppUtil.getTodayDate())) {
                DaoHelper.getTemperatureDao(context.getApplicationContext()).deleteAll();
            }
        }
        day_add_item_content.setText("");
        right_img.setVisibility(VISIBLE);
        day_add_item_content.setVisibility(INVISIBLE);
    }
}
