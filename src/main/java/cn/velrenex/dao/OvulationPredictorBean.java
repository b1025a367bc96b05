/*
 * List entry for a sectioned adapter. One constructor wraps a DailyRecord with its cycle info as
 * an item row, and the other two build header rows from a title string.
 */
package cn.velrenex.dao;

import cn.velrenex.dao.greendao.DailyRecord;
import cn.velrenex.widget.calendar.model.CycleInfo;

import com.chad.library.adapter.base.entity.SectionEntity;

public class OvulationPredictorBean  extends SectionEntity<DailyRecord> {

    public boolean hasChild = true;//是否有孩子


    public boolean showDate = false;  // 是否显示日期

    public boolean is_auto_paper_value = false; // 是否是插入点

    public CycleInfo menstPeriod;

    public OvulationPredictorBean(DailyRecord dailyRecord, CycleInfo menstPeriod) {
        super(dailyRecord);
        this.menstPeriod = menstPeriod;
    }

    /**
     * Header-only form: hasChild stays true and menstPeriod stays null.
     */
    public OvulationPredictorBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public OvulationPredictorBean(boolean isHeader, String header, boolean hasChild, CycleInfo menstPeriod) {
        super(isHeader, header);
        this.hasChild = hasChild;
        this.menstPeriod = menstPeriod;
    }



}
