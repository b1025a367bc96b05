/*
 * Shows encyclopedia articles that match a keyword in a plain list, and opens the tapped article
 * in ArticleWebActivity. A keyword given through newInstance(String) is searched as soon as
 * onCreateView has built the list. The host can also call search directly later. Each search
 * fetches page 1 with up to 20 results and replaces the whole list, while clearBaiKe empties it
 * and hides the message. The articles list is shared by the adapter, the click handler and
 * showEmpty, so every change is followed by notifyDataSetChanged on the main thread.
 */
package cn.velrenex.ui.fragment.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.dao.FoundBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.FoundFeed;
import cn.velrenex.ui.activity.group.GroupSearchActivity;
import cn.velrenex.ui.activity.web.ArticleWebActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.base.BaseFragment;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索结果的百科页: 按关键词搜索百科文章, 点击打开文章
 */
public class BaiKeSearchFragment extends BaseFragment {
    public static final String TAG = "BaiKeSearchFragment";

    private String keyword = "";
    private ListView lv_screen;
    private TextView tv_screen_empty;
    /**
     * Passed to the ArrayAdapter by reference, so clearing and refilling this list changes what is
     * shown once the adapter is notified.
     */
    private final List<FoundBean> articles = new ArrayList<>();
    private ArrayAdapter<FoundBean> adapter;

    public static BaiKeSearchFragment newInstance(GroupSearchActivity searchActivity) {
        return new BaiKeSearchFragment();
    }

    public static BaiKeSearchFragment newInstance(String keyword) {
        BaiKeSearchFragment fragment = new BaiKeSearchFragment();
        fragment.keyword = keyword;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.screen_list, container, false);
        lv_screen = (ListView) rootView.findViewById(R.id.lv_screen);
        tv_screen_empty = (TextView) rootView.findViewById(R.id.tv_screen_empty);
        // The built-in row layout is a single TextView; getView overwrites the text the adapter
        // would take from toString with the article title.
        adapter = new ArrayAdapter<FoundBean>(getActivity(), android.R.layout.simple_list_item_1, articles) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(getItem(position).art_title);
                return view;
            }
        };
        lv_screen.setAdapter(adapter);
        lv_screen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header is added to this list, so the position indexes articles directly.
                FoundBean bean = articles.get(position);
                Intent intent = new Intent(getActivity(), ArticleWebActivity.class);
                // The same art_refer value serves as both the page URL and the share URL.
                intent.putExtra(BaseH5Activity.EXTRA_URL, bean.art_refer);
                intent.putExtra(BaseH5Activity.EXTRA_SHOW_TITLE, true);
                intent.putExtra(BaseH5Activity.EXTRA_ID, bean.id);
                intent.putExtra(BaseH5Activity.EXTRA_TITLE, bean.art_title);
                intent.putExtra(BaseH5Activity.EXTRA_IMAGE, bean.art_img);
                intent.putExtra(BaseH5Activity.EXTRA_SHARE_URL, bean.art_refer);
                startActivity(intent);
            }
        });
        // A search starts here only when a non-empty keyword was set before the view existed; with
        // the keyword-less factory the list stays empty until search is called.
        if (!TextUtils.isEmpty(keyword)) {
            search(keyword);
        }
        return rootView;
    }

    /**
     * Must run after onCreateView, because the callbacks use adapter and tv_screen_empty, which
     * are set there. It stores the keyword, then asks for the first 20 matches with flag baike.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("page", "1");
        params.put("limit", "20");
        params.put("search", keyword);
        params.put("flag", "baike");
        RequestManager.request(FoundFeed.class, getActivity(), UrlBuilder.buildUrl("api/v1/topic/search"), params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                FoundFeed feed = (FoundFeed) response;
                articles.clear();
                // A null data field counts as no results and leaves the list empty.
                if (feed.data != null) {
                    articles.addAll(feed.data);
                }
                adapter.notifyDataSetChanged();
                // The text is always set but shown only when the list is empty: 0 results show it,
                // 5 results hide it.
                showEmpty("没有找到相关百科");
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                // On a server failure the previous results stay, and the server's message shows
                // only if the list was already empty.
                showEmpty(response.msg);
            }

            @Override
            public void onError(VolleyError error) {
                showEmpty(getString(R.string.no_net_connet));
            }
        });
    }

    /**
     * Returns to a blank state without any request; it also needs the view to have been created.
     */
    public void clearBaiKe() {
        articles.clear();
        adapter.notifyDataSetChanged();
        tv_screen_empty.setVisibility(View.GONE);
    }

    private void showEmpty(String text) {
        tv_screen_empty.setText(text);
        tv_screen_empty.setVisibility(articles.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
