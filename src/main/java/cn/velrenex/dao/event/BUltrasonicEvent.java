/*
 * An event that carries only which kind of change happened to ultrasound or uterine data, as one
 * of the four int constants. The private constructor forces creation through the four static
 * factories, and each factory sets exactly one type.
 */
package cn.velrenex.dao.event;

/**
 * B超相关变化状态，
 */
public class BUltrasonicEvent {
    public static final int INSERT = 0;// 插入
    public static final int UPDATE_UTERINE = 1;// 宫颈黏液修改
    public static final int UPDATE_BULTRASONIC = 2;// B超修改
    public static final int DELETE = 3;// 删除
    /**
     * Defaults to 0, which equals INSERT, so an event whose type was never set reads as an insert.
     */
    private int type;

    /**
     * Private so instances come only from the factories below; setType stays public, so a receiver
     * can still change the type afterwards.
     */
    private BUltrasonicEvent() {
    }

    public static BUltrasonicEvent newDeleteInstance() {
        BUltrasonicEvent e = new BUltrasonicEvent();
        e.setType(DELETE);
        return e;
    }

    public static BUltrasonicEvent newUpdateUterineInstance() {
        BUltrasonicEvent e = new BUltrasonicEvent();
        e.setType(UPDATE_UTERINE);
        return e;
    }

    public static BUltrasonicEvent newUpdateBUltrasonicInstance() {
        BUltrasonicEvent e = new BUltrasonicEvent();
        e.setType(UPDATE_BULTRASONIC);
        return e;
    }

    public static BUltrasonicEvent newInsertInstance() {
        BUltrasonicEvent e = new BUltrasonicEvent();
        e.setType(INSERT);
        return e;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
