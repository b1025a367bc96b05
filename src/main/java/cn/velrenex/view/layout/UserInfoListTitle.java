/*
 * A three-tab header that inflates its own layout and lets ButterKnife fill its six view fields. A
 * tap on a label goes through onViewClick, which recolors the tabs via onSelectChange and then
 * passes the tab index 0, 1 or 2 to the listener. getSelectTab reports the last index recorded.
 * Calling onSelectChange directly restyles the tabs without notifying the listener.
 */
package cn.velrenex.view.layout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;

/**
 * 功能：Tab选中
 */

public class UserInfoListTitle extends FrameLayout {

    @Bind(R.id.tv_group)     TextView tv_group;
    @Bind(R.id.v_group)      View v_group;
    @Bind(R.id.tv_diary)     TextView tv_diary;
    @Bind(R.id.v_diary)      View v_diary;
    @Bind(R.id.tv_help)      TextView tv_help;
    @Bind(R.id.v_help)       View v_help;

    private Context mContext;
    private OnTabChangeListener mListener;

    /**
     * Index of the highlighted tab. It starts at 0, but no colors are applied until onSelectChange
     * first runs, so the initial look comes from the layout.
     */
    private int selectTab = 0;

    public UserInfoListTitle(Context context) {
        super(context);
        // mContext must be set before initView, because inflation goes through it.
        this.mContext = context;
        initView();
    }

    public UserInfoListTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public UserInfoListTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }


    public void initView() {
        // Passing true attaches the inflated children under this FrameLayout and returns this,
        // which ButterKnife then searches for the bound ids.
        ButterKnife.bind(this, LayoutInflater.from(mContext).inflate(R.layout.view_user_info_list_title, this, true));
    }

    /**
     * Returns this for chaining. A null listener just means taps restyle the tabs without
     * notifying anyone.
     */
    public UserInfoListTitle setmListener(OnTabChangeListener listener) {
        this.mListener = listener;
        return this;
    }

    public int getSelectTab() {
        return selectTab;
    }

    @OnClick({R.id.tv_group, R.id.tv_diary, R.id.tv_help})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_group:
                // The tabs are restyled before the listener fires, so a listener that calls
                // getSelectTab already sees the new index.
                onSelectChange(0);
                if (mListener != null) mListener.onTabSelected(0);
                break;
            case R.id.tv_diary:
                onSelectChange(1);
                if (mListener != null) mListener.onTabSelected(1);
                break;
            case R.id.tv_help:
                onSelectChange(2);
                if (mListener != null) mListener.onTabSelected(2);
                break;
        }
    }

    /**
     * A tab whose index equals select gets a pink label and a pink underline. The others get black
     * text and a transparent underline, so select 1 turns only tv_diary and v_diary pink. A value
     * outside 0 to 2 is still stored but leaves all three tabs unselected.
     */
    public void onSelectChange(int select) {

        selectTab = select;

        tv_group.setTextColor(ContextCompat.getColor(mContext, select == 0 ? R.color.pink : R.color.font_black));
        v_group.setBackgroundColor(ContextCompat.getColor(mContext, select == 0 ? R.color.pink : R.color.transparent));

        tv_diary.setTextColor(ContextCompat.getColor(mContext, select == 1 ? R.color.pink : R.color.font_black));
        v_diary.setBackgroundColor(ContextCompat.getColor(mContext, select == 1 ? R.color.pink : R.color.transparent));

        tv_help.setTextColor(ContextCompat.getColor(mContext, select == 2 ? R.color.pink : R.color.font_black));
        v_help.setBackgroundColor(ContextCompat.getColor(mContext, select == 2 ? R.color.pink : R.color.transparent));
    }

    public interface OnTabChangeListener {

        /**
         * position is 0 for the group tab, 1 for diary and 2 for help.
         */
        void onTabSelected(int position);
    }
}
