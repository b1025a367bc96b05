package cn.velrenex.callback;

/**
 * 聊天列表中复制文字的回调
 */
public interface CopyCallback {

    /**
     * 复制文字
     */
    default void onCopy(String text) {
    }

    /**
     * 复制完成
     */
    default void onCopyFinish() {
    }
}
