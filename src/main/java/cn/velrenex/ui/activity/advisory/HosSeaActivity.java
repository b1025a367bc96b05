/*
 * Searches doctors by name as the user types and shows the results in a list over a background
 * whose colour shows whether there are results. Each non-empty text change calls searchDoctors
 * only while searchIdle is true. searchDoctors clears the flag and sends the name; on a status 1
 * reply it stores the feed and calls updateList, which copies the feed's data into the list the
 * adapter was built with. Clearing the text re-renders from the last stored feed and sends no
 * request.
 */
package cn.velrenex.ui.activity.advisory;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.NewDoctorBean;
import cn.velrenex.feed.DoctorListFeed;
import cn.velrenex.ui.adapter.DoctorListAdapter;
import cn.velrenex.ui.base.OldBaseActivity;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UrlUtils;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.Callback;
import cn.velrenex.util.http.HttpRequest;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class HosSeaActivity extends OldBaseActivity implements View.OnClickListener {
    Activity activity;
    EditText searchEdit;
    private ListView searchList;
    DoctorListFeed listFeed;
    DoctorListAdapter adapter;
    LinearLayout searchLayout;
    /**
     * updateList clears and refills this list in place, then calls notifyDataSetChanged on the
     * adapter it was given to.
     */
    List<NewDoctorBean> doctors = new ArrayList<NewDoctorBean>();
    ImageView clearButton;

    /**
     * Set to false when a search request starts. It is set back to true by the timer scheduled in
     * initViews, when the request finishes, and when requests are cancelled in onStop.
     */
    boolean searchIdle = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hospital_search_layout);
        activity = this;
        initViews();
    }

    private void initViews() {
        searchList = (ListView) findViewById(R.id.search_list);
        adapter = new DoctorListAdapter(activity, doctors);
        searchList.setAdapter(adapter);
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        clearButton = (ImageView) findViewById(R.id.clear_search_text);
        clearButton.setOnClickListener(this);
        findViewById(R.id.cencel).setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.city_hospital_seach);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // The keyboard is hidden only when a key event comes with the search action;
                // returning false leaves the action to the default handling.
                if (event != null && actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CommonUtils.hideSoftInput(activity);
                }
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field sends no request: updateList runs with listFeed unchanged, so the
                // last results appear again, or the dark background if there are none.
                if (TextUtils.isEmpty(s)) {
                    updateList();
                    return;
                }
                // A text change that arrives while a request is pending starts no request of its
                // own; only a change after the flag is true again is searched.
                if (searchIdle) {
                    searchDoctors(s.toString());
                }
            }
        });
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // The task runs once, 500 ms after initViews, on the Timer's own thread, and sets the flag
        // to true whatever its state.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                searchIdle = true;
            }
        }, 500);

    }

    final void searchDoctors(String content) {
        if (!CommonUtils.isNetworkAvailable(activity)) {
            ToastUtil.show(
                    activity,
                    activity.getResources().getString(R.string.no_net_connet));
            return;
        }

        searchIdle = false;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));
        // The watcher never passes empty text, but if it did, doct_name would be left out and only
        // the access token sent.
        if (!TextUtils.isEmpty(content)) {
            paramMap.put("doct_name", content);
        }
        HttpRequest.request(DoctorListFeed.class,
                activity,
                UrlUtils.getUrl(activity, "api/v1/doctor/doctors_new"),
                paramMap, new Callback<DoctorListFeed>() {
            @Override
            public void onSuccess(DoctorListFeed doctorCardListFeed) {
                // The flag is reset before the status check, so a reply with a status other than 1
                // still allows the next search, while listFeed and the list stay as they were.
                searchIdle = true;
                if (doctorCardListFeed.status == 1) {
                    listFeed = doctorCardListFeed;
                    updateList();
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                searchIdle = true;
            }
        });

    }

    final void updateList() {
        // With three doctors shown and a new feed of zero items, this empties the list and
        // notifies the adapter, and the else branch is skipped, which leaves the dark background.
        if (doctors != null && doctors.size() > 0) {
            doctors.clear();
            adapter.notifyDataSetChanged();
        }
        if (listFeed == null || CommonUtils.isEmpty(listFeed.data)) {
            // semi-transparent black
            searchLayout
                    .setBackgroundColor(0x80000000);
        } else {
            searchLayout
                    .setBackgroundColor(Color.WHITE);
            doctors.clear();
            doctors.addAll(listFeed.data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_search_text:
                if (searchEdit != null) {
                    // Setting empty text goes through afterTextChanged, which calls updateList.
                    searchEdit.setText("");
                }
                break;
            case R.id.cencel:
                finish();
                break;

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        HttpRequest.cancel(this, this);
        // Because the flag is reset here, text changes after a stop can search even if the
        // cancelled request never reports back.
        searchIdle = true;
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
}
