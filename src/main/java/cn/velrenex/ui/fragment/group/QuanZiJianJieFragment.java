/*
 * Shows three text values of a QuanZiBean in a fragment. newInstance stores the bean as JSON in
 * the arguments. onCreateView inflates the layout, binds the views through ButterKnife, rebuilds
 * the bean from that JSON and writes its info, team and address into the three views.
 */
package cn.velrenex.ui.fragment.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.dao.QuanZiBean;
import cn.velrenex.dao.QuanZiXiangQingBean;
import cn.velrenex.ui.base.BaseFragment;
import cn.velrenex.util.JsonUtil;

public class QuanZiJianJieFragment extends BaseFragment {
    /**
     * Set by newInstance, then replaced in onCreateView by a copy parsed from the arguments JSON,
     * so the views always show what was serialized.
     */
    private QuanZiBean quanZiBean;

    /**
     * A null bean yields an empty QuanZiBean, so bindInfo always has an object to read from.
     * It is kept as JSON in the arguments, so a fragment recreated by the system has it too.
     */
    public static QuanZiJianJieFragment newInstance(QuanZiXiangQingBean bean) {
        QuanZiJianJieFragment quanZiJianJieFragment = new QuanZiJianJieFragment();
        if (bean != null) {
            quanZiJianJieFragment.quanZiBean = bean.getQuanzi();
        } else {
            quanZiJianJieFragment.quanZiBean = new QuanZiBean();
        }
        Bundle args = new Bundle();
        args.putString("quanzi", JsonUtil.toJson(quanZiJianJieFragment.quanZiBean));
        quanZiJianJieFragment.setArguments(args);
        return quanZiJianJieFragment;
    }

    /**
     * These fields stay package-visible so the ViewBinder in this package can assign them
     * directly.
     */
    @Bind(R.id.tv_jianjie)
    TextView tv_jianjie;
    @Bind(R.id.tv_tuandui)
    TextView tv_tuandui;
    @Bind(R.id.tv_dizhi)
    TextView tv_dizhi;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_quanzi_jianjie, container, false);
        // Must come before bindInfo, because the three TextView fields stay null until ButterKnife
        // fills them.
        ButterKnife.bind(this, rootView);
        // getArguments is non-null only for instances built through newInstance; a fragment made
        // with the plain constructor would fail here.
        quanZiBean = JsonUtil.fromJson(getArguments().getString("quanzi"), QuanZiBean.class);
        bindInfo();
        return rootView;
    }

    /**
     * 绑定圈子信息
     */
    private void bindInfo() {


        tv_jianjie.setText(quanZiBean.getInfo());
        tv_tuandui.setText(quanZiBean.getTeam());
        tv_dizhi.setText(quanZiBean.getAddr());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
