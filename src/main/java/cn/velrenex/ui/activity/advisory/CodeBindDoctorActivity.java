/*
 * Lets a patient find a doctor or nurse by name or number and open the follow-up request screen
 * for a chosen result. The intent extra under TYPE_KEY picks the mode: "doc" or "nur" sets mode
 * and the hint and empty-state texts. Mode in turn picks the search endpoint, the type passed to
 * the next screen and the type passed to the QR scanner. Typing and the next-step button both run
 * searchDoctors, which posts the text as doct_name and fills the doctors list shown by the
 * adapter. The loading flag allows one search at a time, so every path that ends a search, and
 * onStop, clears it.
 */
package cn.velrenex.ui.activity.advisory;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.interfaceadapter.SimpleTextWatcher;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.dao.NewDoctorBean;
import cn.velrenex.feed.NewDoctorListFeed;
import cn.velrenex.ui.adapter.SearchDoctorListAdapter;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.AppUtil2;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.UserUtil;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 扫描医生码，填写主管医生编号、医生姓名，绑定医生
 */
public class CodeBindDoctorActivity extends BaseTSwipActivity {

    public static final String TAG = "CodeBindDoctorActivity";
    /**
     * Public static handle, set in init to the most recently initialised instance.
     */
    public static CodeBindDoctorActivity instance;
    private EditText searchEdit;
    private ImageView deleteImage;
    /**
     * Intent extra key whose value is compared with "doc" and "nur" at the end of doInitViews.
     */
    public static String TYPE_KEY = "helptag";
    private String type = "";// 为空   代表我的医生或者护士， 如果为doc 代表我的医生，如果为nur代表我的护士
    private Button nextStepButton;
    private NewDoctorListFeed feed;
    private LinearLayout noAdvisoryLayout;
    private TextView nullTitle, nullText;
    private CodeBindDoctorActivity activity;
    private ListView doctorList;
    private SearchDoctorListAdapter adapter;
    private List<NewDoctorBean> doctors = new ArrayList<NewDoctorBean>();
    /**
     * Stays 0 unless the intent type is "nur". It chooses the list endpoint in searchDoctors,
     * EXTRA_TYPE for the follow-up screen and the scanner type in onClick.
     */
    private int mode = 0;//0表示搜索医生，1表示搜索护士
    /**
     * Set when a search request is sent. It is cleared by each callback, by an empty query, by the
     * delete and next-step buttons and by onStop.
     */
    private boolean loading = false;//避免多次请求

    @Override
    protected int getLayoutId() {
        return R.layout.code_bind_layout;
    }

    @Override
    protected void init() {
        // Holds this so the anonymous listeners below can reach the activity without an
        // outer-class qualifier.
        activity = this;
        instance = this;
        doInitViews();
    }

    @Override
    protected void handleBundle(Bundle bundle) {

    }

    @Override
    protected boolean bindEventBus() {
        return false;
    }

    @Override
    protected View getLoadingView() {
        return null;
    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }

    private void doInitViews() {
        setTitleText("我的医生");
        setRightButtonText("扫二维码");
        // 搜索编辑框
        searchEdit = (EditText) findViewById(R.id.code_edittext);
        searchEdit.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, so each keystroke tries a search; while an earlier one is
                // still loading, the new text is not sent.
                if (editable.length() == 0) {
                    deleteImage.setVisibility(View.GONE);
                } else {
                    deleteImage.setVisibility(View.VISIBLE);
                }
                searchDoctors();
            }
        });
        deleteImage = (ImageView) findViewById(R.id.delete_image);
        deleteImage.setOnClickListener(this);
        nextStepButton = (Button) findViewById(R.id.nextStep);
        nextStepButton.setOnClickListener(new View.OnClickListener() {


            public void onClick(View view) {
                // Clearing loading first forces a new request with the current text, even if an
                // earlier one has not answered yet.
                if (TextUtils.isEmpty(searchEdit.getText().toString()) == false) {
                    loading = false;
                    searchDoctors();
                } else {
                    AppUtil2.showShortToast(CodeBindDoctorActivity.this, "请输入要绑定的医生编号");
                }
            }
        });
        noAdvisoryLayout = (LinearLayout) findViewById(R.id.no_advisory_image);
        nullTitle = (TextView) findViewById(R.id.tv_null_title);
        nullText = (TextView) findViewById(R.id.tv_null_text);
        //初始化ListView 对象
        doctorList = (ListView) findViewById(R.id.doctor_list);
        doctorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stops here when requireLogin returns false, so no follow-up screen opens.
                if (!UserUtil.requireLogin(activity)) {
                    return;
                }
                //判断位置是否在feed数据范围内
                if (feed.data.size() > position) {
                    // Reads from the last response's data rather than the doctors list; after a
                    // successful search both hold the same items, and the size check above guards
                    // positions past its end.
                    NewDoctorBean bean = feed.data.get(position);
                    Intent i = new Intent(activity, ShenQingSuiZhenActivity.class);
                    // Mode 0 sends type 0 for a doctor and mode 1 sends type 1 for a nurse,
                    // together with the chosen item's doct_id.
                    switch (mode) {
                        case 0://搜索医生
                            i.putExtra(ShenQingSuiZhenActivity.EXTRA_TYPE, 0);
                            break;

                        case 1://搜索护士
                            i.putExtra(ShenQingSuiZhenActivity.EXTRA_TYPE, 1);
                            break;

                    }
                    i.putExtra(ShenQingSuiZhenActivity.EXTRA_DOCTOR_ID, bean.doct_id);
                    startActivity(i);
                }
            }
        });
        //创建adapter对象
        adapter = new SearchDoctorListAdapter(activity, doctors);
        doctorList.setAdapter(adapter);
        if (getIntent() != null) {
            // Only "doc" and "nur" change the screen; type stays null when the extra is absent,
            // and any other value keeps the defaults set above (doctor title, mode 0).
            type = getIntent().getExtras().getString(TYPE_KEY);
            if (type != null) {
                if ("doc".equals(type)) {
                    setTitleText("我的医生");
                    mode = 0;
                    searchEdit.setHint("请输入您的主管医生姓名/编号");
                    nullTitle.setText("如何添加医生");
                    nullText.setText("1、扫描医生的二维码、添加医生的姓名或编号均可添加医生；\n\n"
                            + "2、绑定医生后，您的病历及添加的动态记录均能反馈到您的个人医生，有助于医生更好的了解和跟踪您的治疗过程。");

                }
                if ("nur".equals(type)) {
                    setTitleText("我的护士");
                    mode = 1;
                    searchEdit.setHint("请输入您的主管护士姓名/编号");
                    nullTitle.setText("如何添加护士");
                    nullText.setText("1、扫描护士的二维码、添加护士的姓名或编号均可添加护士；\n\n"
                            + "2、日常健康问题，可以随时向您的护士咨询。");
                }
            }
        }
    }

    /**
     * 根据搜索字符串查询
     */
    private void searchDoctors() {
        // Checks the network before touching loading, so an offline attempt only shows a toast and
        // leaves the flag as it was.
        if (!AppUtil.isNetworkAvailable(this)) {
            AppUtil2.showShortToast(this, getResources().getString(R.string.no_net_connet));
            return;
        }
        // Drops the call while a previous request is pending; text typed meanwhile is searched
        // only when a later edit or the next-step button runs this again.
        if (loading)
            return;
        loading = true;

        String searchString = searchEdit.getText().toString();
        HashMap<String, String> params = new HashMap<String, String>();
        // Access token from preferences, or an empty string when none is stored.
        params.put("accesstoken", UserPrefs2.getStringPref(activity, "user_accesstoken", ""));
        // An empty query sends nothing; the else branch clears the list and the flag.
        if (!TextUtils.isEmpty(searchString)) {
            params.put("doct_name", searchString);
            String actionUrl = "";
            switch (mode) {
                case 0://搜索医生
                    actionUrl = "api/v1/doctor/list";
                    break;

                case 1://搜索护士
                    actionUrl = "api/v1/nurse/list";
                    break;

            }
            // Example: in nurse mode (mode 1) the request goes to
            // UrlBuilder.build("api/v1/nurse/list") with accesstoken and doct_name.
            String url = UrlBuilder.build(actionUrl);
            RequestManager.request(NewDoctorListFeed.class, requestContext, url, params, TAG, new ResponseCallback() {

                @Override
                public <T extends BaseFeed> void onSuccess(T feed) {
                    // Kept in the field because onItemClick reads the chosen item's id from it.
                    CodeBindDoctorActivity.this.feed = (NewDoctorListFeed) feed;
                    hideProgress();
                    // A non-empty result replaces the list contents and shows the list; a null or
                    // empty one hides the list and shows the how-to-add layout. That layout is
                    // toggled only when type is "doc" or "nur".
                    if (CodeBindDoctorActivity.this.feed != null
                            && AppUtil.isEmpty(CodeBindDoctorActivity.this.feed.data) == false) {
                        doctors.clear();
                        doctors.addAll(CodeBindDoctorActivity.this.feed.data);
                        adapter.notifyDataSetChanged();
                        if ("doc".equals(type)) {
                            noAdvisoryLayout.setVisibility(View.GONE);
                        } else if ("nur".equals(type)) {
                            noAdvisoryLayout.setVisibility(View.GONE);
                        }
                        doctorList.setVisibility(View.VISIBLE);
                    } else {
                        doctorList.setVisibility(View.GONE);
                        if ("doc".equals(type)) {
                            noAdvisoryLayout.setVisibility(View.VISIBLE);
                        } else if ("nur".equals(type)) {
                            noAdvisoryLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    loading = false;
                }

                @Override
                public <T extends BaseFeed> void onFailure(T feed) {
                    // On a failure response the stored feed is replaced and the list emptied, but
                    // the empty-state layout keeps its visibility.
                    CodeBindDoctorActivity.this.feed = (NewDoctorListFeed) feed;
                    hideProgress();
                    doctors.clear();
                    adapter.notifyDataSetChanged();
                    loading = false;
                }

                @Override
                public void onError(VolleyError error) {
                    // On a network error the list keeps its previous results and only a toast is
                    // shown.
                    hideProgress();
                    AppUtil2.showShortToast(activity, activity.getResources().getString(R.string.post_fail));
                    loading = false;
                }
            });
        } else {
            loading = false;
            doctors.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // right_btn2 opens the QR scanner and tells it, according to mode, to look for a
            // doctor ("doc") or nurse ("nur") code.
            case R.id.right_btn2:
                switch (mode) {
                    case 0:
                        Intent i = new Intent(activity, NewCaptureActivity.class);
                        i.putExtra(NewCaptureActivity.EXTRA_TYPE, "doc");
                        startActivity(i);
                        break;

                    case 1:
                        Intent i2 = new Intent(activity, NewCaptureActivity.class);
                        i2.putExtra(NewCaptureActivity.EXTRA_TYPE, "nur");
                        startActivity(i2);
                        break;

                }
                break;

            case R.id.delete_image:
                // Setting empty text fires the text watcher, which hides this icon and runs
                // searchDoctors. An empty query clears the list unless a request is still pending,
                // and loading is then reset either way.
                searchEdit.setText("");
                loading = false;
                break;

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels this screen's requests tagged TAG and resets loading, so a cancelled search
        // cannot leave the flag set and block searches when the screen returns.
        RequestManager.cancel(requestContext, TAG);
        loading = false;
    }

    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so the Umeng analytics agent can track time
        // spent on this screen.
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
