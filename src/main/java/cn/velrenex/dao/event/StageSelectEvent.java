/*
 * Event holding a single int type. The private constructor forces creation through
 * newUpdateInstance, so every instance carries UPDATE, which is 1.
 */
package cn.velrenex.dao.event;

/**
 * 切换阶段、更新用户信息时使用
 */
public class StageSelectEvent {

    public static final int UPDATE = 1;// 更新

    private int type;

    private StageSelectEvent() {

    }

    public static StageSelectEvent newUpdateInstance() {
        StageSelectEvent event = new StageSelectEvent();
        event.type = UPDATE;
        return event;
    }

    public int getType() {
        return type;
    }
}
