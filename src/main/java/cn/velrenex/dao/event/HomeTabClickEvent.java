package cn.velrenex.dao.event;

import org.greenrobot.eventbus.EventBus;

public class HomeTabClickEvent {

    /**
     * type starts at 0, which matches none of the CLICK_ constants (1 to 5), so an event built
     * without setType names no tab.
     */
    private int type = 0;
    private boolean isShow = false;

    /**
     * 主页
     */
    public static final int CLICK_HOME = 1;
    /**
     * 医院
     */
    public static final int CLICK_HOSPITAL = 2;
    /**
     * 小组
     */
    public static final int CLICK_GROUP = 3;
    /**
     * 教练
     */
    public static final int CLICK_COACH = 4;
    /**
     * 我的
     */
    public static final int CLICK_MY = 5;

    /**
     * Builds the event and passes it to EventBus.getDefault().post in one call, so callers never hold an instance.
     */
    public static void postEvent(int type, boolean isShow) {
        HomeTabClickEvent e = new HomeTabClickEvent();
        e.setType(type);
        e.setShow(isShow);
        EventBus.getDefault().post(e);

    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
