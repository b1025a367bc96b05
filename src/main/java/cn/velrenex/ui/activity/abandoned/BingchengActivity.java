/*
 * Shows a paged list of course records loaded from the server, with a round add button that
 * reveals a menu of record types through a circular clip animation. The user mode from UserPrefs
 * picks the empty-list texts, the title, the menu table and which item layouts join itemLayouts. A
 * non-empty optType from the extras filters the list, sets a specific title and makes the add
 * button route straight to that type instead of opening the menu. The menuOpen and isIdle flags
 * keep open and close animations from overlapping. EventBus events either reload the list or park
 * an id or bean for a delayed handler message.
 */
package cn.velrenex.ui.activity.abandoned;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.BingchengBean;
import cn.velrenex.feed.BcItemListFeed;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseSwipeBackActivity;
import cn.velrenex.ui.activity.home.MyChartAcitivity;
import cn.velrenex.ui.activity.my.BingliActivity;
import cn.velrenex.ui.adapter.recycleview.BingchengListAdapter;
import cn.velrenex.util.AppConfig;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.RouteUtil;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.view.linearlayout.BingchengItemLayout;
import cn.velrenex.view.linearlayout.BingchengItemLayout.BingchengType;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.widget.circleanim.ClipRevealFrame;
import cn.velrenex.dao.event.BingChengEvent;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 病程列表，带添加菜单
 */
public class BingchengActivity extends BaseSwipeBackActivity implements View.OnClickListener, BingchengItemLayout.AnimListener {

    public static final String ADVISE_TAG = "advisetag";
    /**
     * User modes compared with UserPrefs.getMode throughout; modes one and two always share a
     * branch, and modes four and five share texts but differ in which menu items are added.
     */
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
    public static final int MODE_FOUR= 4;
    public static final int MODE_FIVE= 5;
    /**
     * Extras key read in readExtras; its value becomes optType and is sent as the opt_type request
     * parameter.
     */
    public static final String OPT_TYPE_KEY = "opt_type";
    /**
     * These two layouts join the menu only in mode three.
     */
    BingchengItemLayout renshenLayout, jianchaLayout;

    TextView alertTitleText, alertContentText;
    LinearLayout alertLayout;

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    BingchengListAdapter adapter;
    HybRefreshLayout refreshLayout;

    /**
     * Set in onClick from the add button's centre; a close started from the overlay reuses the
     * values from the last add-button click.
     */
    int clipCenterX, clipCenterY;  //裁切动画中心点
    Activity activity;
    /**
     * Example: a 56 px wide button centred at (980, 1800) in a 1080x1920 root gives start radius
     * 28 and end radius hypot(980, 1800), about 2049.5, enough to cover the farthest corner.
     */
    float clipStartRadius, clipEndRadius;        //裁切动画起始半径，结束半径
    private ItemTouchHelper itemTouchHelper;
    BcItemListFeed feed;
    /**
     * Stored by onTypeSelected just before closeMenu(1) starts.
     */
    BingchengItemLayout.BingchengType selectedType;

    LinearLayout leftBtnLayout;
    TextView rightBtn;
    TextView titleText;

    FrameLayout rootLayout;
    ImageButton addButton;
    ClipRevealFrame clipRevealFrame;
    ImageView addTextImage, sgAddTextImage;
    ImageView switchImage;

    TableLayout menuLayout, sgMenuLayout;
    BingchengItemLayout censorLayout;
    BingchengItemLayout drugLayout;
    BingchengItemLayout surgeryLayout;
    BingchengItemLayout cupaiLayout;
    BingchengItemLayout shoujingLayout;
    BingchengItemLayout symptomLayout;
    BingchengItemLayout diaryLayout;
    BingchengItemLayout jiangdiaoLayout, sgCupaiLayout;
    BingchengItemLayout yezhenLayout;
    BingchengItemLayout quluanLayout,sgYizhiLayout;
    BingchengItemLayout huangtiLayout;

    /**
     * Rebuilt by setupLayoutsByType; each item's position in this list is the index passed to its
     * openAnim and closeAnim.
     */
    List<BingchengItemLayout> itemLayouts = new ArrayList<>();

    /**
     * The same list object is handed to the adapter's constructor, so it holds the rows the list
     * shows.
     */
    ArrayList<BingchengBean> beans = new ArrayList<>();
    /**
     * Stays empty unless readExtras sets it; Bundle.getString returns null for a missing key, and
     * every check here uses TextUtils.isEmpty, which treats null and "" alike.
     */
    String optType = "";
    /**
     * Zero-based; loadData sends pageIndex + 1 as the page number.
     */
    int pageIndex = 0;
    private int pageLimit = 10;

    /**
     * Messages 5, 4 and 3 are posted with delays from initData and onEventMainThread; what each
     * does is decided inside BingchengHandler.
     */
    Handler handler = new BingchengHandler(this);
    /**
     * menuOpen is flipped in onClick as soon as an animation starts, while isIdle is false for the
     * whole animation so further taps are ignored.
     */
    boolean menuOpen = false, isIdle = true;

    /**
     * Hold an event's payload until the delayed handler message for that event is processed.
     */
    BingchengBean pendingBean = null;
    String pendingId = null;


    @Override
    protected int getLayoutId() {
        return R.layout.add_bingcheng_layout;
    }

    @Override
    protected void initData() {
        // The check keeps a second call from registering this activity twice with EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must be assigned before doInitViews, which passes activity to UserPrefs.getMode and the
        // adapter setup uses it indirectly through loadData.
        activity = this;
        doInitViews();
        setupLayoutsByType();
        handler.sendEmptyMessageDelayed(5, 500);
        // Runs after doInitViews so titleText exists; a non-empty optType replaces the mode title
        // set there.
        updateTitle(optType);
    }

    @Override
    protected void readExtras(Bundle extras) {
        optType = extras.getString(OPT_TYPE_KEY);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The global flag is cleared before reloading, so one set of the flag causes exactly one
        // reload from the first page.
        if (AppConfig.needRefresh) {
            AppConfig.needRefresh = false;
            loadData(0);
        }
        // Paired with MobclickAgent.onPause in onPause for session analytics.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void doInitViews() {
        leftBtnLayout = (LinearLayout) findViewById(R.id.left_btn_layout);
        rightBtn = (TextView) findViewById(R.id.right_btn2);
        leftBtnLayout.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        findViewById(R.id.chart_analyze).setOnClickListener(this);
        // Mode four shows the chart button and hides the right text button; every other mode does
        // the reverse.
        if (UserPrefs.getMode(activity) == MODE_FOUR) {
            findViewById(R.id.chart_analyze).setVisibility(View.VISIBLE);
            rightBtn.setVisibility(View.GONE);
        }else{
            rightBtn.setVisibility(View.VISIBLE);
            findViewById(R.id.chart_analyze).setVisibility(View.GONE);
        }

        rootLayout = (FrameLayout) findViewById(R.id.rootLayout);
        addButton = (ImageButton) findViewById(R.id.transition_add);
        clipRevealFrame = (ClipRevealFrame) findViewById(R.id.transition_white_pair);
        clipRevealFrame.setOnClickListener(this);

        menuLayout = (TableLayout) findViewById(R.id.menu_layout);
        sgMenuLayout= (TableLayout) findViewById(R.id.sg_menu_layout);
        addTextImage = (ImageView) findViewById(R.id.add_bc_textimage);
        sgAddTextImage= (ImageView) findViewById(R.id.sg_add_bc_textimage);
        sgAddTextImage.setImageResource(R.drawable.add_bc_textimage);
        switchImage= (ImageView) findViewById(R.id.is_qiehuan_img);

        addButton.setOnClickListener(this);
        censorLayout = (BingchengItemLayout) findViewById(R.id.censor_layout);
        diaryLayout = (BingchengItemLayout) findViewById(R.id.diary_layout);
        drugLayout = (BingchengItemLayout) findViewById(R.id.drug_layout);
        surgeryLayout = (BingchengItemLayout) findViewById(R.id.surgery_layout);
        cupaiLayout = (BingchengItemLayout) findViewById(R.id.cupai_layout);
        shoujingLayout = (BingchengItemLayout) findViewById(R.id.shoujing_layout);
        symptomLayout = (BingchengItemLayout) findViewById(R.id.symptom_layout);
        jiangdiaoLayout = (BingchengItemLayout) findViewById(R.id.jiangdiao_layout);
        sgCupaiLayout = (BingchengItemLayout) findViewById(R.id.sgcupai_layout);
        yezhenLayout = (BingchengItemLayout) findViewById(R.id.yezhen_layout);
        quluanLayout = (BingchengItemLayout) findViewById(R.id.quluan_layout);
        sgYizhiLayout = (BingchengItemLayout) findViewById(R.id.sgyizhi_layout);
        huangtiLayout= (BingchengItemLayout) findViewById(R.id.huangti_layout);
        renshenLayout= (BingchengItemLayout) findViewById(R.id.renshen_layout);
        jianchaLayout = (BingchengItemLayout) findViewById(R.id.jiancha_layout);

        alertLayout = (LinearLayout) findViewById(R.id.nothing_alert_layout);
        alertLayout.setVisibility(View.GONE);
        alertTitleText = (TextView) findViewById(R.id.nothing_alerttitle_text);
        alertContentText = (TextView) findViewById(R.id.nothing_alertcontent_text);
        titleText = (TextView) findViewById(R.id.title);

        // A mode outside one to five matches no case and leaves the texts and image from the
        // layout file.
        switch (UserPrefs.getMode(activity)){
            case MODE_ONE:
            case MODE_TWO:
                alertTitleText.setText("还没有病程哦");
                alertContentText.setText("现在点击加号按钮记录医嘱吧～");
                titleText.setText("我的病程");
                addTextImage.setImageResource(R.drawable.add_bc_textimage);
                break;
            case MODE_THREE:
                alertTitleText.setText("还没有病程哦");
                alertContentText.setText("现在点击加号按钮记录医嘱吧～");
                titleText.setText("我的病程");
                addTextImage.setImageResource(R.drawable.add_bc_textimage);
                break;
            case MODE_FOUR:
                alertTitleText.setText("还没有历程哦");
                alertContentText.setText("添加每日记录即可生成我的历程～");
                titleText.setText("我的历程");
                addTextImage.setImageResource(R.drawable.add_lichengtext_icon);
                break;
            case MODE_FIVE:
                alertTitleText.setText("还没有历程哦");
                alertContentText.setText("添加每日记录即可生成我的历程～");
                titleText.setText("我的历程");
                addTextImage.setImageResource(R.drawable.add_lichengtext_icon);
                break;
        }
        recyclerView = (RecyclerView) findViewById(R.id.bingcheng_recycler_view);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BingchengListAdapter(this, beans, null);
        adapter.setItemClickListener(new ItemClickListener(this));
        recyclerView.setAdapter(adapter);

        refreshLayout = (HybRefreshLayout) findViewById(R.id.refresh_Layout);
        refreshLayout.setLayoutRefreshListener(new RefreshListener(this));
        // finishRefresh is called right after starting the request, not from its callback.
        loadData(0);
        refreshLayout.finishRefresh();
    }

    private void updateTitle(String type) {
        // The null check lets this run safely only once doInitViews has found the title view.
        if (titleText != null) {
            // Shown first, then hidden only by the branches that set it GONE; for example
            // "tongfang" hides it while "symp" keeps it, though "symp" and "symptom" give the same
            // title.
            addButton.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(type)) {
                if (UserPrefs.getMode(activity)==MODE_FOUR ||UserPrefs.getMode(activity)==MODE_FIVE) {
                    titleText.setText("我的历程");
                } else {
                    titleText.setText("我的病程");
                }
            } else if (type.equals("check")) {
                titleText.setText("检查");
            } else if (type.equals("surgery")) {
                titleText.setText("手术");
            } else if (type.equals("symp")) {
                titleText.setText("症状");
            } else if (type.equals("drug")) {
                titleText.setText("药物");
            } else if (type.equals("quluan")) {
                titleText.setText("取卵/取精");
            } else if (type.equals("yizhi")) {
                titleText.setText("移植");
            } else if (type.equals("cupai")) {
                titleText.setText("药物促排");
            } else if (type.equals("shoujing")) {
                titleText.setText("人工授精");
            } else if (type.equals("tongfang")) {
                addButton.setVisibility(View.GONE);
                titleText.setText("同房");
            } else if (type.equals("cepai")) {
                addButton.setVisibility(View.GONE);
                titleText.setText("B超测排");
            } else if (type.equals("nianye")) {
                addButton.setVisibility(View.GONE);
                titleText.setText("白带");
            } else if (type.equals("symptom")) {
                addButton.setVisibility(View.GONE);
                titleText.setText("症状");
            } else if (type.equals("shizhi")) {
                addButton.setVisibility(View.GONE);
                titleText.setText("排卵试纸");
            } else if (type.equals("yesuan")) {
                addButton.setVisibility(View.GONE);
                titleText.setText("叶酸");
            } else if (type.equals("tiwen")) {
                addButton.setVisibility(View.GONE);
                titleText.setText("体温");
            } else if (type.equals("zaozaoyun")) {
                addButton.setVisibility(View.GONE);
                titleText.setText("早早孕试纸");
            }else if(type.equals("yezhen")){
                titleText.setText("夜针");
            }else if(type.equals("jiangdiao")){
                titleText.setText("降调");
            }else if(type.equals("renshen")){
                titleText.setText("妊娠结局");
            }else if(type.equals("sg_cupai")){
                titleText.setText("试管促排");
            }else if(type.equals("huangti")){
                titleText.setText("黄体支持");
            }else  if(type.equals("huaiyun")){
                titleText.setText( "怀孕");
            }else if(type.equals("note")){
                titleText.setText(  "孕期日记");
            }
        }
    }

    /**
     * 根据不同的类型，添加不同的item布局
     */
    private void setupLayoutsByType() {
        // itemLayouts is replaced rather than cleared, so repeated calls never add the same layout
        // twice.
        addButton.setVisibility(View.VISIBLE);
        itemLayouts = new ArrayList<>();
        // Resulting menu sizes: five items in modes one and two, ten in mode three, two in mode
        // four and three in mode five, counting the two appended after the switch.
        switch (UserPrefs.getMode(activity)){
            case MODE_ONE:
            case MODE_TWO:
                censorLayout.setType(BingchengType.CenSorType);
                drugLayout.setType(BingchengType.DrugType);
                surgeryLayout.setType(BingchengType.SurgeryType);
                cupaiLayout.setType(BingchengType.CupaiType);
                shoujingLayout.setType(BingchengType.ShoujingType);
                diaryLayout.setVisibility(View.GONE);
                surgeryLayout.setVisibility(View.VISIBLE);
                itemLayouts.add(cupaiLayout);
                itemLayouts.add(shoujingLayout);
                itemLayouts.add(surgeryLayout);
                break;
            case MODE_THREE:
                jiangdiaoLayout.setType(BingchengType.JiangdiaoType);
                sgCupaiLayout.setType(BingchengType.SGCupaiType);
                yezhenLayout.setType(BingchengType.YezhenType);
                quluanLayout.setType(BingchengType.QuluanType);
                sgYizhiLayout.setType(BingchengType.YizhiType);
                huangtiLayout.setType(BingchengType.HuangtiType);
                renshenLayout.setType(BingchengType.RenshenType);
                jianchaLayout.setType(BingchengType.CenSorType);
                itemLayouts.add(jiangdiaoLayout);
                itemLayouts.add(sgCupaiLayout);
                itemLayouts.add(yezhenLayout);
                itemLayouts.add(quluanLayout);
                itemLayouts.add(sgYizhiLayout);
                itemLayouts.add(huangtiLayout);
                itemLayouts.add(renshenLayout);
                itemLayouts.add(jianchaLayout);
                break;
            case MODE_FOUR:
                censorLayout.setType(BingchengType.CenSorType);
                drugLayout.setType(BingchengType.DrugType);
                surgeryLayout.setType(BingchengType.SurgeryType);
                surgeryLayout.setVisibility(View.GONE);
                cupaiLayout.setVisibility(View.GONE);
                shoujingLayout.setVisibility(View.GONE);
                diaryLayout.setVisibility(View.GONE);
                addButton.setVisibility(View.VISIBLE);
                break;
            case MODE_FIVE:
                censorLayout.setType(BingchengType.CenSorType);
                diaryLayout.setType(BingchengType.Diary);
                diaryLayout.setVisibility(View.VISIBLE);
                surgeryLayout.setVisibility(View.GONE);
                addButton.setVisibility(View.VISIBLE);
                itemLayouts.add(diaryLayout);
                break;
        }

        // Censor and drug layouts are added in every mode, always last.
        itemLayouts.add(censorLayout);
        itemLayouts.add(drugLayout);

        for (BingchengItemLayout itemLayout : itemLayouts) {
            // Registering this activity is what routes onTypeSelected and onMenuAnimEnd back here.
            itemLayout.setAnimListener(this);
        }
        // Puts every item into its closed state before the menu is first opened.
        closeAllItems();
    }

    /**
     * 加载病程列表
     *
     * @param mode 0、1时从第一页开始加载
     */
    void loadData(int mode) {
        HashMap<String, String> map = new HashMap<>();
        // A missing token is sent as an empty string.
        map.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));

        // Modes 0 and 1 restart from the first page; any other mode keeps pageIndex, so mode 2
        // with pageIndex 2 requests page "3".
        if (mode == 0 || mode == 1) {
            pageIndex = 0;
        }
        map.put("page", "" + (pageIndex + 1));
        map.put("limit", "" + pageLimit);
        // The type filter is sent only when optType is non-empty, so the default screen lists all
        // types.
        if (!TextUtils.isEmpty(optType)) {
            map.put("opt_type", optType);
        }

        // The response is parsed as BcItemListFeed and handed to HttpCallback together with the
        // mode.
        HttpRequest.request(BcItemListFeed.class, activity,
                HttpRequest.buildUrl("api/new/bingcheng/list"), map,
                new HttpCallback(this,mode));
    }

    /**
     * 查找id在beans中的位置，不存在返回-1
     */
    int indexOfId(String id) {
        // Linear scan returning the first match; null or empty ids give -1 without scanning.
        if (!TextUtils.isEmpty(id)) {
            for (int i = 0; i < beans.size(); i++) {
                if (id.equals(beans.get(i)._id))
                    return i;
            }
            return -1;
        }
        return -1;
    }

    /**
     * 添加菜单打开动画
     */
    final void openMenu() {
        // Only onMenuAnimEnd in this class sets isIdle back to true.
        isIdle = false;
        clipRevealFrame.setVisibility(View.VISIBLE);
        // Mode three uses the sgMenuLayout table; all other modes use menuLayout.
        switch (UserPrefs.getMode(activity)){
            case MODE_ONE:
            case MODE_TWO:
                menuLayout.setVisibility(View.VISIBLE);
                sgMenuLayout.setVisibility(View.GONE);
                break;
            case MODE_THREE:
                sgMenuLayout.setVisibility(View.VISIBLE);
                menuLayout.setVisibility(View.GONE);
                break;
            case MODE_FOUR:
                menuLayout.setVisibility(View.VISIBLE);
                sgMenuLayout.setVisibility(View.GONE);
                break;
            case MODE_FIVE:
                menuLayout.setVisibility(View.VISIBLE);
                sgMenuLayout.setVisibility(View.GONE);
                break;
        }

        addTextImage.setVisibility(View.VISIBLE);
        sgAddTextImage.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        // The button turns from 0 to 45 degrees over 200 ms, the same duration as the clip, so
        // both finish together.
        ObjectAnimator rotate1 = ObjectAnimator.ofFloat(addButton, "rotation", 0f, 45f);
        animatorSet.play(rotate1);
        animatorSet.setDuration(200).start();


        // The clip grows from the button's radius to the radius that reaches the farthest corner
        // of the root layout.
        Animator clipAnim = createClipAnimator(clipRevealFrame, clipCenterX, clipCenterY, clipStartRadius, clipEndRadius);
        clipAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        clipAnim.setDuration(200);
        clipAnim.addListener(new MenuOpenListener(this));
        clipAnim.start();
    }

    /**
     * 添加菜单关闭动画
     *
     * @param type   0:关闭  1:选择类型后关闭
     */
    private void closeMenu(int type) {
        isIdle = false;
        // Items start closing before the clip shrinks back from the end radius to the button
        // radius.
        closeAllItems();
        addTextImage.setVisibility(View.INVISIBLE);
        sgAddTextImage.setVisibility(View.INVISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator rotate1 = ObjectAnimator.ofFloat(addButton, "rotation", 45f, 0f);
        animatorSet.play(rotate1);
        animatorSet.setDuration(200).start();

        Animator clipAnim = createClipAnimator(clipRevealFrame, clipCenterX, clipCenterY, clipEndRadius, clipStartRadius);
        clipAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        clipAnim.setDuration(200);
        // The type, 0 for a plain close or 1 after a type was chosen, is handed to the close
        // listener.
        clipAnim.addListener(new MenuCloseListener(this, type));
        clipAnim.start();
    }

    final void openAllItems() {
        for (int i = 0; i < itemLayouts.size(); i++) {
            // Each item receives its position in itemLayouts.
            itemLayouts.get(i).openAnim(i);
        }
    }

    private void closeAllItems() {
        for (int i = 0; i < itemLayouts.size(); i++) {
            itemLayouts.get(i).closeAnim(i);
        }
    }

    @Override
    public void onClick(View v) {
        // left_btn and left_btn_layout both close the screen.
        switch (v.getId()) {
            case R.id.left_btn_layout:
            case R.id.left_btn:
                this.finish();
                break;
            case R.id.right_btn2:
                Intent intent = new Intent(activity, BingliActivity.class);
                // Opens BingliActivity with the flag bl_from_flag set to 1.
                intent.putExtra("bl_from_flag", 1);
                startActivity(intent);
                break;
            case R.id.chart_analyze:
                startActivity(new Intent(this,MyChartAcitivity.class));
                break;
            case R.id.transition_white_pair:
                // Tapping the overlay toggles the menu, but only while idle; taps during an
                // animation do nothing.
                if (!menuOpen) {
                    if (isIdle) {
                        openMenu();
                        menuOpen = true;
                    }
                } else {
                    if (isIdle) {
                        closeMenu(0);
                        menuOpen = false;
                    }
                }
                break;
            case R.id.transition_add:
                if (TextUtils.isEmpty(optType)) {
                    // getLeft and the other bounds are in the parent's coordinates, so the centre
                    // is the button's midpoint, e.g. left 924 and right 1036 give x 980.
                    clipCenterX = (v.getLeft() + v.getRight()) / 2;
                    clipCenterY = (v.getTop() + v.getBottom()) / 2;
                    clipStartRadius = 1f * v.getWidth() / 2;
                    clipEndRadius = (float) Math.hypot(Math.max(clipCenterX, rootLayout.getWidth() - clipCenterX),
                            Math.max(clipCenterY, rootLayout.getHeight() - clipCenterY));
                    if (!menuOpen) {
                        if (isIdle) {
                            openMenu();
                            menuOpen = true;
                        }
                    } else {
                        if (isIdle) {
                            closeMenu(0);
                            menuOpen = false;
                        }
                    }
                } else {
                    // With a type filter there is no menu; the tap goes straight to RouteUtil for
                    // that type.
                    RouteUtil.routeTo(activity, optType);
                }
                break;
        }
    }

    @Override
    public void onMenuAnimEnd() {
        // Ends the busy state begun by openMenu or closeMenu.
        isIdle = true;
        // A closed menu hides both tables; an open one re-shows the table for the mode, and mode
        // five has no case here, so its tables keep the state openMenu set.
        if (!menuOpen) {
            menuLayout.setVisibility(View.GONE);
            sgMenuLayout.setVisibility(View.GONE);
        } else {
            switch (UserPrefs.getMode(activity)){
                case MODE_ONE:
                case MODE_TWO:
                    menuLayout.setVisibility(View.VISIBLE);
                    sgMenuLayout.setVisibility(View.GONE);
                    break;
                case MODE_THREE:
                    sgMenuLayout.setVisibility(View.VISIBLE);
                    menuLayout.setVisibility(View.GONE);
                    break;
                case MODE_FOUR:
                    menuLayout.setVisibility(View.VISIBLE);
                    sgMenuLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void onTypeSelected(BingchengType type) {
        // The type is kept before closing with code 1 so it is still available once the close
        // animation ends.
        selectedType = type;
        closeMenu(1);
    }

    /**
     * 创建裁切动画
     */
    private Animator createClipAnimator(final ClipRevealFrame clipRevealFrame, int cx, int cy, float startRadius, float endRadius){
        // ObjectAnimator drives the "ClipRadius" property by calling setClipRadius on the frame
        // for each animation step.
        clipRevealFrame.setClipOutLines(true);
        clipRevealFrame.setClipCenter(cx, cy);
        ObjectAnimator anim = ObjectAnimator.ofFloat(clipRevealFrame, "ClipRadius", startRadius, endRadius);
        anim.addListener(new ClipAnimListener(this, clipRevealFrame));
        return anim;
    }


    /**
     * 打开指定位置的病程记录
     */
    void openRecordAt(int index) {
        // An index at or past the list size, or an empty list, opens nothing.
        if (!CommonUtils.isEmpty(beans) && beans.size() > index) {
            BingchengBean bean = beans.get(index);
            RouteUtil.routeTo(activity, bean);
        }
    }

    /**
     * 处理病程EventBus事件
     */
     public void onEventMainThread(BingChengEvent event) {
        // Code 1 reloads from the first page; codes 2 and 3 store the id or bean and post message
        // 4 or 3 after 300 ms; any other code is ignored.
        switch (event.getOptcode()) {
            case 1:
                loadData(0);
                break;
            case 2:
                pendingId = event.getId();
                handler.sendEmptyMessageDelayed(4, 300);
                break;
            case 3:
                pendingBean = event.getBingchengBean();
                handler.sendEmptyMessageDelayed(3, 300);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, matching the guarded register in initData.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Asks HttpRequest to cancel this activity's requests when it stops.
        HttpRequest.cancel(this, this);
    }

    @Override
    protected boolean isSwipeEnabled() {
        // Swipe-back is turned off even though the class extends BaseSwipeBackActivity.
        return false;
    }

    @Override
    protected View getCustomToolbar() {
        // No custom toolbar; the title and buttons come from the activity's own layout.
        return null;
    }

    @Override
    protected boolean isTitleCentered() {
        return false;
    }

    @Override
    protected void onHaoEvent(HaoEvent event) {

    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
        return null;
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected boolean isStatusBarLight() {
        return false;
    }
}
