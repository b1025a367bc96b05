package cn.velrenex.ui.activity.advisory;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.SearchResultFeed;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.adapter.DoctorListAdapter2;
import cn.velrenex.util.AppUtil;

import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 搜索医生：输入关键字，列出搜索结果里的医生
 */
public class SearchDocActivity extends BaseTSwipActivity {

    public static final String TAG = "SearchDocActivity";

    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.rv_main)
    RecyclerView rv_main;

    private DoctorListAdapter2 adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advisory_search;
    }

    @Override
    protected void initData() {
        setTitleText("搜索医生");
        et_search.setHint("搜索医生");
        adapter = new DoctorListAdapter2();
        adapter.setListeners();
        rv_main.setLayoutManager(new LinearLayoutManager(this));
        rv_main.setAdapter(adapter);
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(et_search.getText().toString().trim());
                return true;
            }
            return false;
        });
    }

    private void search(final String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        String encodeKeyword = "";
        try {
            encodeKeyword = URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = ApiEndpoints.buildApiUrl("/feed/search?") + "type=hospital_main&limit=20&page=1&title=" + encodeKeyword;
        RequestManager.request(SearchResultFeed.class, this, url, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                SearchResultFeed feed = (SearchResultFeed) response;
                adapter.setKeyword(keyword);
                if (feed.data == null || AppUtil.isEmpty(feed.data.doctor)) {
                    adapter.setNewData(null);
                    showToast("没有找到相关医生");
                    return;
                }
                adapter.setNewData(feed.data.doctor);
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                if (response != null && !TextUtils.isEmpty(response.msg)) {
                    showToast(response.msg);
                }
            }

            @Override
            public void onError(VolleyError error) {
                showToast(getString(R.string.no_net_connet));
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        RequestManager.cancel(this, TAG);
    }
}
