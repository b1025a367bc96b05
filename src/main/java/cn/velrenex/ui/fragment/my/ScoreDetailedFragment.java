/*
 * Shows the user's score records. initViews adds a header row to the list, shows the stored score
 * total and wires a MyVelrenexListAdapter over beans. When a network is available, it requests
 * score_list with the access token and hands the MyVelrenexBeanFeed response to a
 * ScoreListCallback that holds this fragment. The help row opens a rules page in BaseH5Activity,
 * and onStop cancels outstanding requests.
 */
package cn.velrenex.ui.fragment.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.MyVelrenexBean;
import cn.velrenex.dao.MyVelrenexBeanFeed;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.adapter.MyVelrenexListAdapter;
import cn.velrenex.ui.base.BaseFragment;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 牙币明细
 */
public class ScoreDetailedFragment extends BaseFragment implements View.OnClickListener {
    private ListView listView;
    ArrayList<MyVelrenexBean> beans = new ArrayList<>();
    MyVelrenexListAdapter adapter;
    private TextView bangCountText;
    private RelativeLayout questionHelpLayout;
    MyVelrenexBeanFeed feed;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View root = inflater.inflate(R.layout.velrenex_credits_layout, null);
        initViews(root);

        return root;
    }

    private void initViews(View root) {
        listView = (ListView) root.findViewById(R.id.my_velrenex_listview);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        // Inflated against listView with attachToRoot false, so it gets the list's layout params
        // without being added twice; addHeaderView then runs before setAdapter, as older ListView
        // versions require.
        View headerView = inflater.inflate(R.layout.header_view_velrenex, listView, false);
        listView.addHeaderView(headerView);
        bangCountText = (TextView) root.findViewById(R.id.bang_count);
        // Shows the total last saved under user_velrenex_total, or blank when none is stored.
        String ban = UserPrefs.getString(getActivity(), "user_velrenex_total", "");
        bangCountText.setText(ban);

        adapter = new MyVelrenexListAdapter(getActivity(), beans);
        listView.setAdapter(adapter);

        questionHelpLayout = (RelativeLayout) root.findViewById(R.id.question_help);
        questionHelpLayout.setOnClickListener(this);

        loadScores();

    }


    /**
     * 积分记录
     */
    private void loadScores() {
        // When offline, a toast is shown and no request is made; the list keeps what it had, which
        // on first load is nothing, and there is no retry here.
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            ToastUtil.showToast(getActivity(), getActivity().getResources().getString(R.string.no_net_connet));
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        String accessToken = UserPrefs.getString(getActivity(), "user_accesstoken", "");
        params.put("accesstoken", accessToken);
        String url = HttpRequest.buildUrl("api/new/score/score_list");
        HttpRequest.request(MyVelrenexBeanFeed.class, getActivity(), url, params, new ScoreListCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.question_help: //牙币规则说明
                Intent intent = new Intent(getActivity(), BaseH5Activity.class);
                // The rules page is a fixed hosted HTML address shown in the in-app web activity.
                intent.putExtra(BaseH5Activity.EXTRA_URL, "https://static.example/public/app/htm/score_note.html");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        HttpRequest.cancelRequests(getActivity(), getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics page name differs from the class name; onPause ends the same name.
        MobclickAgent.onPageStart("VelrenexCreditsFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("VelrenexCreditsFragment");
    }

}
