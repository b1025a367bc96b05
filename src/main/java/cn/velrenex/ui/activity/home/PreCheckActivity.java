/*
 * Lets the user create, edit or delete one record entry on the server, in one of three modes
 * chosen by an intent flag; each mode has its own labels, category and request fields. At start it
 * reads the mode and an optional record id, loads the category list and, when an id is present,
 * fetches the record and fills the form from it. Pickers, chooser screens and the camera or
 * gallery write into shared fields (visitDate, hospital, bingliItem, imagePaths), and saveRecord
 * later sends them. Saving runs in a fixed order: uploadImages starts a thread, startImageUploads
 * and uploadSingleImage turn each image into a URL, and once the count of finished images equals
 * the image list size the handler calls saveRecord. Deleting asks for confirmation and then sends
 * a delete request; a successful save or delete sets a result carrying a mode tag, posts a
 * HaoEvent and finishes.
 */
package cn.velrenex.ui.activity.home;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.activity.ZoomableImageActivity;
import cn.velrenex.common.ui.view.dialog.ActionSheetDialog;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.BitmapUtil;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.commonhyb.util.AppConstants;
import cn.velrenex.commonhyb.util.ImageUploader;
import cn.velrenex.view.gridview.HorizontalGridView;
import cn.velrenex.view.imageview.PicCellImageView;
import cn.velrenex.haopicker.utils.PhotoPickerIntent;
import cn.velrenex.commonhyb.widget.wheelpicker.PickerFactory;
import cn.velrenex.dao.BingliItemBean;
import cn.velrenex.dao.CategoryCellBean;
import cn.velrenex.dao.CategoryKindBean;
import cn.velrenex.dao.CensorResultBean;
import cn.velrenex.feed.CategoryListFeed;
import cn.velrenex.feed.CensorDetailFeed;
import cn.velrenex.feed.CensorResultFeed;
import cn.velrenex.ui.activity.other.ProvinceChooseActivity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.AppUtil2;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.UserUtil;
import cn.qqtheme.framework.picker.DatePicker;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements PicDeleteListener so grid cells can report a removed photo through deletePath. It
 * also implements OnItemChosenListener: this instance is put into ChoseGroupActivity's static
 * listener field, and the choice comes back through onItemChosen rather than through
 * onActivityResult.
 */
public class PreCheckActivity extends BaseTSwipActivity implements PicCellImageView.PicDeleteListener,ChoseGroupActivity.OnItemChosenListener
{
    public static final String TAG = "PreCheckActivity";
    /**
     * Launch extra holding the id of an existing record. When it is absent or empty the form
     * starts blank and the delete action stays hidden.
     */
    public static final String CENSOR_IID_KEY = "censor_iid";
    /**
     * Read from the ProjectsListActivity result together with CENSOR_NAME_KEY to fill
     * bingliItem.val and bingliItem.nameval.
     */
    public static final String CENSOR_ID_KEY = "censor_id";
    public static final String DETAIL_FROM_FLAG_KEY = "detail_from_flag";
    /**
     * Mode values read from DETAIL_FROM_FLAG_KEY. Each one selects the screen labels, the
     * categoryId matched in loadCategories, the chooser opened on each row, and the opt_id,
     * opt_name and opt_type values sent on save.
     */
    public static final int FLAG_DIAGNOSIS = 1;
    public static final int FLAG_PREGNANCY = 2;
    public static final int FLAG_MALE = 3;
    public static final String ALERTS_INFO_KEY = "alerts_info";
    public static final String CENSOR_NAME_KEY = "censor_name";

    public static final int REQUEST_ZOOM_IMAGE = 5;
    /**
     * Upper bound on attached photos. The add button and the gallery picker both use
     * MAX_IMAGE_COUNT minus imagePaths.size(), so with 15 photos attached at most 5 more can be
     * picked, and at 20 the add button only shows a toast.
     */
    public static final int MAX_IMAGE_COUNT = 20;
    public static final int REQUEST_CHOOSE_CENSOR = 105;

    private PreCheckActivity selfActivity;

    private TextView selectTimeText,selectTitleName,censorDateText,resultInfoTitle;
    private RelativeLayout selectCensorLayout,dateLayout,resultDataLayout;
    private LinearLayout resultInfoLayout;
    private EditText resultInfoContent;
    private TextView selectCensorName,deleteCensorText,resultContent;

    /**
     * Record id from the launch intent. The detail and delete requests send it as _id, and
     * saveRecord sends it as _id only when it is non-empty.
     */
    private String censorId="";
    /**
     * Stays 0 only until doInitViews runs, which replaces it with the intent value or
     * FLAG_DIAGNOSIS when the extra is missing.
     */
    private int detailFromFlag = 0;
    /**
     * Order matters: the action sheet handler maps index 0 to takePhoto and index 1 to pickPhotos.
     */
    private String[] pickOptions;

    private CensorResultFeed resultFeed;
    private BaseFeed responseFeed;
    private CensorDetailFeed detailFeed;

    /**
     * Holds the chosen result and is serialized to JSON as opt_other on save. It is filled from
     * the detail response, from the ProjectsListActivity result, or from onItemChosen, and each of
     * these overwrites the fields it sets.
     */
    private BingliItemBean bingliItem=new BingliItemBean();
    /**
     * Required before saving. It is written as year-month-day by the date picker, or copied from
     * opt_date of a loaded record.
     */
    private String visitDate = "";
    private String hospital = "";

    /**
     * Stays null until loadCategories succeeds and finds an entry whose id equals categoryId. In
     * FLAG_DIAGNOSIS categoryId stays empty, so it is never set in that mode.
     */
    private CategoryKindBean categoryKind;

    /**
     * 底部图片和相关控件
     */
    private HorizontalScrollView imageScrollLayout;
    private HorizontalGridView imageGrid;
    private ImageView addPicButton;
    /**
     * Pixel width of one photo cell, computed in doInitViews so that three cells fit across the
     * screen.
     */
    private int imageWidth;
    private Uri captureUri;
    /**
     * Paths of all attached photos in display and upload order, mixing remote URLs from a loaded
     * record with local file paths picked or captured here.
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();
    /**
     * Subset of imagePaths that came from the server. refreshImageGrid loads these by path instead
     * of decoding them as local files, and deletePath keeps the two lists in step.
     */
    private ArrayList<String> existingImagePaths = new ArrayList<String>();
    /**
     * Written by the grid's touch listener and read by its click listener. A value at or past
     * imagePaths.size() means the tap did not hit a photo cell.
     */
    private int selectedImageIndex = 0;

    private static final int MSG_SHOW_LOADING = 1;  //显示加载
    private static final int MSG_HIDE_LOADING = 2;  //隐藏
    private static final int MSG_SAVE_RECORD = 11;  //保存
    private static final int MSG_UPLOAD_IMAGES = 12;
    private static final int MSG_EXTRA = 3;


    private static final int REQUEST_PICK_PHOTOS = 0;  //照片

    ActionSheetDialog picPopup;
    ConfirmDialog backDialog;
    ConfirmDialog deleteDialog;
    private final int defaultMode = 2;
    /**
     * Counts images that have finished, whether already remote, uploaded, or failed. Save starts
     * when it reaches imagePaths.size().
     */
    private int uploadedCount = 0;
    /**
     * Only remote URLs and successful uploads are added here, so a failed upload drops that image
     * from result_imgs.
     */
    private List<String> uploadedUrls = new ArrayList<String>();

    private CategoryListFeed categoryFeed=null;
    private  String categoryId="";
    /**
     * Default comma-separated choices for FLAG_MALE. They are replaced by the loaded category's
     * child names when those are available.
     */
    private String groupNames="死精症,血精症,精子畸形,无精症,少精症,精子不液化,精液过少,其他";
    @Override
    protected int getLayoutId() {
        return R.layout.pre_check_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {}

    @Override
    protected void initView() {
        // Kept so the anonymous callbacks and dialogs below can reach the activity without
        // qualifying this.
        selfActivity = this;
        pickOptions = new String[]{"拍照","从相册中选取"};
        doInitViews();
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }

    /**
     * 初始化界面控件
     */
    private void doInitViews(){
        Intent launchIntent = getIntent();
        // A missing extra falls back to FLAG_DIAGNOSIS. Any other value matches none of the
        // branches below, leaving the layout's default labels and no category request.
        detailFromFlag = launchIntent.getIntExtra(DETAIL_FROM_FLAG_KEY, FLAG_DIAGNOSIS);

        addPicButton = (ImageView) findViewById(R.id.censor_addpci_btn);
        addPicButton.setOnClickListener(this);
        imageScrollLayout = (HorizontalScrollView) findViewById(R.id.censor_image_layout);
        imageGrid = (HorizontalGridView) findViewById(R.id.censor_image_grid);

        // Subtracts 60dp for margins and gaps, then splits the rest three ways. For example, a
        // 1080px screen at density 3 gives (1080 - 180) / 3 = 300px per cell.
        imageWidth = (AppUtil.getScreenWidth(this)-AppUtil.dip2px(this, 60.0F))/3;
        imageGrid.setWidth(imageWidth);
        imageGrid.setSpace(AppUtil.dip2px(this, 10.0F));

        selectCensorLayout = (RelativeLayout) findViewById(R.id.select_which_censor);
        selectCensorLayout.setOnClickListener(this);
        selectTimeText = (TextView) findViewById(R.id.select_time_text);
        selectTitleName = (TextView) findViewById(R.id.select_title_name);
        censorDateText = (TextView) findViewById(R.id.censor_date_time);
        resultInfoTitle = (TextView) findViewById(R.id.result_info_title_text);

        selectCensorName = (TextView) findViewById(R.id.select_censor_name);
        deleteCensorText = (TextView) findViewById(R.id.delete_censor_text);
        deleteCensorText.setOnClickListener(this);

        dateLayout = (RelativeLayout) findViewById(R.id.censor_date_layout);
        dateLayout.setOnClickListener(this);

        resultInfoLayout = (LinearLayout) findViewById(R.id.result_info_layout);
        resultInfoContent = (EditText) findViewById(R.id.result_info_content_text);

        resultContent=(TextView) findViewById(R.id.result_content);

        // Read after the mode setup starts. The detail request below uses this value only when it
        // is non-empty.
        censorId = launchIntent.getStringExtra(CENSOR_IID_KEY);
        resultDataLayout = (RelativeLayout) findViewById(R.id.result_data_layout);
        resultDataLayout.setOnClickListener(this);
        if(detailFromFlag == FLAG_DIAGNOSIS){
            setTitleText("既往诊断");
            setRightButtonText(R.string.save);
            selectTitleName.setText("就诊医院");
            censorDateText.setText("就诊日期");
            resultInfoTitle.setText("诊断结果");
            // categoryId is still empty here, so the response is fetched but no categoryKind is
            // picked in this mode.
            loadCategories();
            resultDataLayout.setVisibility(View.VISIBLE);
        }else if(detailFromFlag == FLAG_PREGNANCY){
            setTitleText("生育相关疾病");
            setRightButtonText(R.string.save);
            selectTitleName.setText("所患疾病");
            censorDateText.setText("患病时间");
            resultInfoTitle.setText("治疗方案");
            // Must equal the id of one entry in the category response for categoryKind to be
            // found.
            categoryId="shengyu_jibing";
            loadCategories();
            resultDataLayout.setVisibility(View.VISIBLE);
        }else if(detailFromFlag == FLAG_MALE){
            setTitleText("男方情况");
            setRightButtonText(R.string.save);
            resultDataLayout.setVisibility(View.VISIBLE);
            categoryId="nanxing_qingkuang";
            resultInfoTitle.setText("详细诊断结果");
            loadCategories();
        }

        // Editing an existing record: fetch its data and offer deletion. A new record skips both.
        if(!TextUtils.isEmpty(censorId)){
            loadResultDetail();
            deleteCensorText.setVisibility(View.VISIBLE);
        }
    }
    private void loadCategories() {
        // Requests the category list for type bingli2 with the stored access token. Only the
        // success path changes state, by choosing categoryKind.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("accesstoken", UserPrefs2.getStringPref(selfActivity, "user_accesstoken", ""));
        map.put("t", "bingli2");
        RequestManager.request(CategoryListFeed.class, mContext, UrlBuilder.buildUrl("api/v1/categorys", new String[0]),
                map, TAG, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T feed) {
                        categoryFeed = (CategoryListFeed) feed;
                        // Takes the first entry with a non-empty name whose id equals categoryId.
                        // An empty categoryId leaves categoryKind untouched.
                        for (CategoryKindBean categoryKindBean : categoryFeed.data) {
                            if (!TextUtils.isEmpty(categoryKindBean.name)) {
                                if (!TextUtils.isEmpty(categoryId)) {
                                    if (categoryId.equals(categoryKindBean.id)) {
                                        categoryKind = categoryKindBean;
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFail(T feed) {
                        // No loading indicator is started by this request, but dismissLoading is
                        // still called before the toast.
                        categoryFeed = (CategoryListFeed) feed;
                        dismissLoading();
                        // Shows the server message when present, otherwise the generic post_fail
                        // text.
                        if (!TextUtils.isEmpty(categoryFeed.msg))
                            AppUtil2.showShortToast(selfActivity, categoryFeed.msg);
                        else
                            AppUtil2.showShortToast(selfActivity, selfActivity.getResources().getString(R.string.post_fail));
                    }

                    @Override
                    public void onError(VolleyError error) {
                        dismissLoading();
                        AppUtil2.showShortToast(selfActivity, selfActivity.getResources().getString(R.string.post_fail));
                    }
                });
    }
    /**
     * 展示结果数据
     */
    private void showResultData(){
        // Nothing is filled if the detail request returned no data.
        if(resultFeed == null || resultFeed.data == null)
            return;
        resultInfoLayout.setVisibility(View.VISIBLE);
        CensorResultBean data = resultFeed.data;
        if(!TextUtils.isEmpty(data.result_info)){
            resultInfoContent.setText(data.result_info);
            // Puts the cursor after the loaded text so further typing appends to it.
            resultInfoContent.setSelection(data.result_info.length());
        }
        // Copies the server image list into a List. The loop is guarded so a failure while copying
        // keeps whatever was added before it.
        if(data.result_imgs != null && data.result_imgs.length >0){
            List<String > imgPaths = new ArrayList<String>();
            try {
                for (int i = 0; i < data.result_imgs.length; i++) {
                    imgPaths.add(data.result_imgs[i]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(!AppUtil.isEmpty(imgPaths)){
                imageScrollLayout.setVisibility(View.VISIBLE);
                // Both lists are reset to the server images, so the record's photos replace any
                // photos added before the response arrived.
                imagePaths.clear();
                existingImagePaths.clear();
                imagePaths.addAll(imgPaths);
                // Marking these paths as existing makes refreshImageGrid load them by URL rather
                // than decode them as local files.
                existingImagePaths.addAll(imagePaths);
                refreshImageGrid(imagePaths);
            }
        }
        if(!TextUtils.isEmpty(data.hospital)){
            selectCensorName.setText(data.hospital);
            // hospital is sent back on save in FLAG_DIAGNOSIS and FLAG_MALE.
            hospital = data.hospital;
        }
        if(!TextUtils.isEmpty(data.opt_other)){
            // Replaces bingliItem with the parsed opt_other JSON, so an edit keeps the stored
            // name, key and value unless a new choice overwrites them.
            bingliItem=JsonUtil.fromJson2(data.opt_other,BingliItemBean.class);
            resultContent.setText(bingliItem.nameval);
        }
        if(!TextUtils.isEmpty(data.opt_date)){
            selectTimeText.setText(data.opt_date);
            // Setting visitDate here also satisfies the date check required before saving.
            visitDate = data.opt_date;
        }
        resultInfoLayout.setVisibility(View.VISIBLE);
    }


    /**
     * 加载诊断结果详情
     */
    private void loadResultDetail(){
        // Without a network connection only a toast is shown and the form stays empty.
        if(!AppUtil.isNetworkAvailable(this)){
            AppUtil2.showShortToast(this,getResources().getString(R.string.no_net_connet));
            return;
        }
        // The loading indicator is shown through the handler. Every callback below dismisses it.
        handler.sendEmptyMessage(MSG_SHOW_LOADING);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("accesstoken", UserPrefs2.getStringPref(selfActivity,"user_accesstoken",""));
        map.put("_id",censorId);
        RequestManager.request(CensorResultFeed.class, mContext, UrlBuilder.buildUrl(
                "api/new/bingli/opt_detail", new String[0]), map, TAG,
                new ResponseCallback()
                {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T feed)
                    {
                        resultFeed = (CensorResultFeed) feed;
                        dismissLoading();
                        // showResultData returns early if the feed or its data is null.
                        showResultData();
                    }
                    @Override
                    public <T extends BaseFeed> void onFail(T feed)
                    {
                        resultFeed = (CensorResultFeed) feed;
                        dismissLoading();
                        // onFail may receive a null feed, so it falls back to the generic
                        // post_fail text.
                        if(resultFeed != null && !TextUtils.isEmpty(resultFeed.msg))
                            AppUtil2.showShortToast(selfActivity, resultFeed.msg);
                        else
                            AppUtil2.showShortToast(selfActivity, selfActivity.getResources().getString(R.string.post_fail));
                    }
                    @Override
                    public void onError(VolleyError error) {
                        dismissLoading();
                        AppUtil2.showShortToast(selfActivity, selfActivity.getResources().getString(R.string.post_fail));
                    }
                });
    }

    /**
     * 删除检查记录
     */
    private void deleteRecord(){
        // Sends the delete request for censorId. onClick has already checked that the id is
        // non-empty, and confirmDelete has already asked the user.
        handler.sendEmptyMessage(MSG_SHOW_LOADING);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("accesstoken", UserPrefs2.getStringPref(selfActivity,"user_accesstoken",""));
        map.put("_id",censorId);
        RequestManager.request(BaseFeed.class, mContext, UrlBuilder.buildUrl(
                "api/new/bingli/opt_delete", new String[0]), map, TAG,
                new ResponseCallback()
                {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T feed)
                    {
                        responseFeed = (BaseFeed) feed;
                        dismissLoading();
                        // Shows the server's message when present, otherwise a fixed success text.
                        if(!TextUtils.isEmpty(responseFeed.msg)){
                            AppUtil2.showShortToast(selfActivity,responseFeed.msg);
                        }else{
                            AppUtil2.showShortToast(selfActivity,"删除成功");
                        }
                        Intent intent=new Intent();
                        // The mode tag lets the caller see which kind of record changed.
                        // saveRecord uses the same mapping.
                        if(detailFromFlag == FLAG_DIAGNOSIS)
                            intent.putExtra("bingli_marktag","zhiduan");
                        else if(detailFromFlag == FLAG_PREGNANCY)
                            intent.putExtra("bingli_marktag","shengyu");
                        else if(detailFromFlag == FLAG_MALE)
                            intent.putExtra("bingli_marktag","nanfang");
                        // Posts the same event name as a successful save, so listeners cannot tell
                        // a delete from a save by name alone.
                        EventBus.getDefault().post(new HaoEvent("zhenduan_success"));
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                    @Override
                    public <T extends BaseFeed> void onFail(T feed)
                    {
                        responseFeed = (BaseFeed) feed;
                        dismissLoading();
                        if(responseFeed != null && !TextUtils.isEmpty(responseFeed.msg)){
                            AppUtil2.showShortToast(selfActivity,responseFeed.msg);
                        }else{
                            AppUtil2.showShortToast(selfActivity,"删除失败");
                        }
                    }
                    @Override
                    public void onError(VolleyError error) {
                        dismissLoading();
                        AppUtil2.showShortToast(selfActivity, selfActivity.getResources().getString(R.string.post_fail));
                    }
                });
    }



    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Any click other than left_btn_layout marks the form as changed, so handleBack will ask
        // before leaving. left_btn is not excluded, so it sets dirty first.
        if(view.getId() != R.id.left_btn_layout){
            dirty=true;
        }
        switch (view.getId()){
            case R.id.censor_addpci_btn:
                // Remaining photo slots. For example, 20 - 18 = 2 opens the action sheet, while 20
                // - 20 = 0 shows the limit toast instead.
                int cellCount = (MAX_IMAGE_COUNT - imagePaths.size());
                if(cellCount>0)
                {
                    picPopup = new ActionSheetDialog(this) {
                        @Override
                        public void onItemClick(int i) {
                            switch (i)
                            {
                                case 0:
                                    //拍照
                                    takePhoto();
                                    break;
                                case 1:
                                    //相册
                                    pickPhotos();
                                    break;
                            }
                            // The sheet is dismissed whichever item was picked.
                            picPopup.dismiss();
                        }
                    };
                    picPopup.setItems(pickOptions);
                    picPopup.show();
                }
                else
                {
                    AppUtil2.showShortToast(this, getString(R.string.share_max_image_count, String.valueOf(MAX_IMAGE_COUNT)));
                }
                break;
            case R.id.censor_date_layout:
                // The picker opens on the current visitDate. The callback overwrites both the
                // visible text and visitDate.
                DatePicker picker = PickerFactory.createDatePicker(this, visitDate);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        String date = year + "-" + month + "-" + day;
                        selectTimeText.setText(date);
                        visitDate = date;
                    }
                });
                picker.show();
                break;
            case R.id.delete_censor_text:
                // Guards against deleting when no record id was passed in. The delete text is only
                // shown when censorId is non-empty.
                if(censorId == null || "".equals(censorId)){
                    AppUtil2.showShortToast(this,getResources().getString(R.string.add_censor_prompt));
                    return;
                }
                confirmDelete();
                break;
            // Both the back button and its container lead to the same check for unsaved changes.
            case R.id.left_btn:
            case R.id.left_btn_layout:
                handleBack();
                break;

            case R.id.result_data_layout:
                //选择结果状态
                if(detailFromFlag == PreCheckActivity.FLAG_MALE)
                {
                    // Rebuilds groupNames from the loaded category's children when there are any.
                    // For example, children A, B and C give "A,B,C". Otherwise the default list or
                    // the last built list is kept.
                    if(categoryKind!=null&&categoryKind.chlids!=null&&!AppUtil.isEmpty(categoryKind.chlids)) {
                        groupNames="";
                        for (int i=0;i<categoryKind.chlids.size();i++)
                        {
                            if(i==0)
                                groupNames+=categoryKind.chlids.get(i).name;
                            else
                                groupNames+=","+categoryKind.chlids.get(i).name;
                        }

                    }
                    Intent infoIntent=new Intent(selfActivity,ChoseGroupActivity.class);
                    infoIntent.putExtra("select_group",groupNames);
                    infoIntent.putExtra("chose_from",2);
                    infoIntent.putExtra("titlevar_name","诊断结果");
                    // The choice returns through onItemChosen via this static field, not through
                    // an activity result. onItemChosen clears it afterwards.
                    ChoseGroupActivity.listener=this;
                    selfActivity.startActivity(infoIntent);
                }
                else if(detailFromFlag==FLAG_DIAGNOSIS)
                {
                    // Opens the project list for a result. The chosen name and id arrive in
                    // onActivityResult under REQUEST_CHOOSE_CENSOR.
                    Intent iProject = new Intent(this, ProjectsListActivity.class);
                    iProject.putExtra("project_from_list", 4);
                    startActivityForResult(iProject, REQUEST_CHOOSE_CENSOR);
                }
                break;

            // Save path: login and a visit date are checked here, then uploadImages uploads the
            // photos and saveRecord sends the form.
            case R.id.right_btn2:
                if(!UserUtil.requireLogin(this)){
                    AppUtil2.showShortToast(this,getResources().getString(R.string.please_login));
                    return;
                }
                if(TextUtils.isEmpty(visitDate)){
                    AppUtil2.showShortToast(this, "请添加检查时间~");
                    return;
                }
                uploadImages();
                break;

            case R.id.select_which_censor:
                //选择医院或者疾病
                if(detailFromFlag==PreCheckActivity.FLAG_DIAGNOSIS||detailFromFlag==PreCheckActivity.FLAG_MALE)
                    startActivityForResult(new Intent(selfActivity, ProvinceChooseActivity.class),9);
                else if(detailFromFlag==PreCheckActivity.FLAG_PREGNANCY)
                {
                    // In FLAG_PREGNANCY nothing opens until loadCategories has found a category
                    // with children.
                    if(categoryKind!=null&&!AppUtil.isEmpty(categoryKind.chlids))
                    {
                        Intent infoIntent=new Intent(selfActivity,ChoseGroupActivity.class);
                        // Records the category name and id in bingliItem before the chooser opens.
                        // The chosen child's name and id are added later in onItemChosen.
                        bingliItem.name=categoryKind.name;
                        bingliItem.key=categoryKind.id;
                        int i=0;
                        String names="";
                        for (CategoryCellBean lectureBean:categoryKind.chlids)
                        {
                            if(i==0)
                                names+=lectureBean.name;
                            else
                            {
                                names+=","+lectureBean.name;
                            }
                            i++;
                        }
                        infoIntent.putExtra("select_group",names);
                        infoIntent.putExtra("chose_from",2);
                        ChoseGroupActivity.listener=this;
                        selfActivity.startActivity(infoIntent);

                    }
                }
                break;
        }
    }
    private void confirmDelete(){
        // Each call builds a new dialog. Confirming dismisses it and starts deleteRecord, and
        // cancelling only dismisses it.
        deleteDialog = new ConfirmDialog(selfActivity) {
            @Override
            public void onConfirm() {
                if(deleteDialog == null)
                    return;
                deleteDialog.dismiss();
                deleteRecord();
            }
            @Override
            public void onCancel() {
                if(deleteDialog == null)
                    return;
                deleteDialog.dismiss();
            }
        };
        deleteDialog.setContent("确定删除吗？");
        deleteDialog.setConfirmText("确定");
        deleteDialog.setCancelText("取消");
        deleteDialog.show();
    }
    /**
     * 拍照
     */
    private void takePhoto() {
        // The camera is only offered while external storage is mounted, because the photo is
        // written to an external MediaStore entry.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "testing");
            values.put(MediaStore.Images.Media.DESCRIPTION, "this is description");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // Inserting an empty image row gives a content URI for the camera to write into. The
            // same URI is turned into a file path when request code 2 returns.
            captureUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
            // Request code 2 is handled separately at the end of onActivityResult.
            startActivityForResult(intent, 2);
        } else {
            AppUtil2.showShortToastRes(selfActivity, R.string.sd_unavailable);
        }
    }

    /**
     * 从本地选取照片
     */
    private void pickPhotos(){
        PhotoPickerIntent photoPickerIntent = new PhotoPickerIntent(mActivity);
        // Limits the picker to the remaining slots, so the combined count stays within
        // MAX_IMAGE_COUNT.
        photoPickerIntent.setPhotoCount(MAX_IMAGE_COUNT - imagePaths.size());
        photoPickerIntent.setShowCamera(true);
        startActivityForResult(photoPickerIntent, REQUEST_PICK_PHOTOS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that need returned data are handled only when the result is OK and the intent is
        // non-null.
        if(resultCode == RESULT_OK && data != null){
            switch (requestCode){
                case REQUEST_PICK_PHOTOS:
                    ArrayList<String> tmpArray = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // New picks are appended after the existing photos, keeping the display and
                    // upload order.
                    imagePaths.addAll(tmpArray);
                    refreshImageGrid(imagePaths);
                    break;

                case REQUEST_CHOOSE_CENSOR:
                    String censorName = data.getStringExtra(CENSOR_NAME_KEY);
                    // This local variable shadows the censorId field, so the record id used for
                    // save and delete is not changed by the chooser.
                    String censorId = data.getStringExtra(CENSOR_ID_KEY);
                    if(!TextUtils.isEmpty(censorName)){
                        resultContent.setText(censorName);
                    }
                    // nameval is set even when the returned name is empty, while the visible text
                    // is only replaced for a non-empty name.
                    bingliItem.nameval=censorName;
                    try {
                        bingliItem.val = censorId;
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 9:
                    // Hospital chosen in ProvinceChooseActivity, shown in the select row and sent
                    // on save.
                    hospital= data.getExtras().getString("user_hospital");
                    selectCensorName.setText(hospital);
                    break;
            }
        }
        // The camera result is checked outside the data-null guard because a capture with
        // EXTRA_OUTPUT may return no intent data. The image is located through captureUri instead.
        if(requestCode == 2 && resultCode == RESULT_OK){
            try {
                ArrayList<String> tmpArray1 = new ArrayList<String>();
                // Converts the MediaStore URI to a file path. Any failure here is caught, so no
                // photo is added.
                tmpArray1.add(AppUtil.getFilePathFromUri(selfActivity,captureUri));
                imagePaths.addAll(tmpArray1);
                refreshImageGrid(imagePaths);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 保存数据
     */
    private void saveRecord(){
        // Every early exit and every callback resets uploading, so the save button can start a new
        // attempt.
        if(!UserUtil.requireLogin(this)){
            uploading = false;
            dismissLoading();
            return;
        }
        if(!AppUtil.isNetworkAvailable(this)){
            uploading = false;
            dismissLoading();
            AppUtil2.showShortToast(this,getResources().getString(R.string.no_net_connet));
            return;
        }
        // Shows loading again through the handler. uploadImages has already shown it once for the
        // same save.
        handler.sendEmptyMessage(MSG_SHOW_LOADING);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("accesstoken", UserPrefs2.getStringPref(selfActivity,"user_accesstoken",""));
        // _id is sent only for an existing record.
        if(!TextUtils.isEmpty(censorId))
            map.put("_id",censorId);
        if(!TextUtils.isEmpty(visitDate))
            map.put("opt_date",visitDate);
        try {
            // Mode-specific identifiers. hospital is sent only in FLAG_DIAGNOSIS and FLAG_MALE,
            // and in FLAG_PREGNANCY the chosen illness travels only inside opt_other.
            if(detailFromFlag == FLAG_DIAGNOSIS){
                map.put("opt_id","jiwang_zhenduan");
                map.put("opt_name","既往诊断");
                map.put("opt_type","zhiduan");
                map.put("hospital",hospital);
                if(bingliItem!=null)
                    map.put("opt_other", JsonUtil.toJson2(bingliItem));
            } else if(detailFromFlag == FLAG_PREGNANCY){
                map.put("opt_id","shengyu_jibing");
                map.put("opt_name","生育相关疾病");
                map.put("opt_type","shengyu");
                if(bingliItem!=null)
                    map.put("opt_other", JsonUtil.toJson2(bingliItem));
            } else if(detailFromFlag == FLAG_MALE){
                // This opt_id literal is sent exactly as written.
                map.put("opt_id","33653365e6e1e6e1");
                map.put("opt_name","男性情况");
                map.put("opt_type","nanfang");
                map.put("hospital",hospital);
                if(bingliItem!=null)
                    map.put("opt_other", JsonUtil.toJson2(bingliItem));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sends the finished image URLs as a JSON array. If no image uploaded, the field is
        // omitted.
        if(!AppUtil.isEmpty(uploadedUrls)){
            try {
                map.put("result_imgs",JsonUtil.toJson2(uploadedUrls));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Free text is sent only when non-empty, so clearing the box leaves result_info out of the
        // request.
        if(!TextUtils.isEmpty(resultInfoContent.getText().toString()))
            map.put("result_info",resultInfoContent.getText().toString());
        RequestManager.request(BaseFeed.class, mContext, UrlBuilder.buildUrl(
                "api/new/bingli/opt_update", new String[0]), map, TAG,
                new ResponseCallback()
                {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T feed)
                    {
                        responseFeed = (BaseFeed) feed;
                        uploading = false;
                        AppConstants.counterF=1;
                        dismissLoading();
                        AppUtil2.showShortToast(selfActivity,getResources().getString(R.string.save_success));
                        Intent intent=new Intent();
                        if(detailFromFlag == FLAG_DIAGNOSIS)
                            intent.putExtra("bingli_marktag","zhiduan");
                        else if(detailFromFlag == FLAG_PREGNANCY)
                            intent.putExtra("bingli_marktag","shengyu");
                        else if(detailFromFlag == FLAG_MALE)
                            intent.putExtra("bingli_marktag","nanfang");

                        // The result intent carries the same mode tag as deleteRecord, before the
                        // event is posted and the screen closes.
                        setResult(RESULT_OK,intent);
                        EventBus.getDefault().post(new HaoEvent("zhenduan_success"));
                        finish();
                    }
                    @Override
                    public <T extends BaseFeed> void onFail(T feed)
                    {
                        responseFeed = (BaseFeed) feed;
                        uploading = false;
                        dismissLoading();
                        if(responseFeed != null && !TextUtils.isEmpty(responseFeed.msg)){
                            AppUtil2.showShortToast(selfActivity,responseFeed.msg);
                        }else{
                            AppUtil2.showShortToast(selfActivity, getResources().getString(R.string.add_fail));
                        }
                    }
                    @Override
                    public void onError(VolleyError error) {
                        uploading = false;
                        dismissLoading();
                        AppUtil2.showShortToast(selfActivity, selfActivity.getResources().getString(R.string.post_fail));
                    }
                });
    }

    /**
     * 刷新图片
     */
    private void refreshImageGrid(ArrayList<String> avatarArray){
        // Removes every child except the last one, which stays as the trailing cell. Photo cells
        // are then rebuilt from the list and inserted before it.
        while (imageGrid.getChildCount() != 1){
            imageGrid.removeViewAt(0);
        }
        PicCellImageView addAvtarCell = new PicCellImageView(this);
        for (String path: avatarArray) {
            PicCellImageView avatarCell = new PicCellImageView(this);
            try {
                avatarCell.setImageWidth(imageWidth);
                // Server images are loaded by path, while local files are decoded with
                // BitmapUtil.decodeSampledBitmap using a factor of 4.
                if(existingImagePaths.contains(path))
                    avatarCell.setImagePath(path);
                else
                    avatarCell.setImage(BitmapUtil.decodeSampledBitmap(this, path, 4));
                avatarCell.setPath(path);
                avatarCell.setPicDeleteListener(this);
                // Inserting at childCount - 1 keeps each new cell in front of the trailing cell,
                // in list order.
                imageGrid.addView(avatarCell, imageGrid.getChildCount() - 1);
                // Both grid listeners are set again for each photo, and the last ones set remain.
                // With an empty list neither is set in this call.
                imageGrid.setOnTouchListener(new View.OnTouchListener() {
                                                 @Override
                                                 public boolean onTouch(View v, MotionEvent event) {
                                                     // The tapped cell index is the child of the grid
                                                     // whose bounds contain the touch x position, in
                                                     // grid coordinates. A tap between cells gives an
                                                     // index past the last image. Returning false lets
                                                     // the click listener below still fire and use this
                                                     // index.
                                                     float touchX = event.getX();
                                                     selectedImageIndex = imagePaths.size();
                                                     for (int c = 0; c < imageGrid.getChildCount(); c++) {
                                                         View child = imageGrid.getChildAt(c);
                                                         if (touchX >= child.getLeft() && touchX < child.getRight()) {
                                                             selectedImageIndex = c;
                                                             break;
                                                         }
                                                     }
                                                     return false;
                                                 }
                                             }
                );
                imageGrid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps outside any photo cell, including on the trailing cell, open
                        // nothing.
                        if(selectedImageIndex >= imagePaths.size())
                            return;
                        Intent intent = new Intent(selfActivity, ZoomableImageActivity.class);
                        // Joins all paths with commas. For example, paths a, b and c give "a,b,c",
                        // and img_position tells the viewer which one was tapped.
                        String imgUrls = "";
                        for(int i=0;i<imagePaths.size();i++){
                            if(i == 0){
                                imgUrls = imagePaths.get(i);
                            }else{
                                imgUrls += "," + imagePaths.get(i);
                            }
                        }
                        intent.putExtra("img_urls",imgUrls);
                        intent.putExtra("img_position",selectedImageIndex);
                        startActivityForResult(intent,REQUEST_ZOOM_IMAGE);
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    boolean dirty = false;
    private BaseFeed pendingFeed=null;
    private boolean uploading=false;
    /**
     * 多图上传
     */
    private void uploadImages(){
        // Ignores repeated save taps while an upload and save cycle is running. uploading is
        // cleared by saveRecord's exits and callbacks or by MSG_HIDE_LOADING.
        if(uploading)
            return;
        handler.sendEmptyMessage(MSG_SHOW_LOADING);
        uploading = true;
        // The upload loop runs on a new thread. saveRecord is always reached through the handler
        // message, not called from this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Resets the counters on every attempt, so a retry starts counting from zero.
                    uploadedUrls = new ArrayList<String>();
                    uploadedCount = 0;
                    // With no photos the handler goes straight to saveRecord.
                    if(imagePaths != null && imagePaths.size() > 0){
                        startImageUploads(selfActivity, imagePaths);
                    }else{
                        handler.sendEmptyMessage(MSG_SAVE_RECORD);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 开始单图上传
     */
    public void startImageUploads(Context context, List<String> imagePaths){
        // Remote URLs are counted at once and local paths are handed to uploadSingleImage. For
        // example, with [url1, url2, local3] the count reaches 2 in this loop and the save is sent
        // when local3 finishes, making it 3. If every path is a URL, the last one reaches the
        // total, sends the save and returns.
        for(String imgPath : imagePaths){
            if(imgPath.contains("http")){
                uploadedUrls.add(imgPath);
                uploadedCount ++;
                // Compares against the field list, which is the same list uploadImages passes in.
                if(uploadedCount == this.imagePaths.size()){
                    handler.sendEmptyMessage(MSG_SAVE_RECORD);
                    return;
                }
            }else{
                // Returns at once. Completion is counted later in the callbacks on the UI thread.
                uploadSingleImage(imgPath);
            }
        }
    }

    /**
     * 单图上传接口
     */
    public String uploadSingleImage(String imgPath)
    {
        // Always returns an empty string. The uploaded URL reaches uploadedUrls only through
        // onSuccess.
        ImageUploader.getInstance(this).upload(imgPath, new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess(final String url) {
                // Counting happens on the UI thread, and the save is sent when the count equals
                // the number of attached photos.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadedCount++;
                        uploadedUrls.add(url);
                        if(uploadedCount == imagePaths.size()){
                            handler.sendEmptyMessage(MSG_SAVE_RECORD);
                        }
                    }
                });
            }
            @Override
            public void onFailure(final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failure still counts as finished, so the save goes ahead without that
                        // image's URL and no error is shown.
                        uploadedCount++;
                        if(uploadedCount == imagePaths.size()){
                            handler.sendEmptyMessage(MSG_SAVE_RECORD);
                        }
                    }
                });
            }
        });
        return "";
    }

    /**
     * Created without a Looper argument in a field initializer on the main thread, so messages
     * sent from the upload thread run saveRecord and the loading calls on the main thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_SHOW_LOADING:
                    showLoading();
                    break;

                case MSG_HIDE_LOADING:
                    // Also releases the upload guard, the same as the exits in saveRecord.
                    uploading = false;
                    dismissLoading();
                    break;

                case MSG_SAVE_RECORD:
                    saveRecord();
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause to report this screen's session to Umeng analytics.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void deletePath(String path) {
        // Removes the first matching path from both lists and redraws. Unknown paths are ignored.
        if(imagePaths != null && imagePaths.contains(path)){
            imagePaths.remove(path);
            if(existingImagePaths.contains(path))
                existingImagePaths.remove(path);
            refreshImageGrid(imagePaths);
        }
    }

    @Override
    public void onItemChosen(int groupPosition, String cellName) {
        // The chosen name goes to the select row in FLAG_PREGNANCY and to the result row in
        // FLAG_MALE. An empty name changes neither.
        if(!TextUtils.isEmpty(cellName)) {
            if(detailFromFlag==PreCheckActivity.FLAG_PREGNANCY)
            selectCensorName.setText(cellName);
           else if(detailFromFlag==PreCheckActivity.FLAG_MALE)
              resultContent.setText(cellName);
        }
        // The stored value is taken from categoryKind's child at groupPosition. If categoryKind is
        // null or the index is out of range, the exception is caught and val keeps its previous
        // value.
        bingliItem.nameval=cellName;
        try {
            bingliItem.val=categoryKind.chlids.get(groupPosition).id;
        }
        catch (Exception e){
            e.printStackTrace();
        }
        // Clears the static reference set in onClick once the choice arrives.
        ChoseGroupActivity.listener = null;
    }

    private void handleBack() {
        // An untouched form closes at once. After any counted click, the user must confirm before
        // leaving.
        if(!dirty){
            finish();
            return;
        }
        backDialog = new ConfirmDialog(selfActivity) {
            @Override
            public void onConfirm() {
                if(backDialog == null)
                    return;
                backDialog.dismiss();
                finish();
            }
            @Override
            public void onCancel() {
                if(backDialog == null)
                    return;
                backDialog.dismiss();
            }
        };
        backDialog.setContent("确定返回吗？");
        backDialog.setConfirmText("确定");
        backDialog.setCancelText("取消");
        backDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same confirm-before-leaving path and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onStop()
    {
        super.onStop();
        // Cancels pending requests sent under TAG, which every request in this activity uses.
        RequestManager.cancelRequests(mContext, TAG);
    }
}
