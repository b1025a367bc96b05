/*
 * Shows the user's gift exchange records in a list. onCreateView inflates the layout and wires a
 * ConvertAdapter over the converts list. It then posts the access token to the exchange_record
 * endpoint and hands the ConvertFeed response to a ConvertRecordCallback that holds this fragment.
 * Pending requests are cancelled in onStop, and Umeng page timing is started in onResume and ended
 * in onPause.
 */
package cn.velrenex.ui.fragment.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.Convert;
import cn.velrenex.feed.ConvertFeed;
import cn.velrenex.ui.adapter.ConvertAdapter;
import cn.velrenex.ui.base.BaseFragment;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 兑换记录
 */
public class ConvertRrecordFragment extends BaseFragment {

    ListView listView;
    /**
     * Backing list given to the adapter; it starts empty, so the list shows no rows until records
     * are put into it.
     */
    List<Convert> converts = new ArrayList<>();
    ConvertAdapter adapter;
    TextView goneText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout_ attributes on the layout's root are not applied;
        // initViews runs first so the list exists before loadRecords sends anything.
        View root = inflater.inflate(R.layout.convert_layout, null);
        initViews(root);
        loadRecords();
        return root;
    }

    private void initViews(View root) {
        listView = (ListView) root.findViewById(R.id.convert_list);
        goneText = (TextView) root.findViewById(R.id.gone_text);
        adapter = new ConvertAdapter(getActivity(), converts);
        listView.setAdapter(adapter);
    }

    private void loadRecords() {
        HashMap<String, String> params = new HashMap<>();
        // An absent token is sent as an empty string; the request is still made.
        String accessToken = UserPrefs.getString(getActivity(), "user_accesstoken", "");
        params.put("accesstoken", accessToken);
        String url = HttpRequest.buildUrl("api/new/gift/exchange_record");
        HttpRequest.request(ConvertFeed.class, getActivity(), url, params, new ConvertRecordCallback(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        HttpRequest.cancelRequests(getActivity(), getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ConvertRrecordFragment");
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("ConvertRrecordFragment");
        super.onPause();
    }

}
