/*
 * When the pregnancy entry is tapped, opens StageSelectActvity from the owning
 * NewGroupChildFragment's activity context, with no extras attached to the intent.
 */
package cn.velrenex.ui.fragment.group;

import android.content.Intent;
import android.view.View;

import cn.velrenex.ui.activity.my.StageSelectActvity;

/**
 * 点“我怀孕了”：去切换孕程阶段
 */
class ChangeClickListener implements View.OnClickListener {
    private final NewGroupChildFragment fragment;

    ChangeClickListener(NewGroupChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.activity, StageSelectActvity.class));
    }
}
