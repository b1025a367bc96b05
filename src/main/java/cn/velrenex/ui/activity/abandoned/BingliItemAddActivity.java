/*
 * Lets the user create, update or delete one treatment record of a chosen procedure type on the
 * server. doInitViews reads the intent extras and picks the header, the procedure key and the note
 * text from EXTRA_FROM. It then parses any earlier item values from JSON and fetches the category
 * list; when that returns, addItemLayouts builds one input row per child cell of the matching
 * category, pre-filled from the parsed items. Whether the record date lies after now decides, both
 * at start and after a new date is picked, whether the alert toggle or the item rows are shown and
 * which of the two saveItem sends.
 */
package cn.velrenex.ui.activity.abandoned;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.BingliItemBean;
import cn.velrenex.dao.CategoryCellBean;
import cn.velrenex.dao.CategoryKindBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.BcBackFeed;
import cn.velrenex.feed.CategoryListFeed;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.activity.other.ProvinceChooseActivity;
import cn.velrenex.ui.activity.other.StartDialogActivity;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpListener;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.view.linearlayout.BLItemAddLayout;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BingliItemAddActivity extends BaseTSwipActivity implements StartDialogActivity.DialogCallback {


    /**
     * Intent extra keys read in doInitViews; the caller fills them to open the screen either for a
     * new record or for an existing one.
     */
    public static final String EXTRA_SELECT_FROM = "blitem_select_from";
    public static final String EXTRA_ALERTS_DATE = "alerts_date";
    public static final String EXTRA_ITEM_ID = "blitem_iid";
    public static final String EXTRA_ITEM_INFO = "blitem_info";
    public static final String EXTRA_ALERT_SELECT = "blitem_alert_select";
    public static final String EXTRA_SELECT_HOSPITAL = "select_hospital";

    /**
     * Value of EXTRA_SELECT_FROM that makes the screen choose its visible section by comparing
     * alertDate with the current time, and shows the delete link.
     */
    public static final int FLAG_2 = 2;

    /**
     * Value of EXTRA_SELECT_FROM that always shows the item rows and the delete link and hides the
     * alert toggle, whatever the date.
     */
    public static final int FLAG_3 = 3;

    /**
     * Key of the string extra compared against the TYPE_ constants; it sets the header, the time
     * label, optType and optInfo.
     */
    public static final String EXTRA_FROM = "bingliitem_from";

    /**
     * Only REQUEST_CODE_9, used for the hospital picker, is handled in onActivityResult.
     */
    private static final int REQUEST_CODE_1 = 1;
    private static final int REQUEST_CODE_2 = 2;
    private static final int REQUEST_CODE_3 = 3;
    private static final int REQUEST_CODE_4 = 4;
    private static final int REQUEST_CODE_5 = 5;
    private static final int REQUEST_CODE_6 = 6;
    private static final int REQUEST_CODE_9 = 9;
    private static final int REQUEST_CODE_10 = 10;
    public static final int FLAG_1 = 1;
    /**
     * Accepted values of EXTRA_FROM; any other value matches no branch and leaves optType and
     * optInfo empty.
     */
    public static final String TYPE_YIZHI = "surgery_yizhi";
    public static final String TYPE_QULUAN = "surgery_quluan";
    public static final String TYPE_SHOUJING = "surgery_shoujing";
    public static final String TYPE_CUPAI = "surgery_cupai";

    CategoryListFeed categoryFeed = null;
    /**
     * Category whose id equals optType, found in loadCategories. Its children become the item
     * rows, and its id and name are sent on save. It stays null if the fetch fails or nothing
     * matches; then no rows are built and opt_id and opt_name are left out.
     */
    CategoryKindBean selectedKind;

    ConfirmDialog backDialog;
    BaseFeed pendingFeed;
    ConfirmDialog deleteDialog;

    private LinearLayout fanganContainer;

    /**
     * Self reference used as the context inside the anonymous network listeners, the dialogs and
     * the handler.
     */
    BingliItemAddActivity activity;

    private TextView censorAttentionText;

    private ImageView censorAlertImage;

    private RelativeLayout fanganLayout, hospitalLayout, timeLayout;

    private LinearLayout censorAlertContainer, otherItemContainer;

    private TextView deleteText;

    private TextView hospitalNameText, fanganNameText, timeNameText, fanganTitle, timeTitle;


    private int selectFrom = 0;

    String fromType = "";

    private String infoJson = "";
    /**
     * Input rows in the order of the category's children; buildOtherItemsJson reads their beans
     * back on save.
     */
    private List<BLItemAddLayout> itemLayouts = new ArrayList<BLItemAddLayout>();


    /**
     * Record date as text, first taken from the intent and replaced by onDateChosen. It is parsed
     * for the future or past check and sent as opt_date.
     */
    private String alertDate = "";

    /**
     * Id of the record being edited; saveItem sends it as _id only when it is non-empty, and
     * deleteItem always sends it.
     */
    String itemId = "";

    private String hospital = "";

    private String optInfo = "";

    /**
     * Only the starting state of the alert toggle; after setup, the selected flag of
     * censorAlertImage holds the live state.
     */
    private boolean alertEnabled = false;

    BcBackFeed saveFeed = null;

    /**
     * True while the item rows are the visible section; saveItem then sends opt_other, otherwise
     * it sends opt_alert_enable.
     */
    private boolean useOtherItems = false;

    private String optType = "";


    /**
     * Saved item values parsed from EXTRA_ITEM_INFO and matched to category cells by key; the null
     * check in addItemLayouts covers a parse that yields null.
     */
    private List<BingliItemBean> existingItems = new ArrayList<BingliItemBean>();

    /**
     * Set by any click other than the left header layout and by a successful save; while true,
     * going back asks for confirmation first.
     */
    boolean edited = false;


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.bingli_itemadd_layout;
    }

    @Override
    protected void initViewsAndEvents() {
        // Assigned before doInitViews because loadCategories, called from there, passes this field
        // as the request context.
        activity = this;
        doInitViews();


    }


    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected void onEventComing(HaoEvent event) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    private void doInitViews() {
        // Registered statically so the date picker started from select_time_layout can report back
        // through onDateChosen.
        StartDialogActivity.setDialogCallback(this);
        deleteText = (TextView) findViewById(R.id.delete_blitem_text);
        deleteText.setOnClickListener(this);


        hospitalLayout = (RelativeLayout) findViewById(R.id.select_hospital_layout);
        hospitalLayout.setOnClickListener(this);
        fanganLayout = (RelativeLayout) findViewById(R.id.select_fangan_layout);
        fanganLayout.setOnClickListener(this);
        timeLayout = (RelativeLayout) findViewById(R.id.select_time_layout);
        timeLayout.setOnClickListener(this);
        fanganContainer = (LinearLayout) findViewById(R.id.fangan_layout);


        censorAlertContainer = (LinearLayout) findViewById(R.id.add_censoralert_layout);
        otherItemContainer = (LinearLayout) findViewById(R.id.other_item_layout);


        censorAlertImage = (ImageView) findViewById(R.id.censor_alertimageview);
        censorAlertImage.setOnClickListener(this);



        censorAttentionText = (TextView) findViewById(R.id.censor_attention_text);
        fanganTitle = (TextView) findViewById(R.id.select_fangan_title);
        timeTitle = (TextView) findViewById(R.id.select_time_title);
        hospitalNameText = (TextView) findViewById(R.id.select_hospital_name);
        fanganNameText = (TextView) findViewById(R.id.select_fangan_name);
        timeNameText = (TextView) findViewById(R.id.select_time_name);

        // The extra has to be present, since equals is called on it directly below.
        fromType = getIntent().getStringExtra(EXTRA_FROM);


        // Each branch hides the plan container, sets the time label, sets the key later matched
        // against category ids and sent as opt_type, and sets a fixed note text shown under the
        // alert section.
        if (fromType.equals(TYPE_YIZHI)) {
            setHeaderTitle("移植");
            fanganContainer.setVisibility(View.GONE);
            timeTitle.setText("移植时间");
            optType = "yizhi";

            optInfo = "1\uff0c\u8fdb\u98df\u86cb\u767d\u8d28\u9ad8\u6613\u6d88\u5316\u98df\u7269\u4e3a\u4e3b\uff0c\u907f\u514d\u5927\u4fbf\u5e72\u71e5\uff0c\u5fcc\u70df\u3001\u9152\u3001\u5496\u5561\u3001\u8336\u53f6\u3001\u858f\u82a2\u3001\u9999\u8549\u3001\u6728\u74dc\u3002" +
                    "2\uff0c\u5367\u5e8a48\u5c0f\u65f6\uff0c48\u5c0f\u65f6\u4ee5\u5185\u4e0d\u8981\u6d17\u6fa1\uff0c\u907f\u514d\u7528\u529b\u7684\u8fd0\u52a8\u3002" +
                    "3\uff0c\u4e24\u5468\u540e\u6000\u5b55\u6d4b\u8bd5\u3002";

        } else if (fromType.equals(TYPE_QULUAN)) {
            setHeaderTitle("取卵");
            fanganContainer.setVisibility(View.GONE);
            fanganTitle.setText("促排方案");
            timeTitle.setText("取卵时间");
            optType = "quluan";

            optInfo = "\u53d6\u5375\u65e5\u6668\u6392\u7a7a\u5927\u5c0f\u4fbf\uff0c\u5982\u5728\u9759\u8109\u5168\u9ebb\u4e0b\u53d6\u5375\u8005\uff0c\u53d6\u5375\u65e5\u96f6\u70b9\u540e\u7981\u98df\u7981\u996e\uff0c\u5982\u5728\u9547\u75db\u836f\u4e0b\u53d6\u5375\u65e9\u4e0a\u907f\u514d\u559d\u592a\u591a\u7684\u6c34\uff0c\u53ef\u9002\u5f53\u8fdb\u98df\u65e9\u9910\u3002\u5165\u624b\u672f\u5ba4\u524d\u66f4\u6362\u5e72\u51c0\u7684\u75c5\u53f7\u670d\uff0c\u7531\u62a4\u58eb\u5b89\u6392\u9001\u5165\u624b\u672f\u5ba4\u53d6\u5375\u3002" +
                    "\u672f\u540e\u6ce8\u610f\uff1a" +
                    "1\u3001\u9884\u9632\u611f\u67d3\u7528\u836f\uff0c\u6b62\u8840\u836f\uff0c\u62bd\u53d6\u6db2\u9001\u75c5\u7406\uff1b" +
                    "2\u3001\u7981\u6027\u751f\u6d3b\u53ca\u76c6\u6d74\u534a\u6708\uff1b" +
                    "3\u3001\u672f\u540e\u6b21\u65e5\u3001\u672f\u540e1\u4e2a\u6708\u5747\u590d\u67e5\u8d85\u58f0\uff0c\u4ee5\u540e3\uff5e6\u4e2a\u6708\u590d\u67e51\u6b21\uff1b" +
                    "4\u3001\u907f\u514d\u5267\u70c8\u6d3b\u52a8\uff0c\u5b9c\u8fdb\u98df\u6613\u6d88\u5316\u7684\u98df\u7269\uff0c\u4fdd\u6301\u5927\u4fbf\u901a\u7545\uff0c\u5375\u6ce1\u591a\u7684\u60a3\u8005\u8bf7\u591a\u996e\u725b\u5976\u3001\u6a59\u6c41\u53ca\u897f\u74dc\u3001\u51ac\u74dc\u6c64\u7b49\u5229\u5c3f\u996e\u54c1\u3002";

        } else if (fromType.equals(TYPE_SHOUJING)) {
            setHeaderTitle("人工授精");
            fanganContainer.setVisibility(View.GONE);
            timeTitle.setText("人工授精时间");
            optType = "shoujing";

            optInfo = "1\uff0c\u592b\u5987\u53cc\u65b9\u5e94\u540c\u610f\u5e76\u63a5\u53d7\u5b9e\u65bd\u4eba\u5de5\u6388\u7cbe\u7684\u6709\u5173\u7ea6\u5b9a\uff0c\u533b\u60a3\u9700\u5171\u540c\u7b7e\u5b9a\u534f\u8bae\u4e66\u5e76\u8fdb\u884c\u516c\u8bc1\uff1b" +
                    "2\uff0c\u4eba\u5de5\u53d7\u7cbe6\u5929\u540e\uff0c\u5c11\u6570\u5973\u6027\u4f1a\u4e00\u4e9b\u7ea2\u8272\u6216\u7c89\u7ea2\u8272\u7684\u8840\u8ff9\uff0c\u65e0\u5176\u4ed6\u4e0d\u9002\u7684\u60c5\u51b5\u4e0b\u4e3a\u7740\u5e8a\u51fa\u8840\u3002\u4e0d\u7528\u62c5\u5fc3\u3002";
        } else if (fromType.equals(TYPE_CUPAI)) {
            setHeaderTitle("药物促排");
            fanganContainer.setVisibility(View.GONE);
            timeTitle.setText("促排开始时间");
            optType = "cupai";
            optInfo = "\u4e25\u683c\u5728\u533b\u751f\u6307\u5bfc\u4e0b\uff0c\u4ee5\u5408\u9002\u7684\u5242\u91cf\u670d\u7528\uff0c\u4e25\u91cd\u4e0d\u826f\u53cd\u5e94\u53ef\u5bfc\u81f4\u809d\u810f\u3001\u89c6\u529b\u635f\u5bb3\uff0c\u751a\u81f3\u5f71\u54cd\u80ce\u513f\u53d1\u80b2\u3002";


        }

        censorAttentionText.setText(optInfo);

        setRightButtonText("保存");
        // Item rows start hidden; the selectFrom checks below reveal them where needed.
        otherItemContainer.setVisibility(View.GONE);

        // selectFrom defaults to 0, which runs neither mode branch and leaves the layout's own
        // visibility for the alert section and the delete link.
        selectFrom = getIntent().getIntExtra(EXTRA_SELECT_FROM, 0);
        alertDate = getIntent().getStringExtra(EXTRA_ALERTS_DATE);

        itemId = getIntent().getStringExtra(EXTRA_ITEM_ID);


        infoJson = getIntent().getStringExtra(EXTRA_ITEM_INFO);

        hospital = getIntent().getStringExtra(EXTRA_SELECT_HOSPITAL);


        // The background drawable and the selected flag are set together; saveItem and the click
        // handler read only the flag.
        alertEnabled = getIntent().getBooleanExtra(EXTRA_ALERT_SELECT, false);
        if (!alertEnabled) {
            censorAlertImage.setSelected(false);
            censorAlertImage.setBackgroundResource(R.drawable.common_toggle_off);
        } else {
            censorAlertImage.setBackgroundResource(R.drawable.common_toggle_on);
            censorAlertImage.setSelected(true);
        }

        // On malformed JSON the exception is printed and existingItems keeps its empty list, so
        // every row starts blank.
        if (!TextUtils.isEmpty(infoJson)) {

            try {

                Gson gson = new Gson();
                existingItems = gson.fromJson(infoJson, new TypeToken<List<BingliItemBean>>() {
                }.getType());

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }


        }


        // Called after existingItems and optType are set, because the response callback uses both
        // to pick the category and fill the rows.
        loadCategories();


        // An existing record: the item rows and the stored hospital and date are shown, and save
        // sends opt_other.
        if (selectFrom == FLAG_3) {//updateExist
            otherItemContainer.setVisibility(View.VISIBLE);
            censorAlertContainer.setVisibility(View.GONE);
            deleteText.setVisibility(View.VISIBLE);

            hospitalNameText.setText(hospital);
            timeNameText.setText(alertDate);
            useOtherItems = true;


        }

        if (selectFrom == FLAG_2) {//addFromTimeLine

            // Milliseconds are divided by 1000 to compare in seconds. For example,
            // 1,700,000,000,000 ms becomes 1,700,000,000 s; if now is 1,699,990,000 s the date is
            // in the future and only the alert toggle shows. A date equal to now counts as past.
            if (CommonUtils.parseDateMillis(alertDate) / 1000 > CommonUtils.currentSeconds()) {//future

                censorAlertContainer.setVisibility(View.VISIBLE);
                otherItemContainer.setVisibility(View.GONE);
                useOtherItems = false;

            } else {//past
                otherItemContainer.setVisibility(View.VISIBLE);
                censorAlertContainer.setVisibility(View.GONE);
                useOtherItems = true;
            }

            // Both branches show the hospital and date passed in and offer deletion.
            hospitalNameText.setText(hospital);
            timeNameText.setText(alertDate);

            deleteText.setVisibility(View.VISIBLE);
        }


    }


    /**
     * Requests the category tree with the stored access token and t=bingli2. On success it keeps
     * the feed, selects the kind whose id equals optType and builds the rows. A null result only
     * shows a server-error toast and leaves selectedKind null and no rows.
     */
    private void loadCategories() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));
        map.put("t", "bingli2");
        HttpRequest.request(CategoryListFeed.class, activity, HttpRequest.buildUrl("api/v1/categorys"), map,
                new HttpListener<CategoryListFeed>() {
                    @Override
                    public void onResult(CategoryListFeed result, int code) {

                        if (result == null) {
                            ToastUtil.show(activity, getResources().getString(R.string.server_error));
                        } else {
                            categoryFeed = result;
                            if (!CommonUtils.isEmpty(result.data)) {
                                // The loop does not stop at a match, so if several kinds share the
                                // id, the last one is kept.
                                for (CategoryKindBean kind : result.data) {
                                    if (optType.equals(kind.id))
                                        selectedKind = kind;
                                }
                            }
                            addItemLayouts();
                        }

                    }


                });
    }

    /**
     * Without a network connection it shows a toast and returns before the progress dialog
     * appears. Otherwise it posts the record to opt_update and closes the screen only when the
     * response has error 0.
     */
    private void saveItem() {
        if (!CommonUtils.isNetworkAvailable(activity)) {
            ToastUtil.show(activity, getResources().getString(R.string.no_net_connet));
            return;
        }
        // Message 1 shows the progress dialog; the response callback sends 2 to hide it whatever
        // the outcome.
        handler.sendEmptyMessage(1);

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));


        if (selectedKind != null) {
            map.put("opt_id", selectedKind.id);
            map.put("opt_name", selectedKind.name);
        }

        if (!TextUtils.isEmpty(itemId)) {
            map.put("_id", itemId);
        }

        // opt_info is cut to 40 characters: a 100-character note is sent as its first 40, while a
        // 30-character note is sent whole.
        if (!TextUtils.isEmpty(optInfo)) {
            if (optInfo.length() > 40)
                map.put("opt_info", optInfo.substring(0, 40));
            else map.put("opt_info", optInfo);
        }

        map.put("opt_date", alertDate);

        map.put("hospital", hospital);
        map.put("opt_type", optType);


        // Only one of opt_other and opt_alert_enable is sent, matching the section currently on
        // screen.
        if (useOtherItems) {
            map.put("opt_other", buildOtherItemsJson());

        } else {
            if (censorAlertImage.isSelected())
                map.put("opt_alert_enable", "true");
            else map.put("opt_alert_enable", "false");

        }


        HttpRequest.request(BcBackFeed.class, activity, HttpRequest.buildUrl("api/new/bingli/opt_update"), map,
                new HttpListener<BcBackFeed>() {
                    @Override
                    public void onResult(BcBackFeed result, int code) {
                        handler.sendEmptyMessage(2);

                        // A missing response and a non-zero error code are handled alike: a
                        // data-error toast, and the screen stays open for another try.
                        if (result == null || result.error != 0) {
                            ToastUtil.show(activity, getResources().getString(R.string.data_error));
                        } else {
                            saveFeed = result;

                            edited = true;

                            finish();
                        }



                    }


                });


    }

    /**
     * Serializes the bean of each row in order, skipping rows with no bean or an empty nameval.
     * With three rows of which one is filled, the JSON list has one element; with none filled it
     * is an empty list.
     */
    private String buildOtherItemsJson() {
        List<BingliItemBean> items = new ArrayList<BingliItemBean>();

        for (BLItemAddLayout layout : itemLayouts) {
            if (layout.getBingliItemBean() != null) {
                if (!TextUtils.isEmpty(layout.getBingliItemBean().nameval))
                    items.add(layout.getBingliItemBean());
            }
        }

        return JsonUtil.toJson(items);
    }

    /**
     * Does nothing until selectedKind is set, so it only builds rows after a successful category
     * fetch with a match.
     */
    final void addItemLayouts() {
        if (selectedKind != null) {

            itemLayouts.clear();

            if (!CommonUtils.isEmpty(selectedKind.chlids)) {

                // Before its row is built, each cell takes nameval and val from the saved item
                // whose key equals the cell id, so the row shows the earlier value. If several
                // saved items share that key, the last one wins.
                for (CategoryCellBean cell : selectedKind.chlids) {

                    if (existingItems != null) {

                        for (BingliItemBean item : existingItems) {
                            // Every saved item needs a non-null key here, since equals is called
                            // on it.
                            if (item.key.equals(cell.id)) {
                                cell.content = item.nameval;
                                cell.val = item.val;
                            }
                        }
                    }


                    BLItemAddLayout layout = new BLItemAddLayout(activity, cell);
                    itemLayouts.add(layout);
                    // Rows are added to otherItemContainer, which is visible only when
                    // useOtherItems is true.
                    otherItemContainer.addView(layout);

                }


            }
        }
    }


    /**
     * Message codes: 1 shows the progress dialog, 2 hides it, and 3 hides it and closes the
     * screen; the network callbacks drive the dialog only through these messages.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    activity.showProgressDialog();
                    break;
                case 2:
                    activity.dismissProgressDialog();
                    break;
                case 3:
                    activity.dismissProgressDialog();
                    finish();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Every click except on left_btn_layout marks the form as edited, so leaving afterwards
        // asks for confirmation.
        if (view.getId() != R.id.left_btn_layout)
            edited = true;
        Intent intent;
        switch (view.getId()) {

            case R.id.left_btn_layout:
            case R.id.left_btn:
                handleBack();
                break;
            case R.id.right_btn2:
                saveItem();
                break;

            case R.id.select_hospital_layout:
                intent = new Intent(activity, ProvinceChooseActivity.class);
                startActivityForResult(intent, REQUEST_CODE_9);
                break;


            // Opens the date picker with start flag 8 and an empty edit date; the picked date
            // comes back through onDateChosen, not onActivityResult.
            case R.id.select_time_layout:
                intent = new Intent(this, StartDialogActivity.class);
                intent.putExtra(StartDialogActivity.START_FLAG_KEY, 8);
                intent.putExtra(StartDialogActivity.EDIT_DATE_KEY, "");
                startActivity(intent);

                break;

            // Flips the drawable and the selected flag together; the flag is what saveItem sends
            // as opt_alert_enable.
            case R.id.censor_alertimageview:
                if (censorAlertImage.isSelected()) {

                    censorAlertImage.setBackgroundResource(R.drawable.common_toggle_off);
                    censorAlertImage.setSelected(false);
                } else {
                    censorAlertImage.setBackgroundResource(R.drawable.common_toggle_on);
                    censorAlertImage.setSelected(true);
                }


                break;
            case R.id.delete_blitem_text:
                showDeleteDialog();
                break;
            default:
                break;
        }

    }

    /**
     * Confirming runs deleteItem; cancelling closes the dialog and leaves the record as it is.
     */
    private void showDeleteDialog() {
        deleteDialog = new ConfirmDialog(BingliItemAddActivity.this, activity) {
            @Override
            protected void doConfirm() {

                deleteItem();

            }
        };

        deleteDialog.setMessage("确定删除吗？");
        deleteDialog.setConfirmText("确定");
        deleteDialog.setCancelText("取消");

        deleteDialog.show();

    }

    /**
     * Posts _id to opt_delete. Message 2 is sent on every response, and on success message 3 then
     * hides the dialog and finishes the screen; on failure a toast shows and the screen stays
     * open.
     */
    final void deleteItem() {

        handler.sendEmptyMessage(1);

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));

        map.put("_id", itemId);


        HttpRequest.request(BaseFeed.class, activity, HttpRequest.buildUrl("api/new/bingli/opt_delete"), map,
                new HttpListener<BaseFeed>() {
                    @Override
                    public void onResult(BaseFeed result, int code) {
                        handler.sendEmptyMessage(2);

                        if (result == null || result.error != 0) {
                            ToastUtil.show(activity, getResources().getString(R.string.data_error));
                        } else {

                            handler.sendEmptyMessage(3);

                        }


                    }


                });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply that carries data is used; from the hospital picker, its
        // user_hospital extra becomes both the shown and the saved hospital.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_9:
                    hospital = data.getExtras().getString("user_hospital");
                    hospitalNameText.setText(hospital);

                    break;


                default:
                    break;
            }
        }
    }

    @Override
    public void onDateChosen(int flag, String date) {
        // An empty date is ignored. Otherwise the date is stored and, with the same seconds
        // comparison as the FLAG_2 setup, a later date shows the alert toggle while a date at or
        // before now shows the item rows. The flag argument is not read.
        if (!TextUtils.isEmpty(date)) {
            timeNameText.setText(date);
            alertDate = date;

            if (CommonUtils.parseDateMillis(alertDate) / 1000 > CommonUtils.currentSeconds()) {//future

                censorAlertContainer.setVisibility(View.VISIBLE);
                otherItemContainer.setVisibility(View.GONE);


                useOtherItems = false;

            } else {//past
                otherItemContainer.setVisibility(View.VISIBLE);
                censorAlertContainer.setVisibility(View.GONE);
                useOtherItems = true;


            }
        }
    }

    @Override
    public void onDismiss() {

    }

    //模拟返回键
    private void handleBack() {
        // Leaves at once when nothing was edited; otherwise it asks through a confirm dialog and
        // finishes only on confirm.
        if (!edited)
            finish();
        else {

            backDialog = new ConfirmDialog(BingliItemAddActivity.this, activity) {
                @Override
                protected void doConfirm() {

                    finish();

                }
            };

            backDialog.setMessage("确定返回吗？");
            backDialog.setConfirmText("确定");
            backDialog.setCancelText("取消");

            backDialog.show();


        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through the same check as the header back button and is
        // consumed, so the default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onStop() {

        super.onStop();
        HttpRequest.cancel(activity, activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the onPause call below so the analytics agent can record the time spent on
        // this screen.
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }


}
