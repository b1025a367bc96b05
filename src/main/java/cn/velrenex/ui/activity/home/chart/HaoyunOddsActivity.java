/*
 * Builds a bar chart of daily pregnancy-odds values for a window running from 45 days before now
 * to 15 days after, then shows summary counts under it. initData calls doInitView, which decodes
 * four shared bitmaps, sets the header's visibility from the orientation flag and calls
 * loadChartData. loadChartData adjusts each day's value using the contraception record for that
 * date, feeds the chart, fills the summary through showSummary and posts a delayed scroll.
 * Orientation is kept in a static flag, so every handler that leaves landscape resets it before
 * requesting portrait.
 */
package cn.velrenex.ui.activity.home.chart;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import calendar.DayRecord;

import cn.velrenex.R;
import cn.velrenex.dao.ChartLineBean;
import cn.velrenex.dao.chat.TongFangData;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.widget.calendar.calutil.CalendarUtil;
import cn.velrenex.widget.calendar.dao.CalendarCycleUtil;
import cn.velrenex.widget.calendar.dao.DayRecordDao;
import cn.velrenex.widget.chart.AssemblyData;
import cn.velrenex.widget.chart.BarView;
import cn.velrenex.widget.chart.chartview.chartbar.CoordinateView;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import java.util.ArrayList;
import java.util.List;

public class HaoyunOddsActivity extends BaseTSwipActivity{

    /**
     * Static, so the value carries over to a new instance if the activity is recreated after
     * setRequestedOrientation; doInitView reads it to decide whether to show the header row.
     */
    private static  boolean isLandscape = false;

    /**
     * Counters filled only in loadChartData and shown by showSummary; each new instance starts
     * them at 0.
     */
    private int tongfDays = 0 ;
    private int wucuoshiDays = 0;
    private int pailuanqiDays = 0 ;
    ArrayList<TongFangData> tongFangList = new ArrayList<>() ;
    /**
     * Public static so they can be read without an instance; decoded in doInitView and set back to
     * null in onDestroy.
     */
    public static Bitmap giveUpBitmap = null ;
    public static 	Bitmap taotaoBitmap = null ;
    public static 	Bitmap nobodyBitmap = null ;
    public static 	Bitmap yaoyaoBitmap = null ;

    @Bind(R.id.bar_view)
    BarView bar_view ;
    @Bind(R.id.horizontalScrollView)
    HorizontalScrollView horizontalScrollView ;
    @Bind(R.id.cooord_view)
    CoordinateView cooord_view ;

    @Bind(R.id.tongf_number)
    TextView tongf_number ;
    @Bind(R.id.wucuoshi_number)
    TextView wucuoshi_number ;
    @Bind(R.id.pailuanqi_number)
    TextView pailuanqi_number ;
    @Bind(R.id.today_haoyunlv)
    TextView today_haoyunlv ;

    @Bind(R.id.top_liner)
    LinearLayout top_liner ;


    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected boolean isTranslucent() {
        return false;
    }

    @Override
    protected View getCustomView() {
        return null;
    }

    @Override
    protected boolean hasBottomBar() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
        return null;
    }

    @Override
    protected void parseArguments(Bundle savedState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acitivity_hy_odds;
    }

    @Override
    protected void initData() {

        doInitView();
    }

    /**
     * The header row is hidden while in landscape so the chart gets the extra room; loadChartData
     * runs last, after the bitmaps are decoded.
     */
    private void doInitView() {
        setTitleText("好孕分析");

        setRightText("全部记录") ;

        giveUpBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.give_up);
        nobodyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nobody);
        taotaoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.taotao);
        yaoyaoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.yaoyao);

        if(isLandscape){
            top_liner.setVisibility(View.GONE);
        }else{
            top_liner.setVisibility(View.VISIBLE);
        }


        loadChartData() ;
    }

    /**
     * The rotate control toggles between portrait and landscape. The left button first leaves
     * landscape if it is active, and closes the screen only when already in portrait.
     */
    @OnClick({R.id.left_btn,R.id.right_btn,R.id.xuanzhuan})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_btn2:
                startActivity(new Intent(context, AllMensesData.class).putExtra(AllMensesData.EXTRA_TYPE,3));
                break;
            case R.id.xuanzhuan:
                if(isLandscape){
                    isLandscape = false ;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }else{
                    isLandscape = true ;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }

                break;
            case R.id.left_btn:
                if(isLandscape){
                    isLandscape = false ;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }else{
                    finish();
                }
                break;
        }
    }

    /**
     * In landscape, Back is consumed (returns true) and only switches to portrait. In portrait, or
     * for any other key, the default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean onKeyDown = true ;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(isLandscape){
                isLandscape = false ;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }else{
                onKeyDown = super.onKeyDown(keyCode, event);
            }

        }else{
            onKeyDown = super.onKeyDown(keyCode, event);
        }
        return onKeyDown;
    }

    /**
     * The window is built from epoch seconds: now minus 45 days (3,888,000 s) to now plus 15 days
     * (1,296,000 s), 60 days in all. If getChartLines returns nothing, no chart is drawn and the
     * summary texts are left as they are.
     */
    private void loadChartData() {

        String startTime = CommonUtils.formatDate(System.currentTimeMillis()/1000-45*24*60*60) ;
        String endTime = CommonUtils.formatDate(System.currentTimeMillis()/1000+15*24*60*60) ;
        List<ChartLineBean> datalist = CalendarCycleUtil.getChartLines(context,startTime,endTime);
        ArrayList<Integer> chartDatalist = new ArrayList<>() ;
        if(!CommonUtils.isEmpty(datalist)){
            ArrayList<AssemblyData> coordinateList = (ArrayList<AssemblyData>) CalendarCycleUtil.getChartDays(context,startTime,endTime) ;
            // Zero-padded day of month, so the 7th becomes "07", to match the form of
            // AssemblyData.day.
            String TodayDay = CalendarUtil.getCurrentDay()+"" ;
            if(CalendarUtil.getCurrentDay()<10){
                TodayDay = "0"+TodayDay ;
            }
            String todayStr = CommonUtils.getTodayDate() ;
            // Used in the summary when no chart date equals today's date.
            String todayHaoyunlv = "20";
            for(int i = 0 ; i<datalist.size() ;i++){
                // Falls back to 10 when y cannot be parsed as an integer.
                int number = 10 ;
                try {
                    number = Integer.parseInt(datalist.get(i).y);
                } catch (Exception e) {
                }
                // The guard stops a longer datalist from indexing past coordinateList. Extra
                // values are still charted but get no measure and no record lookup.
                if(i <coordinateList.size() && coordinateList.get(i) != null){
                    if(coordinateList.get(i).date.equals(todayStr)){
                        todayHaoyunlv = datalist.get(i).y ;
                    }
                    String dateStr = coordinateList.get(i).date ;
                    // Only the first record returned for the date is used.
                    List<DayRecord> list = DayRecordDao.queryByDate(context,dateStr,7) ;
                    if(!CommonUtils.isEmpty(list)){
                        DayRecord dayRecord = list.get(0) ;
                        if(!TextUtils.isEmpty(dayRecord.getVal())){
                            // Measure codes 1 to 4 follow the four cases. Condom or pill lowers
                            // any nonzero value to 1, so 25 becomes 1 while 0 stays 0. Withdrawal
                            // caps the value at 3, so 25 becomes 3 while 2 stays 2. "No measure"
                            // leaves the value unchanged.
                            switch (dayRecord.getVal()) {
                                case "无措施":
                                    coordinateList.get(i).measure = 1 ;
                                    // Days are compared by day of month only, so in a 60-day
                                    // window more than one date can match.
                                    if(coordinateList.get(i).day.equals(TodayDay)){
                                        wucuoshiDays++ ;
                                    }
                                    break;
                                case "避孕套":
                                    coordinateList.get(i).measure = 2 ;
                                    if(number!=0){
                                        number = 1 ;
                                    }
                                    break;
                                case "避孕药":
                                    coordinateList.get(i).measure = 3 ;
                                    if(number!=0){
                                        number = 1 ;
                                    }
                                    break;
                                case "体外排精":
                                    coordinateList.get(i).measure = 4 ;
                                    if(number>3){
                                        number = 3 ;
                                    }
                                    break;
                            }

                            // Runs for any non-empty record value, including values none of the
                            // cases match. pailuanqiDays counts the matched days whose stage is
                            // "3" or "5".
                            if(coordinateList.get(i).day.equals(TodayDay)){
                                tongfDays++ ;
                                if(coordinateList.get(i).stage.equals("3") || coordinateList.get(i).stage.equals("5")){
                                    pailuanqiDays++ ;
                                }
                            }


                        }
                    }



                    // Writes the adjusted value back onto the coordinate entry so the axis data
                    // matches the bar data.
                    coordinateList.get(i).value = ""+number ;
                }
                // Added for every datalist entry, so chartDatalist stays index-aligned with
                // datalist.
                chartDatalist.add(number) ;

            }
            bar_view.setBottomTextList(0, coordinateList,cooord_view, CoordinateView.COORDINATE.HAOYUNLV);
            bar_view.setDataList(chartDatalist, 100) ;

            // todayHaoyunlv is the raw y string from datalist, not the value after contraception
            // adjustment.
            showSummary(todayHaoyunlv) ;

            // The scroll runs later on the main thread, 100 ms after this call, instead of inline
            // while the chart is still being set up.
            new Handler().postDelayed(new ScrollChartRunnable(this, coordinateList), 100L);


        }

    }

    /**
     * Each count is shown with the 天 (days) suffix, so 3 appears as "3天".
     */
    private void showSummary(String todayHaoyunlv) {
        tongf_number.setText(tongfDays+"天");
        wucuoshi_number.setText(wucuoshiDays+"天");
        pailuanqi_number.setText(pailuanqiDays+"天");
        today_haoyunlv.setText("今日同房: 怀孕几率"+todayHaoyunlv+"%");
    }


    @Override
    protected boolean isStatusBarTinted() {
        return false;
    }

    @Override
    protected void handleEvent(HaoEvent event) {
    }

    /**
     * The static bitmaps are only dereferenced here, not recycled, so they do not outlive this
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        giveUpBitmap = null;
        taotaoBitmap = null ;
        nobodyBitmap = null ;
        yaoyaoBitmap = null ;
        bar_view = null ;
        cooord_view = null ;


    }
}
