/*
 * Renders a fixed strip of seven day cells for the run of sign-ins held in signDays. Each getView
 * derives the current cell index from signDays. Cells up to that index get pink circles and lines,
 * only the current cell shows the day count, and later cells stay plain. Score labels come from
 * firstWeekSource while signDays is below 7, and are all +50 after that. setSignDays only stores
 * the new count, so the cells change on the next redraw.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;

public class SignInDaysAdapter extends BaseAdapter {
    private Context mContext;
    private int signDays;
    /**
     * Indexed by position, so it needs at least 7 entries to match getCount.
     */
    private static String[] firstWeekSource = {"+5","+10","+15","+20","+30","+40","+50"};

    public SignInDaysAdapter(Context mContext,int signDays) {
        this.mContext = mContext;
        this.signDays = signDays;
    }

    public void setSignDays(int signDays) {
        this.signDays = signDays;
    }

    @Override
    public int getCount() {
        return 7;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Requires an Activity context; any other Context makes this cast throw.
        View currentFocus = ((Activity) mContext).getCurrentFocus();
        if(currentFocus != null){
            currentFocus.clearFocus();
        }
        // Maps the count to a cell index from 0 to 6. A signDays of 1 gives 0, 7 gives 6 and 9
        // gives 1. A count of 0 gives -1, because Java's remainder keeps the sign, so no cell is
        // highlighted. A negative count passes through unchanged and also highlights none.
        int currentIndex = signDays>-1? (signDays-1)%7:signDays;
        ViewHolder holder ;
        if(convertView!=null){
            holder = (ViewHolder) convertView.getTag();
        }else{
            convertView = View.inflate(mContext,R.layout.item_sign_in_days,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // From a count of 7 on, every cell shows +50 instead of the table value.
        if(signDays <7){
            holder.tv_addSource.setText(firstWeekSource[position]);
        }else{
            holder.tv_addSource.setText("+50");
        }

        // The outer line of the last cell, and below that of the first cell, is hidden so the
        // strip has no loose ends.
        if(position == 6){
            holder.v_line_R.setVisibility(View.INVISIBLE);
        }else{
            holder.v_line_R.setVisibility(View.VISIBLE);
        }

        if(position == 0){
            holder.v_line_L.setVisibility(View.INVISIBLE);
        }else{
            holder.v_line_L.setVisibility(View.VISIBLE);
        }

        // Cleared on each bind so a recycled view does not keep another position's day text.
        holder.tv_day.setText("");

        if(position<=currentIndex) {
            holder.tv_addSource.setBackgroundResource(R.drawable.textview_circle_for_credits_pink);
            holder.tv_addSource.setTextColor(mContext.getResources().getColorStateList(R.color.font_white));
            holder.v_line_L.setBackgroundResource(R.color.pink);

            // On the current cell only, the right line keeps the background colour, ending the
            // pink run there. Only this cell shows the count followed by the day suffix.
            if(position == currentIndex){
                holder.v_line_R.setBackgroundResource(R.color.background);
                holder.tv_day.setText(signDays+"天");

            }else{
                holder.v_line_R.setBackgroundResource(R.color.pink);
            }
        }else{
            holder.tv_addSource.setBackgroundResource(R.drawable.textview_circle_for_credits);
            holder.tv_addSource.setTextColor(mContext.getResources().getColorStateList(R.color.cal_font_b));
            holder.v_line_L.setBackgroundResource(R.color.background);
            holder.v_line_R.setBackgroundResource(R.color.background);

        }

        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.tv_addSource)
        TextView tv_addSource;
        @Bind(R.id.v_line_R)
        View v_line_R;
        @Bind(R.id.v_line_L)
        View v_line_L;
        @Bind(R.id.tv_day)
        TextView tv_day;
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }

    }
}
