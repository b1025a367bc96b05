// Stand-in for RongCloud IMLib (io.rong.imlib.model.Conversation).
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        PRIVATE, APP_PUBLIC_SERVICE
    }
}
