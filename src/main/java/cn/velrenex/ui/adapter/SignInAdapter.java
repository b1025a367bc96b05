/*
 * Adapts a list of sign-in beans to square cells. Each cell shows the bean's score after a plus
 * sign, on a background chosen by its check-in flag. Rows are recycled through a holder stored in
 * the tag. The holder's constructor sizes the text view from unitLength, so all cells share one
 * size.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.dao.SignInBean;

import java.util.List;

public class SignInAdapter extends BaseAdapter {
    private List<SignInBean> mList;
    private Context mContext;
    /**
     * Base length; each cell's text view is six of these wide and six tall.
     */
    private int unitLength;

    public SignInAdapter(Context context, List<SignInBean> list, int unitLength) {
        super();
        this.mContext = context;
        this.mList = list;
        this.unitLength = unitLength;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Requires an Activity context; any other Context makes this cast throw
        // ClassCastException.
        View currentFocus = ((Activity)mContext).getCurrentFocus();
        if(currentFocus!=null){
            currentFocus.clearFocus();
        }
        ViewHolder holder;
        if(convertView!=null){
            holder=(ViewHolder)convertView.getTag();
        } else {
            convertView=View.inflate(mContext, R.layout.item_sign_in,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder.bindData(mList.get(position));
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.tv_main)
        TextView tv_main;
        private SignInBean signInBean;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
            // FrameLayout params mean the text view's parent in the row layout must be a
            // FrameLayout. A unitLength of 10 gives a 60 by 60 pixel view.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(unitLength*6,unitLength*6);
            tv_main.setLayoutParams(params);
        }

        public void bindData(SignInBean signInBean){
            this.signInBean = signInBean;
            tv_main.setText("+"+this.signInBean.getScore());
            // An is_checkin of 0 picks the plain circle; any other value, not only 1, picks the
            // pink circle.
            tv_main.setBackgroundResource(this.signInBean.getIs_checkin()==0?R.drawable.textview_circle_for_credits:R.drawable.textview_circle_for_credits_pink);
        }

    }
}
