/*
 * Shows up to five summary rows of advice from a HaoYunAdviseFeed and opens a detail screen when a
 * row is tapped. After the @Bind fields are injected, a caller passes the feed to bindFeed.
 * bindFeed stores the feed and its five suggestion lists, then shows or hides each row depending
 * on whether the first entry has text. onViewClick reads the stored feed: four rows start
 * AdviseContentActivity with the whole feed and a type number from 1 to 4, and the haoyun row
 * starts VelrenexAdviseActivity with no extras. Until bindFeed has run, feed is null and those
 * four rows do nothing when tapped.
 */
package cn.velrenex.ui.fragment.home;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.dao.CurrentSuggestBean;
import cn.velrenex.dao.HaoyunAdviseContent;
import cn.velrenex.feed.HaoYunAdviseFeed;
import cn.velrenex.ui.activity.home.AdviseContentActivity;
import cn.velrenex.ui.activity.home.VelrenexAdviseActivity;
import cn.velrenex.util.AppUtil;

import java.util.ArrayList;

public class CourseAdviceFragment extends BaseHaoFragment{
    @Bind(R.id.ll_current)
    protected LinearLayout ll_current;

    @Bind(R.id.tv_current_title)
    protected TextView tv_current_title;

    @Bind(R.id.tv_current)
    protected TextView tv_current;

    @Bind(R.id.ll_next)
    protected LinearLayout ll_next;

    @Bind(R.id.tv_next_title)
    protected TextView tv_next_title;

    @Bind(R.id.tv_next)
    protected TextView tv_next;

    @Bind(R.id.ll_haoyun)
    protected LinearLayout ll_haoyun;

    @Bind(R.id.tv_haoyun_title)
    protected TextView tv_haoyun_title;

    @Bind(R.id.tv_haoyun)
    protected TextView tv_haoyun;

    @Bind(R.id.ll_beiyun)
    protected LinearLayout ll_beiyun;

    @Bind(R.id.tv_beiyun_title)
    protected TextView tv_beiyun_title;

    @Bind(R.id.tv_beiyun)
    protected TextView tv_beiyun;

    @Bind(R.id.ll_pre)
    protected LinearLayout ll_pre;

    @Bind(R.id.tv_pre_title)
    protected TextView tv_pre_title;

    @Bind(R.id.tv_pre)
    protected TextView tv_pre;

    /**
     * Set only by bindFeed and sent whole with each detail Intent; it stays null until a non-null
     * feed is bound, which the click handler checks.
     */
    private HaoYunAdviseFeed feed;

    /**
     * Lists taken from the feed by bindFeed; each one drives one row's visibility, the count in
     * its title and its preview text.
     */
    private  ArrayList<CurrentSuggestBean> currentSuggests;
    private  ArrayList<CurrentSuggestBean> nextSuggests;
    private  ArrayList<CurrentSuggestBean> beiyunSuggests;
    private  ArrayList<CurrentSuggestBean> lastBeiyunSuggests;
    private ArrayList<HaoyunAdviseContent> haoyunSuggests;

    /**
     * No event bus subscription; this fragment changes only through bindFeed.
     */
    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    /**
     * Nothing to load on start, because all content arrives through bindFeed.
     */
    @Override
    protected void initData() {
    }

    /**
     * Writes straight to the bound views, so it must run after view binding. A null item leaves
     * the previous feed and view contents in place. The getters' results are cast to ArrayList, so
     * the feed's lists must be ArrayList instances.
     */
    public void bindFeed(HaoYunAdviseFeed item){
        if(item == null){
            return;
        }
        feed = item;
        haoyunSuggests = (ArrayList<HaoyunAdviseContent>)item.getHaoyun_suggest();
        currentSuggests = (ArrayList<CurrentSuggestBean>)item.getCurrent_suggest();
        nextSuggests = (ArrayList<CurrentSuggestBean>)item.getNext_suggest();
        beiyunSuggests = (ArrayList<CurrentSuggestBean>)item.getBeiyun_suggest();
        lastBeiyunSuggests = (ArrayList<CurrentSuggestBean>)item.getLast_beiyun_suggest();
        // A row is hidden when AppUtil.isEmpty reports its list empty, or when the first entry's
        // sug_info equals "". Only entry 0 is tested: a list of three whose first entry is ""
        // hides the whole row, while a null sug_info still shows it.
        if(AppUtil.isEmpty(currentSuggests)||"".equals(currentSuggests.get(0).getSug_info())){
            ll_current.setVisibility(View.GONE);
        }else{
            ll_current.setVisibility(View.VISIBLE);
            // The title is a fixed label followed by the list size in parentheses, e.g. three
            // suggestions end the title with "(3)"; the body shows only the first suggestion.
            tv_current_title.setText("当前建议("+ currentSuggests.size()+")");
            tv_current.setText(currentSuggests.get(0).getSug_info());
        }
        if(AppUtil.isEmpty(nextSuggests)||"".equals(nextSuggests.get(0).getSug_info())){
            ll_next.setVisibility(View.GONE);
        }else{
            ll_next.setVisibility(View.VISIBLE);
            tv_next_title.setText("下一步建议("+nextSuggests.size()+")");
            tv_next.setText(nextSuggests.get(0).getSug_info());
        }

        // The haoyun row sets only its body text; tv_haoyun_title keeps the layout's text and
        // shows no count.
        if(AppUtil.isEmpty(haoyunSuggests)||"".equals(haoyunSuggests.get(0).getSug_info())){
             ll_haoyun.setVisibility(View.GONE);
        }else{
            ll_haoyun.setVisibility(View.VISIBLE);
            tv_haoyun.setText(haoyunSuggests.get(0).getSug_info());

        }

        if(AppUtil.isEmpty(beiyunSuggests)||"".equals(beiyunSuggests.get(0).getSug_info())){
            ll_beiyun.setVisibility(View.GONE);
        }else{
            ll_beiyun.setVisibility(View.VISIBLE);
            // Unlike the first two rows, the label comes from the feed: a title "X" with two
            // entries becomes "X(2)".
            tv_beiyun_title.setText(item.getTitle()+"("+beiyunSuggests.size()+")");
            tv_beiyun.setText(beiyunSuggests.get(0).getSug_info());
        }
        if(AppUtil.isEmpty(lastBeiyunSuggests)||"".equals(lastBeiyunSuggests.get(0).getSug_info())){
            ll_pre.setVisibility(View.GONE);
        }else{
            ll_pre.setVisibility(View.VISIBLE);
            // Reads the same object through the field feed, which was set to item above; the label
            // is the feed's last title plus the count.
            tv_pre_title.setText(feed.getLast_title()+"("+lastBeiyunSuggests.size()+")");
            tv_pre.setText(lastBeiyunSuggests.get(0).getSug_info());
        }

    }

    /**
     * Bound to all five row containers by the generated binder; the id of the clicked view selects
     * the action.
     */
    @OnClick({R.id.ll_current,R.id.ll_next,R.id.ll_haoyun,R.id.ll_beiyun,R.id.ll_pre})
    public void onViewClick(View view){

        switch (view.getId()){
            case R.id.ll_current:
                // Rows can be tapped before bindFeed provides a feed; returning here keeps a
                // detail screen from starting without data.
                if(feed == null){
                    return;
                }else {
                    // Type 1 marks the current row; the next, beiyun and pre rows send 2, 3 and 4
                    // under the same "datalist" and "type" keys, so the receiving screen tells the
                    // rows apart by "type" alone.
                    startActivity(new Intent(activity, AdviseContentActivity.class).
                            putExtra("datalist", feed)
                            .putExtra("type", 1));
                }
                break;
            case R.id.ll_next:
                if(feed == null){
                    return;
                }else {
                    startActivity(new Intent(activity, AdviseContentActivity.class).
                            putExtra("datalist", feed)
                            .putExtra("type", 2));
                }
                break;
            case R.id.ll_haoyun:
                // Needs no feed, so this row opens even before bindFeed has run.
                startActivity(new Intent(activity, VelrenexAdviseActivity.class));
                break;
            case R.id.ll_beiyun:
                if(feed == null){
                    return;
                }else {
                    startActivity(new Intent(activity, AdviseContentActivity.class).
                            putExtra("datalist", feed)
                            .putExtra("type", 3));
                }
                break;
            case R.id.ll_pre:
                if(feed == null){
                    return;
                }else {
                    startActivity(new Intent(activity, AdviseContentActivity.class).
                            putExtra("datalist", feed)
                            .putExtra("type", 4));
                }
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_course_advice;
    }


}
