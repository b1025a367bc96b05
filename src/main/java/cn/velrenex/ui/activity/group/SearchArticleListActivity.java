/*
 * Article search result screen. It reads the title, source, tags, regions and an optional hospital
 * id from the extras, loads one page of up to 20 results of type article, and lists their titles.
 * Tapping a row opens the article's web page in ArticleWebActivity. A shared empty label shows the
 * "no results", failure or no-network text whenever the list ends up empty.
 */
package cn.velrenex.ui.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.dao.SearchResultBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.SearchResultFeed;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.activity.web.ArticleWebActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;

import com.android.volley.VolleyError;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 文章列表: 按标题、来源、标签、地区或医院搜索文章(type=article), 点击打开文章
 */
public class SearchArticleListActivity extends BaseTSwipActivity {
    public static final String TAG = "SearchArticleListActivity";

    /**
     * Each EXTRA_ constant is an alias of a KEY_ string, so callers may use either name.
     * EXTRA_TYPE maps to the source key, not to a type key.
     */
    public static final String TITLE_KEY = "search_title";
    public static final String EXTRA_TITLE = TITLE_KEY;
    public static final String SOURCE_KEY = "search_source";
    public static final String EXTRA_TYPE = SOURCE_KEY;
    public static final String TAGS_KEY = "search_tags";
    public static final String EXTRA_TAGS = TAGS_KEY;
    public static final String REGIONS_KEY = "search_regions";
    public static final String HOSPITAL_ID_KEY = "hospital_id";

    private ListView lv_screen;
    private TextView tv_screen_empty;

    /**
     * All filters default to an empty string, so a missing extra is sent as an empty query
     * parameter, not left out.
     */
    private String title = "";
    private String source = "";
    private String tags = "";
    private String regions = "";
    private String hospitalId = "";
    private final List<SearchResultBean> articles = new ArrayList<>();
    private ArrayAdapter<SearchResultBean> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.screen_list;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        title = bundle.getString(TITLE_KEY, "");
        source = bundle.getString(SOURCE_KEY, "");
        tags = bundle.getString(TAGS_KEY, "");
        regions = bundle.getString(REGIONS_KEY, "");
        hospitalId = bundle.getString(HOSPITAL_ID_KEY, "");
    }

    @Override
    protected void initViews() {
        lv_screen = (ListView) findViewById(R.id.lv_screen);
        tv_screen_empty = (TextView) findViewById(R.id.tv_screen_empty);
        setTitleText(title);
        // Uses the framework's simple_list_item_1 row and overrides the text with the bean's
        // title, since the default would show toString().
        adapter = new ArrayAdapter<SearchResultBean>(this, android.R.layout.simple_list_item_1, articles) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(getItem(position).title);
                return view;
            }
        };
        lv_screen.setAdapter(adapter);
        lv_screen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchResultBean bean = articles.get(position);
                // Rows without an article payload can't be opened, so the tap is ignored.
                if (bean.article == null) return;
                Intent intent = new Intent(context, ArticleWebActivity.class);
                // The article's artRefer is passed as both the page URL and the share URL.
                intent.putExtra(BaseH5Activity.EXTRA_URL, bean.article.artRefer);
                intent.putExtra(BaseH5Activity.EXTRA_SHOW_TITLE, true);
                intent.putExtra(BaseH5Activity.EXTRA_ARTICLE_ID, bean.id);
                intent.putExtra(BaseH5Activity.EXTRA_TITLE, bean.title);
                intent.putExtra(BaseH5Activity.EXTRA_SHARE_URL, bean.article.artRefer);
                startActivity(intent);
            }
        });
        loadArticles();
    }

    private void loadArticles() {
        showLoadingDialog();
        // Parameters are encoded one by one. For example, source "a b" with empty tags and regions
        // gives "...type=article&limit=20&page=1&source=a+b&tags=&regions=".
        String url = ApiEndpoints.buildApiUrl("/feed/search?") + "type=article&limit=20&page=1"
                + "&source=" + encode(source) + "&tags=" + encode(tags) + "&regions=" + encode(regions);
        // hospital_id is added only when it is non-empty, unlike the other filters, which are
        // always sent.
        if (!TextUtils.isEmpty(hospitalId)) {
            url = url + "&hospital_id=" + encode(hospitalId);
        }
        RequestManager.request(SearchResultFeed.class, appContext, url, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                dismissLoadingDialog();
                SearchResultFeed feed = (SearchResultFeed) response;
                // The list is cleared before adding, so a reload replaces the old results instead
                // of adding to them; a response with null data or a null article list leaves the
                // list empty.
                articles.clear();
                if (feed.data != null && feed.data.article != null) {
                    articles.addAll(feed.data.article);
                }
                adapter.notifyDataSetChanged();
                // The label text is always set, but it is shown only when the list is empty.
                showEmpty("暂时没有相关文章");
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                dismissLoadingDialog();
                showEmpty(response.msg);
            }

            @Override
            public void onError(VolleyError error) {
                dismissLoadingDialog();
                showEmpty(getString(R.string.no_net_connet));
            }
        });
    }

    /**
     * Encodes as UTF-8 for a query string. If encoding throws, the raw value is returned
     * unencoded.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    private void showEmpty(String text) {
        tv_screen_empty.setText(text);
        // Callers must change the list before calling this, because the label's visibility depends
        // only on whether the list is empty.
        tv_screen_empty.setVisibility(articles.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
