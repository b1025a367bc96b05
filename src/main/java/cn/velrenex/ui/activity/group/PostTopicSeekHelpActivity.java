/*
 * Screen for posting a "ask the doctor" help topic, sold as a paid order, in a group: the user
 * enters a title and description, may attach images and may hide their name. parseArguments picks
 * the group id and an optional first image, and initViews then sets hints, builds the image grid,
 * restores a saved draft and asks the server whether the first question is free. Tapping
 * tv_first_free validates the input, uploads any local images, appends image links to the content
 * and submits an order through submitTopic, which then either pays it directly through payOrder or
 * opens OrderPayActivity. The submitting flag blocks double submission, and the posted flag stops
 * onPause from saving a draft once the post is sent or the draft is discarded.
 */
package cn.velrenex.ui.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.activity.ZoomableImageActivity;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.BitmapUtil;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ContentParser;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.PreferenceUtil;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.commonhyb.util.AppConstants;
import cn.velrenex.commonhyb.util.DimenUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.commonhyb.util.ImageUploader;
import cn.velrenex.haopicker.utils.PhotoPickerIntent;
import cn.velrenex.dao.TopicFreeCheckBean;
import cn.velrenex.feed.OrderFeed;
import cn.velrenex.feed.TopicFreeCheckFeed;
import cn.velrenex.feed.TopicPayFeed;
import cn.velrenex.ui.activity.my.OrderPayActivity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.SobotChatHelper;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.banner.GroupUtil;
import cn.velrenex.widget.togglebutton.togglebutton.ToggleButton;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostTopicSeekHelpActivity extends BaseTSwipActivity {

    /**
     * Extra key read in parseArguments; an empty value makes the group id come from the user's
     * stage.
     */
    public static final String GROUP_ID_KEY = "group_id";

    private static final String TAG = "PostTopicSeekHelpActivi";

    @Bind(R.id.sv_main)
    ScrollView sv_main;
    @Bind(R.id.ll_title)
    LinearLayout ll_title;
    @Bind(R.id.et_title)
    EditText et_title;
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.tv_image_hint)
    TextView tv_image_hint;
    @Bind(R.id.ll_add_image)
    LinearLayout ll_add_image;
    @Bind(R.id.rv_images)
    RecyclerView rv_images;
    @Bind(R.id.fl_hide_name)
    FrameLayout fl_hide_name;
    @Bind(R.id.tb_hide_name)
    ToggleButton tb_hide_name;
    @Bind(R.id.tv_first_free)
    TextView tv_first_free;
    ConfirmDialog exitDialog;

    /**
     * The only request code that onActivityResult handles, shared by both photo picker entry
     * points.
     */
    public static int REQUEST_CODE_PICK_PHOTO = 64;
    private BaseQuickAdapter imageAdapter;
    // Selected image paths; while hasAddButton is set, the last entry is the "add" placeholder cell
    private List<String> imagePaths;

    /**
     * True when imagePaths ends with the "add" placeholder; every size calculation subtracts one
     * for it.
     */
    private boolean hasAddButton = false;
    /**
     * Set when a submission starts and reset in each failure callback, in onStop and after the
     * final success step, so a second tap only shows a toast.
     */
    private boolean submitting = false;

    private String groupId = "";
    /**
     * Filled from the free-check response; decides whether submitTopic pays the order directly or
     * sends the user to the payment screen.
     */
    private boolean firstFree = false;
    /**
     * Default product and SKU ids, kept when the free-check request fails or returns empty ids.
     */
    private String productId = "5c402dec0cf2b6e3671f8dc6";
    private String skuId = "5c402e650cf2b6e3671f8dd8";

    /**
     * Once true, onPause no longer saves a draft, so a sent or discarded post is not written back.
     */
    private boolean posted = false;

    /**
     * Optional first image passed in the "group_bitmap_path" extra; when set it seeds the grid.
     */
    private String bitmapPath;

    @Override
    protected void initViews() {
        setTitleText("问医生");

        // The content hint depends on which known group groupId matches, and any other group gets
        // the same hint as the first branch.
        if (TextUtils.equals(groupId, GroupUtil.getQuanziId("难孕治疗圈"))) {
            et_content.setHint("为了医生的回复更有价值，请详细描述您的年龄、备孕时长、目前症状，做过的检查和治疗（药物、手术），想要咨询医生的问题");
        } else if (TextUtils.equals(groupId, GroupUtil.getQuanziId("试管婴儿圈"))) {
            et_content.setHint("请详细描述您的目前是处于试管的哪个阶段，出现了哪些问题，想要咨询医生的问题");
        } else if (TextUtils.equals(groupId, GroupUtil.getQuanziId("好孕妈妈圈"))) {
            et_content.setHint("1、请您描述您目前是在孕几周，您想要咨询的问题，目前症状，想要咨询医生的问题\n" +
                    "2、请您描述清楚宝宝的年龄，目前的症状，想要咨询医生的问题");
        } else {
            et_content.setHint("为了医生的回复更有价值，请详细描述您的年龄、备孕时长、目前症状，做过的检查和治疗（药物、手术），想要咨询医生的问题");
        }
        tv_image_hint.setText("请上传病情或检查图片，方便医生确认");

        ll_title.setVisibility(View.VISIBLE);
        fl_hide_name.setVisibility(View.VISIBLE);

        imagePaths = new ArrayList<>();
        // With a starting image the grid begins as [path, "add"], so the placeholder invariant
        // holds from the start, and the screen is locked to portrait.
        if (!TextUtils.isEmpty(bitmapPath)) {
            imagePaths.add(bitmapPath);
            imagePaths.add("add");
            hasAddButton = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        rv_images.setHasFixedSize(true);
        rv_images.setLayoutManager(new GridLayoutManager(PostTopicSeekHelpActivity.this, 4));
        // Grid cells: http URLs load through ImageLoader, local paths are decoded and compressed,
        // and an entry that decodes to null at the last position, such as the "add" placeholder,
        // shows the add icon with the delete button hidden.
        imageAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_ask_doctor_image, imagePaths) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                if (!TextUtils.isEmpty(item)) {
                    if (item.startsWith("http")) {
                        SimpleDraweeView gridImage = helper.getView(R.id.gridimage_item);
                        ImageLoader.display(gridImage, item);
                        helper.setGone(R.id.iv_delete, true);
                    } else {
                        Bitmap bitmap = BitmapUtil.compress(BitmapFactory.decodeFile(item));
                        if(bitmap != null){
                            helper.setImageBitmap(R.id.gridimage_item, bitmap);
                            helper.setGone(R.id.iv_delete, true);
                        }else {
                            // A null bitmap anywhere but the last position leaves the cell
                            // unchanged.
                            if (helper.getLayoutPosition() == mData.size()-1) {
                                helper.setImageResource(R.id.gridimage_item, R.drawable.addphoto_icon);
                                helper.setGone(R.id.iv_delete, false);
                            }
                        }
                    }
                }
                // The delete icon's clicks go to the item-child listener below.
                helper.addOnClickListener(R.id.iv_delete);
            }
        };
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the trailing placeholder opens the picker with room for 10 minus the
                // list size, placeholder included, which equals 9 minus the real images: 3 images
                // plus "add" gives size 4 and a limit of 6.
                if (position == imagePaths.size() - 1 && hasAddButton) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(context);
                    intent.setMaxCount(Math.max(0, 10 - imageAdapter.getData().size()));
                    intent.setShowCamera(true);
                    startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
                } else {
                    // Any other tap opens the zoom viewer on a comma-joined list of real entries,
                    // without the placeholder: ["a","b","add"] becomes "a,b", opened at the tapped
                    // position.
                    StringBuilder imgUrls = new StringBuilder();
                    int size = hasAddButton ? imagePaths.size() - 1 : imagePaths.size();
                    for (int i = 0; i < size; i++) {
                        imgUrls.append(imagePaths.get(i)).append(",");
                    }
                    String urls = imgUrls.substring(0, imgUrls.length() - 1);
                    Intent catIntent = new Intent(context, ZoomableImageActivity.class);
                    catIntent.putExtra("img_urls", urls);
                    catIntent.putExtra("img_position", position);
                    context.startActivity(catIntent);
                }
            }
        });
        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Deleting from a full grid, which has no placeholder, removes the image and
                // appends "add". Deleting the only image, where the list is [image, "add"],
                // empties the list and shows the large add button again. Otherwise only the tapped
                // entry is removed.
                if (position < imagePaths.size()) {
                    if (!hasAddButton) {
                        imagePaths.remove(position);
                        imagePaths.add("add");
                        hasAddButton = true;
                    }else{
                        if (imagePaths.size() == 2){
                            imagePaths.clear();
                            hasAddButton = false;
                            ll_add_image.setVisibility(View.VISIBLE);
                        }else {
                            imagePaths.remove(position);
                        }
                    }
                    imageAdapter.notifyDataSetChanged();
                }
            }
        });
        rv_images.setAdapter(imageAdapter);
        rv_images.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every cell gets bottom spacing, and only the first row (positions 0 to 3 in the
                // 4-column grid) also gets top spacing, so rows are not double-spaced.
                int space = DimenUtil.x25.toPx(context);
                int position = parent.getChildLayoutPosition(view);
                outRect.bottom = space;
                if (position < 4) {
                    outRect.top = space;
                }
            }
        });

        // The draft is restored after the grid is set up, and the free-check request runs last
        // because it only changes the product and SKU ids and the button label.
        restoreDraft();
        loadFreeCheck();

        StatisticsUtil.track(context, "create_topic", "view", groupId, "forum", "", "doctor");
    }

    @Override
    protected View getScrollableView() {
        return sv_main;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ask_doctor;
    }

    /**
     * Single click handler for the five bound views: tv_first_free submits, fl_hide_name toggles
     * anonymity, tv_adviser opens the consultant chat, and ll_add_image opens the photo picker.
     * tv_complete is bound here but matches no case, so its clicks do nothing.
     */
    @OnClick({R.id.fl_hide_name, R.id.tv_first_free, R.id.tv_complete, R.id.tv_adviser, R.id.ll_add_image})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_first_free:
                // Both title and content need at least 10 characters, checked before the
                // submitting guard, so invalid input never sets the flag.
                if (et_title.getText().toString().length() < 10) {
                    showToast("请输入最少10个字的标题~");
                    return;
                }

                if (et_content.getText().toString().length() < 10) {
                    showToast("请输入最少10个字描述问题~");
                    return;
                }

                // A repeat tap during submission shows the loading view again instead of starting
                // a second request.
                if (submitting) {
                    showToast("帖子发送中，请稍后~");
                    showLoading();
                    return;
                }

                submitting = true;

                showLoading();

                List<String> selectedImages = new ArrayList<String>();

                // Collects every entry except the "add" placeholder, so only real images are
                // uploaded.
                if(AppUtil.isNotEmpty(imagePaths)){
                    for (int index = 0; index < imagePaths.size(); index++) {
                        if (!TextUtils.equals(imagePaths.get(index), "add")) {
                            selectedImages.add(imagePaths.get(index));
                        }
                    }
                }

                // With no images the typed content is submitted at once; otherwise submission
                // waits for the upload callback.
                if(AppUtil.isEmpty(selectedImages)) {
                    submitTopic(et_content.getText().toString());
                }else {
                    ImageUploader.getInstance(context).upload(selectedImages, new ImageUploader.UploadCallback2() {
                        @Override
                        public void onUploadSuccess(final List<String> urls) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Upload results are matched to local paths by index, so the
                                    // content is built and submitted only when the counts agree:
                                    // content "abc" with path p1 and URL u1 becomes
                                    // "abc![p1](u1)".
                                    if (selectedImages.size() == urls.size()) {
                                        StringBuilder buffer = new StringBuilder(et_content.getText());
                                        for (int i = 0; i < selectedImages.size(); i++) {
                                            buffer.append("![" + selectedImages.get(i) + "](" + urls.get(i) + ")");
                                        }
                                        submitTopic(buffer.toString());
                                    }
                                }
                            });
                        }

                        @Override
                        public void onUploadFailure(String error) {
                            // An upload failure releases the submitting guard and hides the
                            // loading view so the user can try again.
                            submitting = false;
                            hideLoading();
                            showToast("发帖失败");
                            StatisticsUtil.trackClick(context,"image_upload_fail",  "发求助贴");
                        }
                    });
                }
                // Tracked as soon as the submission starts, before any upload or order request has
                // finished.
                StatisticsUtil.track(context, "seekhelp_doctor_topic", "click", "", "", "", "doctor");
                break;
            case R.id.fl_hide_name:
                tb_hide_name.toggle();
                break;

            case R.id.tv_adviser:
                StatisticsUtil.track(context, "seekhelp_doctor_topic", "click", "", "", "", "coach");
                SobotChatHelper.startConsult(context);
                break;

            case R.id.ll_add_image:
                PhotoPickerIntent intent = new PhotoPickerIntent(context);
                // Limit is 9 minus the real images, excluding the placeholder: with no images the
                // picker allows 9.
                intent.setMaxCount(Math.max(0, 9 - (hasAddButton ? imagePaths.size() - 1 : imagePaths.size())));
                intent.setShowCamera(true);
                startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
                break;
        }
    }

    /**
     * Asks the server whether this user's help topic is free, stores firstFree, takes any product
     * id and the matching free or paid SKU id, and labels tv_first_free. Failure and error
     * callbacks are empty, so the defaults and firstFree = false remain.
     */
    private void loadFreeCheck() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserPrefs2.getStringPref(context, "user_id", ""));
        RequestManager.request(TopicFreeCheckFeed.class, appContext, "https://cloud.app.example/mall/goodses/help/info",
                params, TAG, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T feed) {
                        TopicFreeCheckFeed freeCheckFeed = (TopicFreeCheckFeed) feed;
                        firstFree = freeCheckFeed.data.firstfree;
                        if (!TextUtils.isEmpty(freeCheckFeed.data.productId)) {
                            productId = freeCheckFeed.data.productId;
                        }
                        TopicFreeCheckBean.TopicFreeBean freeBean = null;
                        if (firstFree) {
                            freeBean = freeCheckFeed.data.skuFree;
                        } else {
                            freeBean = freeCheckFeed.data.skuPay;
                        }
                        if (freeBean != null) {
                            if (!TextUtils.isEmpty(freeBean.skuId)) {
                                skuId = freeBean.skuId;
                            }
                            // Label is "name(subTitle)" with only subTitle struck through: name
                            // "X" and subTitle "20" give "X(20)", length 5, so the span runs from
                            // 5 - 2 - 1 = 2 to 4 and covers "20" but not ")".
                            SpannableString spannableString = new SpannableString(freeBean.name + "(" + freeBean.subTitle + ")");

                            spannableString.setSpan(new StrikethroughSpan(), spannableString.length() - freeBean.subTitle.length() - 1, spannableString.length() - 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_first_free.setText(spannableString);
                        }

                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T feed) {

                    }

                    @Override
                    public void onError(VolleyError volleyError) {

                    }
                });
    }

    /**
     * Takes the group id from the extras or, when it is empty, from the user's stage: stage 3 and
     * 5 each map to one group, stage 4 chooses between two groups by the stored second phase, and
     * any other stage leaves groupId empty. Also reads the optional starting image path.
     */
    @Override
    protected void parseArguments(Bundle arguments) {
        groupId = arguments.getString(GROUP_ID_KEY, "");
        if (TextUtils.isEmpty(groupId)) {
            switch (UserPrefs2.getUserStage(this)) {
                case 3:
                    groupId = GroupUtil.getQuanziId("试管婴儿圈");
                    break;
                case 4:
                    String phase = UserPrefs2.getStringPref(this, "user_phase_second", "");
                    if (TextUtils.equals(phase, "治疗备孕")) {
                        groupId = GroupUtil.getQuanziId("难孕治疗圈");
                    } else {
                        groupId = GroupUtil.getQuanziId("备孕交流圈");
                    }
                    break;
                case 5:
                    groupId = GroupUtil.getQuanziId("好孕妈妈圈");
                    break;
            }
        }
        bitmapPath = arguments.getString("group_bitmap_path", "");
    }

    /**
     * Submits the topic as an order: the outer parameters carry user, product and SKU ids, and
     * "extra" holds a JSON object with the title, content, images parsed back out of the content,
     * group id and hide flag ("1" or "0").
     */
    private void submitTopic(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserPrefs2.getStringPref(context, "user_id", ""));
        params.put("productId", productId);
        params.put("skuId", skuId);

        Map<String, Object> param = new HashMap<>();
        param.put("title", et_title.getText().toString());
        param.put("content", content);
        param.put("imgs", ContentParser.getInstance().parseImages(content));
        param.put("quanzi_id", groupId);
        param.put("hide_name", tb_hide_name.isToggleOn() ? "1" : "0");
        params.put("extra", new Gson().toJson(param));
        RequestManager.request(TopicPayFeed.class, appContext, "https://cloud.app.example/mall/order/confirm", params, TAG, new ResponseCallback() {
            // On success the draft is cleared and posted is set before any navigation. A free
            // first topic goes to payOrder, which keeps submitting set until its own callback,
            // while a paid one resets the flag and opens the payment screen for the returned order
            // id before closing.
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                TopicPayFeed topicPayFeed = (TopicPayFeed) feed;
                AppConstants.counterG = 1;
                AppConstants.counterH = 1;

                if (!TextUtils.isEmpty(topicPayFeed.msg)) {
                    showToast(topicPayFeed.msg);
                }

                StatisticsUtil.track(context, "post_success", "click", groupId, "forum", "", "doctor");

                posted = true;
                PreferenceUtil.putString(context, "post_topic_title2", "");
                PreferenceUtil.putString(context, "post_topic_content_head2", "");

                if (firstFree) {
                    payOrder(topicPayFeed.data.getOrder_id());
                } else {
                    submitting = false;
                    postAction(() -> {
                        Intent intent = new Intent(context, OrderPayActivity.class);
                        intent.putExtra(OrderPayActivity.orderIdKey, topicPayFeed.data.getOrder_id());
                        startActivity(intent);
                        finish();
                    });
                }

                // When the screen was opened from an H5 page, an EventBus event asks that page to
                // reload.
                if ("activity_h5".equals(sourceTag)) {
                    EventBus.getDefault().post(new HaoEvent("reload_h5"));
                }
            }

            // The feed is checked for null before its message is read; the generic failure text is
            // the fallback.
            @Override
            public <T extends BaseFeed> void onFailure(T feed) {
                submitting = false;
                TopicPayFeed topicPayFeed = (TopicPayFeed) feed;
                hideLoading();
                if (topicPayFeed != null && !TextUtils.isEmpty(topicPayFeed.msg)) {
                    showToast(topicPayFeed.msg);
                } else {
                    showToast("发帖失败");
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                submitting = false;
                hideLoading();
                showToast(context.getResources().getString(R.string.post_fail));
            }
        });
    }

    /**
     * Pays the order created by submitTopic for a free first topic, with a 30000 ms timeout.
     * Success, failure and error each reset submitting, show a message and close the screen, so
     * the user never comes back to the filled form.
     */
    private void payOrder(String orderId) {
        if (!AppUtil.isNetworkAvailable(context)) {
            showToast(resources.getString(R.string.no_net_connet));
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("user_id", CommonUserUtil.INSTANCE.getUserId());
        params.put("order_id", orderId);

        RequestManager.request(OrderFeed.class, appContext, UrlBuilder.build("api/v1/user/pay_order"), params,
                TAG, 30000, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T feed) {
                        submitting = false;
                        OrderFeed mFeed = (OrderFeed) feed;
                        if (TextUtils.isEmpty(mFeed.msg)) {
                            showToast("支付成功");
                        } else {
                            showToast(mFeed.msg);
                        }
                        postAction(() -> {
                            finish();
                        });
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T feed) {
                        submitting = false;
                        OrderFeed mFeed = (OrderFeed) feed;
                        if (TextUtils.isEmpty(mFeed.msg)) {
                            showToast("支付失败");
                        } else {
                            showToast(mFeed.msg);
                        }
                        postAction(() -> {
                            finish();
                        });
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        submitting = false;
                        showToast("支付失败");
                        postAction(() -> {
                            finish();
                        });
                    }
                });
    }

    /**
     * Back always goes through the exit dialog, which closes at once only when both fields are
     * empty.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    private void showExitDialog() {
        if(TextUtils.isEmpty(et_title.getText().toString()) && TextUtils.isEmpty(et_content.getText().toString())){
            finish();
            return;
        }

        // Confirm saves the draft and closes. Cancel sets posted so onPause does not save the
        // draft again, clears the saved draft and closes. Both return early if exitDialog is null.
        exitDialog = new ConfirmDialog(context) {
            @Override
            public void onConfirm() {
                if (exitDialog == null) return;
                saveDraft();
                exitDialog.dismiss();
                finish();
            }

            @Override
            public void onCancel() {
                if (exitDialog == null) return;
                posted = true;
                exitDialog.dismiss();
                PreferenceUtil.putString(context, "post_topic_title2", "");
                PreferenceUtil.putString(context, "post_topic_content_head2", "");
                finish();
            }
        };
        exitDialog.setMessage("是否要保存为草稿？");
        exitDialog.setPositiveButton("保存");
        exitDialog.setNegativeButton("不保存");
        exitDialog.show();
    }

    /**
     * Saves on every pause unless the post was sent or discarded, so leaving the app keeps the
     * current text.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!posted) {
            saveDraft();
        }
    }

    /**
     * Asks RequestManager to cancel requests made under TAG and resets the submit state, so a
     * submission still running when the screen stops can be started again later.
     */
    @Override
    protected void onStop() {
        super.onStop();
        RequestManager.cancel(appContext, TAG);
        submitting = false;
        hideLoading();
    }

    /**
     * Uses the same two preference keys that restoreDraft reads and that posting or discarding
     * clears; images are not part of the draft.
     */
    private void saveDraft() {
        PreferenceUtil.putString(context, "post_topic_title2", et_title.getText().toString());
        PreferenceUtil.putString(context, "post_topic_content_head2", et_content.getText().toString());

    }

    /**
     * Only non-empty saved values replace the fields, and the cursor moves to the end of the
     * restored content.
     */
    private void restoreDraft() {
        String title = PreferenceUtil.getString(context, "post_topic_title2", "");
        String content = PreferenceUtil.getString(context, "post_topic_content_head2", "");
        if (!TextUtils.isEmpty(title)) {
            et_title.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            et_content.setText(content);
            et_content.setSelection(content.length());
        }
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    /**
     * Picker results are merged only for RESULT_OK with data. New paths go in front of an existing
     * placeholder, or are appended followed by a new placeholder. Reaching size 10 means 9 images
     * plus "add", so the placeholder is removed and the grid is full: 8 images plus "add" plus one
     * pick gives size 10 and then 9 images.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (data == null) {
            return;
        }

        if (requestCode == REQUEST_CODE_PICK_PHOTO) {
            ArrayList<String> imagePath = data.getStringArrayListExtra("SELECTED_PHOTOS");

            if (AppUtil.isNotEmpty(imagePath)) {
                if (hasAddButton) {
                    imagePaths.addAll(imagePaths.size() - 1, imagePath);
                } else {
                    imagePaths.addAll(imagePath);
                    imagePaths.add("add");
                    hasAddButton = true;
                }
                if (imagePaths.size() == 10) {
                    imagePaths.remove(9);
                    hasAddButton = false;
                }
                imageAdapter.notifyDataSetChanged();
            }

            // The large add button shows only when the list is empty; any entry, placeholder
            // included, hides it in favour of the grid.
            if(AppUtil.isEmpty(imagePaths)){
                ll_add_image.setVisibility(View.VISIBLE);
            }else {
                ll_add_image.setVisibility(View.GONE);
            }
        }
    }
}
