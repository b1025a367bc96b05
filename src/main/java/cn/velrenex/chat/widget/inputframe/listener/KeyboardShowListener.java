/*
 * InputFrame calls this once each time the keyboard goes from hidden to shown.
 */
package cn.velrenex.chat.widget.inputframe.listener;

/**
 * 软键盘弹出时回调
 */
public interface KeyboardShowListener {
    void happened();
}
