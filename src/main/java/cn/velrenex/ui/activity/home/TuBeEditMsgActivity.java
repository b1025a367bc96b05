/*
 * Edits one examination result: a list of option rows built from stored JSON, a free-text note and
 * a set of pictures. Saving first sorts pictures into ones already on the server and local ones.
 * Local pictures are uploaded through ImageUploadListener, which then calls submitMessage; with
 * nothing to upload, submitMessage is called directly. submitMessage posts the note, the options
 * serialized by buildResultOpt and resultImages, then on success broadcasts a refresh event and
 * opens WoDeBingLiActivity. resultImages is the state shared between the upload path and the
 * submission.
 */
package cn.velrenex.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.common.net.http.HttpClient;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.adapter.UniversalAdapter;
import cn.velrenex.common.ui.adapter.ViewHolder;
import cn.velrenex.common.ui.view.NoScrollListView;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.commonhyb.ApiUrl;
import cn.velrenex.commonhyb.util.ImageUploader;
import cn.velrenex.view.linearlayout.AddPicLayout;
import cn.velrenex.dao.JianChaJieGuoBean;
import cn.velrenex.dao.JianChaJieGuoSelectBean_Item;
import cn.velrenex.feed.BcBackFeed;
import cn.velrenex.util.AppPrefs;
import cn.velrenex.util.CommonUtil;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.util.LogUtils;
import cn.velrenex.util.PrefUtil;
import cn.velrenex.view.SelectView;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * Describe : 编辑检查结果信息
 */
public class TuBeEditMsgActivity extends BaseTSwipActivity {


    @Bind(R.id.lv_list)
    NoScrollListView lv_list;
    @Bind(R.id.ed_input)
    EditText ed_input;
    @Bind(R.id.addpic_layout)
    LinearLayout addpic_layout;

    private AddPicLayout picLayout;
    private SelectView selectView;

    private String currentKey = ""; //当前检查信息的key
    private String currentName = ""; //当前检查信息的名字
    private String periodId = "";    //周期id
    public String parentType; //父项类型

    /**
     * Package-visible so ImageUploadListener can append the uploaded images before submitting.
     */
    ArrayList<String> resultImages = new ArrayList<>();

    private List<JianChaJieGuoBean> itemList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_chromos_edit_layout;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    /**
     * Reads the four "tube_" keys from the bundle the base activity passes in.
     */
    @Override
    protected void readArguments(Bundle savedInstanceState) {
        currentKey = savedInstanceState.getString("tube_currentkey");
        currentName = savedInstanceState.getString("tube_currentName");
        periodId = savedInstanceState.getString("tube_period_id");
        parentType = savedInstanceState.getString("tube_father_type");
    }

    @Override
    protected void initViews() {
        setTitleText(currentName);
        setRightText("保存");


        addpic_layout = ((LinearLayout) findViewById(R.id.addpic_layout));
        picLayout = new AddPicLayout(this, new ArrayList<>(), new ArrayList<>());
        addpic_layout.addView(picLayout);


        // The stored item list is keyed by the hash code of currentKey. Without a stored entry,
        // itemList stays empty and the list view is hidden below.
        String valueArray = PrefUtil.getString(mContext, "tube_item_data" + currentKey.hashCode(), "");
        if (!TextUtils.isEmpty(valueArray)){
            itemList = JsonUtil.fromJson(valueArray, JianChaJieGuoBean.class).getChildren();
        }

        this.lv_list.setAdapter(new UniversalAdapter<JianChaJieGuoBean>(mContext ,itemList,  R.layout.item_sterility_layout){
            @Override
            public void convert(ViewHolder holder, JianChaJieGuoBean bean, int position) {
                bindItem(holder, bean, position);
            }

        });

        if (CommonUtil.isEmpty(itemList)){
            lv_list.setVisibility(View.GONE);
        }

    }

    /**
     * A comma-separated value becomes the selector's choices, e.g. "A,B" gives {"A","B"}. An empty
     * value leaves the selector untouched.
     */
    public void bindItem(ViewHolder holder, JianChaJieGuoBean itemValueBean, final int position){
        SelectView selectView = (SelectView)holder.getView(R.id.sv_item);
        selectView.setTitle(itemValueBean.getName());
        if (!TextUtils.isEmpty(itemValueBean.getValue())){
            selectView.setSelectList(itemValueBean.getValue().split(","), null);
        }
    }

    @Override
    protected boolean shouldRegisterEvent() {
        return false;
    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }
    /**
     * 提交输入的内容
     */
    final void submitMessage() {
        // Without a network, the form is not sent, but images already uploaded remain in
        // resultImages.
        if (!CommonUtil.isNetworkConnected(this)) {
            showToast(getResources().getString(R.string.no_net_connet));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("accesstoken", AppPrefs.getString(mContext, "user_accesstoken", ""));
        params.put("opt_name", currentName);
        params.put("opt_id", "");
        params.put("opt_date", "");
        params.put("period_id", periodId);
        params.put("parent_type", parentType);
        params.put("opt_type",currentKey);
        params.put("result_opt", buildResultOpt());
        params.put("result_info", ed_input.getText().toString());
        // result_imgs is sent as a JSON array only when images exist. It is omitted entirely when
        // there are none.
        if (!CommonUtil.isEmpty(resultImages)) {
            try {
                params.put("result_imgs",JsonUtil.toJson(resultImages));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        HttpClient.post(BcBackFeed.class, mContext, ApiUrl.getUrl("api/new/bingli/opt_update", new String[0]), params, new HttpCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T baseFeed) {
                hideProgress();
                BcBackFeed util = (BcBackFeed) baseFeed;
                // A response without a message shows a generic success toast. Otherwise the
                // server's message is shown.
                if (util == null || util.msg == null){
                    showToast("添加成功");
                }else {
                    LogUtils.showMessage(mContext, util.msg);
                }
                HermesEventBus.getDefault().post(new HaoEvent<>("chromos_refresh"));
                Intent intent = new Intent(mContext, WoDeBingLiActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public <T extends BaseFeed> void onFail(T feed) {
                BcBackFeed util = (BcBackFeed) feed;
                hideProgress();
                if (util == null || util.msg == null){

                    showToast("添加失败");
                }else {

                    showToast(util.msg);
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                hideProgress();
                showToast("添加失败");

            }
        });
    }

    /**
     * Example: pictures [u1, p2] with URL pictures [u1] put u1 into resultImages and upload only
     * p2. The listener then appends p2's upload result and submits.
     */
    private void uploadPicsThenSubmit() {
        if (!CommonUtil.isEmpty(picLayout.getPics())) {
            resultImages.clear();
            ArrayList<String> newPics = new ArrayList<>();
            if (!CommonUtil.isEmpty(picLayout.getUrlPics())) {
                for (String s : picLayout.getPics()) {
                    if (!picLayout.getUrlPics().contains(s)) {
                        newPics.add(s);
                    } else {
                        resultImages.add(s);
                    }
                }
            } else {
                newPics.addAll(picLayout.getPics());
            }

            if (!CommonUtil.isEmpty(newPics)) {
                ImageUploader.getInstance(mContext).upload(newPics, new ImageUploadListener(this));
            } else {
                submitMessage();
            }
        } else {
            submitMessage();
        }
    }


    public String buildResultOpt(){
        List<JianChaJieGuoSelectBean_Item> infoSelectionList = new ArrayList<>();
        for (JianChaJieGuoBean infoBean : itemList) {
            JianChaJieGuoSelectBean_Item selectBean = new JianChaJieGuoSelectBean_Item();
            selectBean.setOpt_name(infoBean.getName());
            selectBean.setOpt_id(infoBean.getKey());
            switch (infoBean.getType()) {
                case "check":
                    infoSelectionList.add(selectBean);
                    break;
                case "select":
                    infoSelectionList.clear();
                    infoSelectionList.add(selectBean);
                    break;
                case "text":
                    if (!TextUtils.isEmpty(infoBean.getValueText()) && infoBean.getValueText().contains("@@@")){
                        selectBean.setOpt_value_name(infoBean.getValueText().split("@@@", -1)[0] + infoBean.getValueText().split("@@@", -1)[1]);
                    }else if(!TextUtils.isEmpty(infoBean.getValueText())){
                        selectBean.setOpt_value_name(infoBean.getValueText());
                    }
                    infoSelectionList.add(selectBean);
                    break;
                case "scroll":
                    selectBean.setOpt_value_id(infoBean.getValueId());
                    selectBean.setOpt_value_name(infoBean.getValueText());
                    infoSelectionList.add(selectBean);
                    break;
            }
        }
        return CommonUtil.isEmpty(infoSelectionList) ? "" : JsonUtil.toJson(infoSelectionList);
    }

    @OnClick({R.id.right_btn2})
    public void onViewClick(View v) {
        int id = v.getId();
        switch (id) {
            // The refresh event is posted before any upload or submission starts. The same event
            // is posted again after a successful submission.
            case R.id.right_btn2:
                HermesEventBus.getDefault().post(new HaoEvent<>("chromos_refresh"));
                uploadPicsThenSubmit();
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Photos chosen for request code 3 arrive in "SELECTED_PHOTOS" and are added to the
        // picture layout. An empty list adds nothing.
        if (resultCode == RESULT_OK && intent != null) {
            switch (requestCode) {
                case 3:
                    ArrayList<String> selectedPhotos;
                    if (intent != null) {
                        selectedPhotos = intent.getStringArrayListExtra("SELECTED_PHOTOS");
                        if (!CommonUtil.isEmpty(selectedPhotos)) {
                            picLayout.addPics(selectedPhotos);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
