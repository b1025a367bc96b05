/*
 * Shows a dialog-style screen where the user confirms a switch to a new stage. The launching
 * intent picks the stage type, and the type picks both the layout and the choice rows, which are
 * built from PhaseDB records. The choice layouts report taps through the shared handler, which
 * stores the tapped phase id and, in the tube-baby flow, slides in a second or third level of
 * choices. The start button's text colour doubles as its ready flag: pink means a complete choice
 * exists and a click returns it through setResult, and grey means clicks are ignored. Saved causes
 * from preferences preselect earlier choices, and a category list is fetched in the background.
 */
package cn.velrenex.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.velrenex.R;
import cn.velrenex.dao.db.PhaseDB;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.CategoryListFeed;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseSwipeBackActivity;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.DefaultFeedDataLoadFlow;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.view.DiseaseTypeLayout;
import cn.velrenex.view.TubeBabyTypeLayout;
import cn.velrenex.view.dialog.CustomDialog;
import cn.velrenex.widget.TextView.SingleSelectTextView;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Serves as the click listener for the cancel view, the add-item view, the back arrow and the
 * panel layouts; each start button gets its own anonymous listener instead.
 */
public class StageDialogActivity extends BaseSwipeBackActivity implements OnClickListener {
    /**
     * Internal layout selectors read from the intent extra under startStageFlag; they share the
     * values 1 to 4 with the FLAG_ constants but only choose the layout and the init method.
     */
    private static final int STAGE_TYPE_DISEASE = 1;
    private static final int STAGE_TYPE_ETIOLOGY = 2;
    private static final int STAGE_TYPE_TUBE_BABY = 3;
    private static final int STAGE_TYPE_PREGNANCY = 4;
    /**
     * Held in a static field, so the listener given to setStageChangeListener is shared by every
     * instance and stays referenced until it is replaced.
     */
    private static StageChangeListener stageChangeListener;
    /**
     * Result extra key: its value is categoryFeed for the disease stage and selectedPhaseId for
     * the etiology and tube-baby stages, and the pregnancy result carries no such extra.
     */
    public static final String SELECT_TAG = "select_tag";

    /**
     * Used both as the what code of handler messages and as the stage value put under
     * EnterAnswerStageActivity.FLAGSTAGE in the result; FLAG_EXTRA appears only as a message code.
     */
    public static final int FLAG_DISEASE = 1;
    public static final int FLAG_ETIOLOGY = 2;
    public static final int FLAG_TUBE_BABY = 3;
    public static final int FLAG_PREGNANCY = 4;
    public static final int FLAG_EXTRA = 5;
    /**
     * Intent extra key under which the caller passes one of the STAGE_TYPE_ values.
     */
    public static String startStageFlag = "start_stage_flag";

    private TextView cancelView;
    private TextView addItemView;
    private TextView titleTextView;
    private TextView alertTextView;
    private ImageView contentImageView;

    BaseFeed feed;
    /**
     * Filled by the background category request and null until that request succeeds.
     */
    CategoryListFeed categoryFeed;

    /**
     * Self reference used as the Context for views, preferences and requests created inside
     * anonymous classes.
     */
    StageDialogActivity activity;

    private LinearLayout diseaseLayout;
    private LinearLayout etiologyLayout;
    private LinearLayout tubeBabyLayout;
    private LinearLayout etiologyItemLayout;
    /**
     * First-level tube-baby choices; the handler slides this layout left by its own width to
     * reveal the child level.
     */
    LinearLayout tubeBabyItemLayout;
    /**
     * Shown while a child level is open; tubeBabyChildLayout inside it holds the current child
     * view and is cleared before each new one is added.
     */
    LinearLayout tubeBabyChildContainer;
    LinearLayout tubeBabyChildLayout;
    ImageView tubeBabyBackImage;
    /**
     * Stays 0 until readIntentExtras runs; getLayoutResId uses the disease layout for 0, and so
     * does initStageView.
     */
    int stageType = 0;
    CustomDialog editDialog = null;
    DiseaseTypeLayout diseaseTypeLayout;
    private String causeString;
    private String[] causeArray;
    /**
     * Overwritten by every handler message, whatever its what code, so it holds the id from the
     * most recent tap at any level.
     */
    String selectedPhaseId = "";
    String selectedPhaseName = "";
    TextView startNewStageButton;
    TextView promptTextView;
    /**
     * Current child-level view. It is replaced, not reused, whenever a deeper level opens, so
     * later lookups see only the newest level.
     */
    TubeBabyTypeLayout tubeBabyChildView = null;
    TubeBabyTypeLayout tubeBabyTypeLayout = null;
    /**
     * Receives taps from the choice layouts, which get this handler in their constructors: what
     * names the level and obj carries the tapped phase id. The no-argument Handler binds to the
     * creating thread's looper, so this code can update views directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // String.valueOf turns a null obj into the text "null" instead of throwing, so the
            // equals checks below never see null.
            selectedPhaseId = String.valueOf(msg.obj);
            switch (msg.what) {
                case FLAG_EXTRA:

                    // Ids 14 and 15 open a third level under the current child level; any other id
                    // only updates selectedPhaseId and leaves the button unchanged.
                    if (selectedPhaseId.equals("14")) {
                        // Only this branch clears the selection on the current child view before
                        // that view is replaced.
                        for (SingleSelectTextView textView : tubeBabyChildView.getSymptomTextViews()) {
                            textView.setSelected(false);
                        }
                        // The name is read from the outgoing child view's selected item before
                        // tubeBabyChildView is reassigned a few lines below.
                        promptTextView.setText(tubeBabyChildView.getSelectedItem().getName() + "（单选）");
                        // The button is hidden while the deeper level is shown; in this file only
                        // the two-cause restore in initTubeBabyView sets it visible again.
                        startNewStageButton.setVisibility(View.GONE);
                        tubeBabyChildContainer.setVisibility(View.VISIBLE);
                        // LitePal query for the rows whose father id equals the tapped id; they
                        // become the third-level choices.
                        List<PhaseDB> childPhase = DataSupport.where("phase_fatherid=?", selectedPhaseId).find(PhaseDB.class);
                        tubeBabyChildView = new TubeBabyTypeLayout(activity, childPhase, handler);
                        tubeBabyChildLayout.removeAllViews();
                        tubeBabyChildLayout.addView(tubeBabyChildView);
                        ObjectAnimator animator5;

                        AnimatorSet animatorSet = new AnimatorSet();
                        // The animator starts at 0, so if the first level was already slid off by
                        // the FLAG_TUBE_BABY step it snaps back to 0 and slides out again over 500
                        // ms.
                        animator5 = ObjectAnimator.ofFloat(tubeBabyItemLayout, "translationX", 0, -tubeBabyItemLayout.getWidth());
                        animatorSet.play(animator5);
                        animatorSet.setDuration(500);
                        animatorSet.start();

                        tubeBabyBackImage.setVisibility(View.VISIBLE);
                        // The back arrow turns from -45 to 0 degrees as it appears;
                        // resetTubeBabyChild runs the reverse rotation.
                        ObjectAnimator animator7_1 = ObjectAnimator.ofFloat(tubeBabyBackImage, "rotation", -45f, 0f);
                        AnimatorSet animatorSet2 = new AnimatorSet();
                        animatorSet2.play(animator7_1);
                        animatorSet2.setDuration(500);
                        animatorSet2.start();


                        startNewStageButton.setBackgroundResource(R.drawable.start_new_stage_btnenable);
                        startNewStageButton.setTextColor(getResources().getColor(R.color.font_light_gray));

                    } else if (selectedPhaseId.equals("15")) {
                        startNewStageButton.setVisibility(View.GONE);
                        promptTextView.setText(tubeBabyChildView.getSelectedItem().getName() + "（单选）");
                        tubeBabyChildContainer.setVisibility(View.VISIBLE);
                        List<PhaseDB> childPhase = DataSupport.where("phase_fatherid=?", selectedPhaseId).find(PhaseDB.class);
                        tubeBabyChildView = new TubeBabyTypeLayout(activity, childPhase, handler);
                        tubeBabyChildLayout.removeAllViews();
                        tubeBabyChildLayout.addView(tubeBabyChildView);
                        ObjectAnimator animator5;

                        AnimatorSet animatorSet = new AnimatorSet();
                        animator5 = ObjectAnimator.ofFloat(tubeBabyItemLayout, "translationX", 0, -tubeBabyItemLayout.getWidth());
                        animatorSet.play(animator5);
                        animatorSet.setDuration(500);
                        animatorSet.start();

                        tubeBabyBackImage.setVisibility(View.VISIBLE);
                        ObjectAnimator animator7_1 = ObjectAnimator.ofFloat(tubeBabyBackImage, "rotation", -45f, 0f);
                        AnimatorSet animatorSet2 = new AnimatorSet();
                        animatorSet2.play(animator7_1);
                        animatorSet2.setDuration(500);
                        animatorSet2.start();

                        startNewStageButton.setBackgroundResource(R.drawable.start_new_stage_btnenable);
                        startNewStageButton.setTextColor(getResources().getColor(R.color.font_light_gray));
                    }
                    break;
                // First-level tap: every first-level item is deselected, then a child level opens
                // only for ids 12 and 13.
                case FLAG_TUBE_BABY:
                    for (SingleSelectTextView textView : tubeBabyTypeLayout.getSymptomTextViews()) {
                        textView.setSelected(false);

                    }
                    String id = selectedPhaseId;
                    // Both branches turn the button pink, so any first-level tap makes the choice
                    // submittable, even when a child level opens and nothing in it has been picked
                    // yet.
                    if (id.equals("12") || id.equals("13")) {
                        startNewStageButton.setBackgroundResource(R.drawable.start_new_stage_btnnormal);
                        startNewStageButton.setTextColor(getResources().getColor(R.color.font_light_pink));
                        List<PhaseDB> childPhase = DataSupport.where("phase_fatherid=?", selectedPhaseId).find(PhaseDB.class);
                        tubeBabyChildContainer.setVisibility(View.VISIBLE);
                        tubeBabyChildView = new TubeBabyTypeLayout(activity, childPhase, handler);
                        tubeBabyChildLayout.removeAllViews();
                        tubeBabyChildLayout.addView(tubeBabyChildView);
                        ObjectAnimator animator5;

                        AnimatorSet animatorSet = new AnimatorSet();
                        // Slides the first level left by its full width over 500 ms; for example,
                        // a 600 px wide layout moves from 0 to -600 while the child container
                        // appears in its place.
                        animator5 = ObjectAnimator.ofFloat(tubeBabyItemLayout, "translationX", 0, -tubeBabyItemLayout.getWidth());
                        animatorSet.play(animator5);
                        animatorSet.setDuration(500);
                        animatorSet.start();

                        tubeBabyBackImage.setVisibility(View.VISIBLE);
                        ObjectAnimator animator7_1 = ObjectAnimator.ofFloat(tubeBabyBackImage, "rotation", -45f, 0f);
                        AnimatorSet animatorSet2 = new AnimatorSet();
                        animatorSet2.play(animator7_1);
                        animatorSet2.setDuration(500);
                        animatorSet2.start();
                    } else {
                        startNewStageButton.setBackgroundResource(R.drawable.start_new_stage_btnnormal);
                        startNewStageButton.setTextColor(getResources().getColor(R.color.font_light_pink));
                    }
                    break;

                // Etiology taps toggle the ready state rather than count choices: id 0 forces
                // grey, a tap while pink clears every selection and turns grey unless the id is 2,
                // and any other tap turns pink.
                case FLAG_ETIOLOGY:
                    // Building "phase_" plus the id and comparing with "phase_2" gives the same
                    // result as comparing selectedPhaseId with "2".
                    String phaseid = "phase_" + selectedPhaseId;
                    if (selectedPhaseId.equals("0")) {
                        startNewStageButton.setBackgroundResource(R.drawable.start_new_stage_btnenable);
                        startNewStageButton.setTextColor(getResources().getColor(R.color.font_light_gray));
                    } else if (startNewStageButton.getCurrentTextColor() == getResources().getColor(R.color.font_light_pink) && !phaseid.equals("phase_2")) {
                        for (SingleSelectTextView textView : diseaseTypeLayout.getSymptomTextViews()) {
                            textView.setSelected(false);
                        }
                        startNewStageButton.setBackgroundResource(R.drawable.start_new_stage_btnenable);
                        startNewStageButton.setTextColor(getResources().getColor(R.color.font_light_gray));
                    } else {
                        startNewStageButton.setBackgroundResource(R.drawable.start_new_stage_btnnormal);
                        startNewStageButton.setTextColor(getResources().getColor(R.color.font_light_pink));
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Picks the layout from stageType, so the extras must already have been read when this runs;
     * the disease type, the pregnancy type and any unknown value all get the disease layout.
     */
    @Override
    protected int getLayoutResId() {
        int resId = R.layout.switching_stage_disease;
        switch (stageType) {
            case STAGE_TYPE_DISEASE:
                break;
            case STAGE_TYPE_ETIOLOGY:
                resId = R.layout.switching_stage_etiology;
                break;
            case STAGE_TYPE_TUBE_BABY:
                resId = R.layout.switching_stage_tubebaby;
                break;
            case STAGE_TYPE_PREGNANCY:
                break;
        }

        return resId;
    }

    /**
     * Loads the saved causes, builds the views for stageType and then starts the category request;
     * the init methods find views by id, so they depend on the layout that getLayoutResId chose.
     */
    @Override
    protected void initStageView() {
        activity = this;
        getIntent();

        // The saved causes form a comma-separated id list; for example, "12,18" becomes ["12",
        // "18"]. An empty or missing value leaves causeArray null, which the restore code checks.
        causeString = UserPrefs.getString(activity, "user_bingyin", "");
        if (!TextUtils.isEmpty(causeString)) {
            causeArray = causeString.split(",");
        }

        switch (stageType) {
            case STAGE_TYPE_DISEASE:
                initDiseaseView();
                break;
            case STAGE_TYPE_ETIOLOGY:
                initEtiologyView();
                break;
            case STAGE_TYPE_TUBE_BABY:
                initTubeBabyView();
                break;
            case STAGE_TYPE_PREGNANCY:
                initPregnancyView();
                break;
            default:
                initDiseaseView();
                break;
        }

        loadCategories();
    }

    /**
     * Requests the phase category list with t=phase; the overrides below turn off cache reads,
     * store nothing to the database and return null from it, so only onSuccess has an effect.
     */
    private void loadCategories() {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "phase");
        HttpRequest.request(CategoryListFeed.class, activity, HttpRequest.buildUrl("api/v1/categorys"), params
                , new DefaultFeedDataLoadFlow<CategoryListFeed>() {

                    @Override
                    public void onSuccess(CategoryListFeed data) {
                        // Arrives asynchronously, so a disease start click before this point puts
                        // a null categoryFeed into the result.
                        categoryFeed = data;
                    }

                    @Override
                    public boolean getDataSourceFromCache() {
                        return false;
                    }

                    @Override
                    public void dataSaveToDB(CategoryListFeed data) {

                    }

                    @Override
                    public CategoryListFeed getDataFromDB() {
                        return null;
                    }

                    @Override
                    public boolean checkFeedIsTrue(CategoryListFeed data) {
                        return false;
                    }

                });
    }

    /**
     * The disease stage offers no choices: its start button returns at once with categoryFeed and
     * FLAG_DISEASE and does not check its colour.
     */
    private void initDiseaseView() {
        diseaseLayout = (LinearLayout) findViewById(R.id.switch_stage_disease_layout);
        // The click listener makes the panel clickable, so taps on it are consumed and never reach
        // onTouchEvent, which would close the screen; onClick ignores this id.
        diseaseLayout.setOnClickListener(this);

        cancelView = (TextView) findViewById(R.id.stage_change_cancle);
        cancelView.setOnClickListener(this);

        startNewStageButton = (TextView) findViewById(R.id.start_new_stage);
        startNewStageButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(SELECT_TAG, categoryFeed);

                intent.putExtra(EnterAnswerStageActivity.FLAGSTAGE, FLAG_DISEASE);
                activity.setResult(RESULT_OK, intent);
                finish();
                // Called right after finish, so the closing screen leaves with the push-up exit
                // animation and the screen below gets no enter animation.
                activity.overridePendingTransition(0, R.anim.push_top_out_center);
            }
        });


    }

    /**
     * Reuses the disease layout but swaps its image, title and alert text; the start button
     * returns only FLAG_PREGNANCY, again without a colour check.
     */
    private void initPregnancyView() {
        diseaseLayout = (LinearLayout) findViewById(R.id.switch_stage_disease_layout);
        diseaseLayout.setOnClickListener(this);
        contentImageView = (ImageView) findViewById(R.id.content_image);
        contentImageView.setImageResource(R.drawable.beiyun_image);
        titleTextView = (TextView) findViewById(R.id.title_textview);
        titleTextView.setText("您即将开始尝试怀孕");
        alertTextView = (TextView) findViewById(R.id.alert_textview);
        alertTextView.setText("怀孕是一场美丽邂逅，享受更快更健康的怀孕过程。");
        cancelView = (TextView) findViewById(R.id.stage_change_cancle);
        cancelView.setOnClickListener(this);

        startNewStageButton = (TextView) findViewById(R.id.start_new_stage);
        startNewStageButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra(EnterAnswerStageActivity.FLAGSTAGE, FLAG_PREGNANCY);
                activity.setResult(RESULT_OK, intent);
                finish();
                activity.overridePendingTransition(0, R.anim.push_top_out_center);
            }

        });

    }

    /**
     * Builds the etiology choices from PhaseDB rows whose father id is 2 and starts the button
     * grey; the button returns selectedPhaseId only while its text is pink.
     */
    private void initEtiologyView() {
        etiologyLayout = (LinearLayout) findViewById(R.id.switch_stage_etiology_layout);
        etiologyLayout.setOnClickListener(this);
        etiologyItemLayout = (LinearLayout) findViewById(R.id.stage_change_item_layout);
        addItemView = (TextView) findViewById(R.id.stage_change_item_layout_add);
        addItemView.setOnClickListener(this);
        List<PhaseDB> diseaseType = DataSupport.where("phase_fatherid=?", "2").find((PhaseDB.class));
        diseaseTypeLayout = new DiseaseTypeLayout(activity, diseaseType, handler);
        etiologyItemLayout.addView(diseaseTypeLayout);
        cancelView = (TextView) findViewById(R.id.stage_change_cancle);
        cancelView.setOnClickListener(this);

        startNewStageButton = (TextView) findViewById(R.id.start_new_stage);
        // Grey text is the not-ready state that the click check below tests for.
        startNewStageButton.setBackgroundResource(R.drawable.start_new_stage_btnenable);
        startNewStageButton.setTextColor(getResources().getColor(R.color.font_light_gray));
        startNewStageButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Text colour is the only readiness flag here; both sides are resolved colour
                // ints, so they match only when the colour was set from this same resource.
                if (startNewStageButton.getCurrentTextColor() == getResources().getColor(R.color.font_light_pink)) {
                    Intent intent = new Intent();
                    intent.putExtra(SELECT_TAG, selectedPhaseId);
                    intent.putExtra(EnterAnswerStageActivity.FLAGSTAGE, FLAG_ETIOLOGY);
                    activity.setResult(RESULT_OK, intent);
                    finish();
                    activity.overridePendingTransition(0, R.anim.push_top_out_center);
                    overridePendingTransition(0, 0);
                }

            }
        });
        // 原因
        if (!(UserPrefs.getUserStage(activity) != 2 && UserPrefs.getUserStage(activity) != 1)) {

            // Reached only when the user stage is 1 or 2, because the negated test above equals
            // stage == 1 || stage == 2; a null or empty cause list changes nothing.
            if (causeArray != null && causeArray.length > 0) {
                for (SingleSelectTextView textView : diseaseTypeLayout.getSymptomTextViews()) {
                    // Compares every view with every saved id, so ids such as "5,7" select the
                    // views with ids 5 and 7, and a duplicate id simply selects the same view
                    // again.
                    for (int i = 0; i < causeArray.length; i++) {
                        if (textView.getid().equals(causeArray[i])) {
                            textView.setSelected(true);
                        }
                    }

                }
                // Restored causes make the choice submittable without a tap.
                startNewStageButton.setBackgroundResource(R.drawable.start_new_stage_btnnormal);
                startNewStageButton.setTextColor(getResources().getColor(R.color.font_light_pink));
            }

        }

    }

    /**
     * Builds the tube-baby first level, the hidden child container and the back arrow, then
     * restores saved causes for users at stage 3.
     */
    private void initTubeBabyView() {
        tubeBabyLayout = (LinearLayout) findViewById(R.id.switch_stage_tubebaby_layout);
        tubeBabyLayout.setOnClickListener(this);

        // The first level consists of the PhaseDB rows whose father id is 3.
        List<PhaseDB> diseaseType = DataSupport.where("phase_fatherid=?", "3").find((PhaseDB.class));
        //第一层
        tubeBabyTypeLayout = new TubeBabyTypeLayout(activity, diseaseType, handler);

        tubeBabyItemLayout = (LinearLayout) findViewById(R.id.stage_change_tubebabyitem_layout);
        tubeBabyItemLayout.addView(tubeBabyTypeLayout);

        tubeBabyChildContainer = (LinearLayout) findViewById(R.id.stage_change_tubebabychilditem_linearlayout);
        tubeBabyChildLayout = (LinearLayout) findViewById(R.id.stage_change_tubebabychilditem_layout);
        tubeBabyBackImage = (ImageView) findViewById(R.id.stage_change_tubebabychild_backimage);
        // Routes back-arrow clicks to onClick, which calls resetTubeBabyChild.
        tubeBabyBackImage.setOnClickListener(this);


        promptTextView = (TextView) findViewById(R.id.stage_change_tubebaby_prompttext);
        promptTextView.setText("请选择方案(单选)");


        cancelView = (TextView) findViewById(R.id.stage_change_cancle);
        cancelView.setOnClickListener(this);

        /************下一步*************/
        startNewStageButton = (TextView) findViewById(R.id.start_new_stage);
        startNewStageButton.setBackgroundResource(R.drawable.start_new_stage_btnenable);
        startNewStageButton.setTextColor(getResources().getColor(R.color.font_light_gray));
        startNewStageButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same pink check as the etiology stage; a grey or hidden button does nothing when
                // clicked.
                if (startNewStageButton.getCurrentTextColor() == getResources().getColor(R.color.font_light_pink)) {
                    Intent intent = new Intent();
                    intent.putExtra(SELECT_TAG, selectedPhaseId);
                    intent.putExtra(EnterAnswerStageActivity.FLAGSTAGE, FLAG_TUBE_BABY);
                    activity.setResult(RESULT_OK, intent);
                    finish();
                    activity.overridePendingTransition(0, R.anim.push_top_out_center);
                }

            }
        });

        // 原因
        if (UserPrefs.getUserStage(activity) == 3 && causeArray != null) {
            // Runs only for stage 3 users with saved causes. One saved id selects the matching
            // first-level item and returns; the button stays grey, so the user must tap before
            // starting.
            if (causeArray != null && causeArray.length == 1) {
                for (SingleSelectTextView textView : tubeBabyTypeLayout.getSymptomTextViews()) {
                    if (textView.getid().equals(causeArray[0])) {
                        textView.setSelected(true);
                        return;
                    }
                }
            } else if (causeArray != null && causeArray.length == 2) {
                // 第二层
                List<PhaseDB> firstList = DataSupport.where("phase_fatherid=?", causeArray[0]).find(PhaseDB.class);
                // The father-id query gives the child rows to show, and the phaseid query fetches
                // the parent row only for its name in the prompt.
                List<PhaseDB> phaseList = DataSupport.where("phaseid=?", causeArray[0]).find(PhaseDB.class);
                // The arrow appears here without the rotation the handler plays.
                tubeBabyBackImage.setVisibility(View.VISIBLE);
                startNewStageButton.setBackgroundResource(R.drawable.start_new_stage_btnenable);
                startNewStageButton.setTextColor(getResources().getColor(R.color.font_light_gray));

                tubeBabyChildView = new TubeBabyTypeLayout(activity, firstList, handler);
                tubeBabyChildLayout.removeAllViews();
                tubeBabyChildLayout.addView(tubeBabyChildView);

                if (!CommonUtils.isEmpty(phaseList))
                    promptTextView.setText(phaseList.get(0).getPhasename() + "（单选）");

                // Undoes any GONE that the third-level branch may have set on the button.
                startNewStageButton.setVisibility(View.VISIBLE);
                // Selects the saved parent in the first level and the saved child in the new child
                // view; each loop stops at its first match.
                for (SingleSelectTextView textView : tubeBabyTypeLayout.getSymptomTextViews()) {
                    if (textView.getid().equals(causeArray[0])) {
                        textView.setSelected(true);
                        break;
                    }
                }
                for (SingleSelectTextView textView : tubeBabyChildView.getSymptomTextViews()) {
                    if (textView.getid().equals(causeArray[1])) {
                        textView.setSelected(true);
                        break;
                    }
                }
                // Hides the first level with INVISIBLE instead of sliding it, which is why
                // resetTubeBabyChild checks both visibility and translation.
                tubeBabyItemLayout.setVisibility(View.INVISIBLE);
                tubeBabyChildContainer.setVisibility(View.VISIBLE);
                // With both levels restored, the choice is submittable straight away.
                startNewStageButton.setBackgroundResource(R.drawable.start_new_stage_btnnormal);
                startNewStageButton.setTextColor(getResources().getColor(R.color.font_light_pink));
            }
        }
    }

    /**
     * An Activity receives only the touches that no view consumed, so a tap outside the clickable
     * panel closes the screen; returning true marks the event as handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        activity.overridePendingTransition(0, R.anim.push_top_out_center);
        return true;
    }

    /**
     * Shared handler for clicks on the cancel view, the add-item view and the back arrow; the
     * panel layouts also register here but hit the default case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stage_change_cancle:
                finish();
                activity.overridePendingTransition(0, R.anim.push_top_out_center);
                break;
            // Shows an input dialog: cancel drops the reference, and confirm only shows a toast,
            // so nothing entered is kept.
            case R.id.stage_change_item_layout_add:
                editDialog = new CustomDialog(this);
                if (editDialog != null) {
                    View view = LayoutInflater.from(this).inflate(R.layout.edit_dialog_layout, null);
                    editDialog.setCustomView(view);
                    editDialog.setNegativeButton("取消", new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            editDialog = null;
                        }
                    });
                    editDialog.setPositiveButton("确定", new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Toast.makeText(activity, "该功能暂时未开通", Toast.LENGTH_SHORT).show();
                        }
                    });
                    editDialog.show();

                }

                break;
            case R.id.stage_change_tubebabychild_backimage:
                // Returns from the child level to the first level when a child level is open.
                resetTubeBabyChild();
                break;
            default:
                break;
        }


    }

    /**
     * Goes back from the child list to the first level. It acts only when the child container is
     * visible and the first level was hidden with INVISIBLE or slid off. The button turns grey again because
     * no complete selection remains.
     */
    private void resetTubeBabyChild() {
        if (tubeBabyChildContainer != null && tubeBabyChildContainer.getVisibility() == View.VISIBLE) {
            tubeBabyChildContainer.setVisibility(View.INVISIBLE);
            // INVISIBLE comes from the saved-cause restore path and a nonzero translation from the
            // handler's slide; in both cases the first level becomes visible and slides in from
            // -width to 0.
            if (tubeBabyItemLayout.getVisibility() == View.INVISIBLE || ViewHelper.getTranslationX(tubeBabyItemLayout) != 0) {
                tubeBabyItemLayout.setVisibility(View.VISIBLE);
                tubeBabyBackImage.setVisibility(View.GONE);

                startNewStageButton.setBackgroundResource(R.drawable.start_new_stage_btnenable);
                startNewStageButton.setTextColor(getResources().getColor(R.color.font_light_gray));
                promptTextView.setText("请选择方案(单选)");
                ObjectAnimator animator7;

                // 后退动画
                AnimatorSet animatorSet = new AnimatorSet();
                animator7 = ObjectAnimator.ofFloat(tubeBabyItemLayout, "translationX", -tubeBabyItemLayout.getWidth(), 0);
                animatorSet.play(animator7);
                animatorSet.setDuration(500);
                animatorSet.start();

                // Turns the arrow back to -45 degrees, the start angle of the forward rotation in
                // the handler.
                ObjectAnimator animator7_1 = ObjectAnimator.ofFloat(tubeBabyBackImage, "rotation", 0f, -45f);
                AnimatorSet animatorSet2 = new AnimatorSet();
                animatorSet2.play(animator7_1);
                animatorSet2.setDuration(500);
                animatorSet2.start();
            }
        }
    }

    /**
     * Stores the listener in the static field and replaces any earlier one; passing null clears
     * it.
     */
    public static void setStageChangeListener(StageChangeListener listener) {
        stageChangeListener = listener;
    }

    public interface StageChangeListener {
        void onDismiss();

        void onStageSelected(int type);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the onPause call so the analytics agent can track each visible session of
        // this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics session that onResume started.
        MobclickAgent.onPause(this);
    }

    @Override
    protected View createHeaderView() {
        return null;
    }

    @Override
    protected void onHaoEvent(HaoEvent event) {

    }

    @Override
    protected boolean isSwipeBackDisabled() {
        return false;
    }

    @Override
    protected boolean isTitleBarHidden() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
        return null;
    }

    @Override
    protected boolean isToolbarHidden() {
        return false;
    }

    @Override
    protected boolean isNavigationHidden() {
        return false;
    }

    @Override
    protected void readIntentExtras(Bundle arguments) {
        // Defaults to the disease type when the extra is absent, so a launch without it shows the
        // disease layout.
        stageType = arguments.getInt(startStageFlag, STAGE_TYPE_DISEASE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Asks HttpRequest to cancel requests tied to this activity, such as the category load,
        // once the screen is no longer visible.
        HttpRequest.cancelRequests(this, this);
    }
}
