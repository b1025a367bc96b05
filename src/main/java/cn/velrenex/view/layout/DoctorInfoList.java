/*
 * Shows one of three lists on a doctor's page: articles, service reviews or user consultations.
 * The list is picked once, from a view attribute read in initView. The constructors inflate the
 * layout and bind the views, then initView sets the title, adapter and row-tap handler for that
 * one list. Callers later push rows through the matching setter and supply the doctor and the
 * service flag through setDoctorInfo and setService. Row taps and the tv_article link open
 * follow-up screens based on type and on that stored state.
 */
package cn.velrenex.view.layout;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.NoScrollListView;
import cn.velrenex.dao.CaseQuestionBean;
import cn.velrenex.dao.DoctorSayBean;
import cn.velrenex.dao.FoundBean;
import cn.velrenex.dao.NewDoctorBean;
import cn.velrenex.dao.TopicEvaluateBean;
import cn.velrenex.ui.activity.advisory.DoctorCaseListActivity;
import cn.velrenex.ui.activity.advisory.AdvisoryQuesActivity;
import cn.velrenex.ui.activity.group.DoctorArticleActivity;
import cn.velrenex.ui.activity.group.ExperienceDetailActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.adapter.DoctorArticleAdapter;
import cn.velrenex.ui.adapter.JinQiAnLiAdapter;
import cn.velrenex.ui.adapter.TopicEvaluateListAdapter;

import java.util.ArrayList;
import java.util.List;

public class DoctorInfoList extends FrameLayout {
    @Bind(R.id.tv_title)
    TextView tv_title;

    @Bind(R.id.lv_main)
    NoScrollListView lv_main;

    @Bind(R.id.tv_article)
    TextView tv_article;

    private Context mContext;
    /**
     * 0 means articles, 1 means reviews and 2 means consultations; any other value leaves the list
     * with no adapter or title.
     */
    private int type;
    private List<FoundBean> articleList = new ArrayList<FoundBean>();
    private List<TopicEvaluateBean> diaryList = new ArrayList<TopicEvaluateBean>();
    private List<CaseQuestionBean> consultList = new ArrayList<CaseQuestionBean>();

    /**
     * Only the adapter that matches type is created and the other two stay null, which is why each
     * setter checks for null before notifying.
     */
    private DoctorArticleAdapter articleAdapter;
    private TopicEvaluateListAdapter diaryAdapter;
    private JinQiAnLiAdapter consultAdapter;

    private NewDoctorBean mBean;
    /**
     * Service flag handed to the consultation screen; it stays 0 until setService is called.
     */
    private int isOpen;

    public DoctorInfoList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView(attrs);
    }

    public DoctorInfoList(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(attrs);
    }

    /**
     * Opens this doctor's full list. Articles get a DoctorSayBean built from mBean, while types 1
     * and 2 share DoctorCaseListActivity and differ only in is_diary. mBean is whatever
     * setDoctorInfo last stored.
     */
    @OnClick(R.id.tv_article)
    public void onClick(View view) {
        switch (type) {
            case 0:
                Intent intent = new Intent(mContext, DoctorArticleActivity.class);
                intent.putExtra("mBean", new DoctorSayBean(mBean));
                mContext.startActivity(intent);
                break;
            case 1:
                Intent intent2 = new Intent(mContext, DoctorCaseListActivity.class);
                intent2.putExtra("doctor_info", mBean);
                intent2.putExtra("is_diary", true);
                mContext.startActivity(intent2);
                break;
            case 2:
                Intent intent3 = new Intent(mContext, DoctorCaseListActivity.class);
                intent3.putExtra("doctor_info", mBean);
                intent3.putExtra("is_diary", false);
                mContext.startActivity(intent3);
                break;
            default:
                break;

        }
    }

    public void initView(AttributeSet attrs) {
        // Passing this with true makes the inflated layout a child of this FrameLayout; binding
        // must follow before the init methods touch tv_title and lv_main.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_doctor_info_list, this, true);
        ButterKnife.bind(this, view);
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.DoctorInfoList);
        // Index 0 is the first attribute in the DoctorInfoList styleable; when the attribute is
        // not set, the default 0 selects the article list.
        type = typedArray.getInt(0, 0);
        typedArray.recycle();
        switch (type) {
            case 0:
                initArticle();
                break;
            case 1:
                initDiary();
                break;
            case 2:
                initConsult();
                break;
            default:
                break;
        }
    }

    public void setDoctorInfo(NewDoctorBean bean) {
        mBean = bean;
    }

    /**
     * Refills the list the adapter was built on instead of replacing it, so the adapter keeps
     * seeing current rows. On a view of another type the list fills but no adapter reads it,
     * though tv_article visibility still changes.
     */
    public void setArticleData(List<FoundBean> data) {
        articleList.clear();
        articleList.addAll(data);
        if (articleAdapter != null)
            articleAdapter.notifyDataSetChanged();
        // The link shows only when there are two or more entries: 1 item hides it, 2 items show
        // it.
        tv_article.setVisibility(articleList.size() >= 2 ? VISIBLE : GONE);
    }

    public void setDiaryData(List<TopicEvaluateBean> data) {
        diaryList.clear();
        diaryList.addAll(data);
        if (diaryAdapter != null)
            diaryAdapter.notifyDataSetChanged();
        tv_article.setVisibility(diaryList.size() >= 2 ? VISIBLE : GONE);
    }

    public void setConsultData(List<CaseQuestionBean> data) {
        consultList.clear();
        consultList.addAll(data);
        if (consultAdapter != null)
            consultAdapter.notifyDataSetChanged();
        tv_article.setVisibility(consultList.size() >= 2 ? VISIBLE : GONE);
    }

    private void initArticle() {
        tv_title.setText("专家文章");
        articleAdapter = new DoctorArticleAdapter(mContext, articleList);
        lv_main.setAdapter(articleAdapter);
        lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position > articleList.size()) {
                    return;
                }
                // This local mBean is the tapped article and shadows the doctor field of the same
                // name.
                FoundBean mBean = articleList.get(position);
                if (mBean == null) {
                    return;
                }
                Intent intent = new Intent(mContext, BaseH5Activity.class);
                // The article link is used both as the page to load and as the URL to share.
                intent.putExtra(BaseH5Activity.EXTRA_URL, mBean.art_refer);
                intent.putExtra(BaseH5Activity.EXTRA_CAN_SHARE, true);
                intent.putExtra(BaseH5Activity.EXTRA_IS_ARTICLE, true);
                intent.putExtra(BaseH5Activity.EXTRA_SHARE_TITLE, mBean.art_title);
                intent.putExtra(BaseH5Activity.EXTRA_SHARE_IMAGE, mBean.art_img);
                intent.putExtra(BaseH5Activity.EXTRA_SHARE_URL, mBean.art_refer);
                mContext.startActivity(intent);
            }
        });
        articleAdapter.notifyDataSetChanged();
    }

    private void initDiary() {
        tv_title.setText("服务评价");
        diaryAdapter = new TopicEvaluateListAdapter(mContext, diaryList);
        lv_main.setAdapter(diaryAdapter);
        lv_main.setOnItemClickListener((parent, view, position, id) -> {
            // Skips positions with no matching entry, so a tap after the list shrank cannot index
            // past its end.
            if (position >= diaryList.size()) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(mContext, ExperienceDetailActivity.class);
            // The detail screen gets only the tapped review's id.
            intent.putExtra("topic_id", diaryList.get(position).id);
            mContext.startActivity(intent);
        });
        diaryAdapter.notifyDataSetChanged();
    }

    private void initConsult() {
        tv_title.setText("用户咨询");
        consultAdapter = new JinQiAnLiAdapter(mContext, consultList);
        lv_main.setAdapter(consultAdapter);
        lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= consultList.size()) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(mContext, AdvisoryQuesActivity.class);
                intent.putExtra("chat_id", consultList.get(position).getId());
                intent.putExtra("yizheng_flag", 1);
                intent.putExtra(AdvisoryQuesActivity.EXTRA_SOURCE_TYPE, 1);
                // Reads the doctor id from mBean, so setDoctorInfo must be called before any
                // consultation row is tapped.
                intent.putExtra("dactor_id", mBean.doct_id);
                intent.putExtra(AdvisoryQuesActivity.EXTRA_SERVICE_OPEN, isOpen);
                mContext.startActivity(intent);
            }
        });
        consultAdapter.notifyDataSetChanged();
    }

    /**
     * Only stored for later row taps; nothing on screen is refreshed.
     */
    public void setService(int isOpen) {
        this.isOpen = isOpen;
    }
}
