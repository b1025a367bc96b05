/*
 * Shows one course's detail screen. It reads the course id from the launch bundle, loads the
 * course in loadCourseDetail, and showCourseDetail fills the cover, texts, punch-user grid and a
 * horizontal lesson strip. Tapping a lesson runs loadClassDetail, which updates selectedIndex,
 * classId and learnCourse and rewrites the status text and punch users. Tapping the status text
 * either joins the course through addCourse or opens a web page chosen from the course status and
 * the selected lesson. A share panel builds share actions and offers deletion through a confirm
 * dialog that calls deleteCourse.
 */
package cn.velrenex.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.commonhyb.util.AppConstants;
import cn.velrenex.commonhyb.view.HybImageView;
import cn.velrenex.commonhyb.view.dialog.ShareDialog;
import cn.velrenex.dao.AuthorBean;
import cn.velrenex.dao.CourseDetailBean;
import cn.velrenex.dao.LearnCourseBean;
import cn.velrenex.feed.ClassDetailFeed;
import cn.velrenex.feed.CourseDetailFeed;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.UserUtil;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 课程详情
 */
public class CourseDetailActivity extends BaseTSwipActivity {

    public static final String EXTRA_COURSE_ID = "course_id";       //课程ID
    public static final String EXTRA_COURSE_NAME = "course_name";   //课程名称

    public static final String TAG = "CourseDetailActivity";

    @Bind(R.id.fl_content)FrameLayout fl_content;                   //整个布局内容
    @Bind(R.id.ll_punch)LinearLayout ll_punch;                      //打赏布局
    @Bind(R.id.iv_image)SimpleDraweeView iv_image;                  //课程封面图片
    @Bind(R.id.tv_desc)TextView tv_desc;                            //课程描述
    @Bind(R.id.tv_class_desc)TextView tv_class_desc;                //课时描述
    @Bind(R.id.rv_reward)RecyclerView rv_reward;                    //打赏的用户
    @Bind(R.id.rv_class)RecyclerView rv_class;                      //所有课时
    @Bind(R.id.tv_current)TextView tv_current;                      //当前课时状态

    /**
     * Set by showCourseDetail and null until the first successful load. Most handlers return early
     * or skip their work while it is null.
     */
    private CourseDetailBean courseDetail;                          //课程详情

    /**
     * shareTitle and shareUrl are filled at the end of showCourseDetail. createShareAction
     * replaces empty values with defaults and writes those defaults back here.
     */
    private String shareTitle = "";                                 //分享标题
    private String shareUrl = "";                                   //分享链接
    private BaseQuickAdapter<AuthorBean, BaseViewHolder> rewardAdapter; //用户打赏列表
    private BaseQuickAdapter<LearnCourseBean, BaseViewHolder> classAdapter; //课时列表
    private String courseId;                                         //课程ID
    private String courseName;                                       //课程名称
    /**
     * Holds the result of the last successful lesson request and is null until a lesson is tapped.
     * While it is null, onViewClick targets the course's current lesson.
     */
    private LearnCourseBean learnCourse;                             //当前课时详情
    /**
     * Set by loadClassDetail before its request is sent, or by the reward click from the current
     * lesson. It is passed to the punch page as class_id.
     */
    private String classId;                                          //当前课ID
    private ShareDialog sharePanel;                                  //分享面板
    /**
     * Holds a lesson value as returned by getIndex(), not an adapter position. showCourseDetail
     * resets it to the course's current lesson on every load.
     */
    private int selectedIndex = 0;                                   //被选中的课index
    private ConfirmDialog deleteDialog;                              //删除课程的对话框
    /**
     * Set only when onViewClick opens the punch page for a status 1 course. onResume clears it and
     * reloads the course once.
     */
    private boolean needRefresh = false;    //用于标记课程打卡界面返回时刷新

    @Override
    protected void readArguments(Bundle bundle) {
        // Missing keys default to empty strings, so the requests then send an empty course_id
        // rather than none.
        courseId = bundle.getString(EXTRA_COURSE_ID, "");
        courseName = bundle.getString(EXTRA_COURSE_NAME, "");
    }

    @Override
    protected View getContentView() {
        return fl_content;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected void initView() {
        setActionBarTitle("课程详情");
        initToolbar();

        // 用户打赏
        rewardAdapter = new BaseQuickAdapter<AuthorBean, BaseViewHolder>(R.layout.item_reward_user,
                new ArrayList<AuthorBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, AuthorBean item) {
                HybImageView ivMain = (HybImageView) helper.getView(R.id.iv_main);
                // The last slot holds the blank AuthorBean appended by showCourseDetail or
                // loadClassDetail, so it draws the frame drawable instead of an avatar. Earlier
                // slots load an avatar only when one is present.
                if (helper.getLayoutPosition() == rewardAdapter.getData().size() - 1) {
                    ivMain.setImageRes(R.drawable.icon_other_frame_circular);
                } else {
                    if (item.avatar != null) {
                        ImageLoader.loadAvatar(ivMain, item.avatar);
                    }
                }
            }
        };
        // Seven columns is only the starting span. Each time punch users arrive, the layout
        // manager is replaced with one whose span equals the list size, so the whole list fits one
        // row.
        rv_reward.setLayoutManager(new GridLayoutManager(activity.getApplicationContext(), 7));
        rv_reward.setAdapter(rewardAdapter);
        rewardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, UserPunchActivity.class);
                if (courseDetail != null) {
                    // Only adds class_id when the list holds the current lesson. Otherwise
                    // the punch page opens without it.
                    if (courseDetail.getClass_arr().size() > Math.max(courseDetail.getIndex() - 1, 0)) {
                        //如果classId为空，则取出当前classId，并赋值
                        if (classId == null) {
                            // Turns the lesson index into a list position: index 3 gives position
                            // 2, while 0 stays 0. The size check above guarantees that position
                            // exists for non-negative indexes.
                            int currentIndex = courseDetail.getIndex();
                            if (currentIndex > 0) {
                                currentIndex -= 1;
                            }
                            classId = courseDetail.getClass_arr().get(currentIndex).get_id();
                        }
                        intent.putExtra("class_id", classId);
                    }
                }
                activity.startActivity(intent);
            }
        });

        //课程列表
        classAdapter = new BaseQuickAdapter<LearnCourseBean, BaseViewHolder>(
                R.layout.item_course_class, new ArrayList<LearnCourseBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, LearnCourseBean item) {

                //课程名称在各种状态下的显示
                helper.setText(R.id.tv_class, item.getClass_index());
                // Backgrounds are checked in order, so the selected lesson wins even when it lies
                // ahead. Example with current index 3 and selectedIndex 5: lesson 5 is solid pink,
                // lessons 1 to 3 light pink, and lesson 4 and lessons 6 onward gray.
                if (courseDetail != null) {
                    if (item.getIndex() == selectedIndex) {//被选中的课时
                        helper.setBackgroundRes(R.id.tv_class, R.drawable.text_background_round_pink100);
                        helper.setTextColor(R.id.tv_class, ContextCompat.getColor(mContext, R.color.white));
                    } else if (item.getIndex() <= courseDetail.getIndex()) {//当前课时及之前的课时
                        helper.setBackgroundRes(R.id.tv_class, R.drawable.text_background_round_lightpink100);
                        helper.setTextColor(R.id.tv_class, ContextCompat.getColor(mContext, R.color.white));
                    } else if (item.getIndex() > courseDetail.getIndex()) {//之后的课，全都置为灰色
                        helper.setBackgroundRes(R.id.tv_class, R.drawable.text_background_round_gray100);
                        helper.setTextColor(R.id.tv_class, ContextCompat.getColor(mContext, R.color.font_light_gray));
                    }
                }
                // Lesson 1 hides its left connector, and the lesson whose index equals
                // getClass_count() hides its right one, so the strip has no loose ends. This runs
                // before the null check, so with no course loaded only the left connectors are
                // set.
                if (item.getIndex() == 1) {//第一个课程，左边线设为透明
                    helper.getView(R.id.v_left).setVisibility(View.INVISIBLE);
                } else {
                    helper.getView(R.id.v_left).setVisibility(View.VISIBLE);
                }
                if (courseDetail == null) return;
                if (item.getIndex() == courseDetail.getClass_count()) {//最后一个课程，右边线设为透明
                    helper.getView(R.id.v_right).setVisibility(View.INVISIBLE);
                } else {
                    helper.getView(R.id.v_right).setVisibility(View.VISIBLE);
                }
                // Example with current index 3: lessons 1 and 2 are pink on both sides, lesson 3
                // is pink left and gray right, and later lessons are gray on both sides. Together
                // the connectors draw a progress line that ends at the current lesson.
                if (item.getIndex() < courseDetail.getIndex()) {//之前的课都是粉色
                    helper.getView(R.id.v_left).setBackgroundColor(ContextCompat.getColor(mContext, R.color.pink2_trans50));
                    helper.getView(R.id.v_right).setBackgroundColor(ContextCompat.getColor(mContext, R.color.pink2_trans50));
                } else if (item.getIndex() == courseDetail.getIndex()) {//当前课时的左侧是粉色，右侧是灰色
                    helper.getView(R.id.v_left).setBackgroundColor(ContextCompat.getColor(mContext, R.color.pink2_trans50));
                    helper.getView(R.id.v_right).setBackgroundColor(ContextCompat.getColor(mContext, R.color.eeeeee));
                } else {//该课时之后的课时都是灰色
                    helper.getView(R.id.v_left).setBackgroundColor(ContextCompat.getColor(mContext, R.color.eeeeee));
                    helper.getView(R.id.v_right).setBackgroundColor(ContextCompat.getColor(mContext, R.color.eeeeee));
                }
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_class.setLayoutManager(linearLayoutManager);
        rv_class.setAdapter(classAdapter);
        classAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The highlight follows the bean's own index, not the tapped position. Every row
                // is redrawn so the old highlight clears before the lesson detail is requested.
                final LearnCourseBean item = (LearnCourseBean) adapter.getItem(position);
                if (item == null) return;
                selectedIndex = item.getIndex();
                classAdapter.notifyDataSetChanged();

                loadClassDetail(item.get_id());
            }
        });

        //分享面板
        sharePanel = new ShareDialog(activity, false, false, false, false) {
            @Override
            public ShareAction createShareAction(boolean isFromTextGroup, String tag) {
                // An empty title falls back to the app name and an empty link to a fixed site
                // page. Both fallbacks are stored in the fields, so they stay until
                // showCourseDetail sets new values.
                if (TextUtils.isEmpty(shareTitle)) {
                    shareTitle = resources.getString(R.string.app_name);
                }
                if (TextUtils.isEmpty(shareUrl)) {
                    shareUrl = "https://web.app.example";
                }
                UMImage image = new UMImage(context, AppConstants.DEFAULT_SHARE_ICON);
                UMWeb web = new UMWeb(shareUrl);
                // Text-group shares use the course title as the page title, while other targets
                // get a fixed title. The description is always the course title.
                web.setTitle(isFromTextGroup ? shareTitle : "孕育助手-孕期打卡");
                web.setDescription(shareTitle);
                web.setThumb(image);
                ShareAction action = new ShareAction(activity);
                action.withMedia(web);
                return action;
            }
        }.setListener(new ShareDialog.SharePanelListener() {
            @Override
            public void onPanelShow(int width) {
            }

            @Override
            public void onDeleteItem(int index) {
                // A new dialog is built on each delete tap and kept in deleteDialog so
                // deleteCourse's success path can dismiss it. Confirming does not dismiss it by
                // itself.
                deleteDialog = new ConfirmDialog(activity) {
                    @Override
                    public void onConfirm() {
                        if (deleteDialog == null) return;
                        deleteCourse();
                    }

                    @Override
                    public void onCancel() {
                        if (deleteDialog == null) return;
                        deleteDialog.dismiss();
                    }
                };
                deleteDialog.setMessage("确定要删除本课程?");
                deleteDialog.setConfirmText("确定");
                deleteDialog.setCancelText("取消");
                deleteDialog.show();
            }

            @Override
            public void onPanelHide(int buttonClicked) {
            }

            @Override
            public void onPanelDismiss(int buttonClicked) {
            }
        });

        // The first course request starts only after the views, adapters and share panel exist,
        // because showCourseDetail writes straight into them.
        loadCourseDetail();
    }

    /**
     * 获取课程详情
     */
    private void loadCourseDetail() {
        // No loading indicator is shown here, but all three callbacks hide it. That is how
        // addCourse's indicator gets cleared after its reload.
        String url = ApiEndpoints.buildApiUrl("/topic/user_course_detail", new String[]{});
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("course_id", courseId);
        RequestManager.request(CourseDetailFeed.class, url, params, "CourseDetailActivity", new ResponseListener(context) {
            @Override public <T extends BaseFeed> void onSuccess(T feed) {
                hideLoading();
                CourseDetailFeed noticeFeed = (CourseDetailFeed) feed;
                if (noticeFeed != null) {
                    showCourseDetail(noticeFeed);
                }
            }

            @Override public <T extends BaseFeed> void onFailure(T feed) {
                hideLoading();
                CourseDetailFeed noticeFeed = (CourseDetailFeed) feed;
                if (noticeFeed != null && !TextUtils.isEmpty(noticeFeed.msg)) {
                    showToast(noticeFeed.msg);
                } else {
                    showToast("请求失败");
                }
            }

            @Override public void onError(VolleyError volleyError) {
                hideLoading();
                showToast("请求失败");
            }
        });
    }

    private void showCourseDetail(CourseDetailFeed noticeFeed) {
        // A null data field still overwrites any earlier course, which leaves the handlers that
        // check courseDetail idle.
        courseDetail = noticeFeed.data;
        if (courseDetail == null) return;

        // Every reload, including those after joining or returning from the punch page, moves the
        // highlight back to the current lesson.
        selectedIndex = courseDetail.getIndex();

        // Empty texts from the server leave the previous title, descriptions and status text in
        // place rather than clearing them.
        if (!TextUtils.isEmpty(courseDetail.getTitle())) {
            setActionBarTitle(courseDetail.getTitle());
        }

        if (!TextUtils.isEmpty(courseDetail.getDesc())) {
            tv_desc.setText(courseDetail.getDesc());
        }

        if (!TextUtils.isEmpty(courseDetail.getClass_desc())) {
            tv_class_desc.setText(courseDetail.getClass_desc());
        }

        if (!TextUtils.isEmpty(courseDetail.getCurrent())) {
            tv_current.setText(courseDetail.getCurrent());
        }

        if (!TextUtils.isEmpty(courseDetail.getImage())) {
            // Fixes the cover's width-to-height ratio at 2.13 so its height follows from the
            // width.
            iv_image.setAspectRatio(2.13f);     //重新设置个长宽比例
            ImageLoader.load(iv_image, courseDetail.getImage());
        }

        if (!ListUtil.isEmpty(courseDetail.getPunch_user())) {
            // A blank AuthorBean is appended to make room for the frame tile drawn in the reward
            // adapter's last slot. For example, 4 users become 5 items and a 5-column grid. The
            // list inside courseDetail itself is changed.
            AuthorBean lastAuthor = new AuthorBean();
            courseDetail.getPunch_user().add(lastAuthor);
            rewardAdapter.setNewData(courseDetail.getPunch_user());
            rv_reward.setLayoutManager(new GridLayoutManager(activity.getApplicationContext(), courseDetail.getPunch_user().size()));
            rewardAdapter.notifyDataSetChanged();
            ll_punch.setVisibility(View.VISIBLE);
        } else {
            ll_punch.setVisibility(View.GONE);
        }

        // Only statuses 1 and 2 enable the delete entry. Nothing here disables it for other
        // statuses.
        if (courseDetail.getStatus() == 1
                || courseDetail.getStatus() == 2) {//状态为1或2的课程可以删除
            if (sharePanel != null) {
                sharePanel.setDeleteEnabled(true);
            }
        }

        if (courseDetail.getClass_arr() != null) {
            classAdapter.setNewData(courseDetail.getClass_arr());

            // Turns the current lesson index into a scroll position and clamps it. Index 0 or 1
            // scrolls to 0, and index 4 with three lessons becomes 3 and is then clamped to 2.
            int reviewPosition = courseDetail.getIndex();
            if (reviewPosition > 0) {
                reviewPosition -= 1;
            }
            if (reviewPosition >= courseDetail.getClass_arr().size()) {
                reviewPosition = courseDetail.getClass_arr().size() - 1;
            }
            rv_class.scrollToPosition(reviewPosition);
        }

        // These are taken from the server even when empty; createShareAction fills in defaults at
        // share time.
        shareUrl = courseDetail.getClass_url();
        shareTitle = courseDetail.getTitle();
    }

    /**
     * 根据课时id获取课时详情
     */
    private void loadClassDetail(final String targetClassId) {
        showLoading();
        String url = ApiEndpoints.buildApiUrl("/topic/user_class_detail", new String[]{});
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("class_id", targetClassId);
        // classId changes before the response arrives, so a later reward click passes the tapped
        // lesson even if this request fails.
        classId = targetClassId;
        RequestManager.request(ClassDetailFeed.class, url, params, "CourseDetailActivity", new ResponseListener(context) {
            @Override public <T extends BaseFeed> void onSuccess(T feed) {
                hideLoading();
                ClassDetailFeed noticeFeed = (ClassDetailFeed) feed;
                if (noticeFeed != null) {
                    // Overwritten even with null data, which makes onViewClick fall back to the
                    // current lesson.
                    learnCourse = noticeFeed.data;

                    //选定的课程与当前课时的关系与课时底下的状态文案显示
                    if (courseDetail != null && noticeFeed.data != null) {
                        // Example with current index 3: tapping lesson 2 shows "review lesson 2".
                        // Tapping lesson 5 on a status 2 course shows the come-back-tomorrow text.
                        // Other cases restore the server's current text, and nothing changes when
                        // that text is empty.
                        if (noticeFeed.data.getIndex() < courseDetail.getIndex()) {
                            tv_current.setText("温习第" + noticeFeed.data.getIndex() + "课");
                        } else if (!TextUtils.isEmpty(courseDetail.getCurrent())) {
                            if (courseDetail.getStatus() == 2 && noticeFeed.data.getIndex() > courseDetail.getIndex()) {
                                tv_current.setText("明日可继续打卡");
                            } else {
                                tv_current.setText(courseDetail.getCurrent());
                            }
                        }
                    }

                    if (noticeFeed.data != null && !TextUtils.isEmpty(noticeFeed.data.getDesc())) {
                        tv_class_desc.setText(noticeFeed.data.getDesc());
                    }

                    // Uses the same placeholder append and span resize as showCourseDetail, but
                    // for the tapped lesson's punch users. An empty list hides the whole punch
                    // block.
                    if (!ListUtil.isEmpty(noticeFeed.punch_user)) {
                        AuthorBean lastAuthor = new AuthorBean();
                        noticeFeed.punch_user.add(lastAuthor);
                        rewardAdapter.setNewData(noticeFeed.punch_user);
                        rv_reward.setLayoutManager(new GridLayoutManager(activity.getApplicationContext(), noticeFeed.punch_user.size()));
                        rewardAdapter.notifyDataSetChanged();
                        ll_punch.setVisibility(View.VISIBLE);
                    } else {
                        ll_punch.setVisibility(View.GONE);
                    }
                }
            }

            @Override public <T extends BaseFeed> void onFailure(T feed) {
                hideLoading();
                showToast("获取课时信息失败");
            }

            @Override public void onError(VolleyError volleyError) {
                hideLoading();
                showToast("获取课时信息失败");
            }
        });
    }

    /**
     * 删除该课程
     */
    private void deleteCourse() {
        String url = ApiEndpoints.buildApiUrl("/topic/user_delete_course", new String[]{});
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("course_id", courseId);
        RequestManager.request(CourseDetailFeed.class, url, params, TAG, new ResponseListener(context) {

            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                // The confirm dialog is dismissed only on success, so after a failure it stays
                // open for another try.
                showToast("删除课程成功");
                if (deleteDialog != null) {
                    deleteDialog.dismiss();
                }
                // 通知课程刷新
                EventBus.getDefault().post(new HaoEvent("notify_course"));
                // The event is posted before finish() and uses the same name that addCourse posts.
                finish();
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                showToast("删除课程失败");
            }

            @Override
            public void onError(VolleyError volleyError) {
                showToast("删除课程失败");
            }

        });
    }

    @OnClick(R.id.tv_current)
    public void onViewClick(View view) {

        if (view.getId() == R.id.tv_current) {
            // Taps before the course has loaded do nothing.
            if (courseDetail == null) return;
            // Status 0 is the not-joined case. Joining needs a logged-in user, and a false result
            // from requireLogin ends the tap here.
            if (courseDetail.getStatus() == 0) {
                //1.未加入该课程，则执行添加课程操作
                if (!UserUtil.requireLogin(activity)) return;
                addCourse();
            } else {
                String url = "";
                //2.已添加，根据用户选择的课时index来与正在学习的课程index来判断要跳哪个网页
                if (learnCourse != null && learnCourse.getIndex() < courseDetail.getIndex()) {
                    url = learnCourse.getUrl();
                } else {
                    if (courseDetail.getStatus() == 1) {
                        // The flag is joined with '?', so it becomes the first query parameter of
                        // the course page link.
                        url = courseDetail.getClass_url() + "?punch_flag=1";
                        needRefresh = true;
                    } else if (courseDetail.getStatus() == 2 || courseDetail.getStatus() == 3) {
                        if (courseDetail.getStatus() == 2 && (learnCourse != null && learnCourse.getIndex() > courseDetail.getIndex())) {
                            ToastUtil.show(activity, "请明天再来打卡哦~");
                            return;
                        }
                        url = courseDetail.getClass_url();
                    } else {
                        url = courseDetail.getClass_url();
                    }
                }
                Intent intent = new Intent(activity, BaseH5Activity.class);
                intent.putExtra(BaseH5Activity.EXTRA_URL, url);
                intent.putExtra(BaseH5Activity.EXTRA_NEED_REFRESH, true);
                intent.putExtra(BaseH5Activity.EXTRA_FLAG, true);
                startActivity(intent);
                // Tracking runs only after a page is started, never on the join path or the early
                // toast return.
                StatisticsUtil.track(activity, "tool_punch", "view", courseDetail.getClass_id(), "course", "", "course_study");
            }
        }
    }

    //添加课程
    private void addCourse() {
        // This indicator is hidden by the failure callbacks below or, on success, by the callbacks
        // of the loadCourseDetail request started there.
        showLoading();
        String url = ApiEndpoints.buildApiUrl("/topic/user_add_course", new String[]{});
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("course_id", courseId);
        RequestManager.request(CourseDetailFeed.class, url, params, TAG, new ResponseListener(context) {

            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                showToast("添加课程成功");
                // Reloading refreshes the status, lesson strip and delete option for the joined
                // course.
                loadCourseDetail();
                // 通知课程刷新
                EventBus.getDefault().post(new HaoEvent("notify_course"));
            }

            @Override
            public <T extends BaseFeed> void onFailure(T feed) {
                hideLoading();
                showToast("添加课程失败");
            }

            @Override
            public void onError(VolleyError volleyError) {
                hideLoading();
                showToast("添加课程失败");
            }

        });
    }

    @Override
    public void onClick(View view) {
        // left_btn closes the screen and right_btn_share opens the share panel built in initView.
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;

            case R.id.right_btn_share:
                sharePanel.show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads once after returning from the punch page. When the screen's sourcePage is
        // "activity_h5", it also posts reload_h5 so that page can reload too.
        if (needRefresh) {
            needRefresh = false;
            if ("activity_h5".equals(sourcePage)) {
                EventBus.getDefault().post(new HaoEvent("reload_h5"));
            }
            loadCourseDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API instance obtained for this activity when the screen is destroyed.
        UMShareAPI.get(this).release();
    }
}
