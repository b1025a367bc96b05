/*
 * Entry for a sectioned list adapter. It is built either as a header with a title or as an item
 * that wraps one MedicalRecord. Header entries may also carry a CycleInfo and a hasChild flag.
 */
package cn.velrenex.dao;

import cn.velrenex.dao.greendao.MedicalRecord;
import cn.velrenex.widget.calendar.model.CycleInfo;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * description: 产检日记段落bean
 */
public class BUltrasonicBean extends SectionEntity<MedicalRecord> {
    /**
     * Starts as true; only the four-argument header constructor can set it to false.
     */
    public boolean hasChild=true;
    public CycleInfo menstPeriod; //每段日期所对应的经期

    public BUltrasonicBean(MedicalRecord menstStartMark) {
        super(menstStartMark);
    }

    public BUltrasonicBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public BUltrasonicBean(boolean isHeader, String header, boolean hasChild,CycleInfo info) {
        super(isHeader, header);
        this.hasChild = hasChild;
        this.menstPeriod = info;
    }
}
