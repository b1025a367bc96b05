/*
 * Shows a list of thirty generated names between a 20dp blank header and a 30dp blank footer, and
 * returns the tapped name to the caller as the result extra "censor_name" before closing. Resume
 * and pause are also reported to Umeng analytics.
 */
package cn.velrenex.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.ui.adapter.TextListAdpter;
import cn.velrenex.util.CommonUtil;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:检查项目
 */
public class CensorProjectsActivity extends BaseTSwipActivity{

    private List<String> censorNames;
    private ListView listView;
    private TextListAdpter textAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.censor_projectlayout;
    }

    @Override
    protected void handleBundle(Bundle bundle) {

    }
    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected View getTargetView() {
        return null;
    }
    @Override
    protected void initView() {
        initList();
    }

    /**
     * Builds the names, the adapter and the two spacer rows. Header and footer are added before
     * setAdapter, which ListView on older Android versions requires.
     */
    private void initList() {
        listView= (ListView) findViewById(R.id.censor_project_list);
        censorNames =new ArrayList<String>();
        // Names end in 0 to 29, so the list always holds thirty entries.
        for (int i=0;i<30;i++){
            censorNames.add("B超检查"+i);
        }
        textAdapter=new TextListAdpter(this, censorNames,2);
        LinearLayout header = new LinearLayout(this);
        header.setBackgroundColor(getResources().getColor(R.color.background));
        // The spacers are list rows, so they need AbsListView.LayoutParams; CommonUtil.dip2px
        // turns 20dp into pixels for this screen.
        header.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                       CommonUtil.dip2px(this, 20)));
        LinearLayout netty = new LinearLayout(this);
        netty.setBackgroundColor(getResources().getColor(R.color.background));
        netty.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                       CommonUtil.dip2px(this, 30)));
        listView.addHeaderView(header);
        listView.addFooterView(netty);
        listView.setAdapter(textAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // header and footer spacers carry no name
                if (position < 1 || position > censorNames.size()) {
                    return;
                }
                Intent intent=new Intent();
                // The header takes list position 0, so position 1 maps to index 0 and position 30
                // to index 29; position 31 is the footer and is rejected by the check above.
                intent.putExtra("censor_name", censorNames.get(position-1));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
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

    @Override
    protected void onEventComming(HaoEvent event) {

    }
}
