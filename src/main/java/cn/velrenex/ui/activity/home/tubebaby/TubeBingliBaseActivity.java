/*
 * Base activity for tube-baby record screens, where each subclass supplies a content layout that
 * setupDiaryView inflates into the TubeDiaryLayout alongside the project, step and tag values it
 * already holds. initData passes the saved state first to initBundleData and then to parseExtras,
 * which are the hooks for filling those fields. A money entry picked in the layout's dialog is
 * kept in moneyBean. saveMoney uploads that entry's local images, swaps in the returned URLs,
 * posts the record, and calls SaveCallback only when the server answers with status 1. Photos
 * picked for the text are uploaded one at a time and inserted through uiHandler, and both back and
 * the left button ask for confirmation before finishing.
 */
package cn.velrenex.ui.activity.home.tubebaby;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.common.ui.widget.CenterImageSpan;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.ContentParser;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.commonhyb.dao.GroupTagBean;
import cn.velrenex.commonhyb.util.ImageUploader;
import cn.velrenex.commonhyb.widget.imagepicker.bean.ImageItem;
import cn.velrenex.dao.TubeConfigItemBean;
import cn.velrenex.dao.TubeMoneyBean;
import cn.velrenex.dao.db.AlarmDB;
import cn.velrenex.feed.TubeBabyMoneyOneFeed;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.view.linearlayout.TubeDiaryLayout;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 试管宝宝
 */
public abstract class TubeBingliBaseActivity extends BaseTSwipActivity implements TubeDiaryLayout.TubeMoneyCallback {

    /**
     * Also the request tag for postMoneyRecord, so onStop can cancel that request with
     * RequestManager.cancel.
     */
    public static final String TAG = "TubeBingliBaseActivity";

    public static final String STEP_INFO_KEY = "tube_step_info";
    public static final String STEP_NUM_KEY = "tube_step_num";

    public static final String STEP_ID_KEY = "tube_step_id";
    public static final String STAGE_ID_KEY = "tube_stage_id";
    public static final String PERIOD_ID_KEY = "tube_period_id";

    /**
     * stepNum is shown in the layout and also sent as step_num with every money record.
     */
    String stepNum = "";
    String stageId = "";
    String stepId = "";
    String periodId = "";

    /**
     * Loaded from the tube_take_begin preference in setupDiaryView, and copied into period_id of
     * every money entry the user picks.
     */
    String takeBeginDate = "";

    public static final String HELP_URL_KEY = "tube_help_url";
    /**
     * When non-empty, setTitle adds a help icon to the title and a title click opens this URL. So
     * it has to be set before the title is applied.
     */
    String helpUrl = "";

    public static final String PROJECT_ID_KEY = "tube_project_id";
    public static final String PROJECT_NAME_KEY = "tube_project_name";

    public static final String ITEM_LIMIT_KEY = "tube_item_limit";
    public static final String ITEM_LIMIT_TYPE_KEY = "tube_item_limittype";

    public String projectId = "";
    public String projectName = "";

    protected String itemLimit;
    protected String itemLimitType;
    /**
     * Its tag is shown in the layout only when both tag and tagid are non-empty.
     */
    protected TubeConfigItemBean configItem;

    @Bind(R.id.tl_diary)
    TubeDiaryLayout tl_diary;

    View contentView;
    EditText contentEditText;

    /**
     * Set to the server response once a money record is saved, and set back to null in
     * setupDiaryView.
     */
    public TubeBabyMoneyOneFeed moneyFeed;
    /**
     * Null means no money was picked, and saveMoney then skips the network and calls the callback
     * straight away.
     */
    private TubeMoneyBean moneyBean = null;

    /**
     * Kept in a field so the dialog's own click handlers can dismiss the same instance they belong
     * to.
     */
    private ConfirmDialog confirmDialog;

    @Override
    protected void setupDiaryView() {

        tl_diary.setActivity(TubeBingliBaseActivity.this);
        tl_diary.setTubeDiaryCallback(this);

        // Clears any money entry picked earlier, so a fresh diary view has nothing to save.
        moneyBean = null;
        setRightText(R.string.save);

        takeBeginDate = UserPrefs2.getStringPref(context,"tube_take_begin","");
        // A layout id of zero or less means the subclass has no extra content, and nothing is
        // inflated.
        if (getContentLayoutId() > 0) {
            contentView = LayoutInflater.from(context).inflate(getContentLayoutId(), null, false);
            tl_diary.addContent(contentView);
        }

        // Inserted images go into this edit text, which the layout owns.
        contentEditText = tl_diary.getEt_content();
        moneyFeed = null;
        tl_diary.setXiangmuId(projectId);
        tl_diary.setXiangmuName(projectName);
        tl_diary.setStep_num(stepNum);

        if (configItem != null) {
            if (!TextUtils.isEmpty(configItem.tag) && !TextUtils.isEmpty(configItem.tagid)) {
                tl_diary.setTagInfo(configItem.tagid, configItem.tag);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this first branch requires RESULT_OK. The 2312 branch below checks its own result
        // code.
        if (resultCode==RESULT_OK&&data!=null){

            // Only the first selected photo is uploaded. Both upload callbacks send a Message to
            // uiHandler instead of touching views, so the insert runs on the thread that created
            // the handler, which is the main thread for this activity field.
            if (requestCode == 2311) {
                final ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");

                if(AppUtil.isEmpty(photos)){
                    return;
                }

                String imagePath=photos.get(0);
                showLoading();
                ImageUploader.getInstance(context).uploadImage(imagePath, new ImageUploader.UploadCallback() {
                    @Override
                    public void onSuccess(String url) {
                        Message msg = new Message();
                        msg.what = MSG_UPLOAD_SUCCESS;
                        // Packs both paths into one string, e.g. local "p.jpg" and uploaded "u1"
                        // become "p.jpg,u1", which uiHandler splits again.
                        msg.obj = photos.get(0) + "," + url;
                        uiHandler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(String message) {
                        Message msg = new Message();
                        msg.what = MSG_UPLOAD_FAILED;
                        uiHandler.sendMessage(msg);
                    }
                }, new ImageUploader.UploadProgressCallback() {
                    @Override
                    public void onProgress(String path, int percent, int index, int total, int allTotal) {

                    }
                });

            } else if (requestCode == 2313) {
                // These photos go to the money dialog without uploading. If the dialog is not open
                // they are dropped.
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (photos == null || photos.size() == 0) {
                    return;
                }

                if (tl_diary.getTubeMoneyDialog() != null) {
                    tl_diary.getTubeMoneyDialog().addImages(photos, true);
                }

            }
        }
        // This branch uses result code 1005 rather than RESULT_OK, and its extras hold ImageItem
        // objects, so each item is reduced to its path first.
        if (resultCode == 1005 && data != null && requestCode == 2312) {
            ArrayList<ImageItem> selPictures = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
            if (selPictures == null) {
                return;
            }

            if (tl_diary.getTubeMoneyDialog() != null) {
                List<String> list = new ArrayList<String>();
                for (ImageItem i : selPictures) {
                    list.add(i.path);
                }
                tl_diary.getTubeMoneyDialog().addImages(list, false);
            }
        }
    }

    // 处理图片上传结果，成功时 obj 为 "本地路径,上传地址"
    private Handler uiHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPLOAD_SUCCESS:

                    dismissLoading();

                    String urlStr = (String) msg.obj;

                    // A missing comma would make index 1 of the split throw, so such messages are
                    // ignored here. The loading indicator has already been dismissed at this
                    // point.
                    if (TextUtils.isEmpty(urlStr)||!urlStr.contains(",")) {
                        return true;
                    }

                    // Index 0 of the split is the local path and index 1 is the uploaded URL. The
                    // bitmap is built from both and then inserted at the edit text.
                    Bitmap bm = ContentParser.getInstance().getBitmap(context, urlStr.split(",")[0], urlStr.split(",")[1]);
                    ContentParser.getInstance().insertImage(context, urlStr.split(",")[0], urlStr.split(",")[1], contentEditText, bm);

                    break;

                case MSG_UPLOAD_FAILED:
                    dismissLoading();

                    ToastUtil.showTitleToast(context, "图片上传失败");
                    break;
            }
            return true;
        }
    });

    /**
     * Uploads several photos and hands the URLs to the listener as one comma-joined string, e.g.
     * ["a","b","c"] becomes "a,b,c". It returns without any call when photos is empty or listener
     * is null. On failure it hides loading and shows a toast before calling listener.onFailure.
     */
    public void uploadImages(ArrayList<String> photos, final UploadListener listener) {

        if (AppUtil.isEmpty(photos) || listener == null) {
            return;
        }

        ImageUploader.getInstance(context).uploadImages(photos, new ImageUploader.UploadCallback2() {

            @Override
            public void onSuccess(List<String> url) {
                String urlStr = "";
                for (int i = 0; i < url.size(); i++) {
                    if (i == 0) {
                        urlStr = urlStr + url.get(i);
                    } else {
                        urlStr = urlStr + "," + url.get(i);
                    }
                }

                listener.onSuccess(urlStr);

            }

            @Override
            public void onFailure(String message) {

                dismissLoading();
                ToastUtil.showTitleToast(context, "图片上传失败");
                listener.onFailure();
            }
        });
    }

    /**
     * Callback from the money dialog. A non-null bean gets takeBeginDate as its period_id and its
     * amount is shown in the layout. A null bean clears moneyBean but leaves the shown amount as
     * it was. The dialog is dismissed in both cases.
     */
    @Override
    public void onMoneySelected(TubeMoneyBean bean) {

        if (bean != null) {
            bean.period_id = takeBeginDate;
        }
        moneyBean = bean;
        if (bean != null) {
            tl_diary.setMoney(bean.money);
        }

        if (tl_diary.getTubeMoneyDialog() != null) {
            tl_diary.getTubeMoneyDialog().dismiss();
        }
    }

    /**
     * Entry point for saving the picked money entry, ending in callback.onSave when there is
     * nothing to save or the server accepts it. The callback is not called on any failure path.
     */
    protected void saveMoney(final SaveCallback callback) {
        if (moneyBean == null) {
            if (callback != null) {
                callback.onSave();
            }
            return;
        }
        // images holds comma-separated local paths. These are uploaded first so the record carries
        // remote URLs, e.g. "x.jpg,y.jpg" becomes "u1,u2".
        if (!TextUtils.isEmpty(moneyBean.images)) {
            List<String> photos = Arrays.asList(moneyBean.images.split(","));

            ImageUploader.getInstance(context).uploadImages(photos, new ImageUploader.UploadCallback2() {

                @Override
                public void onSuccess(List<String> url) {
                    String urlStr = "";
                    for (int i = 0; i < url.size(); i++) {
                        if (i == 0) {
                            urlStr = urlStr + url.get(i);
                        } else {
                            urlStr = urlStr + "," + url.get(i);
                        }
                    }

                    // Overwrites the local paths on the shared moneyBean, so a second save posts
                    // the URLs without uploading again.
                    moneyBean.images = urlStr;
                    postMoneyRecord(moneyBean, callback);
                }

                @Override
                public void onFailure(String message) {
                    dismissLoading();
                    ToastUtil.showTitleToast(context, "图片上传失败");
                }
            });
        } else {
            postMoneyRecord(moneyBean, callback);
        }
    }

    /**
     * Sends one money record built from the bean, the stored access token and the activity's
     * stepNum. money is turned into text by string concatenation.
     */
    private void postMoneyRecord(final TubeMoneyBean moneyBean, final SaveCallback callback) {

        Map<String, String> params = new HashMap<>();
        params.put("accesstoken", UserPrefs2.getStringPref(context, "user_accesstoken", ""));
        params.put("date", moneyBean.add_date);
        params.put("money", "" + moneyBean.money);
        params.put("project", moneyBean.project);
        params.put("images", moneyBean.images);
        params.put("period_id", moneyBean.period_id);
        params.put("step_num", stepNum);

        String url = UrlBuilder.buildUrl("api/new/bingcheng/add_tubebaby_money");
        // Tagged with TAG, so a request still running when the activity stops is cancelled and
        // none of these callbacks run.
        RequestManager.request(TubeBabyMoneyOneFeed.class, activityContext, url, params, TAG, new ResponseCallback() {

            @Override
            public <T extends BaseFeed> void onSuccess(T responseObject) {

                TubeBabyMoneyOneFeed feed = (TubeBabyMoneyOneFeed) responseObject;
                // Only status 1 counts as saved. A null feed or any other status shows the generic
                // failure toast and hides loading.
                if (feed != null && feed.status == 1) {
                    moneyFeed = feed;

                    if (callback != null) {
                        callback.onSave();
                    }
                } else {
                    dismissLoading();
                    ToastUtil.showTitleToast(context, "保存费用失败");
                }

            }

            @Override
            public <T extends BaseFeed> void onFailure(T responseObject) {
                dismissLoading();
                // The server's own message is shown when present, otherwise the generic failure
                // text.
                if (!TextUtils.isEmpty(responseObject.msg)) {
                    ToastUtil.showTitleToast(context, responseObject.msg);
                } else {
                    ToastUtil.showTitleToast(context, "保存费用失败");
                }

            }

            @Override
            public void onError(VolleyError error) {
                dismissLoading();
                ToastUtil.showTitleToast(context, "保存费用失败");
            }
        });
    }

    /**
     * Called once money saving has finished or was not needed, so the subclass can go on with its
     * own save.
     */
    public interface SaveCallback {
        void onSave();
    }

    public interface UploadListener {
        void onSuccess(String urls);

        void onFailure();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * Order matters because parseExtras may rely on fields that initBundleData has set.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        initBundleData(savedInstanceState);
        parseExtras(savedInstanceState);
    }

    /**
     * 子类读取Intent传来的步骤信息
     */
    protected void initBundleData(Bundle bundle) {
    }

    /**
     * Empty hook, like initBundleData, for subclasses that read more extras.
     */
    protected void parseExtras(Bundle bundle) {
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    /**
     * 标题栏的标题文字
     */
    @Override
    protected TextView getTitleView() {
        return getTitleTextView();
    }

    /**
     * Layout inflated into the diary layout by setupDiaryView. A value of zero or less skips
     * inflation.
     */
    protected abstract int getContentLayoutId();

    @Override
    protected int getLayoutId() {

        return R.layout.activity_tube_addlayout;

    }

    /**
     * With a help URL, the text "icon_title_help" is only a placeholder. The span covers all of
     * it, so a 17dp help icon is drawn in its place after the title and a space.
     */
    @Override
    protected void setTitle(String title) {
        if (!TextUtils.isEmpty(helpUrl)) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ico_title_help);
            bitmap = Bitmap.createScaledBitmap(bitmap, AppUtil.dpToPxExact(context, 17), AppUtil.dpToPxExact(context, 17), true);
            CenterImageSpan imageSpan = new CenterImageSpan(this, bitmap);
            SpannableString spannable = new SpannableString("icon_title_help");
            spannable.setSpan(imageSpan, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            getTitleTextView().setText(title + " ");
            getTitleTextView().append(spannable);
        } else {
            super.setTitle(title);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
            case R.id.left_btn_layout:
                showExitConfirm();
                break;

            // The title is clickable for help only when helpUrl is set. Otherwise the click does
            // nothing.
            case R.id.title:
                if (TextUtils.isEmpty(helpUrl)) {
                    return;
                }

                Intent intent = new Intent(context, BaseH5Activity.class);
                intent.putExtra(BaseH5Activity.EXTRA_URL, helpUrl);
                intent.putExtra(BaseH5Activity.EXTRA_BOOLEAN_FLAG, true);

                startActivity(intent);
                break;
        }
    }

    /**
     * Back never finishes directly, because leaving discards the unsaved record, so it goes
     * through the same confirmation as the left button.
     */
    @Override
    public void onBackPressed() {
        showExitConfirm();
    }

    /**
     * Creates a new dialog on every call and replaces the field. Confirm finishes the activity,
     * and cancel only closes the dialog.
     */
    private void showExitConfirm() {
        confirmDialog = new ConfirmDialog(context) {
            @Override
            public void onConfirmClick() {
                if (confirmDialog == null)
                    return;
                confirmDialog.dismiss();
                finish();
            }

            @Override
            public void onCancelClick() {
                if (confirmDialog == null)
                    return;
                confirmDialog.dismiss();

            }
        };
        confirmDialog.setMessage("退出后记录内容会清除,确定返回吗？");
        confirmDialog.setConfirmText("确定");
        confirmDialog.setCancelText("取消");
        confirmDialog.show();

    }

    /**
     * Event-bus subscriber for posted lists. Every element must be a GroupTagBean, otherwise the
     * method returns without changing the tags. An empty list passes the check and is applied as
     * the selected tags.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSynchroData(List<GroupTagBean> datas) {

        for (Object object : datas) {
            if (!(object instanceof GroupTagBean))
                return;
        }

        tl_diary.setSelectTags(datas);

    }

    /**
     * Only "add_alarm" events are handled. A non-null AlarmDB is stored in alarmDb and shown in
     * the layout, and a null payload is ignored.
     */
    @Override
    protected void onEventComming(final HaoEvent event) {
        switch (event.getEventType()) {
            case "add_alarm":
                AlarmDB alarm = (AlarmDB) event.getData();
                if (alarm != null) {
                    alarmDb = alarm;
                    tl_diary.setAlarm(alarm);
                }
                break;
        }

    }

    /**
     * Last alarm received through an "add_alarm" event, null until one arrives.
     */
    protected AlarmDB alarmDb;

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    /**
     * Paired with onPause, so the analytics agent can measure time spent on this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        RequestManager.cancel(activityContext, TAG);
    }

    /**
     * Message codes sent by the single-photo upload callbacks and handled in uiHandler.
     */
    public static final int MSG_UPLOAD_SUCCESS = 6;
    public static final int MSG_UPLOAD_FAILED = 7;
}
