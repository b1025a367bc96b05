/*
 * Public holder pairing a long date, starting at 0, with a NormalState.
 */
package cn.velrenex.dao.chat;

import cn.velrenex.widget.calendar.CustomDate;

public class AlertDate {
    public long date = 0L;
    public CustomDate.NormalState normalState;
}
