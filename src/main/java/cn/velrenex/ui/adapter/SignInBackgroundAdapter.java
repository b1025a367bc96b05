/*
 * Draws the connector strip behind a sign-in grid as a fixed 30 cells. Each cell gets a state of
 * 0, 1 or 2, derived from a pair of neighbouring sign-in beans. initData fills the state list from
 * listData at construction and again on every notifyDataSetChanged, padding it with zeros. getView
 * maps each state to a bar colour and line visibility. It puts the line at the right or left edge
 * depending on whether the cell's row, position divided by 7, is even or odd.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.dao.SignInBean;

import java.util.ArrayList;
import java.util.List;

public class SignInBackgroundAdapter extends BaseAdapter {
    private Context mContext;
    private List<SignInBean> listData;
    /**
     * One state per cell. initData adds at most 28 entries and then pads, so the list always holds
     * exactly 30, which getCount and getView rely on.
     */
    private List<Integer> mList = new ArrayList<>();
    private int unitLength;

    public SignInBackgroundAdapter(Context mContext,List<SignInBean> listData,int unitLength) {
        this.mContext = mContext;
        this.listData = listData;
        this.unitLength = unitLength;
        initData();
    }

    /**
     * Walks cell k = i*7+j, with i from 0 to 3 and j from 0 to 6, and ends a row once k reaches
     * size minus 3. The break keeps k+1 inside the list. The state is 2 when beans k and k+1 are
     * both checked in, and 1 when either is not. With 10 beans, row 0 gives states for k 0 to 6,
     * rows 1 to 3 break at once (7 >= 7), and 23 zeros follow; with fewer than 4 beans, all 30
     * states are 0.
     */
    private void initData() {
        // Cleared first so a rebuild triggered by notifyDataSetChanged does not append to the old
        // states.
        mList.clear();
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 7; j++) {
                if(j+i*7 >= listData.size()-3){
                    break;
                }
                if(i<6){
                    mList.add(listData.get(i*7+j).getIs_checkin()==0||listData.get(i*7+j+1).getIs_checkin()==0?1:2);
                }
            }
        }
        while(mList.size()<30){
            mList.add(0);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilds the states before notifying so the redrawn cells read the current listData.
        // Only changes made to the same list object passed in are seen.
        initData();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Fixed at 30 whatever the size of listData; cells past the data show state 0.
        return 30;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View currentFocus = ((Activity)mContext).getCurrentFocus();
        if(currentFocus!=null){
            currentFocus.clearFocus();
        }
        ViewHolder holder;
        if(convertView!=null){
            holder = (ViewHolder) convertView.getTag();
        }else{
            convertView = View.inflate(mContext, R.layout.item_sign_in_bg,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // position/7 is the row number, 0 to 4 for 30 cells, and bindState uses only its parity.
        holder.bindState(mList.get(position),position/7);
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        @Bind(R.id.v_line)
        View v_line;
        @Bind(R.id.v_bg)
        View v_bg;
        private int state;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
            //重新设置背景的左间距
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(unitLength*8,unitLength);
            // With a unitLength of 10, the bar is 80 by 10 pixels and the line below is 30 by 10.
            // Each gets a 2-pixel margin on the left and right.
            layoutParams.setMargins(2,0,2,0);
            v_bg.setLayoutParams(layoutParams);
            //重新设置线条的左间距
            FrameLayout.LayoutParams lineLayoutParams = new FrameLayout.LayoutParams(unitLength*3,unitLength);
            lineLayoutParams.setMargins(2,0,2,0);
            v_line.setLayoutParams(lineLayoutParams);

        }

        /**
         * A state other than 0, 1 or 2 leaves the colour and visibility from the previous bind
         * unchanged.
         */
        public void bindState(int state,int i){
            this.state = state;
            // State 0 hides the line; states 1 and 2 show it and change the bar.
            switch(this.state){
                case 0:
                    v_bg.setBackgroundColor(ContextCompat.getColor(mContext,R.color.transparent));
                    v_line.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    v_bg.setBackgroundColor(ContextCompat.getColor(mContext,R.color.background));
                    v_line.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    v_bg.setBackgroundColor(ContextCompat.getColor(mContext,R.color.pink));
                    v_line.setVisibility(View.VISIBLE);
                    break;
            }

            // Reuses the params set in the constructor, so the line keeps its size and margins and
            // only its gravity changes. Position 9 is row 1, which is odd, so its line sits at the
            // left.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v_line.getLayoutParams();

            layoutParams.gravity = (i%2==0? Gravity.RIGHT:Gravity.LEFT)|Gravity.CENTER_VERTICAL;
            v_line.setLayoutParams(layoutParams);
        }

    }
}
