/*
 * Picks one project of a category and returns it to the caller. The kind read from
 * project_from_list sets the title and the t parameter of one request to api/v1/categorys. The
 * reply is flattened into two parallel lists: names, which the adapter shows, and ids. The tapped
 * position reads both lists, and the chosen pair goes back through setResult under keys that
 * depend on the kind.
 */
package cn.velrenex.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.dao.CategoryCellBean;
import cn.velrenex.dao.CategoryKindBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.CategoryListFeed;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.util.UserPrefs2;

/**
 * 选择项目：project_from_list 2 药品，3 手术，4 检查。列出该类的项目，选中后把名字和 id 带回
 * （药品用 medicine_name/medicine_id，手术和检查用 censor_name/censor_id）
 */
public class ProjectsListActivity extends BaseTSwipActivity {

    /**
     * Also used as the request tag passed to RequestManager.
     */
    public static final String TAG = "ProjectsListActivity";
    /**
     * Values expected in the project_from_list extra.
     */
    public static final int FROM_MEDICINE = 2;
    public static final int FROM_SURGERY = 3;
    public static final int FROM_CENSOR = 4;

    private ListView lv_entry_list;
    private int fromList = FROM_MEDICINE;
    /**
     * names and ids must keep the same length and order, because onItemClick reads both at the
     * tapped position.
     */
    private List<String> names = new ArrayList<>();
    private List<String> ids = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_entry_list;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        fromList = bundle.getInt("project_from_list", FROM_MEDICINE);
    }

    @Override
    protected void initView() {
        switch (fromList) {
            case FROM_SURGERY:
                setTitleText("选择手术");
                break;
            case FROM_CENSOR:
                setTitleText("选择检查");
                break;
            default:
                setTitleText("选择药品");
                break;
        }
        lv_entry_list = (ListView) findViewById(R.id.lv_entry_list);
        // The adapter holds names itself, so the list refreshes by filling names and calling
        // notifyDataSetChanged.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
        lv_entry_list.setAdapter(adapter);
        lv_entry_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Medicine uses medicine_name and medicine_id; surgery and inspection both use
                // censor_name and censor_id.
                if (fromList == FROM_MEDICINE) {
                    intent.putExtra("medicine_name", names.get(position));
                    intent.putExtra("medicine_id", ids.get(position));
                } else {
                    intent.putExtra("censor_name", names.get(position));
                    intent.putExtra("censor_id", ids.get(position));
                }
                // The result Intent carries only these two extras.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        HashMap<String, String> params = new HashMap<>();
        // An empty token is sent when none is saved.
        params.put("accesstoken", UserPrefs2.getStringPref(context, "user_accesstoken", ""));
        // Example: FROM_CENSOR sends t=bingli2, FROM_SURGERY sends t=surgery, and any other value
        // sends t=drug.
        switch (fromList) {
            case FROM_SURGERY:
                params.put("t", "surgery");
                break;
            case FROM_CENSOR:
                params.put("t", "bingli2");
                break;
            default:
                params.put("t", "drug");
                break;
        }
        RequestManager.request(CategoryListFeed.class, context, UrlBuilder.buildUrl("api/v1/categorys", new String[0]), params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                CategoryListFeed feed = (CategoryListFeed) response;
                // Both lists are cleared together before the refill, so they stay aligned.
                names.clear();
                ids.clear();
                if (feed.data != null) {
                    // 有二级项目的类列出它的二级项目，没有的列出类本身
                    for (CategoryKindBean kind : feed.data) {
                        // Example: a kind with two children adds two rows and no row for itself; a
                        // kind with no children adds one row for itself.
                        if (kind.chlids != null && !kind.chlids.isEmpty()) {
                            for (CategoryCellBean cell : kind.chlids) {
                                names.add(cell.name);
                                ids.add(cell.id);
                            }
                        } else if (!TextUtils.isEmpty(kind.name)) {
                            names.add(kind.name);
                            ids.add(kind.id);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                // The server's message is shown when it has one; otherwise the generic post_fail
                // string is shown.
                showToast(!TextUtils.isEmpty(response.msg) ? response.msg : getResources().getString(R.string.post_fail));
            }

            @Override
            public void onError(VolleyError error) {
                // The lists are left as they were, which is empty on the first load.
                showToast(getResources().getString(R.string.post_fail));
            }
        });
    }
}
