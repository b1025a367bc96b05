package cn.velrenex.ui.activity.web;

import android.os.Bundle;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;

/**
 * 使用帮助: help_from_type 为 1 时是B超测排, 3 是排卵试纸, 4 是早孕试纸
 */
public class ShowHelpActivity extends BaseTSwipActivity {

    public static final String HELP_FROM_TYPE_KEY = "help_from_type";

    private TextView tv_screen_title;
    private TextView tv_screen_content;

    private int helpFromType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.screen_text;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        helpFromType = bundle.getInt(HELP_FROM_TYPE_KEY, 0);
    }

    @Override
    protected void initViews() {
        tv_screen_title = (TextView) findViewById(R.id.tv_screen_title);
        tv_screen_content = (TextView) findViewById(R.id.tv_screen_content);
        setTitleText("使用帮助");
        switch (helpFromType) {
            case 1:
                tv_screen_title.setText("B超测排");
                tv_screen_content.setText("一般从月经第10天左右开始做B超监测，记录左右卵巢的卵泡大小和内膜厚度。"
                        + "卵泡长到18-25mm左右时接近成熟，之后卵泡消失或缩小、盆腔出现积液，提示已经排卵。");
                break;
            case 3:
                tv_screen_title.setText("排卵试纸");
                tv_screen_content.setText("从月经第10天左右开始，每天固定时间检测，尽量避开晨尿。"
                        + "检测线比对照线浅为阴性或弱阳，接近或与对照线一样深为强阳，强阳出现后24-48小时内可能排卵；"
                        + "对照线不显色为无效，需重新检测。拍照时让试纸平放、光线均匀。");
                break;
            case 4:
                tv_screen_title.setText("早孕试纸");
                tv_screen_content.setText("同房后约14天或月经推迟后检测，建议使用晨尿。"
                        + "出现两条线为阳性，提示可能怀孕；只有对照线为阴性；对照线不显色为无效，需重新检测。");
                break;
        }
    }
}
