/*
 * Does not extend BaseFeed. It pairs a list of TubabyAskHomeTagBean tags with an xcxUrls object
 * holding help and report strings.
 */
package cn.velrenex.feed;

import cn.velrenex.dao.TubabyAskHomeTagBean;

import java.util.List;

public class TubabyAskHomeTagFeed {
    public xcxUrls xcxInfo;
    /**
     * Non-static inner class, so each instance needs an enclosing TubabyAskHomeTagFeed.
     */
    public class xcxUrls{
          public  String help;
          public  String report;

        public String getHelp() {
            return help;
        }

        public void setHelp(String help) {
            this.help = help;
        }

        public String getReport() {
            return report;
        }

        public void setReport(String report) {
            this.report = report;
        }
    }
    public List<TubabyAskHomeTagBean> tags;
}
