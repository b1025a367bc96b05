/*
 * An event for adding, changing or removing a checklist entry, built through three static
 * factories behind a private constructor. Delete events carry only a list position, while insert
 * and update events carry a DailyRecord, so receivers must read the field that matches getType.
 */
package cn.velrenex.dao.event;

import cn.velrenex.dao.greendao.DailyRecord;

/**
 * 检查单添加的时候使用的类
 */
public class OvulationEvent {

    public static final int INSERT = 0;// 插入

    public static final int UPDATE = 1;

    public static final int DELETE = 2;

    private int type;

    /**
     * -1 means no position was given. Only newDeleteInstance sets it, so insert and update events
     * always report -1 here.
     */
    private int position = -1;

    /**
     * Left null by newDeleteInstance; insert and update store the given record without copying it.
     */
    private DailyRecord mBean;

    private OvulationEvent() {

    }

    /**
     * Takes a position rather than a record, so the receiver must still hold the list this index
     * refers to.
     */
    public static OvulationEvent newDeleteInstance(int position1) {
        OvulationEvent e = new OvulationEvent();
        e.setType(DELETE);
        e.setPosition(position1);
        return e;
    }

    public static OvulationEvent newUpdateInstance(DailyRecord bean) {
        OvulationEvent e = new OvulationEvent();
        e.setType(UPDATE);
        e.setmBean(bean);
        return e;
    }

    public static OvulationEvent newInsertInstance(DailyRecord bean) {
        OvulationEvent e = new OvulationEvent();
        e.setType(INSERT);
        e.setmBean(bean);
        return e;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public DailyRecord getmBean() {
        return mBean;
    }

    public void setmBean(DailyRecord mBean) {
        this.mBean = mBean;
    }
}
