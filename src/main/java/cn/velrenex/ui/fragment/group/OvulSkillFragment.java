/*
 * Shows the fragment_vual_skill layout with its two bound sections hidden and one link that opens
 * a fixed web page in BaseH5Activity.
 */
package cn.velrenex.ui.fragment.group;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.ui.activity.web.BaseH5Activity;

public class OvulSkillFragment extends BaseHaoFragment {
    @Bind(R.id.ll_paishejiqiao)
    LinearLayout ll_paishejiqiao;
    @Bind(R.id.fl_buttom_btn)
    FrameLayout fl_buttom_btn;

    public static OvulSkillFragment newInstance() {
        return new OvulSkillFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_vual_skill;
    }

    @Override
    protected void initData() {
        // Both bound views are set GONE on each initData, and nothing else in this fragment makes
        // them visible.
        ll_paishejiqiao.setVisibility(View.GONE);
        fl_buttom_btn.setVisibility(View.GONE);
        // getView() is dereferenced directly, so this must run once the fragment's view exists.
        // tv_look_all is looked up by hand rather than bound, and it must be in the layout.
        getView().findViewById(R.id.tv_look_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, BaseH5Activity.class);
                // The page address travels as the BaseH5Activity.H5_URL extra.
                intent.putExtra(BaseH5Activity.H5_URL, "https://web.app.example/app/pailuan/papers");
                startActivity(intent);


            }
        });

    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }
}
