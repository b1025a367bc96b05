/*
 * Builds a card view with a close icon, a title, a rotating list of lines and an open button, all
 * taken from the inflated layout. The constructors call init, which caches those child views,
 * hides the close icon and styles the rotating view. Callers then fill the card through the
 * setters. setContentText builds the rotating lines by drawing random nicknames from a fixed list
 * of sixty and appending the caller's text. The static overload does the same for any rotating
 * view passed in.
 */
package cn.velrenex.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.LazyMerryGoRoundView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WeichatGroupView extends FrameLayout{

    /**
     * Kept only for the inflater and for resource lookups in init.
     */
    private Context mContext;
    private ImageView iv_close;
    private TextView tv_group_title;
    private LazyMerryGoRoundView mgr_content_view;
    private TextView tv_group_open;



    public WeichatGroupView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public WeichatGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WeichatGroupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Attaching to this means the layout's children are added under the FrameLayout itself, so
        // the findViewById calls below search this view's own tree.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_wechat_group_view, this, true);


        iv_close = view.findViewById(R.id.iv_close);
        // The close icon starts hidden, and only showClose brings it back. A listener set with
        // setCloseClickListener has no visible target until then.
        iv_close.setVisibility(GONE);
        tv_group_title = view.findViewById(R.id.tv_group_title);
        mgr_content_view = view.findViewById(R.id.mgr_content_view);
        tv_group_open = view.findViewById(R.id.tv_group_open);


        // The background is fixed here, and no setter in this class changes it later.
        mgr_content_view.setBackgroundColor(Color.parseColor("#FFEFEF"));
        mgr_content_view.setTextColor(mContext.getResources().getColor(R.color.topic_detail_title));

        // Consume clicks so they don't reach the views underneath
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    public void showClose(){
        iv_close.setVisibility(VISIBLE);
    }


    public void setCloseClickListener(OnClickListener clickListener){
        iv_close.setOnClickListener(clickListener);
    }

    public void setTitle(CharSequence charSequence){
        tv_group_title.setText(charSequence);
    }

    /**
     * The given list is passed to the rotating view unchanged.
     */
    public void setContent(List<String> list){
        mgr_content_view.setNewsData(list);
        // This is called after the data is set, and it hands null as the item listener, so rows
        // get no click handler from this class.
        mgr_content_view.setOnItemClickListener(null);
    }

    public void setContentText(String content){
        String[] name = "sample_nick01,sample_nick02,sample_nick03,sample_nick04,sample_nick05,sample_nick06,sample_nick07,sample_nick08,sample_nick09,sample_nick10,sample_nick11,sample_nick12,sample_nick13,sample_nick14,sample_nick15,sample_nick16,sample_nick17,sample_nick18,sample_nick19,sample_nick20,sample_nick21,sample_nick22,sample_nick23,sample_nick24,sample_nick25,sample_nick26,sample_nick27,sample_nick28,sample_nick29,sample_nick30,sample_nick31,sample_nick32,sample_nick33,sample_nick34,sample_nick35,sample_nick36,sample_nick37,sample_nick38,sample_nick39,sample_nick40,sample_nick41,sample_nick42,sample_nick43,sample_nick44,sample_nick45,sample_nick46,sample_nick47,sample_nick48,sample_nick49,sample_nick50,sample_nick51,sample_nick52,sample_nick53,sample_nick54,sample_nick55,sample_nick56,sample_nick57,sample_nick58,sample_nick59,sample_nick60"
                .split(",");
        List<String> names = new ArrayList<>();
        // There are 50 draws, min of 50 and 60, made with replacement. For example, if nickname 7
        // is drawn twice, the second copy is dropped, so the list holds at most 50 lines and often
        // fewer.
        for (int index = 0; index<Math.min(50,name.length); index++){
            // Each draw picks an index from 0 to 59 with a fresh Random, and the content is
            // appended directly with no separator.
            String s = name[new Random().nextInt(name.length)]+content;
            if(!names.contains(s)) {
                names.add(s);
            }
        }
        mgr_content_view.setNewsData(names);
        mgr_content_view.setOnItemClickListener(null);
    }

    /**
     * Takes the target view as an argument, so it can fill a rotating view that does not belong to
     * this card.
     */
    public static void setContentText(String content,LazyMerryGoRoundView goRoundView){
        String[] name = "sample_nick01,sample_nick02,sample_nick03,sample_nick04,sample_nick05,sample_nick06,sample_nick07,sample_nick08,sample_nick09,sample_nick10,sample_nick11,sample_nick12,sample_nick13,sample_nick14,sample_nick15,sample_nick16,sample_nick17,sample_nick18,sample_nick19,sample_nick20,sample_nick21,sample_nick22,sample_nick23,sample_nick24,sample_nick25,sample_nick26,sample_nick27,sample_nick28,sample_nick29,sample_nick30,sample_nick31,sample_nick32,sample_nick33,sample_nick34,sample_nick35,sample_nick36,sample_nick37,sample_nick38,sample_nick39,sample_nick40,sample_nick41,sample_nick42,sample_nick43,sample_nick44,sample_nick45,sample_nick46,sample_nick47,sample_nick48,sample_nick49,sample_nick50,sample_nick51,sample_nick52,sample_nick53,sample_nick54,sample_nick55,sample_nick56,sample_nick57,sample_nick58,sample_nick59,sample_nick60"
                .split(",");
        List<String> names = new ArrayList<>();
        for (int index = 0; index<Math.min(50,name.length); index++){
            String s = name[new Random().nextInt(name.length)]+content;
            if(!names.contains(s)) {
                names.add(s);
            }
        }
        goRoundView.setNewsData(names);
        goRoundView.setOnItemClickListener(null);
    }

    public void setBtnText(CharSequence charSequence){
        tv_group_open.setText(charSequence);
    }

    /**
     * Only the open button gets this listener; the root keeps its own empty handler.
     */
    public void setBtnClickListener(OnClickListener clickListener){
        tv_group_open.setOnClickListener(clickListener);
    }

}
