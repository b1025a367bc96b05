/*
 * Lists the check items saved for one tube as positive/negative choices and lets the user pick a
 * date. The tube key and name come from the launch arguments. The key selects the stored JSON
 * whose children fill the list. A chosen option is only shown as a toast, and the chosen date is
 * only written into the label; neither is stored here.
 */
package cn.velrenex.ui.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTitleActivity;
import cn.velrenex.common.ui.adapter.UniversalAdapter;
import cn.velrenex.common.ui.adapter.ViewHolder;
import cn.velrenex.common.ui.view.NoScrollListView;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.commonhyb.widget.picker.DatePickerHelper;
import cn.velrenex.dao.JianChaJieGuoBean;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.commonhyb.util.PrefsUtil;
import cn.velrenex.view.SelectView;
import cn.qqtheme.framework.picker.DatePicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 无菌检测列表
 */
public class TubeEditListActivity extends BaseTitleActivity {


    @Bind(R.id.lv_main)
    NoScrollListView lv_main;
    @Bind(R.id.tv_select)
    TextView tv_select;



    private String tubeKey = "";
    private String tubeName = "";

    /*阳性/阴性选项*/
    String[] polarityOptions = new String[]{"阳性", "阴性"};

    private List<JianChaJieGuoBean> items=new ArrayList<JianChaJieGuoBean>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sterility_check_layout;
    }


    @Override
    protected void readArguments(Bundle args) {
        tubeKey = args.getString("tube_currentkey");
        tubeName = args.getString("tube_currentName");
    }

    @Override
    protected void init() {

        setTitleText(tubeName);

        // Each tube has its own preference entry, named "tube_item_data" followed by the hash of
        // its key. When nothing is stored, the empty default keeps the initial empty list.
        String json = PrefsUtil.getString(context, "tube_item_data" + (tubeKey).hashCode(), "");

        if(!TextUtils.isEmpty(json)) {
            // The parsed bean's children replace the empty list, and each child becomes one row.
            items = JsonUtil.fromJson(json, JianChaJieGuoBean.class).getChildren();
        }

        lv_main.setAdapter(new UniversalAdapter(context, items, R.layout.item_sterility_layout) {
            @Override
            public void convert(ViewHolder holder, Object item, int position) {
                bindItem(holder, (JianChaJieGuoBean) item,position);
            }

            public void bindItem(ViewHolder holder, JianChaJieGuoBean bean, final int position) {
                SelectView select_spni = (SelectView) holder.getView(R.id.sv_item);

                select_spni.setTitle(bean.getName());

                // Every row offers the same two polarity options; its title is the bean's name.
                select_spni.setSelectList(polarityOptions, value -> onItemSelected(value));
            }

            // The selected value is only shown as a toast; it is not written back to the bean or
            // to preferences.
            void onItemSelected(String value) {
                TubeEditListActivity.this.showToast(value);
            }

        });


    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }


    @OnClick({R.id.fl_time})
    public void onClickView(View view) {


        switch (view.getId()) {
            case R.id.fl_time://选择日期
                // The picker opens at the date currently shown in the label, or with an empty
                // string when the label's text is null.
                DatePicker date_picker = DatePickerHelper.create(TubeEditListActivity.this, tv_select.getText() != null ? tv_select.getText().toString() : "");
                date_picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {

                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // The year, month and day strings are joined with hyphens exactly as the
                        // picker supplies them.
                        String date = year + "-" + month + "-" + day;

                        tv_select.setText(date);
                    }
                });
                date_picker.show();
                break;
        }

    }



    @Override
    protected boolean isTitleBarHidden() {
        return false;
    }

    @Override
    protected View getTitleBarView() {
        return null;
    }


}
