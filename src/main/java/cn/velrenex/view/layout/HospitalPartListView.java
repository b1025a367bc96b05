/*
 * A hospital-page section that starts hidden and is filled by one of four init methods: articles,
 * forum topics, service packages or expert doctors. Each init method returns early on an empty
 * list, so the section stays gone. Otherwise it shows the root, sets the title, and gives the
 * shared RecyclerView a new layout manager and adapter. The first three methods cap the rows at
 * three and send the "more" label to a full-list activity. initExpert shows every doctor in a
 * horizontal row and instead uses an overscroll-driven side panel, whose state lives in mLlMoreX
 * and canJump across callbacks. Calling a second init method on the same instance replaces the
 * title and adapter.
 */
package cn.velrenex.view.layout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.commonhyb.util.DimenUtil;
import cn.velrenex.dao.FoundBean;
import cn.velrenex.dao.HospitalBean;
import cn.velrenex.dao.HospitalGoodsBean;
import cn.velrenex.dao.NewDoctorBean;
import cn.velrenex.dao.TopicInfoBean;
import cn.velrenex.ui.activity.advisory.HospitalDoctorListActivity;
import cn.velrenex.ui.activity.advisory.HospitalTopicListActivity;
import cn.velrenex.ui.activity.advisory.ServiceGoodsListActivity;
import cn.velrenex.ui.activity.advisory.YiShengXiangQingActivity;
import cn.velrenex.ui.activity.group.SearchArticleListActivity;
import cn.velrenex.ui.adapter.ArticleAdapter;
import cn.velrenex.ui.adapter.ServiceGoodsAdapter2;
import cn.velrenex.ui.adapter.TopicInfoAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.IOverScrollUpdateListener;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class HospitalPartListView extends FrameLayout {

    private Context mContext;

    /**
     * Root container, hidden in initView and made visible only when an init method gets a
     * non-empty list.
     */
    @Bind(R.id.ll_root)
    LinearLayout ll_root;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.iv_arrow_right)
    ImageView iv_arrow_right;
    @Bind(R.id.rv_main)
    RecyclerView rv_main;
    @Bind(R.id.tv_more)
    TextView tv_more;

    /**
     * Side panel used only by initExpert; it is parked off to the right by translating it by its
     * own width.
     */
    @Bind(R.id.ll_more_h)
    LinearLayout ll_more_h;
    @Bind(R.id.iv_look_more)
    ImageView iv_look_more;
    @Bind(R.id.tv_look_more)
    TextView tv_look_more;

    /**
     * Width of ll_more_h, measured on its first pre-draw. It stays 0 until then, and the
     * overscroll listener ignores updates while it is 0.
     */
    private int mLlMoreX=0;
    /**
     * Carried from one overscroll update to the next: true only if the previous update was an
     * end-side drag of at least the threshold distance.
     */
    private boolean canJump=false;

    /**
     * Only AttributeSet constructors exist, so the view is built by layout inflation rather than
     * from code alone.
     */
    public HospitalPartListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext=context;
        initView(attrs);
    }

    public HospitalPartListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext=context;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {

        // With attachToRoot true, the layout's children are added to this FrameLayout and inflate
        // returns this, so ButterKnife binds against this view's own tree.
        View view= LayoutInflater.from(mContext).inflate(R.layout.view_hospital_part_list,this,true);
        ButterKnife.bind(this,view);
        // Hidden up front so a section whose data turns out empty takes no space.
        ll_root.setVisibility(GONE);
        rv_main.setHasFixedSize(true);
    }

    /**
     * Rows shown follow the list size: 5 articles show the first 3 plus "more", 3 show all 3 plus
     * "more", and 2 show both rows without "more".
     */
    public void initArticle(List<FoundBean> list,final String hospitalId){
        if (ListUtil.isEmpty(list)) return;
        ll_root.setVisibility(VISIBLE);
        tv_title.setText("就医资讯");
        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        // Nested scrolling is off so this short vertical list does not consume scroll gestures
        // that a scrolling parent should handle.
        rv_main.setNestedScrollingEnabled(false);
        ArticleAdapter adapter=new ArticleAdapter();
        adapter.openLoadAnimation();
        rv_main.setAdapter(adapter);
        tv_more.setVisibility(list.size()>=3?VISIBLE:GONE);
        // The adapter is new on every call, so appending here leaves it holding exactly the first
        // three items at most.
        adapter.addData(list.size()>3?list.subList(0,3):list);
        tv_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, SearchArticleListActivity.class);
                intent.putExtra(SearchArticleListActivity.TITLE_KEY,"就医资讯");
                intent.putExtra(SearchArticleListActivity.HOSPITAL_ID_KEY,hospitalId);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Follows the same size rules as initArticle. When hospital is null, no click listener is
     * attached here, even if "more" is visible.
     */
    public void initTopic(List<TopicInfoBean> list,final HospitalBean hospital){
        if (ListUtil.isEmpty(list)) return;
        ll_root.setVisibility(VISIBLE);
        tv_title.setText("院内论坛");
        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        rv_main.setNestedScrollingEnabled(false);
        TopicInfoAdapter adapter=new TopicInfoAdapter();
        adapter.bindClickListener(rv_main);
        rv_main.setAdapter(adapter);
        tv_more.setVisibility(list.size()>=3?VISIBLE:GONE);
        adapter.setNewData(list.size()>3?list.subList(0,3):list);
        if (hospital!=null){
            tv_more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle=new Bundle();
                    // The whole hospital object goes to the topic list as a Parcelable under
                    // HOSPITAL_KEY, not just its id.
                    bundle.putParcelable(HospitalTopicListActivity.HOSPITAL_KEY,hospital);
                    Intent intent=new Intent(mContext, HospitalTopicListActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }

    }

    public void initServices(List<HospitalGoodsBean> list,final String hospitalId){
        if (ListUtil.isEmpty(list)) return;
        ll_root.setVisibility(VISIBLE);
        tv_title.setText("服务套餐");
        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        rv_main.setNestedScrollingEnabled(false);
        ServiceGoodsAdapter2 adapter=new ServiceGoodsAdapter2();
        adapter.openLoadAnimation();
        rv_main.setAdapter(adapter);
        tv_more.setVisibility(list.size()>=3?VISIBLE:GONE);
        // Using >=3 here gives the same rows as >3, because subList(0,3) of a three-item list is
        // the whole list.
        adapter.setNewData(list.size()>=3?list.subList(0,3):list);
        tv_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, ServiceGoodsListActivity.class);
                intent.putExtra(ServiceGoodsListActivity.TITLE_KEY,hospitalId);
                intent.putExtra(ServiceGoodsListActivity.SOURCE_KEY,hospitalId);
                intent.putExtra(ServiceGoodsListActivity.TAGS_KEY,"");
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Unlike the other sections, every doctor is shown, with no three-item cap and no tv_more
     * listener. The right arrow is hidden and "more" comes from overscrolling instead.
     */
    public void initExpert(List<NewDoctorBean> list,final String hospitalId){
        if (ListUtil.isEmpty(list)) return;
        ll_root.setVisibility(VISIBLE);
        tv_title.setText("院内专家");
        iv_arrow_right.setVisibility(GONE);
        rv_main.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        // The adapter starts with an empty list, and setNewData supplies the doctors after the
        // adapter is attached.
        BaseQuickAdapter<NewDoctorBean,BaseViewHolder> adapter=new BaseQuickAdapter<NewDoctorBean, BaseViewHolder>(R.layout.item_doctor_head,new ArrayList<NewDoctorBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, NewDoctorBean item) {
                helper.setText(R.id.tv_name,item.doct_name).setText(R.id.tv_pro,item.doct_pro);
                SimpleDraweeView simpleDraweeView= (SimpleDraweeView) helper.getView(R.id.iv_avatar);
                ImageLoader.displayImage(simpleDraweeView,item.doct_avatar);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked doctor is looked up by adapter position, and its doct_id is what the
                // detail screen receives.
                NewDoctorBean item = (NewDoctorBean) adapter.getItem(position);
                Intent intent = new Intent(mContext, YiShengXiangQingActivity.class);
                intent.putExtra(YiShengXiangQingActivity.DOCTOR_ID_KEY, item.doct_id);
                mContext.startActivity(intent);
            }
        });
        rv_main.setAdapter(adapter);
        adapter.setNewData(list);
        // Made visible first, then hidden again in the else branch when there are three doctors or
        // fewer.
        ll_more_h.setVisibility(VISIBLE);

        if (list.size()>3){
            ll_more_h.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself first so it runs once. Returning true lets this
                    // first frame draw, now with the panel already shifted.
                    ll_more_h.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Saving the width lets the overscroll listener place the panel relative to
                    // its hidden position. Translating it by that same width puts it just past the
                    // right edge.
                    mLlMoreX=ll_more_h.getWidth();
                    ll_more_h.setTranslationX(ll_more_h.getWidth());
                    return true;
                }
            });

            // Slides the "more" panel in while overscrolling; releasing past the threshold opens the doctor list
            OverScrollDecoratorHelper.setUpOverScroll(rv_main, 1).setOverScrollUpdateListener(new IOverScrollUpdateListener() {
                @Override
                public void onOverScrollUpdate(IOverScrollDecor decor, int state, float offset) {
                    // A negative offset means the list is pulled past its end side. mLlMoreX>0
                    // skips updates that arrive before the panel has been measured.
                    if (offset<=0&& mLlMoreX>0){
                        // The panel follows the finger: with a width of 120px and an offset of
                        // -50, its translation is 70, so 50px of it are showing.
                        ViewCompat.setTranslationX(ll_more_h,mLlMoreX+offset);
                        int w = ListUtil.dip2px(mContext, DimenUtil.x90.getValue());
                        // p is the pull progress toward the threshold w (DimenUtil.x90 converted
                        // from dip to px). With w=270 and offset -135, p is 0.5 and the arrow
                        // rotates to 90°. It starts at 180° with no pull and is clamped at 0° once
                        // p reaches 1.
                        float p=-offset/(float)w;
                        iv_look_more.setRotation(Math.max(0,180*(1-p)));
                        tv_look_more.setText(p>=1.0f?"释放查看更多":"左滑查看更多");
                        // Opens the doctor list only on a bounce-back update (state 3) right after
                        // an end-side drag (state 2) that reached the threshold, which is what
                        // releasing past the threshold produces.
                        if (canJump&&state==3){
                            Intent intent=new Intent(mContext, HospitalDoctorListActivity.class);
                            intent.putExtra("hospital_id",hospitalId);
                            mContext.startActivity(intent);
                        }
                        // This must run after the check above. Recomputing it first would turn it
                        // false on the state-3 update itself, so the jump could never happen.
                        canJump=-offset>=w&&state==2;
                    }
                }
            });
        }else{
            ll_more_h.setVisibility(GONE);
        }

    }
}
