// Stand-in for RongCloud IMLib (io.rong.imlib.RongIMClient): there is no IM server here, so no
// message arrives by itself (it keeps the receive listener that the app sets) and every send fails
// with RC_NET_UNAVAILABLE.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClient {
    private static final RongIMClient instance = new RongIMClient();
    private OnReceiveMessageListener receiveListener;

    public static RongIMClient getInstance() {
        return instance;
    }

    /**
     * The listener is dropped, so no connection change ever reaches the app, whereas the SDK
     * reports each one to it.
     */
    public void setConnectionStatusListener(ConnectionStatusListener listener) {
    }

    public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent,
                            String pushData, SendMessageCallback callback, ResultCallback<Message> resultCallback) {
        // resultCallback is never called and no message is stored, whereas the SDK hands the
        // stored message to it before sending; -1 stands in for the message id.
        if (callback != null) {
            callback.onError(-1, ErrorCode.RC_NET_UNAVAILABLE);
        }
    }

    public void sendImageMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent,
                                 String pushData, SendImageMessageCallback callback) {
        if (callback != null) {
            // onAttached and onProgress are never called, while the SDK calls onAttached with the
            // stored message before the upload starts.
            callback.onError(new Message(content, "RC:ImgMsg", null, System.currentTimeMillis()), ErrorCode.RC_NET_UNAVAILABLE);
        }
    }

    public void disconnect() {
    }

    public void logout() {
    }

    public enum ErrorCode {
        RC_NET_UNAVAILABLE
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            CONNECTED, DISCONNECTED, CONNECTING, NETWORK_UNAVAILABLE
        }
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode code);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }
}
