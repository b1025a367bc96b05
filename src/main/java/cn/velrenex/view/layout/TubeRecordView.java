/*
 * Renders one diary record as a stack of optional sections: hospital and date rows, a result text,
 * a result image grid, an egg table, money and next date. The view inflates view_tube_record into
 * itself and binds its fields at construction. refresh then stores the bean and shows each section
 * only when its backing string is non-empty, hiding the rest. The stored bean is read again later
 * by the image grid's item click and by onViewClick, so both act on the most recent refresh.
 */
package cn.velrenex.view.layout;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.ui.activity.ZoomableImageActivity;
import cn.velrenex.common.ui.view.NoScrollGridView;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.dao.TubeDiaryExtraBean;
import cn.velrenex.ui.activity.advisory.HospitalDetailActivity;
import cn.velrenex.ui.adapter.ItemImgsAdapter;
import cn.velrenex.util.ToastUtil;

import java.util.Arrays;
import java.util.List;

public class TubeRecordView extends LinearLayout {
    private Context mContext;
    @Bind(R.id.mlv_hos)
    MyLineView mlv_hos;
    @Bind(R.id.mlv_day)
    MyLineView mlv_day;
    @Bind(R.id.ll_result)
    LinearLayout ll_result;
    @Bind(R.id.tv_result)
    TextView tv_result;
    @Bind(R.id.tv_money)
    TextView tv_money;
    @Bind(R.id.tv_nextdate)
    TextView tv_nextdate;
    @Bind(R.id.ll_resultimgs)
    LinearLayout ll_resultimgs;
    @Bind(R.id.ll_money_next)
    LinearLayout ll_money_next;
    @Bind(R.id.gv_imgs)
    NoScrollGridView gv_imgs;
    @Bind(R.id.ll_money)
    LinearLayout ll_money;
    @Bind(R.id.ll_nextdate)
    LinearLayout ll_nextdate;
    @Bind(R.id.v_money_bottom)
    View v_money_bottom;
    @Bind(R.id.v_image_bottom)
    View v_image_bottom;
    @Bind(R.id.ll_egg_result)
    LinearLayout ll_egg_result;
    @Bind(R.id.tv_egg_name)
    TextView tv_egg_name;
    @Bind(R.id.tube_egg_recordview)
    TubeEggRecordView tube_egg_recordview;
    /**
     * Stays null until the first refresh with a non-null bean; onViewClick checks for that.
     */
    TubeDiaryExtraBean tubeDiaryExtraBean = null;

    public TubeRecordView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public TubeRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public TubeRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        ButterKnife.bind(this, LayoutInflater.from(mContext).inflate(R.layout.view_tube_record, this, true));
    }

    /**
     * A null bean returns at once and leaves the previous record and its visibility states on
     * screen.
     */
    public void refresh(TubeDiaryExtraBean pregancyDiaryBean) {

        if (pregancyDiaryBean == null) {
            return;
        }
        this.tubeDiaryExtraBean = pregancyDiaryBean;
        // TextUtils.isEmpty treats null and empty alike, so a missing field hides its row.
        if (!TextUtils.isEmpty(tubeDiaryExtraBean.getHospital())) {
            mlv_hos.setVisibility(View.VISIBLE);
            mlv_hos.setRightText(tubeDiaryExtraBean.getHospital());
        } else {
            mlv_hos.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(tubeDiaryExtraBean.getBingli_date())) {
            mlv_day.setVisibility(View.VISIBLE);
            mlv_day.setRightText(tubeDiaryExtraBean.getBingli_date());
        } else {
            mlv_day.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(tubeDiaryExtraBean.getBingli_info())) {
            ll_result.setVisibility(View.VISIBLE);
            tv_result.setText(tubeDiaryExtraBean.getBingli_info());
        } else {
            ll_result.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(tubeDiaryExtraBean.getBingli_imgs())) {
            ll_resultimgs.setVisibility(VISIBLE);
            setGridItemImage(gv_imgs, tubeDiaryExtraBean.getBingli_imgs());
            gv_imgs.setVisibility(VISIBLE);

            // The listener reads the field, not the argument, so after a later refresh a click
            // opens that record's images. It passes the whole comma-separated string plus the
            // tapped index, for example position 1 for the second image.
            gv_imgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent_zoom = new Intent(mContext, ZoomableImageActivity.class);
                    intent_zoom.putExtra("img_urls", tubeDiaryExtraBean.getBingli_imgs());
                    intent_zoom.putExtra("img_position", position);
                    mContext.startActivity(intent_zoom);
                }
            });
        } else {
            ll_resultimgs.setVisibility(GONE);

        }

        // Only egg_info decides whether this section shows. The name and type are passed on as
        // they are, and the egg view's own refresh picks its columns from the type.
        if (!TextUtils.isEmpty(tubeDiaryExtraBean.getEgg_info())) {
            ll_egg_result.setVisibility(View.VISIBLE);
            tv_egg_name.setText(tubeDiaryExtraBean.getEgg_name());
            tube_egg_recordview.refresh(tubeDiaryExtraBean.getEgg_info(),tubeDiaryExtraBean.getEgg_type());
        } else {
            ll_egg_result.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(tubeDiaryExtraBean.getMoney())) {
            ll_money.setVisibility(View.VISIBLE);
            tv_money.setText(tubeDiaryExtraBean.getMoney());
        } else {
            ll_money.setVisibility(View.GONE);

        }

        if (!TextUtils.isEmpty(tubeDiaryExtraBean.getNext_date())) {
            ll_nextdate.setVisibility(View.VISIBLE);
            tv_nextdate.setText(tubeDiaryExtraBean.getNext_date());
        } else {
            ll_nextdate.setVisibility(View.GONE);
        }


        // The money-and-date container and its divider follow one rule: they are hidden only when
        // both money and next date are empty. For example, with money set and the date empty, the
        // container still shows, holding just the money row.
        if (TextUtils.isEmpty(tubeDiaryExtraBean.getNext_date()) && TextUtils.isEmpty(tubeDiaryExtraBean.getMoney())) {
            ll_money_next.setVisibility(View.GONE);
        } else {
            ll_money_next.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(tubeDiaryExtraBean.getNext_date()) && TextUtils.isEmpty(tubeDiaryExtraBean.getMoney())) {
            v_money_bottom.setVisibility(View.GONE);
        } else {
            v_money_bottom.setVisibility(View.VISIBLE);
        }

        // The image divider depends on the image string alone, the same test that drives
        // ll_resultimgs above.
        if (TextUtils.isEmpty(tubeDiaryExtraBean.getBingli_imgs())) {
            v_image_bottom.setVisibility(View.GONE);
        } else {
            v_image_bottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Splits picStr on commas and hands the list to ItemImgsAdapter; an empty string, or a split
     * that yields no items, hides the grid.
     */
    public void setGridItemImage(GridView gridView, String picStr) {
        if (TextUtils.isEmpty(picStr)) {
            gridView.setVisibility(View.GONE);
        } else {
            // The regex [,] matches a plain comma, and Java drops trailing empty pieces, so
            // "a.jpg,b.jpg," gives two items and ",," gives none.
            List<String> imgs = Arrays.asList(picStr.split("[,]"));
            if (ListUtil.isEmpty(imgs)) {
                gridView.setVisibility(View.GONE);
            } else {
                gridView.setAdapter(new ItemImgsAdapter(mContext, imgs, 3));
                gridView.setVisibility(View.VISIBLE);

            }
        }
    }


    /**
     * Only the hospital row is routed here. That row shows whenever the hospital name is
     * non-empty, but navigation needs hospital_id, so a named hospital without an id gets the
     * toast instead of the detail screen.
     */
    @OnClick({R.id.mlv_hos})
    public void onViewClick(View view) {
        //跳转到医院详情
        if (view.getId() == R.id.mlv_hos) {
            if (tubeDiaryExtraBean != null && !TextUtils.isEmpty(tubeDiaryExtraBean.getHospital_id())) {
                Intent intent = new Intent(mContext, HospitalDetailActivity.class);
                intent.putExtra("hospital_id", tubeDiaryExtraBean.getHospital_id());
                mContext.startActivity(intent);
            } else {
                //toast提示暂未收录该医院信息哦
                ToastUtil.showToast(mContext, "暂未收录该医院信息哦");
            }
        }
    }
}
