/*
 * Extends BaseFeed and carries its payload as a single public String field.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;

public class SurgeryTabFeed extends BaseFeed {
   public String data;
}
