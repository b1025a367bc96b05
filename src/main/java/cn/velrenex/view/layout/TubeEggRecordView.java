/*
 * Shows a table of egg records parsed from a JSON string, with a header row of four labels above
 * rv_main. The view inflates view_tubeegg_record and binds its fields once at construction. Each
 * refresh call parses the JSON into TubeEggBean items, picks a row layout and header set by type,
 * and installs a fresh adapter with a vertical list layout. TubeRecordView passes a diary's
 * egg_info and egg_type here.
 */
package cn.velrenex.view.layout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.dao.TubeEggBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TubeEggRecordView extends LinearLayout {
    private Context mContext;
    @Bind(R.id.tv_egg1)
    protected TextView tv_egg1;
    @Bind(R.id.tv_egg2)
    protected TextView tv_egg2;
    @Bind(R.id.tv_egg3)
    protected TextView tv_egg3;
    @Bind(R.id.tv_egg4)
    protected TextView tv_egg4;
    @Bind(R.id.rv_main)
    protected RecyclerView rv_main;


    private BaseQuickAdapter<TubeEggBean, BaseViewHolder> mAdapter;

    public TubeEggRecordView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public TubeEggRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public TubeEggRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        // inflate with attachToRoot true returns this view, so ButterKnife looks the ids up in the
        // tree just attached to it.
        ButterKnife.bind(this, LayoutInflater.from(mContext).inflate(R.layout.view_tubeegg_record, this, true));
    }

    public void refresh(String json,String type) {

        // The array class is passed, so the JSON is expected to be a top-level array of egg
        // objects.
        List<TubeEggBean> eggList = JsonUtil.toList(json, TubeEggBean[].class);

        // eggin shows four columns: number, level, day and type.
        if("eggin".equals(type)){
            mAdapter = new BaseQuickAdapter<TubeEggBean, BaseViewHolder>(R.layout.item_tube_yizhiegg_noedit, new ArrayList<>()) {
                @Override
                protected void convert(BaseViewHolder helper, TubeEggBean item) {

                    // Each null field is written as an empty string, so a recycled row never keeps
                    // text from an earlier item.
                    if (item.getNum() != null) {
                        helper.setText(R.id.egg_num, item.getNum());
                    } else {
                        helper.setText(R.id.egg_num, "");
                    }

                    if (item.getLevel() != null) {
                        helper.setText(R.id.egg_level, item.getLevel());
                    } else {
                        helper.setText(R.id.egg_level, "");
                    }

                    if (item.getDay() != null) {
                        helper.setText(R.id.egg_day, item.getDay());
                    } else {
                        helper.setText(R.id.egg_day, "");
                    }

                    if (item.getType() != null) {
                        helper.setText(R.id.egg_type, item.getType());
                    } else {
                        helper.setText(R.id.egg_type, "");
                    }
                }
            };
        }else if("develop".equals(type)){

            tv_egg2.setText("胚胎级别");
            tv_egg3.setText("处理方式");
            tv_egg4.setVisibility(GONE);

            mAdapter = new BaseQuickAdapter<TubeEggBean, BaseViewHolder>(R.layout.item_tube_egg_noedit, new ArrayList<>()) {
                @Override
                protected void convert(BaseViewHolder helper, TubeEggBean item) {

                    if (item.getNum() != null) {
                        helper.setText(R.id.egg_num, item.getNum());
                    } else {
                        helper.setText(R.id.egg_num, "");
                    }

                    if (item.getLevel() != null) {
                        helper.setText(R.id.egg_level, item.getLevel());
                    } else {
                        helper.setText(R.id.egg_level, "");
                    }

                    if (item.getType() != null) {
                        helper.setText(R.id.egg_type, item.getType());
                    } else {
                        helper.setText(R.id.egg_type, "");
                    }
                }
            };
        }
        // The adapter is built with an empty list and filled here with setNewData. Setting the
        // adapter before the layout manager is fine, since RecyclerView lays out only once both
        // are present.
        mAdapter.setNewData(eggList);
        rv_main.setAdapter(mAdapter);
        rv_main.setLayoutManager(new LinearLayoutManager(mContext));

    }
}
