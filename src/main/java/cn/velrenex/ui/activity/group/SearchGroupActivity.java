/*
 * Shows a search screen for groups. On the first draw, the title bar opens with a circular reveal
 * centred on the search icon, and then the tag panel and soft keyboard appear. Tags for the grid
 * are fetched once from the server and padded to full rows of three. Tapping a tag, tapping "all"
 * or submitting a query hands an Intent to closeWithAnimation, which shrinks the screen away and
 * starts that Intent when the animation ends. Back and cancel take the same path with no Intent,
 * and the tag request is cancelled in onStop.
 */
package cn.velrenex.ui.activity.group;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.common.ui.adapter.UniversalAdapter;
import cn.velrenex.common.ui.adapter.ViewHolder;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.interfaceadapter.SimpleTextWatcher;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.commonhyb.dao.GroupTagBean;
import cn.velrenex.commonhyb.feed.GroupTagFeed;
import cn.velrenex.util.AppUtil;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import io.codetail.animation.ViewAnimationUtils;
import io.codetail.widget.RevealFrameLayout;
import io.codetail.widget.RevealLinearLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchGroupActivity extends BaseAppCompatActivity {
    public static final String TAG = "SearchGroupActivity";
    /**
     * Key under which SearchGroupTabActivity passes its current query back here; it is read in
     * getBundleExtras.
     */
    public static String EXTRA_SEARCH_STRING = "search_string";

    private UniversalAdapter<GroupTagBean> tagAdapter;
    private String searchKeyword = "";
    /**
     * Backs the grid adapter directly, so it must be changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<GroupTagBean> tagList = new ArrayList<>();

    @Bind(R.id.rll_main)
    RevealLinearLayout rll_main;
    @Bind(R.id.rfl_main)
    RevealFrameLayout rfl_main;
    @Bind(R.id.fl_title)
    FrameLayout fl_title;
    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @Bind(R.id.gv_tag)
    GridView gv_tag;
    @Bind(R.id.iv_search)
    ImageView iv_search;
    @Bind(R.id.iv_clear)
    ImageView iv_clear;
    @Bind(R.id.et_search)
    EditText et_search;

    /**
     * Returns the diagonal of a width-by-height box, so a circle of that radius around any point
     * in the box covers the whole box; for example, 300 by 400 gives 500.
     */
    public float computeRevealRadius(float width, float height) {
        return (float) Math.sqrt(Math.pow(width, 2) + Math.pow(height, 2));
    }

    /**
     * Cleared after the first close animation ends, so if closeWithAnimation runs twice before the
     * screen finishes, only the first run's Intent is started.
     */
    private boolean shouldStartNext = true;

    public void closeWithAnimation(final Intent intent) {
        // Centre of the search icon from its layout bounds; for example, left 20 and right 60 give
        // cx 40.
        int cx = (iv_search.getLeft() + iv_search.getRight()) / 2;
        int cy = (iv_search.getTop() + iv_search.getBottom()) / 2;

        float finalRadius = computeRevealRadius(fl_title.getWidth(), fl_title.getHeight());
        // Runs the reveal in reverse on rll_main, shrinking from the title bar's diagonal down to
        // a radius of 20 around the icon.
        Animator animator = ViewAnimationUtils.createCircularReveal(rll_main, cx, cy, finalRadius, 20);
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                rll_main.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rll_main.setVisibility(View.GONE);
                rfl_main.setVisibility(View.GONE);

                // A null Intent, as passed from back or cancel, just finishes the screen.
                if (intent != null && shouldStartNext) {
                    startActivity(intent);
                }
                shouldStartNext = false;
                finish();
            }
        });
        animator.setDuration(200);
        animator.setStartDelay(100);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    @Override
    public void onBackPressed() {
        // Back closes through the same animation instead of finishing at once; the activity
        // finishes only when the animation ends.
        closeWithAnimation(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_group;
    }

    @Override
    protected void getBundleExtras(Bundle savedInstanceState) {
        // A missing key yields an empty query.
        searchKeyword = savedInstanceState.getString(EXTRA_SEARCH_STRING, "");
    }

    @Override
    protected void initViews() {
        // Each grid cell shows only the tag name, and the padding entries added in requestTags are
        // bound the same way.
        gv_tag.setAdapter(tagAdapter = new UniversalAdapter<GroupTagBean>(context, tagList, R.layout.item_search_tag) {
            @Override
            public void convert(ViewHolder holder, GroupTagBean data, int position) {
                holder.setText(R.id.tv_name, data.getName());
            }
        });
        gv_tag.setOnItemClickListener((parent, view, position, id) -> openTopicTag(parent, view, position, id));
        et_search.setText(searchKeyword);
        // Waits for the first pre-draw so the views have their laid-out sizes and positions, which
        // the reveal centre and radius need. The listener removes itself so the reveal plays only
        // once.
        fl_title.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                fl_title.getViewTreeObserver().removeOnPreDrawListener(this);
                // Both parts are hidden first so nothing shows before the reveal. fl_title becomes
                // visible in onAnimationStart, while ll_bottom appears only after the reveal ends.
                ll_bottom.setVisibility(View.INVISIBLE);
                fl_title.setVisibility(View.INVISIBLE);
                int cx = (iv_search.getLeft() + iv_search.getRight()) / 2;
                int cy = (iv_search.getTop() + iv_search.getBottom()) / 2;
                float finalRadius = computeRevealRadius(fl_title.getWidth(), fl_title.getHeight());
                Animator animator = ViewAnimationUtils.createCircularReveal(fl_title, cx, cy, 0, finalRadius);
                animator.addListener(new android.animation.AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        fl_title.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // A further 100 ms after the 200 ms reveal, which itself starts after a
                        // 100 ms delay, the tag panel is shown and the keyboard is requested for
                        // et_search.
                        new Handler().postDelayed(() -> showInputMethod(), 100L);
                    }

                    private void showInputMethod() {
                        ll_bottom.setVisibility(View.VISIBLE);
                        et_search.requestFocus();
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(et_search, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
                animator.setDuration(200);
                animator.setStartDelay(100);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.start();
                // Returning true lets the current frame draw.
                return true;
            }
        });
        et_search.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));
        et_search.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the clear button in step with the text, including when iv_clear sets the
                // text to empty.
                iv_clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        requestTags();
    }

    private void openTopicTag(AdapterView parent, View view, int position, long id) {
        // Cells whose tag has an empty or null name do nothing; otherwise the tapped tag itself is
        // passed on to TopicListTagActivity.
        if (TextUtils.isEmpty(tagList.get(position).getName())) return;
        Intent intent = new Intent(context, TopicListTagActivity.class);
        intent.putExtra(TopicListTagActivity.EXTRA_TAG, tagList.get(position));
        closeWithAnimation(intent);
    }

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // Accepts either the keyboard's search action or an Enter key event. An empty query is
        // consumed without leaving the screen.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (TextUtils.isEmpty(et_search.getText())) return true;
            // Posts the event type that SearchGroupTabActivity.onEventComming answers by
            // finishing, so a results screen left open underneath closes before the new one is
            // started.
            EventBus.getDefault().post(new HaoEvent("SearchGroupTabActivity_finish"));
            Intent intent = new Intent(context, SearchGroupTabActivity.class);
            intent.putExtra(SearchGroupTabActivity.EXTRA_SEARCH_STRING, et_search.getText().toString());
            closeWithAnimation(intent);
        }
        // Other actions, and a search that has just started, return false, leaving the event
        // unconsumed.
        return false;
    }

    @OnClick({R.id.tv_all, R.id.tv_cancel, R.id.iv_clear, R.id.rfl_main})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                closeWithAnimation(null);
                break;
            case R.id.iv_clear:
                iv_clear.setVisibility(View.GONE);
                et_search.setText("");
                break;
            case R.id.tv_all:
                closeWithAnimation(new Intent(context, GroupHotTagActivity.class));
                break;
        }
    }

    private void requestTags() {
        // Requests search-type tags for the current user, sending the access token as a parameter.
        String url = ApiEndpoints.buildApiUrl("/user/tags/search", new String[0]);
        HashMap<String, String> reqHash = new HashMap<>();
        reqHash.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        reqHash.put("type", "search");
        RequestManager.sendRequest(GroupTagFeed.class,
                requestTag, url, reqHash, TAG, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T bean) {
                        GroupTagFeed feed = (GroupTagFeed) bean;
                        if (AppUtil.isNotEmpty(feed.data)) {
                            tagList.clear();
                            tagList.addAll(feed.data);
                            // Pad with empty tags so the grid rows of three are filled
                            switch (tagList.size() % 3) {
                                // Case 1 falls through into case 2 to add two blanks. For example,
                                // 7 tags give remainder 1 and become 9, and 8 tags give remainder
                                // 2 and become 9; a multiple of three adds none.
                                case 1:
                                    tagList.add(new GroupTagBean());
                                case 2:
                                    tagList.add(new GroupTagBean());
                                    break;
                            }
                            tagAdapter.notifyDataSetChanged();
                        } else {
                            // With no tags, the bottom panel is hidden but still takes up its
                            // layout space.
                            ll_bottom.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFail(T base) {
                    }

                    @Override
                    public void onError(VolleyError error) {
                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected boolean registerEventBus() {
        // This screen only posts events, so it does not register for them.
        return false;
    }

    @Override
    protected View getLoadingView() {
        return null;
    }

    @Override
    protected void onEventComming(HaoEvent bean) {
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels any pending tag request sent under requestTag and TAG.
        RequestManager.cancelRequest(requestTag, TAG);
    }
}
