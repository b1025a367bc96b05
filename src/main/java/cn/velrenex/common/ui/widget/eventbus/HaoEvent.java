/*
 * An immutable pair of an event type string and an optional payload, carried through the event
 * bus.
 */
package cn.velrenex.common.ui.widget.eventbus;

/**
 * 事件总线传递的事件: 事件类型和附带的数据
 */
public class HaoEvent<T> {
    private String eventType;   // 事件类型
    private T data;             // 附带的数据

    /**
     * Events built with this constructor carry no payload, so getData returns null.
     */
    public HaoEvent(String eventType) {
        this.eventType = eventType;
    }

    public HaoEvent(String eventType, T data) {
        this.eventType = eventType;
        this.data = data;
    }

    public String getEventType() {
        return eventType;
    }

    public T getData() {
        return data;
    }
}
