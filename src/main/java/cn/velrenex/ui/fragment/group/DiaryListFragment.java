/*
 * Lists diaries for a tag, an author or both, and loads the first 20 in one request when initData
 * runs. initView, called with the root of the screen_list layout, sets up the list, empty text and
 * adapter. initData's callbacks use those views, so they must exist before a response arrives.
 * getScrollableView exposes the same ListView to whatever uses this fragment as a ScrollableChild.
 */
package cn.velrenex.ui.fragment.group;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.view.layout.scrollable.ScrollableChild;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.dao.DiaryListBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.DiaryListFeed;
import cn.velrenex.ui.adapter.DiaryListAdapter;
import cn.velrenex.util.http.HttpRequest;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 日记列表: 按标签(tag, "Collection"为我收藏的日记)或作者(author_id)列出日记
 */
public class DiaryListFragment extends BaseHaoFragment implements ScrollableChild {
    public static final String TAG = "DiaryListFragment";

    /**
     * The value Collection also puts the adapter into collection mode; a null or empty tag or
     * author id is left out of the request.
     */
    private String tag;
    private String authorId;

    private ListView lv_screen;
    private TextView tv_screen_empty;
    private final List<DiaryListBean> diaries = new ArrayList<>();
    private DiaryListAdapter adapter;

    public static DiaryListFragment newInstance(String tag) {
        DiaryListFragment fragment = new DiaryListFragment();
        fragment.tag = tag;
        return fragment;
    }

    /**
     * The author id comes first and the tag second; swapping them sends each value under the other
     * key.
     */
    public static DiaryListFragment newInstance(String authorId, String tag) {
        DiaryListFragment fragment = new DiaryListFragment();
        fragment.authorId = authorId;
        fragment.tag = tag;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.screen_list;
    }

    @Override
    protected void initView(View rootView) {
        lv_screen = (ListView) rootView.findViewById(R.id.lv_screen);
        tv_screen_empty = (TextView) rootView.findViewById(R.id.tv_screen_empty);
        // The flag is fixed when the view is built, so the tag must already be set by the factory.
        adapter = new DiaryListAdapter(getActivity(), diaries, "Collection".equals(tag));
        lv_screen.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("page", "1");
        params.put("limit", "20");
        // Empty filters are left out, so newInstance(null) sends only the token and paging
        // parameters.
        if (!TextUtils.isEmpty(tag)) {
            params.put("tag", tag);
        }
        if (!TextUtils.isEmpty(authorId)) {
            params.put("author_id", authorId);
        }
        RequestManager.request(DiaryListFeed.class, getActivity(), HttpRequest.getUrl("api/v1/diary/list"), params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                DiaryListFeed feed = (DiaryListFeed) response;
                // Success replaces the whole list; the empty text becomes visible only when the
                // server returned no diaries.
                diaries.clear();
                if (feed.data != null) {
                    diaries.addAll(feed.data);
                }
                adapter.notifyDataSetChanged();
                showEmpty("还没有日记");
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                // Failures and network errors keep the previous rows; their message is visible
                // only if the list is already empty.
                showEmpty(response.msg);
            }

            @Override
            public void onError(VolleyError error) {
                showEmpty(getString(R.string.no_net_connet));
            }
        });
    }

    @Override
    public View getScrollableView() {
        return lv_screen;
    }

    private void showEmpty(String text) {
        tv_screen_empty.setText(text);
        tv_screen_empty.setVisibility(diaries.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
