/*
 * Header view whose search box opens GroupSearchActivity. The listener is attached in the
 * constructor, so getView() must already return the inflated layout once the base constructor
 * returns.
 */
package cn.velrenex.ui.adapter.head;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.velrenex.R;
import cn.velrenex.common.ui.adapter.BaseHeadAdapter;
import cn.velrenex.ui.activity.group.GroupSearchActivity;

/**
 * 好孕百科列表的头部：搜索框，点了打开圈子搜索。
 */
public class BaiKeHead extends BaseHeadAdapter {

    public BaiKeHead(Context context) {
        super(context);
        getView().findViewById(R.id.tv_baike_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the context field from BaseHeadAdapter to start the search screen.
                BaiKeHead.this.context.startActivity(new Intent(BaiKeHead.this.context, GroupSearchActivity.class));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_baike_head;
    }
}
