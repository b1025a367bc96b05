// Stand-in for RongCloud IMLib (io.rong.message.SuspendMessage): asks the customer service to end
// the session.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class SuspendMessage extends MessageContent {
}
