/*
 * Screen for writing a question to an expert, made of at least 10 characters of text and up to 9
 * photos, which is then placed as an order. initViews restores the text, photos and anonymity
 * toggle from the fields set by loadExtras, builds a four-column photo grid and calls
 * loadFreeInfo, which sets isFirstFree and the product and SKU ids. On submit, onViewClick uploads
 * the local photos, appends their links to the text and calls submitTopic. submitTopic confirms an
 * order, then either pays it at once through payOrder in the first-free case or opens
 * OrderPayActivity. imagePaths and hasAddItem are shared by the grid adapter, its click listeners,
 * the add button and onActivityResult.
 */
package cn.velrenex.ui.activity.elves;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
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
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.BitmapUtil;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ContentParser;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.commonhyb.util.DimenUtil;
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在线问专家
 */
public class AskDoctorActivity extends BaseTSwipActivity{

    /**
     * Extra keys read by loadExtras and written by finishWithResult, so a returned result can be
     * passed back in to refill the form.
     */
    public static final String QUESTION = "question";
    public static final String IMAGE_STR = "image_str";
    public static final String IS_HIDE_NAME = "is_hide_name";
    private static final String TAG = "AskDoctorActivity";
    private BaseQuickAdapter imageAdapter;
    /**
     * Grid data: photo file paths or http URLs, optionally followed by the literal "add" entry
     * that draws as the add-photo tile; hasAddItem records whether that trailing entry is present,
     * and each size calculation below subtracts one when it is.
     */
    private List<String> imagePaths;
    private boolean hasAddItem = false;
    /**
     * Request code used by both photo-picker launches; onActivityResult matches results against
     * it.
     */
    public static int PHOTO_REQUEST_CODE = 64;
    private boolean isHideName = false;//是否匿名
    private String questionText = "";
    /**
     * Comma-separated image URLs: on entry the list passed in through IMAGE_STR, after a
     * successful upload the returned URLs, which finishWithResult hands back.
     */
    private String imageUrls = "";
    /**
     * Circle id sent as quanzi_id and in tracking; set from the user stage in initViews and left
     * null for stages other than 3, 4 and 5.
     */
    private String forumName;
    /**
     * Set when a submission starts and cleared in the request callbacks, so repeated taps on the
     * submit buttons do not send a second order while one is in flight.
     */
    private boolean isSubmitting = false;


    /**
     * Filled by loadFreeInfo; decides whether submitTopic pays the order itself or opens the
     * payment screen.
     */
    private boolean isFirstFree=false;
    /**
     * Fallback ids kept when loadFreeInfo fails or returns empty ids.
     */
    private String productId="5c402dec0cf2b6e3671f8dc6";//默认产品id
    private String skuId="5c402e650cf2b6e3671f8dd8";//默认skuId



    @Bind(R.id.sv_main)
    ScrollView sv_main;
    @Bind(R.id.et_content)
    EditText et_content;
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


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ask_doctor;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }


    @Override
    protected void initViews() {
        showLoading("问题输入中...");
        // Only the displayed state is set from isHideName; submitTopic later reads the toggle
        // itself, not this field.
        if(isHideName){
            tb_hide_name.setToggleOn(false);
        }else {
            tb_hide_name.setToggleOff(false);
        }
        imagePaths=new ArrayList<>();
        if(!TextUtils.isEmpty(questionText)){
            et_content.setText(questionText);
            et_content.setSelection(questionText.length());
        }
        // Restored images arrive as one comma-separated string and the add entry is appended after
        // them. Example: "u1,u2" gives [u1, u2, add] with hasAddItem true.
        if(!TextUtils.isEmpty(imageUrls)){
            String[] images = imageUrls.split(",");
            imagePaths.addAll(Arrays.asList(images));
            imagePaths.add("add");
            hasAddItem=true;
        }
        // The large add-image button is shown only while the list has no entries.
        if(AppUtil.isEmpty(imagePaths)){
            ll_add_image.setVisibility(View.VISIBLE);
        }else {
            ll_add_image.setVisibility(View.GONE);
        }
        rv_images.setHasFixedSize(true);
        // Four columns; the item decoration below relies on this count to find the first row.
        rv_images.setLayoutManager(new GridLayoutManager(this,4));
        imageAdapter=new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_ask_doctor_image,imagePaths) {

            @Override
            protected void convert(BaseViewHolder helper, String str) {
                // Entries starting with http are remote images loaded by URL; anything else is
                // treated as a local file path and decoded.
                if(!TextUtils.isEmpty(str)){//做一下容错
                    if(str.startsWith("http")){
                        SimpleDraweeView imageView = helper.getView(R.id.gridimage_item);
                        ImageLoader.load(imageView, str);
                        helper.setGone(R.id.iv_delete, true);
                    }else {
                        Bitmap bitmap = BitmapFactory.decodeFile(str);
                        Bitmap compressBitmap = BitmapUtil.compress(bitmap);
                        // A null compressed bitmap is taken to be the add entry: it gets the add
                        // icon only in the last position, with the delete badge set the opposite
                        // way from real images.
                        if(compressBitmap!=null){
                            helper.setImageBitmap(R.id.gridimage_item,compressBitmap);
                            helper.setGone(R.id.iv_delete, true);
                        }else {
                            if(helper.getLayoutPosition()==imagePaths.size()-1) {
                                helper.setImageResource(R.id.gridimage_item, R.drawable.addphoto_icon);
                                helper.setGone(R.id.iv_delete, false);
                            }
                        }
                    }
                }
                // Registers the delete badge so its taps reach onItemChildClick rather than
                // onItemClick.
                helper.addOnClickListener(R.id.iv_delete);
            }
        };
        this.imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the last item while hasAddItem is true opens the picker; any other tap
                // opens the zoom viewer.
                if(position==imagePaths.size()-1 && hasAddItem){//选图
                    PhotoPickerIntent intent = new PhotoPickerIntent(context);
                    // 列表末尾含"add"占位项
                    int enaable=10-imageAdapter.getData().size();
                    // getData() still includes the add entry, so 10 minus its size equals 9 minus
                    // the photos chosen: with 3 photos the data has 4 entries and the picker
                    // allows 6.
                    intent.setMaxCount(Math.max(0,enaable));
                    intent.setShowCamera(true);
                    startActivityForResult(intent, PHOTO_REQUEST_CODE);
                }else {//图片点击 查看大图
                    StringBuilder sb = new StringBuilder();
                    int size;
                    // The add entry is left out of the list passed to the viewer.
                    if(hasAddItem){
                        size = imagePaths.size()-1;
                    }else {
                        size = imagePaths.size();
                    }
                    for (int i = 0; i < size; i++) {
                        sb.append(imagePaths.get(i)).append(",");
                    }
                    // Drops the trailing comma; the tapped position matches the joined list
                    // because the add entry, when present, is always last.
                    String imgUrls = sb.substring(0, sb.length() - 1);
                    Intent intent = new Intent(context, ZoomableImageActivity.class);
                    intent.putExtra("img_urls",imgUrls);
                    intent.putExtra("img_position",position);
                    context.startActivity(intent);
                }
            }
        });
        this.imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a position beyond the current list.
                if(position<imagePaths.size()){
                    // Without the add entry the list holds the full nine photos; removing one
                    // frees a slot, so the add entry is put back at the end.
                    if(!hasAddItem){
                        imagePaths.remove(position);
                        imagePaths.add("add");
                        hasAddItem=true;
                    }else {
                        // A size of two means one photo plus the add entry; deleting that photo
                        // empties the grid and brings back the large add button instead of leaving
                        // a lone add tile.
                        if (imagePaths.size() == 2) {
                            imagePaths.clear();
                            hasAddItem = false;
                            ll_add_image.setVisibility(View.VISIBLE);
                        } else {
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
                // Every item gets bottom spacing; only the first row, positions 0 to 3 of the
                // four-column grid, also gets top spacing, so the grid has even padding above and
                // below.
                int space = DimenUtil.x25.getPx(context);
                int itemPosition = parent.getChildLayoutPosition(view);
                outRect.bottom = space;
                if (itemPosition < 4) {//第一行设置上间距
                    outRect.top = space;
                }
            }
        });

        // Picks the circle from the stored user stage; for stage 4 the choice also depends on the
        // stored second phase.
        switch (UserPrefs2.getUserStage(context)){
            case 3:
                forumName = GroupUtil.getQuanziId("试管婴儿圈");
                break;
            case 4:
                if(TextUtils.equals(UserPrefs2.getStringPref(context, "user_phase_second",""),"治疗备孕")){
                    forumName = GroupUtil.getQuanziId("难孕治疗圈");
                }else {
                    forumName = GroupUtil.getQuanziId("备孕交流圈");
                }
                break;
            case 5:
                forumName = GroupUtil.getQuanziId("好孕妈妈圈");
                break;
        }

        loadFreeInfo();

        StatisticsUtil.track(context,"create_topic","view",forumName,"forum","","doctor");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    //请求接口
    private void loadFreeInfo() {
        // Asks the server whether this user's question is free and which product and SKU to order;
        // errors and failures are ignored, leaving isFirstFree false and the default ids.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", UserPrefs2.getStringPref(context, "user_id", ""));
        String url="https://cloud.shop.example/mall/goodses/help/info";
       RequestManager.request(TopicFreeCheckFeed.class, requestContext,  url, params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                TopicFreeCheckFeed feed = (TopicFreeCheckFeed) response;
                isFirstFree=feed.data.firstfree;
                if(!TextUtils.isEmpty(feed.data.productId)){
                    productId=feed.data.productId;
                }
                TopicFreeCheckBean.TopicFreeBean topicFreeBean=null;
                // The free SKU applies when the first question is free, otherwise the paid SKU;
                // its id replaces the default only when non-empty.
                if(isFirstFree){
                    topicFreeBean=feed.data.skuFree;
                }else {
                    topicFreeBean = feed.data.skuPay;
                }
                if(topicFreeBean!=null){
                    if(!TextUtils.isEmpty(topicFreeBean.skuId)){
                        skuId=topicFreeBean.skuId;
                    }
                    // The label reads name(subTitle) with the subtitle struck through but not the
                    // closing bracket. Example: name "Ask" and subTitle "9.9" give "Ask(9.9)",
                    // length 8, so the span runs from 8-3-1 = 4 to 7 and covers "9.9".
                    SpannableString ss = new SpannableString(topicFreeBean.name+"("+topicFreeBean.subTitle+")");
                    ss.setSpan(new StrikethroughSpan(),ss.length()-topicFreeBean.subTitle.length()-1,ss.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_first_free.setText(ss);
                }
            }

           @Override
           public void onError(VolleyError error) {

           }

           @Override
           public <T extends BaseFeed> void onFailure(T response) {

           }
       });

    }


    @OnClick({R.id.tv_first_free,R.id.tv_commit,R.id.tv_adviser,R.id.fl_hide_name,R.id.ll_add_image, R.id.tv_complete})
    public void onViewClick(View view) {
        // tv_first_free and tv_commit share the submit path; tv_complete has no case of its own
        // and ends in default.
        switch (view.getId()) {
            case R.id.tv_first_free:
            case R.id.tv_commit:
                // The length counts chars of the raw text, whitespace included; too short a text
                // shows a toast and nothing is sent.
                if (et_content.getText().toString().length() < 10) {//字符串小于10时不能发表
                    showToast("请输入最少10个字描述问题~");
                    break;
                }
                // Checked after the length test, so a short text still gets its toast while a
                // submission is running.
                if(isSubmitting){
                    return;
                }
                isSubmitting = true;
                showProgress();
                //有图片就后台上传
                final List<String> imgs = new ArrayList<>();
                // Collects the real photos and leaves out the add entry.
                if(AppUtil.isNotEmpty(imagePaths)){
                    for (int i = 0; i < imagePaths.size(); i++) {
                        if(!TextUtils.equals(imagePaths.get(i),"add")){
                            imgs.add(imagePaths.get(i));
                        }
                    }
                }
                if(AppUtil.isEmpty((imgs))){//没有图片直接发表帖子
                    // Clears any image list passed in on entry, so the result returned later
                    // carries no stale URLs.
                    imageUrls="";
                    submitTopic(et_content.getText().toString());
                }else {//要先上传图片获取返回的图片地址
                    ImageUploader.getInstance(context).upload(imgs, new ImageUploader.UploadCallback2() {
                        @Override
                        public void onSuccess(final List<String> myImgUrls) {
                            //图片上传成功后重新组装内容和图片 换成自己返回的地址并且再发表
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgress();
                                    // Submission goes ahead only when every photo got a URL back;
                                    // photos and URLs are paired by index.
                                    if(imgs.size() == myImgUrls.size()){
                                        StringBuilder sb = new StringBuilder(et_content.getText().toString());
                                        StringBuilder img_urls=new StringBuilder();
                                        for (int i = 0; i < imgs.size(); i++) {
                                            // Each photo is appended to the text as an image token
                                            // with the local path as alt text and the uploaded URL
                                            // as target. Example: one photo /a.jpg uploaded to U
                                            // gives text plus "![/a.jpg](U)", and imageUrls
                                            // becomes "U".
                                            String temp = "![" + imgs.get(i) + "](" + myImgUrls.get(i) + ")";
                                            sb.append(temp);
                                            img_urls.append(myImgUrls.get(i));
                                            // Commas go between URLs only, not after the last one.
                                            if(i!=myImgUrls.size()-1){
                                                img_urls.append(",");
                                            }
                                        }
                                        imageUrls=img_urls.toString();
                                        submitTopic(sb.toString());
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(String s) {
                            isSubmitting = false;
                            hideProgress();
                            showToast("图片添加失败，请稍后重试");
                        }
                    });
                }
                StatisticsUtil.track(context,"seekhelp_doctor_topic","click","","","","doctor");
                break;
            case R.id.ll_add_image:
                PhotoPickerIntent intent2 = new PhotoPickerIntent(context);
                // 已经选了的图片数
                int time;
                if(hasAddItem){
                    time = imagePaths.size()-1;
                }else {
                    time = imagePaths.size();
                }
                // Allows up to 9 photos in total: with 2 already chosen the picker may add 7.
                int enaable=9-time;
                intent2.setMaxCount(Math.max(0,enaable));
                intent2.setShowCamera(true);
                startActivityForResult(intent2, PHOTO_REQUEST_CODE);
                break;
            case R.id.fl_hide_name:
                // Only flips the toggle; its state is read when the order is built.
                tb_hide_name.toggle();
                break;
            case R.id.tv_adviser:
                StatisticsUtil.track(context,"seekhelp_doctor_topic","click","","","","coach");
                SobotChatHelper.startConsult(context);
                break;
            default:
                break;
        }
    }

    //提交订单
    private void submitTopic(String content) {

        // Places an order for the question with productId and skuId; the topic itself travels as a
        // JSON string in the extra parameter.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", UserPrefs2.getStringPref(context, "user_id", ""));
        params.put("productId", productId);
        params.put("skuId", skuId);
        Map<String,Object> extraMap=new HashMap<>();
        // The title is the first 20 chars of the content, or all of it when shorter.
        extraMap.put("title", content.length() < 20 ? content : content.substring(0, 20));
        extraMap.put("content", content);
        // The images are derived from the content, which after an upload holds the image tokens
        // appended in onViewClick.
        String imgs = ContentParser.getInstance().parseImages(content);
        extraMap.put("imgs", imgs);
        extraMap.put("quanzi_id", forumName);
        extraMap.put("hide_name", tb_hide_name.isToggleOn() ? "1" : "0");
        extraMap.put("topic_from","elves");
        Gson gson = new Gson();
        String extra = gson.toJson(extraMap);
        params.put("extra", extra);
        String orderUrl="https://cloud.shop.example/mall/order/confirm";

        RequestManager.request(TopicPayFeed.class, requestContext, orderUrl, params, TAG, 30000, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                isSubmitting=false;
                StatisticsUtil.track(context,"post_success","click",forumName,"forum","","doctor");
                TopicPayFeed topicPayFeed= (TopicPayFeed) response;
                // A first-free order is paid right away through payOrder; otherwise the new order
                // id goes to OrderPayActivity, and this class sets its result on that path only
                // through the order_pay_success case in onEventComming.
                if(isFirstFree) {
                    payOrder(topicPayFeed.data.getOrder_id());
                }else {
                    runAction(() -> {
                        Intent intent = new Intent(context, OrderPayActivity.class);
                        intent.putExtra(OrderPayActivity.orderIdKey, topicPayFeed.data.getOrder_id());
                        startActivity(intent);
                    });
                }
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                isSubmitting=false;
                hideProgress();
                // Prefers the server's message and falls back to a generic failure toast.
                if(response!=null&&!TextUtils.isEmpty(response.msg))
                showToast(response.msg);
                else
                    showToast("发帖失败");
            }

            @Override
            public void onError(VolleyError error) {
                isSubmitting = false;
                hideProgress();
                showToast(context.getResources().getString(R.string.post_fail));
            }
        });
    }


    //支付订单
    private void payOrder(String orderId) {
        // Pays the order created by submitTopic; only success returns the form data to the caller,
        // while failure and error close the screen without setting a result.
        if (!AppUtil.isNetworkAvailable(context)) {
            showToast(appContext.getString(R.string.no_net_connet));
            return;
        }
        HashMap<String, String> parmMap = new HashMap<>();
        parmMap.put("user_id", CommonUserUtil.INSTANCE.getUserId());
        parmMap.put("order_id", orderId);
        String orderUrl = UrlBuilder.build("api/v1/user/pay_order");
        RequestManager.request(OrderFeed.class, requestContext, orderUrl, parmMap, TAG, 30000, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                isSubmitting=false;
                OrderFeed orderFeed = (OrderFeed) response;
                // Shows the server message when there is one, else a default success toast.
                if (TextUtils.isEmpty(orderFeed.msg)) {
                    showToast("支付成功");
                } else {
                    showToast(orderFeed.msg);
                }
                runAction(() -> {
                    finishWithResult();
                });
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                isSubmitting = false;
                OrderFeed orderFeed = (OrderFeed) response;
                if (TextUtils.isEmpty(orderFeed.msg)) {
                    showToast("支付失败");
                } else {
                    showToast(orderFeed.msg);
                }
                runAction( ()->{
                    finish();
                });
            }

            @Override
            public void onError(VolleyError error) {
                isSubmitting = false;
                showToast("支付失败");
                runAction(() -> {
                    finish();
                });
            }
        });
    }

    /**
     * Returns the question text, the uploaded image URL string and the anonymity state with
     * RESULT_OK, under the same keys loadExtras reads.
     */
    private void finishWithResult() {
        Intent intent2=new Intent();
        intent2.putExtra(QUESTION,et_content.getText().toString());
        intent2.putExtra(IMAGE_STR,imageUrls);
        intent2.putExtra(IS_HIDE_NAME,tb_hide_name.isToggleOn());
        setResult(RESULT_OK,intent2);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // -1 is Activity.RESULT_OK; a cancelled pick or null data changes nothing.
        if(resultCode==-1) {
            if(result==null){
                return;
            }
            if (requestCode == PHOTO_REQUEST_CODE) {
                ArrayList<String> selectedPhotos = result.getStringArrayListExtra("SELECTED_PHOTOS");
                if(AppUtil.isNotEmpty(selectedPhotos)){
                    if(hasAddItem){
                        // New photos are inserted before the add entry so it stays last.
                        imagePaths.addAll(imagePaths.size()-1,selectedPhotos);
                    }else {
                        imagePaths.addAll(selectedPhotos);
                        imagePaths.add("add");
                        hasAddItem = true;
                    }
                    // Ten entries means nine photos plus the add entry; the add entry at index 9
                    // is dropped, so the grid offers no further add tile.
                    if(imagePaths.size() == 10){
                        imagePaths.remove(9);
                        hasAddItem = false;
                    }
                    imageAdapter.notifyDataSetChanged();
                }
                // Re-checked after each picker result so the large add button shows exactly when
                // the list is empty.
                if(AppUtil.isEmpty(imagePaths)){
                    ll_add_image.setVisibility(View.VISIBLE);
                }else {
                    ll_add_image.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void loadExtras(Bundle bundle) {
        // initViews reads these three fields, so they must be set before it runs; a missing string
        // extra leaves questionText or imageUrls null, which the TextUtils.isEmpty checks there
        // treat as empty.
        isHideName=bundle.getBoolean(IS_HIDE_NAME);
        questionText=bundle.getString(QUESTION);
        imageUrls=bundle.getString(IMAGE_STR);
    }

    @Override
    protected void onEventComming(HaoEvent event) {
        // Only order_pay_success is handled, and it ends the screen with the form data as its
        // result; other event types are ignored.
        if(event==null|| TextUtils.isEmpty(event.getEventType())){
            return;
        }
        switch ( event.getEventType()){
            case "order_pay_success":
                finishWithResult();
                break;
        }

    }

    @Override
    protected View getScrollView() {
        // Hands the main scroll view to the base activity.
        return sv_main;
    }


}
