/*
 * Runs one screen that creates, edits or views a surgery entry; the launch intent's
 * detail_from_flag picks the mode, and edit or view mode also reads the record id, date and option
 * from the intent. Category details come from the network, option names are looked up in a local
 * table, and the two fill parallel lists of option ids, names and attention texts that the popup
 * and the save step read. The chosen date decides between reminder mode and result mode. Saving in
 * reminder mode stores a local reminder row when creating, then posts the update; result mode
 * starts an image upload thread instead. Loading progress is signalled by posting message codes to
 * the handler before each request.
 */
package cn.velrenex.ui.activity.abandoned;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.CensorResultBean;
import cn.velrenex.dao.SurgeryDetailBean;
import cn.velrenex.dao.db.SurgeryDB;
import cn.velrenex.dao.db.SurgeryNotDB;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.BcBackFeed;
import cn.velrenex.feed.CensorResultFeed;
import cn.velrenex.feed.SurgeryDetailFeed;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.activity.home.ProjectsListActivity;
import cn.velrenex.ui.activity.other.MultiPhotoSelectActivity;
import cn.velrenex.ui.activity.other.StartDialogActivity;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.util.LoginChecker;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.view.dialog.ListDialog;
import cn.velrenex.view.gridview.HorizontalGridView;
import cn.velrenex.view.imageview.PicCellImageView;
import cn.velrenex.widget.TextView.ExpandableTextView;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * Acts as the date picker's callback through onDateChosen and onDismiss, and as the delete
 * listener for each picture cell through deletePath, so both kinds of results land back in this
 * activity's fields.
 */
public class SurgeryActivity extends BaseTSwipActivity implements StartDialogActivity.DialogCallback, PicCellImageView.OnPicDeleteListener {
    private static final int REQUEST_PICK_PHOTO = 3;
    private static final int REQUEST_PICK_ALBUM = 0;
    private static final int REQUEST_SELECT_CENSOR = 103;
    private static final int MAX_IMAGE_COUNT = 3;
    private final static int REQUEST_CAMERA = 2;
    /**
     * Codes posted to the handler; the code of this class itself posts only MSG_LOAD, before each
     * request, and MSG_UPLOAD_DONE, once every selected image is counted as uploaded.
     */
    final static int MSG_LOAD = 1,
            MSG_SUBMIT = 4,
            MSG_DELETE = 5,
            MSG_UPLOAD = 6,
            MSG_DONE = 7,
            MSG_ERROR = 8,
            MSG_REFRESH = 9,
            MSG_FINISH = 10,
            MSG_UPLOAD_DONE = 11;
    public static final String EXTRA_CENSOR_ID = "censor_id";
    public static final String EXTRA_CENSOR_IID = "censor_iid";
    public static final String EXTRA_CENSOR_NAME = "censor_name";
    public static final String EXTRA_DETAIL_FROM_FLAG = "detail_from_flag";
    public static final String EXTRA_ALERTS_INFO = "alerts_info";
    public static final String EXTRA_SURGERY_OPT = "surgery_opt";
    public static final String EXTRA_IS_NEED_CONFIRM = "is_need_queren";
    private RelativeLayout surgeryKindLayout;
    TextView surgeryKindName;
    LinearLayout attentionLayout;
    ExpandableTextView attentionText;
    private LinearLayout addAlertLayout;
    private LinearLayout resultInfoLayout;
    private EditText resultInfoEdit;
    private HorizontalScrollView imageScrollView;
    private HorizontalGridView imageGrid;
    private ImageView addPciButton;
    private TextView timeText, censorNameText, titleText, deleteText;
    private RelativeLayout dateLayout, selectCensorLayout;
    private ImageView dateAddIcon, alertImageView;
    private RelativeLayout alertImageLayout;
    /**
     * censorId is the surgery category id: it is the "key" for the detail request and "opt_id" on
     * save. censorRecordId is the saved record's "_id", known only when an existing entry is
     * opened.
     */
    private String censorId = "";
    String censorRecordId = "";
    private String censorName = "";
    private String surgeryOpt = "";
    /**
     * Date text passed in for an existing entry; edit and view mode copy it into optDate and show
     * it as the time text.
     */
    private String alertsInfo = "";
    int detailFromFlag = 0;
    /**
     * Current surgery date text. Save refuses to run while it is empty, and comparing it with the
     * current time switches between reminder mode and result mode.
     */
    private String optDate = "";
    String attentionInfo = "";
    SurgeryDetailFeed surgeryDetailFeed;
    CensorResultFeed censorResultFeed;
    BaseFeed baseFeed;
    Activity activity;
    ListDialog imagePickDialog;
    ConfirmDialog exitDialog, deleteDialog;
    PopupWindow popupWindow;
    /**
     * True means the date has passed, so save uploads images and sends result fields; false means
     * save stores a reminder and sends the alert flag.
     */
    private boolean isResultMode = false;//默认为未见结果
    private final int imageColumns = 2;
    int imageWidth;
    private Uri outputUri;
    /**
     * uploadedUrls collects remote addresses for the result_imgs parameter, and uploadedCount is
     * compared with selectedPaths.size() to detect the end of an upload.
     */
    int uploadedCount = 0;
    //已上传的图片地址
    List<String> uploadedUrls = new ArrayList<>();
    private String[] pickOptions = new String[]{"拍照", "从相册中选取"};
    /**
     * selectedPaths holds every image in the grid, in display order. localPaths is the subset that
     * refreshImageGrid draws through setImagePath instead of decoding a bitmap, and deletePath
     * keeps the two lists in step.
     */
    private ArrayList<String> localPaths = new ArrayList<>();
    ArrayList<String> selectedPaths = new ArrayList<>();
    int selectedIndex = 0;
    /**
     * Parallel lists: entry i of each belongs to the same option. showSurgeryInfo rebuilds ids and
     * names, parseAttention rebuilds attentionList from the ids, and the popup, fillCensorResult
     * and the single-option case all index them together.
     */
    List<String> surgeryOptIds = new ArrayList<>();
    List<String> surgeryOptNames = new ArrayList<>();
    List<String> attentionList = new ArrayList<>();
    Handler handler = new HandlerCallback(this);
    /**
     * Set by any click except the back layout, and checked by handleBack to decide between
     * finishing at once and asking first.
     */
    boolean hasUnsavedChanges = false;
    /**
     * Stops uploadImages from starting a second upload thread while this flag is set.
     */
    boolean isUploading = false;
    BcBackFeed bcBackFeed =null;
    /**
     * Comma-separated list of formatted reminder times, appended to on each reminder save in
     * create mode.
     */
    private String reminderTimes = "";
    /**
     * Option id sent as surgery_opt. It stays an empty string until a single option is
     * auto-selected, the server result supplies one, or the user picks one.
     */
    String selectedOptId = "";

    /**
     * MODE_OTHER has the value 3, the same as MODE_EDIT, so every comparison against MODE_EDIT
     * also matches MODE_OTHER.
     */
    public static final int MODE_CREATE = 2, MODE_EDIT = 3, MODE_VIEW = 4, MODE_RESULT = 5, MODE_OTHER = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.surgery_layout;
    }

    @Override
    protected void onPreCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        activity = this;
        loadIntentData();
    }


    private void loadIntentData() {
        Intent intent = getIntent();
        censorId = intent.getStringExtra(EXTRA_CENSOR_ID);
        censorName = intent.getStringExtra(EXTRA_CENSOR_NAME);
        // With no flag in the intent the value is 1, which matches none of the branches below.
        // Only the shared setup then runs, and the optional rows stay hidden.
        detailFromFlag = intent.getIntExtra(EXTRA_DETAIL_FROM_FLAG, 1);
        setRightButtonText(R.string.save);
        // Registers this activity with StartDialogActivity so that a date picked there comes back
        // through onDateChosen.
        StartDialogActivity.setDialogCallback(this);
        alertImageView = (ImageView) findViewById(R.id.censor_alertimageview);
        alertImageView.setOnClickListener(this);
        // The toggle starts switched on. Its background and its selected state are changed
        // together, and the save steps read only isSelected().
        alertImageView.setBackgroundResource(R.drawable.common_toggle_on);
        alertImageView.setSelected(true);
        alertImageLayout = (RelativeLayout) findViewById(R.id.censor_alertimageview_layout);
        selectCensorLayout = (RelativeLayout) findViewById(R.id.select_which_censor);
        selectCensorLayout.setOnClickListener(this);
        censorNameText = (TextView) findViewById(R.id.select_censor_name);
        if (!TextUtils.isEmpty(censorName)) {
            censorNameText.setText(censorName);
        }
        titleText = (TextView) findViewById(R.id.select_title_name);
        timeText = (TextView) findViewById(R.id.select_time_text);
        dateAddIcon = (ImageView) findViewById(R.id.censor_date_add);
        deleteText = (TextView) findViewById(R.id.delete_censor_text);
        deleteText.setOnClickListener(this);
        dateLayout = (RelativeLayout) findViewById(R.id.censor_date_layout);
        dateLayout.setOnClickListener(this);
        attentionLayout = (LinearLayout) findViewById(R.id.censor_attention_layout);
        surgeryKindLayout = (RelativeLayout) findViewById(R.id.select_surgery_kind_layout);
        surgeryKindName = (TextView) findViewById(R.id.select_surgery_kind_name);
        surgeryKindLayout.setOnClickListener(this);
        addAlertLayout = (LinearLayout) findViewById(R.id.add_censoralert_layout);
        resultInfoLayout = (LinearLayout) findViewById(R.id.result_info_layout);
        resultInfoEdit = (EditText) findViewById(R.id.result_info_content_text);
        addPciButton = (ImageView) findViewById(R.id.censor_addpci_btn);
        addPciButton.setOnClickListener(this);
        imageScrollView = (HorizontalScrollView) findViewById(R.id.censor_image_layout);
        imageGrid = (HorizontalGridView) findViewById(R.id.censor_image_grid);
        // Splits the screen width less 60dp into three columns. For example, on a 1080px screen
        // where 60dp converts to 180px, each image is (1080 - 180) / 3 = 300px wide.
        imageWidth = (CommonUtils.getScreenWidth(this) - CommonUtils.dip2px(this, 60.0F)) / 3;
        imageGrid.setWidth(imageWidth);
        imageGrid.setSpace(CommonUtils.dip2px(this, 10.0F));
        // These three rows stay hidden until showSurgeryInfo has category data to show.
        surgeryKindLayout.setVisibility(View.GONE);
        alertImageLayout.setVisibility(View.GONE);
        attentionLayout.setVisibility(View.GONE);
        attentionText = (ExpandableTextView) findViewById(R.id.expand_text_view);
        // Create mode starts in reminder mode with the result section hidden; the category is
        // picked later through the select row.
        if (detailFromFlag == MODE_CREATE) {//添加
            setTitleRes(R.string.surgery);
            isResultMode = false;
            resultInfoLayout.setVisibility(View.GONE);
        } else if (detailFromFlag == MODE_EDIT) {
            selectCensorLayout.setVisibility(View.GONE);
            deleteText.setVisibility(View.VISIBLE);
            censorRecordId = intent.getStringExtra(EXTRA_CENSOR_IID);
            alertsInfo = intent.getStringExtra(EXTRA_ALERTS_INFO);
            optDate = alertsInfo;
            surgeryOpt = intent.getStringExtra(EXTRA_SURGERY_OPT);
            if (!TextUtils.isEmpty(surgeryOpt)) {
                surgeryKindName.setText(surgeryOpt);
            } else {
                surgeryKindLayout.setVisibility(View.GONE);
            }
            alertImageLayout.setVisibility(View.GONE);
            setCensorTitle(censorName);
            timeText.setText(alertsInfo);
            // The date is converted to seconds and compared with now. A date equal to the current
            // second counts as past, which leads to result mode.
            if (CommonUtils.parseDateMillis(optDate) / 1000 > CommonUtils.currentSeconds()) {
                addAlertLayout.setVisibility(View.VISIBLE);
                resultInfoLayout.setVisibility(View.GONE);
                isResultMode = false;
            } else {
                resultInfoLayout.setVisibility(View.VISIBLE);
                addAlertLayout.setVisibility(View.GONE);
                isResultMode = true;
            }
            // Category details are fetched only when a category id was passed in.
            if (!TextUtils.isEmpty(censorId)) {
                reloadDetail();
            }
        } else if (detailFromFlag == MODE_VIEW) {
            selectCensorLayout.setVisibility(View.GONE);
            deleteText.setVisibility(View.VISIBLE);
            censorRecordId = intent.getStringExtra(EXTRA_CENSOR_IID);
            alertsInfo = intent.getStringExtra(EXTRA_ALERTS_INFO);
            optDate = alertsInfo;
            surgeryOpt = intent.getStringExtra(EXTRA_SURGERY_OPT);
            if (!TextUtils.isEmpty(surgeryOpt)) {
                surgeryKindName.setText(surgeryOpt);
            } else {
                surgeryKindLayout.setVisibility(View.GONE);
            }
            alertImageLayout.setVisibility(View.GONE);
            setCensorTitle(censorName);
            timeText.setText(alertsInfo);
            timeText.setTextColor(getResources().getColor(R.color.font_lighter_gray));
            dateAddIcon.setVisibility(View.INVISIBLE);
            isResultMode = true;
            loadSurgeryDetail();
        }
    }

    /**
     * Fills the option row, the attention text and the option lists from the first entry of
     * surgeryDetailFeed. It runs after that feed has been assigned, and does nothing to those
     * views while the feed is null or has no data. Create and edit mode also reveal the option row
     * and the alert toggle. View mode parses the same way but leaves both rows as they were.
     */
    final void showSurgeryInfo() {
        if(detailFromFlag==MODE_CREATE||detailFromFlag==SurgeryActivity.MODE_EDIT) {
            titleText.setText("手术项目");
            String surgeryOptString = "";
            String attentionString = "";
            if (surgeryDetailFeed != null && !CommonUtils.isEmpty(surgeryDetailFeed.data)) {
                SurgeryDetailBean dataBean = surgeryDetailFeed.data.get(0);
                if (dataBean != null) {
                    attentionString = dataBean.attention;
                    surgeryOptString = dataBean.surgery_opts;
                    if (!TextUtils.isEmpty(surgeryOptString)) {
                        surgeryOptIds = new ArrayList<>();
                        surgeryOptNames = new ArrayList<>();
                        // The option string is split on commas. For example "12,15" gives ids
                        // ["12","15"], and each id is then looked up in the local SurgeryDB table
                        // to find its name.
                        String[] surgeryopts = surgeryOptString.split(",");
                        List<SurgeryDB> surgerydbs;
                        for (String opt : surgeryopts) {
                            surgeryOptIds.add(opt);
                            //根据option值找到options名字
                            surgerydbs = DataSupport.where("surgeryid=?", opt).find(SurgeryDB.class);
                            String surgeryopt_name = "";
                            String surgeryopt_id = "";
                            // When no row matches, the name stays an empty string, so the names
                            // list keeps one entry per id.
                            if (!CommonUtils.isEmpty(surgerydbs)) {
                                SurgeryDB surgerydb = surgerydbs.get(0);
                                surgeryopt_name = surgerydb.getSurgeryname();
                                surgeryopt_id = surgerydb.getSurgeryid();
                            }
                            surgeryOptNames.add(surgeryopt_name);
                        }
                        int index = 0;
                        // Must run after surgeryOptIds is rebuilt, because parseAttention walks
                        // those ids to build attentionList in the same order.
                        parseAttention(attentionString);
                        // With exactly one option it is selected automatically, and its id and
                        // attention text become the values that save will send.
                        if (surgeryOptNames != null && surgeryOptNames.size() == 1) {
                            surgeryKindName.setText(surgeryOptNames.get(0));
                            selectedOptId = surgeryOptIds.get(0);
                            // Positional lookups assume attentionList holds an entry for every id.
                            // parseAttention adds an empty entry for an id missing from the JSON.
                            attentionInfo = attentionList.get(0);
                            attentionText.setText(attentionList.get(0));
                            attentionLayout.setVisibility(View.VISIBLE);
                        } else {
                            // With several options, the attention text shown is the one whose id
                            // equals surgeryOpt from the intent. index moves on every pass so that
                            // it stays the position in the parallel lists.
                            for (String opt : surgeryOptIds) {
                                if (opt.equals(surgeryOpt)) {
                                    attentionInfo = attentionList.get(index);
                                    attentionText.setText(attentionList.get(index));
                                    attentionLayout.setVisibility(View.VISIBLE);
                                }
                                index++;
                            }
                        }
                        // The option row appears only when at least one id was parsed; tapping it
                        // opens the popup only when there are two or more names.
                        if (!CommonUtils.isEmpty(surgeryOptIds)) {
                            surgeryKindLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        //没有手术选项时直接显示注意事项
                        if (!TextUtils.isEmpty(attentionString)) {
                            surgeryKindLayout.setVisibility(View.GONE);
                            attentionInfo = attentionString;
                            attentionText.setText(attentionString);
                            attentionLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            // The alert toggle is revealed only in create and edit mode, once category data is in.
            alertImageLayout.setVisibility(View.VISIBLE);
        }
        // The same parsing for view mode (value 4). It does not reveal the option row, so that row
        // is visible only if it was already visible.
        if(detailFromFlag==4) {
            titleText.setText("手术项目");
            String surgeryOptString = "";
            String attentionString = "";
            if (surgeryDetailFeed != null && !CommonUtils.isEmpty(surgeryDetailFeed.data)) {
                SurgeryDetailBean dataBean = surgeryDetailFeed.data.get(0);
                if (dataBean != null) {
                    attentionString = dataBean.attention;
                    surgeryOptString = dataBean.surgery_opts;
                    if (!TextUtils.isEmpty(surgeryOptString)) {
                        surgeryOptIds = new ArrayList<>();
                        surgeryOptNames = new ArrayList<>();
                        String[] surgeryopts = surgeryOptString.split(",");
                        List<SurgeryDB> surgerydbs;
                        for (String opt : surgeryopts) {
                            surgeryOptIds.add(opt);
                            //根据option值找到options名字
                            surgerydbs = DataSupport.where("surgeryid=?", opt).find(SurgeryDB.class);
                            String surgeryopt_name = "";
                            String surgeryopt_id = "";
                            if (!CommonUtils.isEmpty(surgerydbs)) {
                                SurgeryDB surgerydb = surgerydbs.get(0);
                                surgeryopt_name = surgerydb.getSurgeryname();
                                surgeryopt_id = surgerydb.getSurgeryid();
                            }
                            surgeryOptNames.add(surgeryopt_name);
                        }
                        int index = 0;
                        parseAttention(attentionString);
                        if (surgeryOptNames != null && surgeryOptNames.size() == 1) {
                            surgeryKindName.setText(surgeryOptNames.get(0));
                            selectedOptId = surgeryOptIds.get(0);
                            attentionInfo = attentionList.get(0);
                            attentionText.setText(attentionList.get(0));
                            attentionLayout.setVisibility(View.VISIBLE);
                        } else {
                            for (String opt : surgeryOptIds) {
                                if (opt.equals(surgeryOpt)) {
                                    attentionInfo = attentionList.get(index);
                                    attentionText.setText(attentionList.get(index));
                                    attentionLayout.setVisibility(View.VISIBLE);
                                }
                                index++;
                            }
                        }
                    } else {
                        //没有手术选项时直接显示注意事项
                        if (!TextUtils.isEmpty(attentionString)) {
                            surgeryKindLayout.setVisibility(View.GONE);
                            attentionInfo = attentionString;
                            attentionText.setText(attentionString);
                            attentionLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
        // The date row is shown in every mode, whether or not the feed held data.
        dateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Copies the server record in censorResultFeed into the views and fields. Date, name and id
     * are overwritten only when the server value is non-empty. In view mode it also fills the
     * result text and the image grid.
     */
    final void fillCensorResult() {
        if (censorResultFeed != null && censorResultFeed.data != null) {
            CensorResultBean result = censorResultFeed.data;
            if (!TextUtils.isEmpty(result.opt_date)) {
                timeText.setText(result.opt_date);
                optDate = result.opt_date;
            }
            if (!TextUtils.isEmpty(result.opt_name)) {
                censorNameText.setText(result.opt_name);
                censorName = result.opt_name;
                censorId = result.opt_id;
            }
            // Only the selected state follows the server flag; the toggle's background drawable is
            // left as it was.
            if (result.opt_alert_enable) {
                alertImageView.setSelected(true);
            } else {
                alertImageView.setSelected(false);
            }
            // selectedOptId takes the server value, but the loop matches option ids against
            // surgeryOpt from the launching intent. If surgeryOptIds is still empty, no attention
            // text is set.
            if (!TextUtils.isEmpty(result.surgery_opt)) {
                selectedOptId = result.surgery_opt;
                surgeryKindLayout.setVisibility(View.VISIBLE);
                int index = 0;
                for (String opt : surgeryOptIds) {
                    if (opt.equals(surgeryOpt)) {
                        attentionInfo = attentionList.get(index);
                        attentionText.setText(attentionList.get(index));
                        surgeryKindName.setText(surgeryOptNames.get(index));
                        attentionLayout.setVisibility(View.VISIBLE);
                    }
                    index++;
                }
            }
            if (detailFromFlag == MODE_VIEW) {
                resultInfoLayout.setVisibility(View.VISIBLE);
                resultInfoEdit.setText(result.result_info);
                List<String> resultImgs = new ArrayList<>();
                // A null result_imgs array throws inside this try; the exception is printed and
                // caught, resultImgs stays empty, and the grid is not redrawn.
                try {
                    for (int i = 0; i < result.result_imgs.length; i++) {
                        resultImgs.add(result.result_imgs[i]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (result.result_imgs != null && !CommonUtils.isEmpty(resultImgs)) {
                    imageScrollView.setVisibility(View.VISIBLE);
                    selectedPaths.clear();
                    localPaths.clear();
                    // Server images are put into localPaths as well, so refreshImageGrid draws
                    // them through setImagePath rather than decoding them with loadBitmap.
                    selectedPaths.addAll(resultImgs);
                    localPaths.addAll(selectedPaths);
                    refreshImageGrid(selectedPaths);
                }
                resultInfoLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Requests the saved record for censorRecordId with the user's access token, posting MSG_LOAD
     * first. Without a network it only shows a toast and sends nothing.
     */
    final void loadCensorResult() {
        if (!CommonUtils.isNetworkAvailable(this)) {
            ToastUtil.show(this, getResources().getString(R.string.no_net_connet));
        } else {
            handler.sendEmptyMessage(MSG_LOAD);
            HashMap<String, String> params = new HashMap<>();
            params.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));
            params.put("_id", censorRecordId);
            HttpRequest.request(CensorResultFeed.class, activity, HttpRequest.getUrl("api/new/bingli/opt_detail"), params, new CensorResultCallback(this));
        }
    }

    /**
     * Builds attentionList from a JSON object keyed by option id, in surgeryOptIds order. Invalid
     * JSON or a missing key gives an empty entry, so the list stays aligned with the ids.
     */
    private void parseAttention(String attentionStr) {
        attentionList = new ArrayList<>();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(attentionStr);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = new JSONObject();
        }
        if (jsonObject != null) {
            for (String name : surgeryOptIds) {
                try {
                    attentionList.add(jsonObject.getString(name));
                } catch (JSONException e) {
                    e.printStackTrace();
                    attentionList.add("");
                }
            }
        }
    }

    /**
     * Requests category details for censorId under type "surgery", without an access token. The
     * response goes to SurgeryDetailCallback; without a network only a toast is shown.
     */
    private void loadSurgeryDetail() {
        if (!CommonUtils.isNetworkAvailable(this)) {
            ToastUtil.show(this, getResources().getString(R.string.no_net_connet));
        } else {
            handler.sendEmptyMessage(MSG_LOAD);
            HashMap<String, String> params = new HashMap<>();
            params.put("t", "surgery");
            params.put("key", censorId);
            HttpRequest.request(SurgeryDetailFeed.class, activity, HttpRequest.getUrl("api/v1/categorys/detail"), params, new SurgeryDetailCallback(this));
        }
    }

    /**
     * Sends the delete request for censorRecordId. Unlike the other requests, it does not check
     * the network first.
     */
    final void deleteCensor() {
        handler.sendEmptyMessage(MSG_LOAD);
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));
        params.put("_id", censorRecordId);
        HttpRequest.request(BaseFeed.class, activity, HttpRequest.getUrl("api/new/bingli/opt_delete"), params, new DeleteCensorCallback(this));
    }

    /**
     * super.onClick runs first, and every click other than the back layout marks the screen as
     * changed before the switch.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A tap on left_btn itself sets hasUnsavedChanges before reaching handleBack, so that path
        // always shows the exit dialog.
        if (v.getId() != R.id.left_btn_layout) {
            hasUnsavedChanges = true;
        }
        switch (v.getId()) {
            case R.id.left_btn_layout:
            case R.id.left_btn:
                handleBack();
                break;
            case R.id.select_which_censor:
                switch (detailFromFlag) {
                    case MODE_CREATE:
                        // The category picker is opened only in create mode, with
                        // project_from_list set to 3; its reply arrives in onActivityResult under
                        // REQUEST_SELECT_CENSOR.
                        startActivityForResult(new Intent(SurgeryActivity.this, ProjectsListActivity.class).putExtra("project_from_list", 3), REQUEST_SELECT_CENSOR);
                        break;
                }
                break;
            case R.id.censor_date_layout:
                // The date can be changed in every mode except view mode, and only after a
                // category is chosen. The picked date comes back through onDateChosen.
                if (detailFromFlag != MODE_VIEW) {
                    if (censorId != null && !"".equals(censorId)) {
                        Intent dateIntetn = new Intent(SurgeryActivity.this, StartDialogActivity.class);
                        dateIntetn.putExtra(StartDialogActivity.START_FLAG_KEY, 8);
                        dateIntetn.putExtra(StartDialogActivity.EDIT_DATE_KEY, "");
                        startActivity(dateIntetn);
                    } else {
                        ToastUtil.show(this, getResources().getString(R.string.add_censor_prompt));
                    }
                }
                break;
            case R.id.censor_addpci_btn:
                // The limit is three images in total. For example, with two already selected,
                // leftNum is 1 and the source dialog still opens; with three, only a toast is
                // shown.
                int maxNum = 3;
                int leftNum = maxNum - selectedPaths.size();
                if (leftNum > 0) {
                    imagePickDialog = new ImageSourceDialog(this, this);
                    imagePickDialog.setItems(pickOptions);
                    imagePickDialog.show();
                } else {
                    ToastUtil.show(this, getString(R.string.share_max_image_count, maxNum + ""));
                }
                break;
            case R.id.delete_censor_text:
                if (censorRecordId != null && !"".equals(censorRecordId)) {
                    showDeleteConfirm();
                } else {
                    ToastUtil.show(this, getResources().getString(R.string.add_censor_prompt));
                }
                break;
            // Save checks run in this order: login, then a chosen category, then a date. The first
            // one that fails shows a toast and stops.
            case R.id.right_btn2:
                if (!LoginChecker.isLoggedIn((Context) this)) {
                    ToastUtil.show(this, getResources().getString(R.string.please_login));
                    return;
                }
                if (censorId == null || "".equals(censorId)) {
                    ToastUtil.show(this, getResources().getString(R.string.add_censor_prompt));
                } else {
                    if(TextUtils.isEmpty(optDate)){
                        ToastUtil.show(this,"请添加手术时间~");
                        return;
                    }
                    saveCensor();
                }
                break;
            // The toggle flips only after a category is chosen; otherwise a toast asks for one.
            case R.id.censor_alertimageview:
                if (censorId != null && !"".equals(censorId)) {
                    if (alertImageView.isSelected()) {
                        alertImageView.setBackgroundResource(R.drawable.common_toggle_off);
                        alertImageView.setSelected(false);
                    } else {
                        alertImageView.setBackgroundResource(R.drawable.common_toggle_on);
                        alertImageView.setSelected(true);
                    }
                } else {
                    ToastUtil.show(this, getResources().getString(R.string.add_censor_prompt));
                }
                break;
            case R.id.select_surgery_kind_layout:
                // The popup opens only when there is a real choice, that is, two or more option
                // names.
                if (surgeryOptNames != null && surgeryOptNames.size() > 1) {
                    showSurgeryKindPopup(surgeryKindLayout);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the confirm dialog. DeleteConfirmDialog is built with this activity and handles the
     * confirmed delete.
     */
    private void showDeleteConfirm() {
        deleteDialog = new DeleteConfirmDialog(this, activity);
        deleteDialog.setMessage("确定删除吗？");
        deleteDialog.setConfirmText("确定");
        deleteDialog.setCancelText("取消");
        deleteDialog.show();
    }

    /**
     * Creates an empty MediaStore image entry and has the camera write into it. This works only
     * when external storage is mounted; otherwise a toast is shown.
     */
    final void takePhoto() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "testing");
            values.put(MediaStore.Images.Media.DESCRIPTION, "this is description");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // The URI is kept in a field because the camera result usually carries no data, and
            // onActivityResult reads the photo's path back from this URI.
            outputUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            startActivityForResult(cameraIntent, REQUEST_CAMERA);
        } else {
            ToastUtil.showRes(activity, R.string.sd_unavailable);
        }
    }


    /**
     * Passes how many more images may be picked. For example, with one already selected the album
     * allows 2.
     */
    final void pickPhotos() {
        int maxNum = 3;
        Intent intent = new Intent(this, MultiPhotoSelectActivity.class);
        intent.putExtra("max_num_str", maxNum - selectedPaths.size());
        startActivityForResult(intent, REQUEST_PICK_ALBUM);
    }

    /**
     * Redraws the grid from the given paths. A cell whose setup throws is skipped without notice,
     * and the rest are still added.
     */
    private void refreshImageGrid(ArrayList<String> imageList) {
        // Removes children from the front until one is left. The grid therefore must already hold
        // at least one trailing child, which stays at the end.
        while (imageGrid.getChildCount() != 1) {
            imageGrid.removeViewAt(0);
        }
        PicCellImageView cell = new PicCellImageView(this);
        for (String path : imageList) {
            cell = new PicCellImageView(this);
            try {
                cell.setImageWidth(imageWidth);
                // Paths listed in localPaths are handed over as paths; any other path is decoded
                // here with loadBitmap, with 4 as its third argument.
                if (localPaths.contains(path)) {
                    cell.setImagePath(path);
                } else {
                    cell.setImage(CommonUtils.loadBitmap(this, path, 4));
                }
                cell.setPath(path);
                cell.setPicDeleteListener(this);
                // Each new cell is inserted just before the last child, so the trailing child
                // stays at the end.
                imageGrid.addView(cell, imageGrid.getChildCount() - 1);
                imageGrid.setOnTouchListener(new GridTouchListener(this));
                imageGrid.setOnClickListener(new GridClickListener(this));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Starts the upload on a background thread and sets isUploading first, so repeated saves while
     * it is set start no extra thread.
     */
    private void uploadImages() {
        if (!isUploading) {
            isUploading = true;
            new Thread(new UploadTask(this)).start();
        }
    }

    /**
     * Walks the paths in order. A path without "http" has its bytes read and passed to
     * encodeImage. A remote address is added to uploadedUrls and counted.
     */
    public void uploadPendingImages(Context ctx, List<String> paths) {
        for (String tmp : paths) {
            if (!tmp.contains("http")) {
                encodeImage(CommonUtils.readImageBytes(tmp), tmp);
            } else {
                uploadedUrls.add(tmp);
                uploadedCount++;
                // Completion is detected by count. For example, with two remote images selected,
                // the second one brings uploadedCount to 2, MSG_UPLOAD_DONE is posted and the loop
                // stops.
                if (uploadedCount == selectedPaths.size()) {
                    handler.sendEmptyMessage(MSG_UPLOAD_DONE);
                    break;
                }
            }
        }
    }

    public String encodeImage(final byte[] bitmapstr, String f) {
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album and category results need both RESULT_OK and a data intent. The camera result is
        // handled separately, because its image is at outputUri rather than in the data.
        if (requestCode != REQUEST_CAMERA && resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_PICK_ALBUM:
                    ArrayList<String> images = data.getStringArrayListExtra("select_pic_path");
                    selectedPaths.addAll(images);
                    refreshImageGrid(selectedPaths);
                    break;
                case REQUEST_SELECT_CENSOR:
                    // A newly picked category replaces the name and id, then its details are
                    // requested again.
                    censorName = data.getStringExtra(EXTRA_CENSOR_NAME);
                    censorId = data.getStringExtra(EXTRA_CENSOR_ID);
                    censorNameText.setText(censorName);
                    reloadDetail();
                    break;
            }
        } else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            // A failure to resolve the path is swallowed and the grid left as is.
            try {
                ArrayList<String> images = new ArrayList<>();
                images.add(CommonUtils.getPathFromUri(activity, outputUri));
                selectedPaths.addAll(images);
                refreshImageGrid(selectedPaths);
            } catch (Exception e) {
            }
        }
    }

    private void reloadDetail() {
        loadSurgeryDetail();
    }

    //保存手术信息
    private void saveCensor() {
        // In reminder mode, a reminder is saved only when optDate is set. In result mode, a
        // loading message is posted and the image upload is started.
        if (!isResultMode) {//未见结果时保存提醒
            if ( !TextUtils.isEmpty(optDate) && !TextUtils.isEmpty(optDate)) {
                if (detailFromFlag == MODE_CREATE) {
                    // Any older reminder rows for this category are deleted before the new one is
                    // saved, which leaves one local reminder per surgery id.
                    DataSupport.deleteAll(SurgeryNotDB.class, "surgery_id=?", censorId);
                    SurgeryNotDB surgeryNotDB = new SurgeryNotDB();
                    surgeryNotDB.setSurgery_id(censorId);
                    surgeryNotDB.setAlartdate(optDate);
                    surgeryNotDB.setSurgery_name(censorName);
                    surgeryNotDB.setIsalart(0);
                    // isclose is 1 when the toggle is switched off and 0 when it is on; isalart
                    // starts at 0.
                    surgeryNotDB.setIsclose(!alertImageView.isSelected()?1:0);
                    // Stores the date as seconds since the epoch, the same unit used for the mode
                    // comparison.
                    surgeryNotDB.setData(CommonUtils.parseDateMillis(optDate) / 1000);
                    surgeryNotDB.save();
                    // The comma is added only when the list already has entries. For example, ""
                    // becomes "t1", and then "t1" becomes "t1,t2".
                    if (!"".equals(reminderTimes)) {
                        reminderTimes = reminderTimes + "," + CommonUtils.formatTime(CommonUtils.parseDateMillis(optDate) / 1000);
                    } else {
                        reminderTimes = reminderTimes + CommonUtils.formatTime(CommonUtils.parseDateMillis(optDate) / 1000);
                    }
                    if (0L <= CommonUtils.parseDateMillis(optDate)/1000) {
                        long now = CommonUtils.parseDateMillis(optDate)/1000;
                    }
                }
                // The update request is sent in both create and edit reminder mode, after any
                // local row is written.
                submitCensor();
            }
        } else {
            handler.sendEmptyMessage(MSG_LOAD);
            uploadImages();
        }
    }


    //发布手术安排
    final void submitCensor() {
        if (!LoginChecker.isLoggedIn((Context) this)) {
            return;
        }
        if (!CommonUtils.isNetworkAvailable(this)) {
            ToastUtil.show(this, getResources().getString(R.string.no_net_connet));
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));
            // _id is included only when an existing record id is known, so a new entry is sent
            // without one.
            if (!TextUtils.isEmpty(censorRecordId)) {
                params.put("_id", censorRecordId);
            }
            params.put("opt_id", censorId);
            params.put("opt_type", "surgery");
            params.put("opt_name", censorName);
            if (!TextUtils.isEmpty(optDate)) {
                params.put("opt_date", optDate);
            }
            if (!TextUtils.isEmpty(attentionInfo)) {
                // opt_info is limited to 40 characters. For example, a 55-character attention text
                // is sent as its first 40.
                if (attentionInfo.length() > 40) {
                    params.put("opt_info", attentionInfo.substring(0, 40));
                } else {
                    params.put("opt_info", attentionInfo);
                }
            }
            params.put("surgery_opt", selectedOptId);
            // Result mode adds the result text and, when there are uploaded addresses, a JSON
            // array of them. Reminder mode sends only the alert flag, as "true" or "false".
            if (isResultMode) {
                params.put("result_info", resultInfoEdit.getText().toString());
                if (!CommonUtils.isEmpty(uploadedUrls)) {
                    try {
                        params.put("result_imgs", JsonUtil.toJson(uploadedUrls));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {
                if (alertImageView.isSelected()) {
                    params.put("opt_alert_enable", "true");
                } else {
                    params.put("opt_alert_enable", "false");
                }
            }
            // Posts MSG_LOAD just before the request is queued.
            refreshNet();
            HttpRequest.request(BcBackFeed.class, activity, HttpRequest.getUrl("api/new/bingli/opt_update"), params, new UpdateCensorCallback(this));
        }
    }


    //选择日期后刷新显示
    @Override
    public void onDateChosen(int type, String string) {
        if (!TextUtils.isEmpty(string)) {
            timeText.setText(string);
            optDate = string;
            // Uses the same rule as edit mode: a date later than the current second means reminder
            // mode; any other date means result mode.
            if (CommonUtils.parseDateMillis(optDate) / 1000 > CommonUtils.currentSeconds()) {
                addAlertLayout.setVisibility(View.VISIBLE);
                resultInfoLayout.setVisibility(View.GONE);
                isResultMode = false;
            } else {//日期已过，进入结果编辑模式
                resultInfoLayout.setVisibility(View.VISIBLE);
                addAlertLayout.setVisibility(View.GONE);
                isResultMode = true;
            }
        }
    }

    @Override
    public void onDismiss() {

    }

    /**
     * Shows the option names in a popup anchored to the given view. A tapped item is handled by
     * SurgeryKindClickListener.
     */
    private void showSurgeryKindPopup(View view) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_list_layout, null);
        ListView listView = (ListView) contentView.findViewById(R.id.pop_listview);
        PopAdapter listAdapter = new PopAdapter(activity, surgeryOptNames);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new SurgeryKindClickListener(this));
        popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Being focusable, accepting outside touches and having a background drawable together let
        // a tap outside the popup dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        // Places the popup 10dp to the right of the view's left edge, directly below it: the y
        // position is the view's top on screen plus its measured height.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + CommonUtils.dip2px(activity, 10.0F), location[1] + view.getMeasuredHeight());
        popupWindow.update();
    }

    /**
     * Adapter over the option names. It holds the list reference it was given, so it shows
     * whatever that list contains.
     */
    private class PopAdapter extends BaseAdapter {
        private Context context;
        private List<String> items;

        public PopAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int arg0) {
            return items.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view;
            // Inflates a fresh row for every position and ignores convertView. That is adequate
            // for the short option lists shown here.
            view = inflater.inflate(R.layout.pop_list_item, null);
            TextView textView = (TextView) view.findViewById(R.id.pop_list_item_text);
            textView.setText(items.get(position));
            return view;
        }
    }

    @Override
    protected boolean isTranslucent() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
        return null;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    public void onResume() {
        // The analytics resume and pause calls are paired with the activity's own lifecycle calls.
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void deletePath(String path) {
        if (selectedPaths != null && selectedPaths.contains(path)) {
            selectedPaths.remove(path);
            if (localPaths.contains(path)) {
                localPaths.remove(path);
            }
            refreshImageGrid(selectedPaths);
        }
    }

    @Override
    protected boolean shouldShowTitle() {
        return false;
    }

    @Override
    protected View getCustomTitleView() {
        return null;
    }

    @Override
    protected boolean isStatusBarTinted() {
        return false;
    }

    /**
     * Finishes at once when nothing has been touched. Otherwise it shows ExitConfirmDialog, which
     * is built with this activity.
     */
    private void handleBack() {
        if (!hasUnsavedChanges) {
            finish();
            return;
        }
        exitDialog = new ExitConfirmDialog(this, activity);
        exitDialog.setMessage("确定返回吗？");
        exitDialog.setConfirmText("确定");
        exitDialog.setCancelText("取消");
        exitDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key is consumed, returning true, so the system never finishes the activity
            // directly and every back press goes through handleBack.
            case KeyEvent.KEYCODE_BACK:
                handleBack();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onHaoEvent(HaoEvent event) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        HttpRequest.cancelRequests(this, this);
    }

    /**
     * 提交前显示加载
     */
    private void refreshNet() {
        handler.sendEmptyMessage(MSG_LOAD);
    }
}
