/*
 * Shows a panel of advice sections built from a HaoYunAdviseFeed, which comes either as a
 * parcelable extra under ADVISE_DATA_KEY or from a server request that sends the stored access
 * token. A feed with status 1 that arrives from the network is cached in prefs under
 * "home_advice_pre". On a network error that cache is shown instead, and the page closes if the
 * cache is empty. showFeed fills six item blocks and the options list, and hides any block with no
 * data. Back, the two close views and the back image all run a one-time exit animation that sets
 * the AppConfig advice flags and finishes with a fade. Section and option taps open other screens.
 */
package cn.velrenex.ui.activity.home;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.common.net.http.HttpClient;
import cn.velrenex.util.AppConfig;
import cn.velrenex.dao.CurrentSuggestBean;
import cn.velrenex.dao.HaoyunAdviseContent;
import cn.velrenex.dao.SuggestBean;
import cn.velrenex.dao.SuggoptsBean;
import cn.velrenex.feed.HaoYunAdviseFeed;
import cn.velrenex.ui.activity.my.BingliActivity;
import cn.velrenex.ui.activity.my.StageSelectActvity;
import cn.velrenex.ui.base.OldBaseActivity;
import cn.velrenex.util.AppPrefs;
import cn.velrenex.util.CommonUtil;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.util.LoginUtil;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class HaoyunAdviseActivity extends OldBaseActivity implements
    View.OnClickListener, AdapterView.OnItemClickListener {
  /**
   * Extras key under which callers pass a ready HaoYunAdviseFeed, so no network request is needed.
   */
  public static final String ADVISE_DATA_KEY = "home_advise_data";
  private Activity activity;
  /* 当前建议 */
  private ArrayList<CurrentSuggestBean> currentSuggests;
  /* 下一步建议 */
  private ArrayList<CurrentSuggestBean> nextSuggests;
  private ArrayList<CurrentSuggestBean> beiyunSuggests;
  private ArrayList<CurrentSuggestBean> lastBeiyunSuggests;
  private SuggestBean suggest;
  private ArrayList<HaoyunAdviseContent> haoyunSuggests;
  private HaoYunAdviseFeed feed;
  private TextView title1;
  private TextView title2;
  private TextView title3;
  private TextView title4;
  private TextView title5;
  private TextView title, currentLabel;
  private TextView content;
  private TextView content1;
  private TextView content2;
  private TextView content3;
  private TextView content4;
  private TextView content5;

  private LinearLayout item0;
  private LinearLayout item1;
  private LinearLayout item2;
  private LinearLayout item3;
  private LinearLayout item4;
  private LinearLayout item5;
  private LinearLayout adviceWrap;
  private RotateAnimation rotateAnimation;
  private ListView optsList;
  private ArrayList<SuggoptsBean> opts;
  private OptsAdapter optsAdapter;
  private View lineTop;
  private ImageView backImage;
  /**
   * Window height in pixels, read once in onCreate; createItemAnimator uses it to aim items at the
   * middle of the screen.
   */
  private int screenHeight;
  /**
   * Set by the first exitPage call so that repeated back presses or taps do not restart the exit
   * animation.
   */
  private boolean exiting = false;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.haoyun_advise_layout);
    screenHeight = getWindowManager().getDefaultDisplay().getHeight();
    activity = this;
    initViews();
    // Any extras bundle skips loadAdvise, even one without the feed key. In that case nothing is
    // shown and the page stays open.
    if (getIntent() != null && getIntent().getExtras() != null) {
      feed = getIntent().getExtras().getParcelable(ADVISE_DATA_KEY);
      if (feed != null) {
        // showFeed runs 200 ms later on the main thread, through a Handler bound to the current
        // looper.
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            showFeed(feed);
          }
        }, 200);
      }
      return;
    }
    loadAdvise();
  }

  /**
   * Shows a loading state and posts the access token (empty if none is stored). Each callback
   * dismisses the loading state before it looks at the result.
   */
  private void loadAdvise() {
    showLoading();
    HashMap<String, String> p = new HashMap<String, String>();
    p.put("accesstoken", AppPrefs.getString(activity,
        "user_accesstoken", ""));
    HttpClient.request(HaoYunAdviseFeed.class, activity,
        "https://path.app.example/api/v1/user/path/mypath", p, new HttpCallback() {
          @Override
          public <T extends BaseFeed> void onSuccess(T r) {
            dismissLoading();
            feed = (HaoYunAdviseFeed) r;
            // Only status 1 is cached and shown. Any other status leaves the panel as laid out
            // while the page stays open.
            if (feed != null && feed.status == 1) {
              AppPrefs
                  .putString(
                      activity,
                      "home_advice_pre",
                      JsonUtil.toJson(feed));
              showFeed(feed);
            }
          }
          @Override
          public <T extends BaseFeed> void onFailure(T r) {
            dismissLoading();
            feed = (HaoYunAdviseFeed) r;
            if (feed != null && feed.status == 1) {
              AppPrefs
                  .putString(
                      activity,
                      "home_advice_pre",
                      JsonUtil.toJson(feed));
              showFeed(feed);
            }
          }
          @Override
          public void onError(VolleyError v) {
            dismissLoading();
            // Falls back to the last cached feed. If that cache exists but does not parse to
            // status 1, the page stays open with nothing filled in.
            String tempList = AppPrefs.getString(activity,"home_advice_pre","");
            if(tempList != null && !"".equals(tempList)){
              feed = HttpClient.parseJson(tempList, HaoYunAdviseFeed.class);
              if (feed != null && feed.status == 1) {
                showFeed(feed);
              }
            }else{
              finish();
            }
          }
        });

  }

  /**
   * Each section list is cast to ArrayList, so the feed getters must return ArrayList instances. A
   * null feed hides the panel and closes the page.
   */
  private void showFeed(HaoYunAdviseFeed feed) {
    if (feed != null) {// 获取各条数据并显示
      suggest = feed.getSuggest();
      haoyunSuggests = (ArrayList<HaoyunAdviseContent>) feed
          .getHaoyun_suggest();
      currentSuggests = (ArrayList<CurrentSuggestBean>) feed
          .getCurrent_suggest();
      nextSuggests = (ArrayList<CurrentSuggestBean>) feed
          .getNext_suggest();
      beiyunSuggests = (ArrayList<CurrentSuggestBean>) feed
          .getBeiyun_suggest();
      lastBeiyunSuggests = (ArrayList<CurrentSuggestBean>) feed
          .getLast_beiyun_suggest();
      // Block 0 appears only when suggest has a non-empty opts list. It shows name, description,
      // label text and the options list.
      if (suggest != null && !CommonUtil.isEmpty(suggest.getOpts())) {
        item0.setVisibility(View.VISIBLE);
        content.setText(suggest.getDesc());
        title.setText(suggest.getName());
        currentLabel.setText(suggest.getText());
        if (suggest.getOpts() != null && suggest.getOpts().size() > 0) {
          lineTop.setVisibility(View.VISIBLE);
          currentLabel.setVisibility(View.VISIBLE);
          optsList.setVisibility(View.VISIBLE);
          opts = (ArrayList<SuggoptsBean>) suggest.getOpts();
          optsAdapter = new OptsAdapter(this, opts);
          optsList.setAdapter(optsAdapter);
          optsAdapter.notifyDataSetChanged();
        } else {
          item1.setVisibility(View.GONE);
          lineTop.setVisibility(View.GONE);
          currentLabel.setVisibility(View.GONE);
          optsList.setVisibility(View.GONE);
        }
      } else {
        item0.setVisibility(View.GONE);
      }
      // Sections 1 to 5 follow one rule: hide the block when the list is empty or its first
      // sug_info is "", otherwise show only the first entry. For example, three current
      // suggestions give the title "当前建议(3)" and the text of entry 0.
      if (CommonUtil.isEmpty(currentSuggests)
          || "".equals(currentSuggests.get(0).getSug_info())) {
        item1.setVisibility(View.GONE);
      } else {
        item1.setVisibility(View.VISIBLE);
        title1.setText("当前建议(" + currentSuggests.size() + ")");
        content1.setText(currentSuggests.get(0).getSug_info());
      }
      if (CommonUtil.isEmpty(nextSuggests)
          || "".equals(nextSuggests.get(0).getSug_info())) {
        item2.setVisibility(View.GONE);
      } else {
        item2.setVisibility(View.VISIBLE);
        title2.setText("下一步建议(" + nextSuggests.size() + ")");
        content2.setText(nextSuggests.get(0).getSug_info());
      }
      if (CommonUtil.isEmpty(haoyunSuggests)
          || "".equals(haoyunSuggests.get(0).getSug_info())) {
        item3.setVisibility(View.GONE);
      } else {
        item3.setVisibility(View.VISIBLE);
        // Section 3 has no counted title; only its content text is set.
        content3.setText(haoyunSuggests.get(0).getSug_info());
      }
      if (CommonUtil.isEmpty(beiyunSuggests)
          || "".equals(beiyunSuggests.get(0).getSug_info())) {
        item4.setVisibility(View.GONE);
      } else {
        item4.setVisibility(View.VISIBLE);
        // Sections 4 and 5 take their heading from the feed's title or last_title fields, followed
        // by the list size in brackets.
        title4.setText(feed.getTitle() + "("
            + beiyunSuggests.size() + ")");
        content4.setText(beiyunSuggests.get(0).getSug_info());
      }
      if (CommonUtil.isEmpty(lastBeiyunSuggests)
          || "".equals(lastBeiyunSuggests.get(0).getSug_info())) {
        item5.setVisibility(View.GONE);
      } else {
        item5.setVisibility(View.VISIBLE);
        title5.setText(feed.getLast_title() + "("
            + lastBeiyunSuggests.size() + ")");
        content5.setText(lastBeiyunSuggests.get(0).getSug_info());
      }
      adviceWrap.setVisibility(View.VISIBLE);
      // The entrance animation runs under the same condition that shows block 0.
      if (suggest != null && !CommonUtil.isEmpty(suggest.getOpts())) {
        playEntranceAnimation();
      }
    } else {
      adviceWrap.setVisibility(View.GONE);
      finish();
    }
  }

  /**
   * Binds every view and registers this activity as the click handler for all six items, both
   * close views and the back image. The back image starts its 0→360 spin here, before any feed is
   * shown.
   */
  private void initViews() {
    adviceWrap = (LinearLayout) findViewById(R.id.advice_wr);
    item0 = (LinearLayout) findViewById(R.id.advise_item);
    item1 = (LinearLayout) findViewById(R.id.advise_item1);
    item2 = (LinearLayout) findViewById(R.id.advise_item2);
    item3 = (LinearLayout) findViewById(R.id.advise_item3);
    item4 = (LinearLayout) findViewById(R.id.advise_item4);
    item5 = (LinearLayout) findViewById(R.id.advise_item5);
    item0.setOnClickListener(this);
    item1.setOnClickListener(this);
    item2.setOnClickListener(this);
    item3.setOnClickListener(this);
    item4.setOnClickListener(this);
    item5.setOnClickListener(this);
    findViewById(R.id.finish_id).setOnClickListener(this);
    findViewById(R.id.finish_id_hide).setOnClickListener(this);
    backImage = (ImageView) findViewById(R.id.advise_back_img);
    backImage.setOnClickListener(this);
    startRotation(0, 360,backImage);
    currentLabel = (TextView) findViewById(R.id.cuttent);

    title = (TextView) findViewById(R.id.advise_title);
    title1 = (TextView) findViewById(R.id.advise_title1);
    title2 = (TextView) findViewById(R.id.advise_title2);
    title3 = (TextView) findViewById(R.id.advise_title3);
    title4 = (TextView) findViewById(R.id.advise_title4);
    title5 = (TextView) findViewById(R.id.advise_title5);
    content = (TextView) findViewById(R.id.advise_context);
    content1 = (TextView) findViewById(R.id.advise_context1);
    content2 = (TextView) findViewById(R.id.advise_context2);
    content3 = (TextView) findViewById(R.id.advise_context3);
    content4 = (TextView) findViewById(R.id.advise_context4);
    content5 = (TextView) findViewById(R.id.advise_context5);
    lineTop = findViewById(R.id.line_top);
    optsList = (ListView) findViewById(R.id.opts_list);
    optsList.setOnItemClickListener(this);
  }

  /**
   * Spins the view around its own centre for 500 ms. Each call replaces the stored
   * rotateAnimation.
   */
  private void startRotation(float start, float end, ImageView imageView) {
    rotateAnimation = new RotateAnimation(start,end, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
    rotateAnimation.setDuration(500);
    imageView.startAnimation(rotateAnimation);
  }

  /**
   * Slides each item up by 100dp from its laid-out place; the items stay at that offset
   * afterwards. Start delays trace as 100, 200, 300, 400, then +200 to 600 for item4, then −100 to
   * 500 for item5. Item0 uses the default interpolator, items 1–2 overshoot with tension 1, and
   * items 3–5 with tension 2.
   */
  private void playEntranceAnimation() {
    AnimatorSet set = new AnimatorSet();
    int animateDuration = 300;
    int startDelay = 100;
    ObjectAnimator item0Animator = ObjectAnimator.ofFloat(item0, "translationY", 0,
        -CommonUtil.dipToPx(this, 100));
    item0Animator.setDuration(animateDuration);
    item0Animator.setStartDelay(startDelay);
    ObjectAnimator item1Animator = ObjectAnimator.ofFloat(item1, "translationY", 0,
        -CommonUtil.dipToPx(this, 100));
    item1Animator.setDuration(animateDuration);
    startDelay += 100;
    item1Animator.setStartDelay(startDelay);
    item1Animator.setInterpolator(new OvershootInterpolator(1f));
    ObjectAnimator item2Animator = ObjectAnimator.ofFloat(item2, "translationY", 0,
        -CommonUtil.dipToPx(this, 100));
    item2Animator.setDuration(animateDuration);
    startDelay += 100;
    item2Animator.setStartDelay(startDelay);
    item2Animator.setInterpolator(new OvershootInterpolator(1f));
    ObjectAnimator item3Animator = ObjectAnimator.ofFloat(item3, "translationY", 0,
        -CommonUtil.dipToPx(this, 100));
    item3Animator.setDuration(animateDuration);
    startDelay += 100;
    item3Animator.setStartDelay(startDelay);
    item3Animator.setInterpolator(new OvershootInterpolator(2f));
    ObjectAnimator item4Animator = ObjectAnimator.ofFloat(item4, "translationY", 0,
        -CommonUtil.dipToPx(this, 100));
    item4Animator.setDuration(animateDuration);
    startDelay += 200;
    item4Animator.setStartDelay(startDelay);
    item4Animator.setInterpolator(new OvershootInterpolator(2f));
    ObjectAnimator item5Animator = ObjectAnimator.ofFloat(item5, "translationY", 0,
        -CommonUtil.dipToPx(this, 100));
    item5Animator.setDuration(animateDuration);
    startDelay -= 100;
    item5Animator.setStartDelay(startDelay);
    item5Animator.setInterpolator(new OvershootInterpolator(2f));
    // The play(...).with(...) chain starts all six animators together, and each still waits for
    // its own start delay.
    set.play(item0Animator).with(item1Animator);
    set.play(item1Animator).with(item2Animator);
    set.play(item2Animator).with(item3Animator);
    set.play(item3Animator).with(item4Animator);
    set.play(item4Animator).with(item5Animator);
    set.start();
  }

  /**
   * Moves a view from −100dp (where the entrance animation leaves it) by diffY toward the screen
   * middle. Over 300 ms it also shrinks to half size and fades out. Example: screenHeight 1920
   * with the item top at 600 gives diffY 360; at density 3, startY is −300, so translationY runs
   * from −300 to 60 px.
   */
  private AnimatorSet createItemAnimator(View view, long startDelay) {
    AnimatorSet set = new AnimatorSet();
    int startY = 0;
    float scaleTo = 0.5f;
    final int[] location = new int[2];
    view.getLocationInWindow(location);
    // distance from the item to the middle of the screen
    int diffY = screenHeight / 2 - location[1];
    int animateDuration = 300;
    startY -= CommonUtil.dipToPx(this, 100);
    set.playTogether(
        ObjectAnimator
            .ofFloat(view, "translationY", startY, diffY + startY),
        ObjectAnimator.ofFloat(view, "scaleX", 1.0f, scaleTo),
        ObjectAnimator.ofFloat(view, "scaleY", 1.0f, scaleTo),
        ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f));
    set.setDuration(animateDuration);
    set.setStartDelay(startDelay);
    return set;
  }

  /**
   * Reverses the back image spin and staggers the items' exit delays from 200 ms (item0) to 700 ms
   * (item5). When the whole set ends, it marks the advice as closed and not showing, then
   * finishes.
   */
  private void exitPage() {
    if (!exiting) {
      exiting = true;
      startRotation(360, 0,backImage);
      AnimatorSet set = new AnimatorSet();
      set.play(createItemAnimator(item0, 200))
          .with(createItemAnimator(item1, 300))
          .with(createItemAnimator(item2, 400))
          .with(createItemAnimator(item3, 500))
          .with(createItemAnimator(item4, 600))
          .with(createItemAnimator(item5, 700));
      set.start();
      // The listener is added after start(), but the set runs asynchronously on the main thread,
      // so onAnimationEnd still fires.
      set.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {}

        @Override
        public void onAnimationRepeat(Animator animation) {}

        @Override
        public void onAnimationEnd(Animator animation) {
          AppConfig.adviseClosed = true;
          AppConfig.adviseShowing = false;
          finish();
        }

        @Override
        public void onAnimationCancel(Animator animation) {}
      });
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.finish_id_hide:
        exitPage();
        break;
      case R.id.finish_id:
        exitPage();
        break;
      case R.id.advise_back_img:
        exitPage();
        break;
      // Sections 1, 2, 4 and 5 open AdviseContentActivity with the whole feed and type 1, 2, 3 or
      // 4. They set adviseClosed and finish this page 500 ms later. Section 3 opens
      // VelrenexAdviseActivity, leaves this page open and changes no flag.
      case R.id.advise_item1:
        startActivity(new Intent(this, AdviseContentActivity.class)
            .putExtra("datalist", feed).putExtra("type", 1));
        AppConfig.adviseClosed = true;
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            finish();
          }
        }, 500);
        break;
      case R.id.advise_item2:
        startActivity(new Intent(this, AdviseContentActivity.class)
            .putExtra("datalist", feed).putExtra("type", 2));
        AppConfig.adviseClosed = true;
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            finish();
          }
        }, 500);
        break;
      case R.id.advise_item3:
        startActivity(new Intent(this, VelrenexAdviseActivity.class));
        break;
      case R.id.advise_item4:
        startActivity(new Intent(this, AdviseContentActivity.class)
            .putExtra("datalist", feed).putExtra("type", 3));
        AppConfig.adviseClosed = true;
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            finish();
          }
        }, 500);
        break;
      case R.id.advise_item5:
        startActivity(new Intent(this, AdviseContentActivity.class)
            .putExtra("datalist", feed).putExtra("type", 4));
        AppConfig.adviseClosed = true;
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            finish();
          }
        }, 500);
        break;
      default:
        break;
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key goes to exitPage, whose animation ends in finish(). The method returns false
    // for every key and never calls super.onKeyDown.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      exitPage();
    }
    return false;
  }

  /**
   * Every close path, including the delayed ones, ends here, so the fade transition applies to
   * each of them.
   */
  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.activity_fade_in,R.anim.activity_fade_out);
  }
  /**
   * Caches the title view of a recycled option row so that getView skips findViewById.
   */
  class ViewHolder {
    TextView title;
  }
  /**
   * Renders suggest options. Node type 0 shows node_key_name, and every other type shows
   * node_rel_desc. getItemId always returns 0.
   */
  class OptsAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<SuggoptsBean> opts;
    public OptsAdapter(Activity activity, ArrayList<SuggoptsBean> opts) {
      this.activity = activity;
      this.opts = opts;
    }

    @Override
    public int getCount() {
      return opts.size();
    }

    @Override
    public Object getItem(int position) {
      return opts.get(position);
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder = null;
      if (convertView == null) {
        // Inflates with the outer activity's context and a null parent.
        convertView = LayoutInflater.from(HaoyunAdviseActivity.this.activity).inflate(R.layout.opts_item, null);
        holder = new ViewHolder();
        holder.title = (TextView) convertView.findViewById(R.id.opts_itme_title);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }
      if(opts.get(position).getNode_type() == 0){
        holder.title.setText(opts.get(position).getNode_key_name());
      }else {
        holder.title.setText(opts.get(position).getNode_rel_desc());
      }
      return convertView;
    }
  }
  /**
   * optsList has no header, so position indexes opts directly. Type 0 opens node_key as a URI with
   * ACTION_VIEW, and any exception, such as no app handling it, is only printed. Type 1 needs a
   * non-null key. Type 2 acts only for a logged-in user: status 4 opens BingliActivity with
   * bl_from_flag 1, and any other status opens TianJiaBingChengActivity. Types 3–4 pass today's
   * date as add_symptom_day, types 5–9 open it plainly, and other types do nothing.
   */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    SuggoptsBean item = opts.get(position);
    if(item != null){
      switch (item.getNode_type()){
        case 0:
          if(item.getNode_key() != null && !"".equals(item.getNode_key())){
            try {
              Uri uri = Uri.parse(item.getNode_key());
              startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
          break;
        case 1:
          if(item.getNode_key() != null){
            if(item.getNode_key().contains(".")){
              startActivity(new Intent(activity, StageSelectActvity.class));
            }else {
              startActivity(new Intent(activity, StageSelectActvity.class));
            }
          }
          break;
        case 2:
          if(LoginUtil.isLogin(activity)){//用户是否登录
            if(AppPrefs.getUserStatus(activity) == 4){
              Intent intent = new Intent(activity, BingliActivity.class);
              intent.putExtra("bl_from_flag",1);
              startActivity(intent);
            }else {
              startActivity(new Intent(activity, TianJiaBingChengActivity.class));
            }
          }
          break;
        case 3:
          Intent intent1 = new Intent(activity, TianJiaBingChengActivity.class);
          intent1.putExtra("add_symptom_day",CommonUtil.getToday());
          startActivity(intent1);
          break;
        case 4:
          Intent intent2 = new Intent(activity, TianJiaBingChengActivity.class);
          intent2.putExtra("add_symptom_day",CommonUtil.getToday());
          startActivity(intent2);
          break;
        case 5:
          startActivity(new Intent(activity, TianJiaBingChengActivity.class));
          break;
        case 6:
          startActivity(new Intent(activity, TianJiaBingChengActivity.class));
          break;
        case 7:
          startActivity(new Intent(activity, TianJiaBingChengActivity.class));
          break;
        case 8:
          startActivity(new Intent(activity, TianJiaBingChengActivity.class));
          break;
        case 9:
          startActivity(new Intent(activity, TianJiaBingChengActivity.class));
          break;
        default:
          break;
      }
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Cancels the HttpClient requests registered for this activity once the page is no longer
    // visible.
    HttpClient.cancelRequests(this,this);
  }
  @Override
  public void onResume() {
    super.onResume();
    // Reports page resume and pause to Umeng analytics.
    MobclickAgent.onResume(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }
}
