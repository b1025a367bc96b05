/*
 * Event object for the event bus, carrying a type string and an int value that can be set after
 * construction.
 */
package cn.velrenex.widget.eventbus;

/**
 * 事件总线传递的事件: 事件类型和一个整数值
 */
public class VelrenexEvent {
    private String type;
    private int intVal;

    public VelrenexEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setIntVal(int intVal) {
        this.intVal = intVal;
    }
}
