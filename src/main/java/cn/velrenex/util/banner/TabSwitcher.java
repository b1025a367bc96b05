/*
 * Keeps the main screen's tab flags in AppConstants and pushes unread counts to the Me tab and the
 * Me page. Counts are read fresh from RedDotReader on every call, and entries 0 and 1 are summed
 * for the tab badge.
 */
package cn.velrenex.util.banner;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.commonhyb.util.AppConstants;
import cn.velrenex.ui.activity.chat.RedDotReader;
import cn.velrenex.ui.fragment.MyInfoFragment;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.view.fragment.FragmentTabHost;

/**
 * 主页底部 Tab 的状态和“我”Tab 上的未读数。
 * 未读数来自本地聊天表（RedDotReader）：咨询和随诊医生，两者之和显示在“我”Tab 上，
 * 分别显示在我的页面的咨询、医生两项上。
 */
public class TabSwitcher {

    private static final String TAB_MINE = "我";

    /**
     * 好孕医院的帮助图没有关闭过时才显示
     */
    public static void prepareTabState(Context context) {
        // Any stored value other than "1", including the empty default when nothing is stored,
        // shows the help.
        AppConstants.showHospitalHelp = !"1".equals(UserPrefs2.getStringPref(context, UserPrefs2.SHOW_HOSPITAL_HELP_QRCODE, ""));
    }

    /**
     * 新打开的主页停在首页，不再需要回到首页
     */
    public static void resetTabState(Context context) {
        AppConstants.backToHomeTab = false;
    }

    /**
     * 重新统计未读数并显示；type 是调用的场合（切换 Tab、回到主页、消息变化），统计方式相同
     */
    public static void switchTab(Context context, FragmentTabHost tabHost, MyInfoFragment myFragment, int type) {
        // Read on the calling thread on every call with nothing cached; counts {2, 3} show 5 on
        // the Me tab.
        int[] counts = RedDotReader.getRedDotCounts(context);
        // Either target may be null and the other is still updated.
        if (tabHost != null) {
            tabHost.setUnReadNum(TAB_MINE, counts[0] + counts[1]);
        }
        if (myFragment != null) {
            myFragment.updateMsgCount(counts);
        }
    }

    /**
     * 收到聊天消息或第一次打开我的页面时显示最新的未读数
     */
    public static void showTabFragment(Context context, FragmentTabHost tabHost, MyInfoFragment myFragment, int type) {
        switchTab(context, tabHost, myFragment, type);
    }

    /**
     * 通知主页刷新未读数
     */
    public static void refreshTabBadges(Context context) {
        // Only posts an "unread" event on the default EventBus; any recount happens in whichever
        // subscriber handles it.
        EventBus.getDefault().post(new HaoEvent("unread"));
    }
}
