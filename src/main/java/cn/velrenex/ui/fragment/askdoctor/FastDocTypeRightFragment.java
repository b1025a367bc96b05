/*
 * Shows, as the page title, the name of the tag at the chosen position, using the shared section
 * layout.
 */
package cn.velrenex.ui.fragment.askdoctor;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.feed.FastDocTypeFeed;

import java.util.ArrayList;

/**
 * 医生类型说明的右侧页：显示左侧选中的类型
 */
public class FastDocTypeRightFragment extends BaseHaoFragment {

    private ArrayList<FastDocTypeFeed.TagsBean> tags = new ArrayList<>();
    private int position;

    public static FastDocTypeRightFragment newInstance(ArrayList<FastDocTypeFeed.TagsBean> tags, int position) {
        FastDocTypeRightFragment fragment = new FastDocTypeRightFragment();
        // The list and position live only on the instance. The name that initView shows is copied
        // into the arguments Bundle, which Android keeps when it recreates the fragment.
        fragment.tags = tags;
        fragment.position = position;
        Bundle args = new Bundle();
        // position must be a valid index into tags, or get throws before the fragment is returned.
        args.putString("name", tags.get(position).getName());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_advisory_section;
    }

    @Override
    protected void initView(View rootView) {
        TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_title.setText(getArguments().getString("name"));
    }
}
