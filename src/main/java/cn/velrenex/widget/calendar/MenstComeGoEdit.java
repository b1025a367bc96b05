/*
 * What MenstrualCycleUtil.getMenstComeGoEdit returns for one day: which come/go action applies and
 * the period entry it acts on. HyCalendarActivity reads state to label its button and hands
 * menstDb to deletion or end-date saving.
 */
package cn.velrenex.widget.calendar;

import cn.velrenex.dao.db.CalMenstDB;

/**
 * 日历某天可做的经期编辑: 大姨妈来了/走了, 以及对应的经期条目
 */
public class MenstComeGoEdit {

    public enum MenstComeGoState {
        /**
         * 可以记录月经来潮
         */
        MESNT_COME,
        /**
         * 当天是月经来潮日
         */
        MESNT_COME_TODAY,
        /**
         * 可以记录月经结束
         */
        MESNT_GO,
        /**
         * 当天是月经结束日
         */
        MESNT_GO_TODAY
    }

    /**
     * Defaults to recording a start, so an object with nothing else set offers that action.
     */
    public MenstComeGoState state = MenstComeGoState.MESNT_COME;
    public CalMenstDB menstDb;
    public String calId;
    public boolean canEdit = false;
}
