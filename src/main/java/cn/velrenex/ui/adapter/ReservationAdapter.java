/*
 * Lists ReservationBean entries in item_reservation rows, each with an image, name, title, sale
 * price and struck-through original price. It can also show a note text under the last row.
 * getView reuses a recycled row's ViewHolder from its tag, or inflates a row and builds a holder,
 * then fills every view from the bean. setNote only stores the text, and rows pick it up when they
 * are next drawn.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.dao.ReservationBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ReservationAdapter extends BaseAdapter {
     /**
      * Package-visible and kept by reference, so the row count follows whatever list was passed
      * in.
      */
     List<ReservationBean> arrayList;
    private Context context;
    private String note;
    public ReservationAdapter(Context context, List<ReservationBean> arrayList){

        this.arrayList=arrayList;
        this.context=context;
    }
    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, whatever its position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The context must be an Activity, because it is cast here to clear the current focus.
        if (null != ((Activity) (context)).getCurrentFocus()) {
            ((Activity) (context)).getCurrentFocus().clearFocus();
        }
        ViewHolder holder;
        if(convertView!=null){

            holder=(ViewHolder)convertView.getTag();
        }
        else{
            convertView= View.inflate(context, R.layout.item_reservation,null);
             holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        final ReservationBean reservationBean=arrayList.get(position);
        // A null or empty show_img clears the image, so a recycled row does not keep another
        // entry's picture.
        if (!TextUtils.isEmpty(reservationBean.show_img)) {
            Uri uri = Uri.parse(reservationBean.show_img);
            holder.tag_image.setImageURI(uri);
        } else {
            holder.tag_image.setImageURI((Uri) null);
        }
        holder.title.setText(reservationBean.name);
        holder.detail.setText(reservationBean.title);
        // Prices are prefixed with the currency sign, and the original price also gets a fixed
        // prefix.
        holder.money.setText("￥"+reservationBean.sale_price);
        // The strike-through flag is applied to the paint each time the row is filled, not only
        // when it is inflated.
        holder.money_nomore.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.money_nomore.setText("原价￥"+reservationBean.price);
        // 预约须知显示在最后一项下面
        boolean showNote = position == arrayList.size() - 1 && !TextUtils.isEmpty(note);
        // With 4 entries, the note shows only at position 3, and only when it is non-empty. Every
        // other row hides it, which also resets recycled rows that once showed it.
        holder.note.setVisibility(showNote ? View.VISIBLE : View.GONE);
        holder.note.setText(note);
        return convertView;
    }

    public void setNote(String note) {
        this.note = note;
    }


    class ViewHolder {
        @Bind(R.id.tag_image)
        SimpleDraweeView tag_image;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.detail)
        TextView detail;
        @Bind(R.id.money)
        TextView money;
        @Bind(R.id.money_nomore)
        TextView money_nomore;
        /**
         * This field is not annotated, so the binder leaves it alone, and the constructor looks it
         * up by id after ButterKnife.bind.
         */
        TextView note;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            note = (TextView) view.findViewById(R.id.reservation_note);
        }

    }

}
