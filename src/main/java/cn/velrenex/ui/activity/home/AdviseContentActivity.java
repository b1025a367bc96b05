/*
 * Shows a list of advice items taken from the advice feed passed in as "datalist". The "type"
 * extra picks both the title and which list of the feed is shown. The same type is passed on to
 * the adapter.
 */
package cn.velrenex.ui.activity.home;

import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import cn.velrenex.R;
import cn.velrenex.dao.CurrentSuggestBean;
import cn.velrenex.feed.HaoYunAdviseFeed;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.adapter.AdviseContentAdapter;

/**
 * 建议列表：type 1 当前建议，2 下一步建议，3 备孕建议，4 上一阶段的备孕建议，内容取自传来的建议（datalist）
 */
public class AdviseContentActivity extends BaseTSwipActivity {

    private ListView lv_entry_list;
    private HaoYunAdviseFeed feed;
    private int type = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_entry_list;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        feed = bundle.getParcelable("datalist");
        type = bundle.getInt("type", 1);
    }

    @Override
    protected void initView() {
        List<CurrentSuggestBean> suggests = null;
        // Types 1 and 2 use fixed titles, and types 3 and 4 take their title from the feed. An
        // unknown type sets no title and shows an empty list.
        switch (type) {
            case 1:
                setTitleText("当前建议");
                suggests = feed == null ? null : feed.getCurrent_suggest();
                break;
            case 2:
                setTitleText("下一步建议");
                suggests = feed == null ? null : feed.getNext_suggest();
                break;
            case 3:
                if (feed != null) {
                    setTitleText(feed.getTitle());
                    suggests = feed.getBeiyun_suggest();
                }
                break;
            case 4:
                if (feed != null) {
                    setTitleText(feed.getLast_title());
                    suggests = feed.getLast_beiyun_suggest();
                }
                break;
        }
        // Copies into a new list so the adapter always gets a non-null list. For example, type 3
        // with no feed shows an empty list.
        ArrayList<CurrentSuggestBean> list = new ArrayList<>();
        if (suggests != null) {
            list.addAll(suggests);
        }
        lv_entry_list = (ListView) findViewById(R.id.lv_entry_list);
        lv_entry_list.setAdapter(new AdviseContentAdapter(this, list, type));
    }
}
