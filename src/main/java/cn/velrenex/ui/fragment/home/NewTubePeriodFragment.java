/*
 * Adds the home title bar's more button to the tube-period header view. After the parent refreshes
 * its action buttons, the button is shown only when the tube_take_begin preference is non-empty.
 * Period choices from the home menu go through the parent's submitPeriod.
 */
package cn.velrenex.ui.fragment.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.velrenex.dao.TubePeriodDialogBean;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.view.TubeperiodHeaderView;
import cn.velrenex.view.dialog.TubePeriodDialog;

/**
 * 首页试管头部：与 TubeperiodHeaderView 相同，另外接受首页标题栏的“更多”按钮和首页菜单里“新的周期”选好的周期。
 * 还没有试管期时头部显示开始按钮，“更多”按钮隐藏；有了试管期才显示。
 */
public class NewTubePeriodFragment extends TubeperiodHeaderView {

    /**
     * Null until setMoreButton is called, and updateActionButtons leaves it alone while it is
     * null.
     */
    private ImageView moreButton;

    public static NewTubePeriodFragment newInstance() {
        return new NewTubePeriodFragment();
    }

    public void setMoreButton(ImageView moreButton) {
        this.moreButton = moreButton;
    }

    /**
     * 提交首页菜单里选好的试管周期，成功后关闭选择框并重新加载阶段
     */
    public void updatePeriod(TubePeriodDialogBean dialogBean, TubePeriodDialog dialog) {
        submitPeriod(dialogBean, dialog);
    }

    @Override
    public void updateActionButtons() {
        super.updateActionButtons();
        if (moreButton != null) {
            // TubePeriodFragment writes tube_take_begin with the period id, or with an empty
            // string when the server gave none.
            boolean hasPeriod = !TextUtils.isEmpty(UserPrefs2.getStringPref(activity, "tube_take_begin", ""));
            moreButton.setVisibility(hasPeriod ? View.VISIBLE : View.GONE);
        }
    }
}
