/*
 * One circle entry in a group list, showing the logo, name and content line of a QuanZiBean.
 * Instances come only from newInstance, which stores the bean before calling initView, because
 * initView reads the bean to fill the bound views. updateContent changes the title text, and a tap
 * logs an analytics event and opens the group's tab screen.
 */
package cn.velrenex.view.layout;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.LazyMerryGoRoundView;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.QuanZiBean;
import cn.velrenex.ui.activity.group.GroupTabActivity;
import cn.velrenex.ui.activity.group.GroupTabNewActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class GroupListItemView extends FrameLayout {
    @Bind(R.id.iv_logo)
    SimpleDraweeView iv_logo;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.mgr_content)
    LazyMerryGoRoundView mgr_content;

    private Context mContext;
    private QuanZiBean mBean;

    public static GroupListItemView newInstance(Context mContext,QuanZiBean bean){
        GroupListItemView view = new GroupListItemView(mContext);
        view.mBean = bean;
        view.initView();
        return view;
    }


    private GroupListItemView(Context context)
    {
        super(context);
        this.mContext = context;
    }

    public void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.view_group_list_item, this, true);
        // Binding has to follow inflation so that the ids exist inside this view; the binder also
        // attaches the fl_main click handler.
        ButterKnife.bind(this, view);
        ImageLoader.display(iv_logo,mBean.getAvatar());
        tv_name.setText(mBean.getName());
        mgr_content.setText(mBean.getTitle());
    }

    public void updateContent(String content){
        String contentPre=mBean.getTitle();
        // Identical titles are skipped; otherwise both the old and the new text go to the content
        // view, and the new title is stored so the next call compares against it.
        if(TextUtils.equals(contentPre,content)){
            return;
        }
        mgr_content.setText(contentPre,content);
        mBean.setTitle(content);
    }


    @OnClick({R.id.fl_main})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.fl_main:
                // The event is sent only when the group has a name, and that name becomes its
                // "type" parameter.
                if(!TextUtils.isEmpty(mBean.getName())) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("type", mBean.getName());
                    MobclickAgent.onEvent(mContext, "click_quan_model", map);
                }
                Intent intent;
                // One fixed group id opens GroupTabActivity under that activity's own extra key;
                // every other group opens GroupTabNewActivity.
                if("57e0f0f273393b6587fcfaec".equals(mBean.get_id())){
                    intent = new Intent(mContext, GroupTabActivity.class);
                    intent.putExtra(GroupTabActivity.GROUP_INFO_KEY, mBean);
                }else{
                    intent = new Intent(mContext, GroupTabNewActivity.class);
                    intent.putExtra(GroupTabNewActivity.GROUP_INFO_EXTRA, mBean);
                }
                mContext.startActivity(intent);
                break;
        }
    }
}
