/*
 * Shows a check-results editor for one item and hands the selections back to the add-check screen.
 * readExtras takes the item name and any earlier selection JSON, and onInit loads them into the
 * JianChaJieGuoView. Every exit (the left buttons, the save button and system back) returns
 * RESULT_OK with the view's current selection JSON and map JSON. They go under the same keys the
 * caller reads.
 */
package cn.velrenex.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.view.layout.JianChaJieGuoView;

import com.umeng.analytics.MobclickAgent;

/**
 * 添加检查结果
 */
public class TianJiaBingChengActivity_JieGuo extends BaseTSwipActivity {
    /**
     * These keys are shared with the add-check screen, which both sends and reads these extras.
     */
    public static String EXTRA_XIANGMU_ID = "xiangmu_id";
    public static String EXTRA_XIANGMU_NAME = "xiangmu_name";
    public static String EXTRA_JIANCHA_JIEGUO = "jiancha_jieguo";
    public static String EXTRA_JIANCHA_JIEGUO_MAP = "jiancha_jieguo_map";
    private String selectMapJson="";
    private String selectJson="";

    private String xiangmuId = "";
    private String xiangmuName = "";

    @Bind(R.id.v_jieguo)
    JianChaJieGuoView v_jieguo;

    @Override
    protected void onInit() {
        setTitleText("检查结果");
        setRightButtonText("保存");
        // The view is filled from the item name and the earlier selections that readExtras stored
        // in these fields.
        v_jieguo.setData(xiangmuName,false);
        v_jieguo.setSelect(selectMapJson,selectJson);
    }

    @Override
    public void onClick(View v) {
        // Back and save build the same result, so leaving by either one keeps the current
        // selections instead of discarding them.
        switch (v.getId()) {
            case R.id.left_btn_layout:
            case R.id.left_btn: //返回
                //回退到前面传递选项信息
                Intent intent1 = new Intent();
                intent1.putExtra(EXTRA_JIANCHA_JIEGUO, v_jieguo.getSelectJson());
                intent1.putExtra(EXTRA_JIANCHA_JIEGUO_MAP, v_jieguo.getSelectMapJson());
                setResult(RESULT_OK, intent1);
                finish();
                break;
            case R.id.right_btn2:
                //回退到前面传递选项信息
                Intent intent = new Intent();
                intent.putExtra(EXTRA_JIANCHA_JIEGUO, v_jieguo.getSelectJson());
                intent.putExtra(EXTRA_JIANCHA_JIEGUO_MAP, v_jieguo.getSelectMapJson());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {  //点击返回按钮，回到上一级
        //回退到前面传递选项信息
        Intent intent = new Intent();
        // setResult must run before super.onBackPressed finishes the activity, or the caller would
        // not receive the selections.
        intent.putExtra(EXTRA_JIANCHA_JIEGUO, v_jieguo.getSelectJson());
        intent.putExtra(EXTRA_JIANCHA_JIEGUO_MAP, v_jieguo.getSelectMapJson());
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void readExtras(Bundle bundle) {
        // A missing extra leaves its field null, and that null is passed as-is to setData or
        // setSelect.
        xiangmuId = bundle.getString(EXTRA_XIANGMU_ID);
        xiangmuName = bundle.getString(EXTRA_XIANGMU_NAME);
        selectJson = bundle.getString(EXTRA_JIANCHA_JIEGUO);
        selectMapJson = bundle.getString(EXTRA_JIANCHA_JIEGUO_MAP);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 友盟统计
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bingcheng_jieguo;
    }

    @Override
    protected View getTargetView() {
        return null;
    }

    @Override
    protected boolean useEventBus() {
        // EventBus is not used here, so onEventComming stays empty.
        return false;
    }

    @Override
    protected void onEventComming(HaoEvent haoEvent) {

    }
}
