/*
 * Shows a group's rule text and a grid of its admins, and opens a user's profile when an admin is
 * tapped. newInstance stores the GroupInfoBean directly on the instance. initViews finds the grid
 * and the rule text view. initData uses those views to fill the grid and the text from the bean,
 * and does nothing when the bean is null.
 */
package cn.velrenex.ui.fragment.group;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.dao.GroupInfoBean;
import cn.velrenex.dao.RankBean;
import cn.velrenex.ui.activity.my.NewUserInfoActivity;
import cn.velrenex.ui.adapter.GroupAdminAdapter;

public class GroupRuleFragment extends BaseHaoFragment {
    private TextView ruleText;
    private GridView adminGrid;
    /**
     * Set only by newInstance; it is a plain field rather than a fragment argument, so it stays
     * null when the fragment is created any other way.
     */
    private GroupInfoBean groupInfo;
    private GroupAdminAdapter adminAdapter;

    public static GroupRuleFragment newInstance(GroupInfoBean groupInfo) {
        GroupRuleFragment fragment = new GroupRuleFragment();
        fragment.groupInfo = groupInfo;
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_quanzi_chengyuan;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void initViews(View view) {
        adminGrid = (GridView)view.findViewById(R.id.gv_guanliyuan);
        ruleText=(TextView)view.findViewById(R.id.tv_guize);
    }

    @Override
    protected void initData() {
        if(groupInfo==null)
            return;
        // The adapter and the click handler both read groupInfo.getAdmins(), so a grid position
        // maps straight to an index in that list.
        adminAdapter = new GroupAdminAdapter(activity, groupInfo.getAdmins());
        adminGrid.setAdapter(adminAdapter);
        adminGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (groupInfo.getAdmins().size() < position)
                    return;
                RankBean rank = groupInfo.getAdmins().get(position);
                // Null entries and entries without a uid are ignored, so no profile opens for
                // them.
                if (rank == null || TextUtils.isEmpty(rank.getUid()))
                    return;
                Intent userInfoIntent = new Intent(activity, NewUserInfoActivity.class);
                // The profile screen gets the logged-in user's id as user_id and the tapped
                // admin's uid as id.
                userInfoIntent.putExtra("user_id", CommonUserUtil.INSTANCE.getUserId());
                userInfoIntent.putExtra("id", rank.getUid());
                startActivity(userInfoIntent);
            }
        });
        // When the bean has no quanzi part, the rule text is left as the layout set it.
        if(groupInfo.getQuanzi()!=null)
         ruleText.setText(groupInfo.getQuanzi().getRule());


    }
}
