/*
 * Runs one keyword search and lists the result titles. withArguments stores the type and keyword
 * in the fragment's Bundle, and initData reads them back and wires an ArrayAdapter to the shared
 * titles list. initData then builds the search URL and sends one request, whose callback refills
 * titles from the matching list in the response. An empty result or a network error shows a
 * message in tv_entry_info.
 */
package cn.velrenex.ui.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.dao.SearchResultBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.SearchResultFeed;

/**
 * 搜索结果：按关键字搜索给定类型（hospital、doctor、topic、article、service、goods、goods_main）的结果，列出标题
 */
public class SearchListFragment extends BaseHaoFragment {

    public static final String TAG = "SearchListFragment";
    private static final String KEYWORD_KEY = "search_keyword";
    private static final String TYPE_KEY = "search_type";

    private TextView tv_entry_info;
    private ListView lv_entry_list;
    private String keyword = "";
    private String type = "";
    /**
     * This list backs the adapter directly, so the callback changes it in place and then notifies
     * the adapter. Assigning a new list would leave the adapter showing the old one.
     */
    private List<String> titles = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    /**
     * Generic, so each subclass's newInstance gets its own type back without a cast.
     */
    static <F extends SearchListFragment> F withArguments(F fragment, String type, String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_KEY, type);
        bundle.putString(KEYWORD_KEY, keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home_entry_list;
    }

    @Override
    protected void initViews(View rootView) {
        tv_entry_info = (TextView) rootView.findViewById(R.id.tv_entry_info);
        lv_entry_list = (ListView) rootView.findViewById(R.id.lv_entry_list);
    }

    @Override
    protected void initData() {
        // Without arguments, both fields stay empty, and the URL then carries an empty type and
        // title.
        if (getArguments() != null) {
            keyword = getArguments().getString(KEYWORD_KEY, "");
            type = getArguments().getString(TYPE_KEY, "");
        }
        adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, titles);
        lv_entry_list.setAdapter(adapter);
        // If encoding throws, the raw keyword is used. Normally spaces and non-ASCII characters
        // are escaped, so "ivf clinic" becomes "ivf+clinic".
        String encodeKeyword = keyword;
        try {
            encodeKeyword = URLEncoder.encode(keyword, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request always asks for page 1 with at most 20 results. The type is appended without
        // encoding.
        String url = ApiEndpoints.buildApiUrl("/feed/search?") + "type=" + type + "&limit=20&page=1&title=" + encodeKeyword;
        RequestManager.request(SearchResultFeed.class, appContext, url, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T model) {
                SearchResultFeed feed = (SearchResultFeed) model;
                // Cleared first, so a response with no data empties the list instead of keeping
                // older titles.
                titles.clear();
                List<SearchResultBean> list = null;
                if (feed != null && feed.data != null) {
                    // The type picks which response field to read. Anything not matched, goods and
                    // goods_main included, reads data.goods.
                    switch (type) {
                        case "hospital": list = feed.data.hospital; break;
                        case "doctor": list = feed.data.doctor; break;
                        case "topic": list = feed.data.topic; break;
                        case "article": list = feed.data.article; break;
                        case "service": list = feed.data.service; break;
                        default: list = feed.data.goods; break;
                    }
                }
                if (list != null) {
                    for (SearchResultBean bean : list) {
                        titles.add(bean.title);
                    }
                }
                // The views may be gone when the response arrives. titles is still updated, but
                // the adapter refresh and the empty message are skipped.
                if (lv_entry_list == null) {
                    return;
                }
                adapter.notifyDataSetChanged();
                // An empty result shows a message that quotes the keyword.
                if (titles.isEmpty()) {
                    tv_entry_info.setVisibility(View.VISIBLE);
                    tv_entry_info.setText("与“" + keyword + "“相关的内容很快就有了，先去看看别的吧~");
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Guards against the view not yet or no longer existing when the error arrives.
                if (tv_entry_info != null) {
                    tv_entry_info.setVisibility(View.VISIBLE);
                    tv_entry_info.setText("加载失败，请检查网络重试");
                }
            }
        });
    }
}
