/*
 * Screen for composing a post in a group: a title, content with emoji, pictures, voice input and a
 * tag grid. On start it restores a draft from PrefsHelper and loads tags from the cache and then
 * the network. The confirm button checks the input, sets isSending and posts MSG_UPLOAD_PICS to
 * the handler. uploadPicsAndPublish then uploads new pictures or posts MSG_PUBLISH, and
 * publishTopic sends the already-uploaded URLs (keptUrls) with the text to api/v1/topic/create.
 * onStop cancels pending requests and clears isSending so the post can be sent again.
 */
package cn.velrenex.ui.activity.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.dao.ChatBiaoqing;
import cn.velrenex.dao.TieZiBiaoQianBean;
import cn.velrenex.feed.AddArticleFeed;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.TieZiBiaoQianFeed;
import cn.velrenex.ui.activity.base.BaseTitleActivity;
import cn.velrenex.ui.adapter.TieZiBiaoQianAdapter;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.EmojiHelper;
import cn.velrenex.commonhyb.util.ImageUploader;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.common.util.KeyboardUtil;
import cn.velrenex.util.LoginChecker;
import cn.velrenex.util.PrefsHelper;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.CacheUtil;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.chat.widget.hybemoji.FaceRelativeLayout;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.view.dialog.ImageProgressDialog;
import cn.velrenex.view.linearlayout.AddPicLayout;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddNewArticalActivity extends BaseTitleActivity implements FaceRelativeLayout.OnCorpusListener {

    /**
     * getStringExtra gives null when this extra is absent, and TextUtils.isEmpty(null) is true, so
     * the confirm button then only shows the "choose a group" toast.
     */
    public final static String EXTRA_QUANZI_ID = "quanzi_id";

    /**
     * The handler runs the upload step first, and that step posts MSG_PUBLISH when there is
     * nothing left to upload.
     */
    public final static int MSG_UPLOAD_PICS = 7;
    public final static int MSG_PUBLISH = 6;

    @Bind(R.id.et_title)
    EditText et_title;

    @Bind(R.id.et_content)
    EditText et_content;

    @Bind(R.id.iv_addImg)
    ImageView iv_addImg;//图片

    @Bind(R.id.iv_biaoqing)
    ImageView iv_biaoqing;//表情

    @Bind(R.id.tv_biaoqian)
    TextView tv_biaoqian;//标签

    @Bind(R.id.frl_biaoqing)
    FaceRelativeLayout frl_biaoqing;

    @Bind(R.id.ll_tupian)
    LinearLayout ll_tupian;//选择图片布局

    @Bind(R.id.gv_biaoqian)
    GridView gv_biaoqian;//标签布局
    TieZiBiaoQianAdapter biaoqianAdapter;

    /**
     * When false, the picture and emoji buttons do nothing, and onActivityResult inserts
     * recognized speech into the title instead of the content.
     */
    private boolean toolsEnabled=false;//当输入框为标题也是false;

    private InputMethodManager inputMethodManager;
    /**
     * Starts at 0 and is sent as t_type in publishTopic.
     */
    int tType=0;

    /**
     * Caps only the voice text inserted into the title in onActivityResult.
     */
    private static final int MAX_TITLE_LENGTH = 30;
    private static final int MAX_CONTENT_LENGTH = 150;

    /**
     * This list is shared with biaoqianAdapter, and loadTopicTags refills it in place so the
     * adapter sees the new items after notifyDataSetChanged.
     */
    List<TieZiBiaoQianBean> biaoqianList=new ArrayList<>();

    /**
     * 圈子id
     */
    private String quanziId="";

    AddArticleFeed articleFeed;

    //发送中时，禁止重复发送
    boolean isSending = false;
    //是否有过用户输入
    boolean hasUserInput = false;
    //保存成功上传的图片路径列表
    ArrayList<String> keptUrls = new ArrayList<>();

    /**
     * Shown only while new pictures are being uploaded in uploadPicsAndPublish.
     */
    ImageProgressDialog progressDialog;
    AddPicLayout picLayout;
    @Override
    protected int getLayoutId() {
        return R.layout.new_add_article_layout;
    }


    /**
     * ButterKnife.bind must run first, because doInitData and the keyboard call use the bound view
     * fields.
     */
    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        setTitle("发帖");
        setRightText("确定");
        toolsEnabled=false;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        doInitData();
        KeyboardUtil.openKeyboard(et_title);
        initExtra();
    }

    private void doInitData() {
        // The picture layout starts with two empty lists; restoreDraft and onActivityResult fill
        // it later.
        picLayout = new AddPicLayout(this,new ArrayList<String>(),new ArrayList<String>());
        picLayout.setPicBackGroundGary();
        ll_tupian.addView(picLayout);
        // The screen starts with the tools disabled and every tool panel hidden, whatever draft is
        // restored.
        updateToolIcons(false);
        switchTool(-1);
        progressDialog = new ImageProgressDialog(context);
        et_title.setOnTouchListener(new TitleTouchListener(this));
        frl_biaoqing.setOnCorpusSelectedListener(this);
        frl_biaoqing.setVisibility(View.GONE);
        et_content.setOnTouchListener(new ContentTouchListener(this));
        et_content.setOnKeyListener(new ContentKeyListener(this));
        biaoqianAdapter=new TieZiBiaoQianAdapter(context, biaoqianList);
        gv_biaoqian.setAdapter(biaoqianAdapter);
        gv_biaoqian.setOnItemClickListener(new BiaoqianItemClickListener(this));
        quanziId = getIntent().getStringExtra(EXTRA_QUANZI_ID ) ;
        // restoreDraft writes biaoqianAdapter.select, so it must run after the adapter is created
        // above.
        restoreDraft();
        loadTopicTags();
    }

    /**
     * The draft pictures are stored as one comma-joined string of paths, and paths whose files no
     * longer exist are dropped. Example: "a.jpg,b.jpg" with b.jpg deleted adds only a.jpg. When no
     * path survives, the picture layout is left as it is.
     */
    private void restoreDraft(){
        String content = PrefsHelper.getString(context,"fatie_content","");
        String picPath = PrefsHelper.getString(context, "fatie_image", "");
        String title = PrefsHelper.getString(context, "fatie_title", "");
        // When no draft tag was saved, select is set to -1.
        biaoqianAdapter.select=PrefsHelper.getInt(context,"fatie_biaoqian",-1);
        int position=PrefsHelper.getInt(context,"fatie_syle",0);
        if(!TextUtils.isEmpty(title))
            et_title.setText(title);
        if(!TextUtils.isEmpty(content)){
            // The saved text is turned into a spannable so emoji codes show as images, and the
            // cursor goes to its end.
            SpannableString spannableString = EmojiHelper.getInstance().toSpannable(context,content);
            et_content.setText(spannableString );
            et_content.setSelection(spannableString.length());
        }
        if (!TextUtils.isEmpty(picPath)) {
            String[] pics = picPath.split(",");
            ArrayList<String> lists = new ArrayList<>();
            for (String pic : pics) {
                if (new File(pic).exists()) {
                    lists.add(pic);
                }
            }
            if (!CommonUtils.isEmpty(lists)) {
                picLayout.removeAllPic();
                picLayout.addPics(lists);
            }
        }
    }

    private void initExtra() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            final ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (results != null && results.size() > 0 && results.get(0).length() > 1) {
                //去掉末尾一个字符
                int length=results.get(0).length();
                String temp = results.get(0).substring(0, length - 1);
                if(!toolsEnabled){//标题
                    int pos=et_title.getSelectionStart();
                    Editable text =et_title.getText();
                    // Example: with 25 characters in the title and 10 recognized, remain is 5, so
                    // 5 characters are inserted and the toast is shown. A title already at 30
                    // characters gets only the toast.
                    if(text.length()+temp.length()>MAX_TITLE_LENGTH){//超出长度
                        if(text.length()>=MAX_TITLE_LENGTH){
                            ToastUtil.show(context,"标题做多为"+MAX_TITLE_LENGTH+"个字符");
                            return;
                        }
                        int remain=MAX_TITLE_LENGTH-text.length();
                        temp=temp.substring(0,remain);
                        text.insert(pos,temp);
                        et_title.setSelection(pos+temp.length());
                        ToastUtil.show(context,"标题做多为"+MAX_TITLE_LENGTH+"个字符");
                    }else{
                        text.insert(pos,temp);
                        et_title.setSelection(pos+temp.length());
                    }

                }
                else{
                    // Text inserted into the content at the cursor has no length cap here.
                    int pos=et_content.getSelectionStart();
                    Editable text = et_content.getText();
                    text.insert(pos, temp);
                    et_content.setSelection(pos+temp.length());
                }


            }
        }
        // Request code 3 returns picked photo paths under "SELECTED_PHOTOS", and these are added
        // after the existing pictures. A null data intent has already returned above.
        if (resultCode == Activity.RESULT_OK && requestCode == 3) {
                ArrayList<String> paths = data.getStringArrayListExtra( "SELECTED_PHOTOS" );
                if ( !CommonUtils.isEmpty( paths ) ) {
                    picLayout.addPics( paths );
                }

        }
    }

    /**
     * Does nothing when the user is not logged in. Without a network it clears isSending and hides
     * the loading dialog, so the button can be pressed again.
     */
    final void publishTopic(){
        if (LoginChecker.isLoggedIn(this)) {
            if (!CommonUtils.isNetworkAvailable(this)) {
                isSending = false;
                dismissLoadingDialog();
                ToastUtil.show(this, getResources().getString(R.string.no_net_connet));
                return;
            }
            String imgs="";
            // Joins keptUrls with commas, so [u1, u2] gives "u1,u2"; an empty list sends "".
            if(!CommonUtils.isEmpty(keptUrls)){
                int index=0;
                for(String url : keptUrls){
                    if(index==0){
                        imgs+=url;
                    }
                    else
                        imgs+=( "," +url);
                    index++;
                }
            }
            Map<String, String> params = new HashMap<String, String>();
            // The access token defaults to "" when none is stored.
            params.put("accesstoken", UserPrefs.getString(context, "user_accesstoken", ""));
            params.put("title", et_title.getText().toString());
            params.put("content",et_content.getText().toString());
            params.put("imgs", imgs );
            params.put("t_type", tType+"");
            params.put("quanzi_id", quanziId);

            HttpRequest.post(AddArticleFeed.class, context, HttpRequest.buildUrl(
                    "api/v1/topic/create"), params, new PublishCallback(this));
        }
    }



    /**
     * Stores the flag that onViewClick and onActivityResult read, and swaps the picture and emoji
     * icons between their enabled and disabled drawables.
     */
    void updateToolIcons(boolean shouldEnable) {
        toolsEnabled = shouldEnable;
        if (shouldEnable) {
            iv_addImg.setImageResource(R.drawable.icon_tupian);
            iv_biaoqing.setImageResource(R.drawable.icon_biaoqing);
        } else {
            iv_addImg.setImageResource(R.drawable.icon_tupian_dis);
            iv_biaoqing.setImageResource(R.drawable.icon_biaoqing_dis);
        }
    }

    /**
     * 工具切换
     * @param toolId -1 all hide
     */
    void switchTool(int toolId) {
        // Each call first deselects every tool and hides every panel, so at most one panel is
        // visible afterwards. Passing 0 therefore closes the open panel.
        iv_addImg.setSelected(false);
        iv_biaoqing.setSelected(false);
        tv_biaoqian.setSelected(false);
        ll_tupian.setVisibility(View.GONE);
        frl_biaoqing.setVisibility(View.GONE);
        gv_biaoqian.setVisibility(View.GONE);
        // Any toolId of 0 or more hides the keyboard, including 0 used to close a panel; -1 leaves
        // the keyboard alone.
        if(toolId>=0){
            toggleKeyboard(false);
        }
        switch (toolId) {
            case 1: {
                iv_addImg.setSelected(true);
                ll_tupian.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                iv_biaoqing.setSelected(true);
                frl_biaoqing.setVisibility(View.VISIBLE);
                break;
            }
            case 3: {
                startVoiceRecognition();
                break;
            }
            case 4: {
                tv_biaoqian.setSelected(true);
                gv_biaoqian.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    @OnClick({R.id.iv_addImg,R.id.iv_biaoqing,R.id.iv_yuyinshibie,R.id.left_btn,R.id.right_btn2,R.id.tv_biaoqian})
    public void onViewClick(View v){
        if(v.getId()!=R.id.left_btn)
            hasUserInput = true;
        switch (v.getId()){
            case R.id.left_btn:{
                showSaveDraftDialog();
                break;
            }
            // The checks run in this order: group id, title, content, login, and then the
            // in-flight guard. Each failing check shows a toast and stops.
            case R.id.right_btn2:{
                if (TextUtils.isEmpty(quanziId)){
                    ToastUtil.show(this,"请选择圈子");
                    return;
                }

                if (TextUtils.isEmpty(et_title.getText().toString())){
                    ToastUtil.show(this,"标题不能为空");
                    return;
                }
                if (TextUtils.isEmpty(et_content.getText().toString())){
                    ToastUtil.show(this, "内容不能为空");
                    return;
                }
                if (!LoginChecker.isLoggedIn(this)) {
                    ToastUtil.show(this, getResources().getString(R.string.please_login));
                    return;
                }
                // While a send is in progress, another tap only shows the toast and the loading
                // dialog again; no second upload is queued.
                if(isSending){
                    ToastUtil.show(context,"帖子发送中，请稍后~");
                    prepareSend();
                    return;
                }
                isSending=true;
                prepareSend();
                // The upload starts 200 ms later through the handler, after the loading dialog has
                // been shown.
                handler.sendEmptyMessageDelayed(MSG_UPLOAD_PICS, 200);
                break;
            }
            case R.id.iv_addImg:{
                    // The picture and emoji buttons respond only when toolsEnabled is true; the
                    // tag and voice buttons always respond. Tapping an already selected tool
                    // passes 0, which hides its panel.
                    if(toolsEnabled) {
                        switchTool(iv_addImg.isSelected() ? 0 : 1);
                    }
                break;
            }
            case R.id.iv_biaoqing:{
                if(toolsEnabled) {
                    switchTool(iv_biaoqing.isSelected() ? 0 : 2);
                }
                break;
            }
            case R.id.tv_biaoqian:{
                 switchTool(tv_biaoqian.isSelected()?0:4);
                break;
            }
            case R.id.iv_yuyinshibie: {
                switchTool(3);
                break;
            }
        }

    }


    /**
     * Routes the two send steps; each message calls the matching method on the handler's looper.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case MSG_UPLOAD_PICS: {
                    uploadPicsAndPublish();
                    break;
                }
                case MSG_PUBLISH: {
                    publishTopic();
                    break;
                }
            }
            return false;
        }
    });

    /**
     * Splits the pictures into paths already in getUrlPics, which go to keptUrls, and the rest,
     * which are uploaded. Example: pics [a, u] with urlPics [u] uploads [a] and keeps [u]. When
     * getUrlPics is empty every picture is uploaded, and when nothing needs uploading the flow
     * goes straight to MSG_PUBLISH.
     */
    final void uploadPicsAndPublish(){
        if (!CommonUtils.isEmpty(picLayout.getPics())) {
            keptUrls.clear();
            ArrayList<String> toUploadPics = new ArrayList<>();
            if (!CommonUtils.isEmpty(picLayout.getUrlPics())) {
                for (String localPath : picLayout.getPics()) {
                    if (!picLayout.getUrlPics().contains(localPath)) {
                        //需要更新
                        toUploadPics.add(localPath);
                    } else {
                        keptUrls.add(localPath);
                    }
                }
            } else {
                toUploadPics.addAll(picLayout.getPics());
            }
            if (!CommonUtils.isEmpty(toUploadPics)) {
                progressDialog.show();
                ImageUploader.getInstance(context).upload(toUploadPics, new UploadCallback(this));
            } else {
                handler.sendEmptyMessage(MSG_PUBLISH);
            }
        } else {
            handler.sendEmptyMessage(MSG_PUBLISH);
        }
    }

    /**
     * Starts the recognizer activity with request code 1. Its result is read by the first branch
     * of onActivityResult, which does not check the code.
     */
    private void startVoiceRecognition() {
        Intent intent = new Intent();
        CommonUtils.putRecognizerExtras(intent,context);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        String args = sp.getString("args", "");
        if (null != args) {
            intent.putExtra("args", args);
        }
        intent.setAction("com.baidu.action.RECOGNIZE_SPEECH");
        startActivityForResult(intent, 1);
        inputMethodManager.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
        // Closes the emoji panel if it is open, so the voice screen returns to a content area
        // without it.
        if (frl_biaoqing.getVisibility() == View.VISIBLE) {
            frl_biaoqing.setVisibility(View.GONE);
            iv_biaoqing.setImageResource(R.drawable.widget_bar_face_normal);
        }
    }

    private void hideKeyboard(View v) {
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        et_content.clearFocus();
    }

    /**
     * Uses et_content for both show and hide, whichever field has focus.
     */
    private void toggleKeyboard(boolean show) {
        if (show) {
            inputMethodManager.showSoftInput(et_content, 0);
        } else {
            inputMethodManager.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
        }
    }

    //ASCII 字符计 0.5，其余字符计 1
    private long countLength(CharSequence str) {
        double len = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Only characters from 1 to 126 count as half, so NUL and DEL count as 1.
            if (c > 0 && c < 127) {
                len += 0.5;
            } else {
                len += 1;
            }
        }
        // Example: "ab中" sums to 2.0 and returns 2; "abc" sums to 1.5 and rounds to 2.
        return Math.round(len);
    }

    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent calls are paired with onPause so the analytics library can time the
        // session on this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }



    @Override
    public void onCorpusSelected(ChatBiaoqing corpus) {
        SpannableString spannableString = EmojiHelper.getInstance().toSpannable( this, corpus.getId(), corpus.getCharacter());
        int pos=et_content.getSelectionStart();
        Editable text = et_content.getText();
        text.insert(pos,spannableString);

    }

    /**
     * Deletes nothing when the cursor is at 0. If the character before the cursor is ']' and a '['
     * comes earlier, the text from the last '[' up to the cursor is removed; for example,
     * "hi[smile]" loses "[smile]". Otherwise one character is removed.
     */
    @Override
    public void onCorpusDeleted() {
        int currentPos = et_content.getSelectionStart();
        String content = et_content.getText().toString();
        if(currentPos>0)
        if ("]".equals(content.substring(currentPos - 1, currentPos)) && content.lastIndexOf("[", currentPos - 1) >= 0) {
            //删除一个表情
            int startDelete = content.lastIndexOf("[", currentPos - 1);
            et_content.getText().delete(startDelete, currentPos);
        } else {
            //删除一个字符
            et_content.getText().delete(currentPos - 1, currentPos);
        }

    }

    ConfirmDialog draftDialog;
    /**
     * A new dialog is built on each call and replaces the one in draftDialog.
     */
    private void showSaveDraftDialog() {
        draftDialog=new SaveDraftDialog(this,context);
        draftDialog.setContent("是否要保存为草稿？");
        draftDialog.setPositiveText("保存");
        draftDialog.setNegativeText("不保存");
        draftDialog.show();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showSaveDraftDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onBundleReady(Bundle savedInstanceState) {

    }

    @Override
    protected void onEventReceived(HaoEvent hEvent) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels requests still pending for this activity, so their callbacks don't fire after
        // the screen stops; the post can then be sent again.
        HttpRequest.cancel(this,this);
        isSending = false;
        // Hides the loading dialog shown by prepareSend.
        dismissLoadingDialog();
    }

    /**
     * Posts option "add" with the current quanziId and the access token to api/v1/quanzi/option;
     * JoinGroupCallback gets the response.
     */
    public void onDismiss() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("accesstoken", UserPrefs.getString(context, "user_accesstoken", ""));
        params.put("quanzi_id", quanziId);
        params.put("option", "add");
        HttpRequest.post(BaseFeed.class, context, HttpRequest.buildUrl("api/v1/quanzi/option"), params, new JoinGroupCallback(this));
    }

    @Override
    protected boolean isTitleBarHidden() {
        return false;
    }

    @Override
    protected View getRightView() {
        return null;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isStatusBarTinted() {
        return false;
    }

    @Override
    protected TransitionMode getTransitionMode() {
        return null;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    /**
     * A non-empty cached tag list is shown at once and then refreshed from api/v1/topic/t_type. An
     * empty cache goes straight to the network. If the cache holds JSON that fails to parse or has
     * no data, the method returns early and makes no request.
     */
    public void loadTopicTags(){
        String json = CacheUtil.getString(context,"group_biaoqian","");
        if(!TextUtils.isEmpty(json)){
            TieZiBiaoQianFeed cacheFeed = JsonUtil.fromJson(json,TieZiBiaoQianFeed.class);
            if (null == cacheFeed || CommonUtils.isEmpty(cacheFeed.data)) {
                return;
            }
            biaoqianList.clear();
            biaoqianList.addAll(cacheFeed.data);
            biaoqianAdapter.notifyDataSetChanged();
        }

        HttpRequest.post(TieZiBiaoQianFeed.class,context, HttpRequest.buildUrl(
                "api/v1/topic/t_type"),new HashMap<String, String>(),new TopicTagsCallback(this));
    }

    /**
     * 发送中显示加载对话框
     */
    private void prepareSend() {
        showLoadingDialog();
    }
}
