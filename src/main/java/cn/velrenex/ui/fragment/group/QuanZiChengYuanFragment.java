/*
 * Shows a group's rules and its administrators from a group-detail bean passed in through the
 * arguments. newInstance stores the bean as JSON, onCreateView parses it back, and initViews fills
 * the rule text and builds the admin grid adapter once. Nothing is reloaded after that.
 */
package cn.velrenex.ui.fragment.group;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.QuanZiXiangQingBean;
import cn.velrenex.ui.adapter.GuanLiYuanHengAdapter;
import cn.velrenex.ui.base.BaseFragment;
import cn.velrenex.util.JsonUtil;

public class QuanZiChengYuanFragment extends BaseFragment {
    /**
     * 当前上下文
     */
    private Activity activity;
    /**
     * fragmentView
     */
    private View rootView;
    /**
     * 规则文本
     */
    private TextView tvRule;
    /**
     * 管理员列表
     */
    private GridView gvAdmins;

    /**
     * 数据
     */
    private QuanZiXiangQingBean quanZiDetail;
    /**
     * 管理员适配器
     */
    private GuanLiYuanHengAdapter adminAdapter;

    /**
     * The detail is kept as JSON in the arguments, so a fragment recreated by the system has it too.
     * When it is null, the rule text and admin grid stay as the layout defines them.
     */
    public static QuanZiChengYuanFragment newInstance(QuanZiXiangQingBean quanZiDetail) {
        QuanZiChengYuanFragment fragment = new QuanZiChengYuanFragment();
        Bundle args = new Bundle();
        args.putString("quanzi_detail", JsonUtil.toJson(quanZiDetail));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_quanzi_chengyuan, container, false);
        activity = getActivity();
        // Needs the arguments set by newInstance.
        quanZiDetail = JsonUtil.fromJson(getArguments().getString("quanzi_detail"), QuanZiXiangQingBean.class);
        initViews();

        return rootView;
    }

    private void initViews() {

        gvAdmins = (GridView) rootView.findViewById(R.id.lv_guanliyuan);

        tvRule = (TextView) rootView.findViewById(R.id.tv_guize);
        // Every step of the chain is checked, so a missing group or rule leaves the layout's own
        // text.
        if (quanZiDetail != null && quanZiDetail.getQuanzi() != null && quanZiDetail.getQuanzi().getRule() != null) {
            tvRule.setText(quanZiDetail.getQuanzi().getRule());
        }

        // getAdmins is passed as returned, and the adapter is set once here and not replaced
        // later.
        if (quanZiDetail != null) {
            adminAdapter = new GuanLiYuanHengAdapter(activity, quanZiDetail.getAdmins());
            gvAdmins.setAdapter(adminAdapter);
        }
    }
}
