/*
 * Builds and submits a red packet from a form: a message, up to nine images, a count, an amount,
 * an optional link with a title, and a target user group. Picked images live in imagePaths, which
 * the grid adapter displays and which may end with an "add" entry tracked by showingAddTile.
 * Pressing send validates the form, asks for a pay type, uploads any images, and passes the joined
 * URLs to either a direct send request or a WeChat order request. The uploading, sending and
 * wechatPaying flags block repeated submits while a step is in flight. A direct send closes the
 * screen on success; the WeChat path closes it when a pay success event arrives.
 */
package cn.velrenex.ui.activity.elves;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.common.util.interfaceadapter.SimpleTextWatcher;
import cn.velrenex.commonhyb.util.DeviceIdProvider;
import cn.velrenex.commonhyb.util.ImageUploader;
import cn.velrenex.commonhyb.util.DimenUtil;
import cn.velrenex.haopicker.utils.PhotoPickerIntent;
import cn.velrenex.dao.pay.WeChatPayFeed;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.WeChatHelper;
import cn.velrenex.view.dialog.OptionPickerDialog;
import cn.velrenex.view.dialog.SendChoiceDialog;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RedPackageSendActivity extends BaseTSwipActivity {
    private static final String TAG = "RedPackageSendActivity";
    @Bind(R.id.sv_main)
    ScrollView sv_main;
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.ll_add_image)
    LinearLayout ll_add_image;
    @Bind(R.id.rv_images)
    RecyclerView rv_images;
    @Bind(R.id.et_count)
    EditText et_count;
    @Bind(R.id.et_money)
    EditText et_money;
    @Bind(R.id.tv_user_phase)
    TextView tv_user_phase;
    @Bind(R.id.iv_setting_arrow)
    ImageView iv_setting_arrow;
    @Bind(R.id.ll_url)
    LinearLayout ll_url;
    @Bind(R.id.tv_money_pay)
    TextView tv_money_pay;
    @Bind(R.id.et_url_title)
    EditText et_url_title;
    @Bind(R.id.et_url)
    EditText et_url;

    private BaseQuickAdapter imageAdapter;
    private List<String> imagePaths;
    public static int requestCodePickPhotos = 64;
    /**
     * Labels shown by the user-group picker, in list order. The picker's 1-based selection indexes
     * this array after subtracting one.
     */
    private String[] phaseNames = new String[]{"全部用户", "备孕", "试管婴儿", "怀孕"};
    private OptionPickerDialog userPhaseDialog;
    /**
     * -1 means no group has been picked yet, and send refuses to continue until one is chosen.
     */
    private int userPhase = -1;//0全部用户，4备孕，3试管婴儿，5怀孕
    // true while the last entry of imagePaths is the "add" tile
    private boolean showingAddTile = false;
    /**
     * Whether the link section ll_url is open. Both setting buttons flip it.
     */
    private boolean settingExpanded = false;
    public static final String leftMoneyKey = "red_package_left_money";
    /**
     * Restored from saved state and handed to SendChoiceDialog along with the amount. It stays 0
     * when nothing was saved.
     */
    private int leftMoney = 0;

    @Override
    protected void readSavedState(Bundle savedInstanceState) {
        leftMoney = savedInstanceState.getInt(leftMoneyKey, 0);
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected View getScrollView() {
        return sv_main;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_package_send;
    }

    @Override
    protected void initViews() {
        setTitleText("发红包");
        // Outside taps cannot dismiss the loading dialog. Cancelling it another way, such as with
        // back, opens a confirm that either finishes the screen or shows loading again.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ConfirmDialog confirmDialog = new ConfirmDialog(context) {
                    @Override
                    public void onConfirm() {
                        finish();
                    }

                    @Override
                    public void onCancelClick() {
                        // Shows the loading dialog again so the in-flight step keeps its blocking
                        // overlay.
                        showLoading();
                    }
                };
                confirmDialog.setMessage("您有红包正在发布，是否退出？");
                confirmDialog.setConfirmText("确定");
                confirmDialog.setCancelText("取消");
                confirmDialog.show();
            }
        });
        imagePaths = new ArrayList<>();
        rv_images.setHasFixedSize(true);
        // Four columns per row. The item decoration below relies on this count to find the first
        // row.
        rv_images.setLayoutManager(new GridLayoutManager(this, 4));
        imageAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_ask_doctor_image, imagePaths) {
            @Override
            protected void convert(BaseViewHolder helper, String path) {
                // Remote URLs load through ImageLoader, and local paths are decoded and
                // compressed. A path that yields no bitmap, such as the "add" entry, becomes the
                // add-photo tile with its delete button hidden, but only in the last slot.
                if (!TextUtils.isEmpty(path)) {
                    if (path.startsWith("http")) {
                        ImageLoader.load((SimpleDraweeView) helper.getView(R.id.gridimage_item), path);
                        helper.setGone(R.id.iv_delete, true);
                    } else {
                        Bitmap bitmap = BitmapUtil.compressBitmap(BitmapFactory.decodeFile(path));
                        if (bitmap != null) {
                            helper.setImageBitmap(R.id.gridimage_item, bitmap);
                            helper.setGone(R.id.iv_delete, true);
                        } else {
                            if (helper.getLayoutPosition() == mData.size() - 1) {
                                helper.setImageResource(R.id.gridimage_item, R.drawable.addphoto_icon);
                                helper.setGone(R.id.iv_delete, false);
                            }
                        }
                    }
                }
                // Registers iv_delete so its taps reach the child click listener below.
                helper.addOnClickListener(R.id.iv_delete);
            }
        };
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the trailing add tile opens the picker sized to the remaining room. The
                // data holds the images plus the tile, so with 3 images the size is 4 and 10 - 4 =
                // 6 more may be picked, capping the total at 9.
                if (position == imagePaths.size() - 1 && showingAddTile) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(context);
                    intent.setPhotoCount(Math.max(0, 10 - imageAdapter.getData().size()));
                    intent.setShowCamera(true);
                    startActivityForResult(intent, requestCodePickPhotos);
                } else {
                    // Any other tile opens the zoom viewer with the tapped index and every image
                    // path joined by commas, leaving out the add entry. substring drops the final
                    // comma.
                    StringBuilder stringBuilder = new StringBuilder();
                    int size = showingAddTile ? imagePaths.size() - 1 : imagePaths.size();
                    for (int i = 0; i < size; i++) {
                        stringBuilder.append(imagePaths.get(i));
                        stringBuilder.append(",");
                    }
                    String imgUrls = stringBuilder.substring(0, stringBuilder.length() - 1);
                    Intent intent = new Intent(context, ZoomableImageActivity.class);
                    intent.putExtra("img_urls", imgUrls);
                    intent.putExtra("img_position", position);
                    context.startActivity(intent);
                }
            }
        });
        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Three cases apply. With a full list and no add tile, the image is removed and an
                // add tile takes its place. With one image plus the tile, the list empties and the
                // large add button returns. Otherwise only the tapped image is removed.
                if (position < imagePaths.size()) {
                    if (showingAddTile == false) {
                        imagePaths.remove(position);
                        imagePaths.add("add");
                        showingAddTile = true;
                    } else if (imagePaths.size() == 2) {
                        imagePaths.clear();
                        showingAddTile = false;
                        ll_add_image.setVisibility(View.VISIBLE);
                    } else {
                        imagePaths.remove(position);
                    }
                    imageAdapter.notifyDataSetChanged();
                }
            }
        });
        rv_images.setAdapter(imageAdapter);
        rv_images.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every cell gets the same bottom spacing. Cells 0 to 3, the first row of the
                // four-column grid, also get it on top, so rows are evenly spaced without doubled
                // gaps.
                int s = DimenUtil.x25.toPx(context);
                int position = parent.getChildLayoutPosition(view);
                outRect.bottom = s;
                if (position < 4) {
                    outRect.top = s;
                }
            }
        });
        et_count.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Reapplies the input type and a length filter on every change. Without a dot the field
        // allows 8 characters. When a dot is the last character, the limit becomes the current
        // length plus 2, so "12." (3 characters) allows up to 5, such as "12.34".
        et_money.addTextChangedListener(new SimpleTextWatcher() {
            int moneyMaxLength = 8;

            @Override
            public void afterTextChanged(Editable s) {
                String moneyStr = s.toString();
                if (moneyStr.contains(".")) {
                    et_money.setInputType(InputType.TYPE_CLASS_NUMBER);
                    if (moneyStr.indexOf(".") == moneyStr.length() - 1) {
                        moneyMaxLength = moneyStr.length() + 2;
                    }
                } else {
                    et_money.setInputType(InputType.TYPE_CLASS_PHONE);
                    moneyMaxLength = 8;
                }
                et_money.setFilters(new InputFilter[]{new InputFilter.LengthFilter(moneyMaxLength)});
                // Keeps money in step with the text and shows it to two decimals in tv_money_pay.
                // Empty text counts as 0. An amount over 1000 only shows a warning, and the value
                // is still kept. A failed parse leaves money at its previous value.
                try {
                    if (TextUtils.isEmpty(moneyStr)) {
                        money = 0;
                    } else {
                        money = Double.parseDouble(moneyStr);
                    }
                    if (money > 1000) {
                        showToast("每个红包不能超过1000元");
                    }
                    tv_money_pay.setText(String.format("%.2f", money));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports page resume to Umeng analytics, paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Any request still tagged TAG is dropped once the screen is destroyed.
        RequestManager.cancelRequests(appContext, TAG);
        super.onDestroy();
    }


    @OnClick({R.id.ll_add_image, R.id.tv_setting_more, R.id.tv_setting, R.id.ll_user_phase, R.id.tv_send})
    public void onViewClick(View v) {
        // All five clickable ids from the binder arrive here and are told apart by id.
        switch (v.getId()) {
            case R.id.ll_add_image:
                PhotoPickerIntent intent = new PhotoPickerIntent(context);
                // Picker room is 9 minus the real images, not counting the add tile. For example,
                // 4 images plus the tile gives 9 - 4 = 5.
                intent.setPhotoCount(Math.max(0, 9 - (showingAddTile ? imagePaths.size() - 1 : imagePaths.size())));
                intent.setShowCamera(true);
                startActivityForResult(intent, requestCodePickPhotos);
                break;
            case R.id.tv_setting:
            case R.id.tv_setting_more:
                // Both setting buttons flip the same state. The arrow's selected state mirrors
                // whether the link section is shown.
                settingExpanded = !settingExpanded;
                iv_setting_arrow.setSelected(settingExpanded);
                ll_url.setVisibility(settingExpanded ? View.VISIBLE : View.GONE);
                break;
            case R.id.ll_user_phase:
                // The picker is built on the first tap and reused afterward.
                if (userPhaseDialog == null) {
                    userPhaseDialog = new OptionPickerDialog(this, "用户属性", phaseNames) {
                        @Override
                        public void onItemSelected(int selectPosition) {
                            tv_user_phase.setText(phaseNames[selectPosition - 1]);
                            // Maps the 1-based selection to the group code in the field comment: 1
                            // gives 0, 2 gives 4, 3 gives 3, and 4 gives 5. Choosing 3 shows
                            // phaseNames[2].
                            userPhase = selectPosition == 4 ? 5 : (selectPosition == 3 ? 3 : (selectPosition == 2 ? 4 : 0));
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    };
                    userPhaseDialog.setMessage("");
                }
                userPhaseDialog.show();
                break;
            case R.id.tv_send:
                // Any upload, send or WeChat order still running blocks a new submit.
                if (uploading || sending || wechatPaying) {
                    showToast("正在发布中...");
                    return;
                }
                // Checks run in this order, and the first failure shows a toast and stops. They
                // are: count present, amount nonzero, amount at least 1, count positive, amount
                // per packet at least 0.1, message present, link and title either both given or
                // both empty, and a group chosen.
                String countStr = et_count.getText().toString();
                if (TextUtils.isEmpty(countStr)) {
                    showToast("请输入红包个数");
                    return;
                }
                if (money == 0) {
                    showToast("请输入红包金额");
                    return;
                }
                if (money < 1) {
                    showToast("每个红包最低发1元");
                    return;
                }
                try {
                    int count = Integer.parseInt(countStr);
                    if (count <= 0) {
                        showToast("请输入红包个数");
                        return;
                    }
                    // Average per packet: 1 over 20 packets is 0.05 and is refused, while 2 over
                    // 20 is exactly 0.1 and passes.
                    if ((money / count) < 0.1d) {
                        showToast("单个红包不可低于0.1元");
                        return;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(et_content.getText())) {
                    showToast("请输入想对大家说的话");
                    return;
                }
                if (TextUtils.isEmpty(et_url_title.getText()) && !TextUtils.isEmpty(et_url.getText())) {
                    showToast("请输入链接标题");
                    return;
                }
                if (!TextUtils.isEmpty(et_url_title.getText()) && TextUtils.isEmpty(et_url.getText())) {
                    showToast("请输入链接");
                    return;
                }
                if (userPhase < 0) {
                    showToast("请选择用户属性");
                    return;
                }
                // If the image list is non-empty (the add tile counts), the images are uploaded
                // first, passing along whether the choice was WeChat. Without images, choice 0
                // sends directly and choice 1 orders through WeChat.
                new SendChoiceDialog(context, money, leftMoney) {
                    @Override
                    public void onPayTypeSelected(int choice) {
                        dismiss();
                        if (!AppUtil.isEmpty(imagePaths)) {
                            uploadImages(choice == 1);//1微信
                        } else {
                            if (choice == 0) {
                                sendRedPacket("");
                            } else if (choice == 1) {
                                sendRedPacketByWeChat("");
                            }
                        }
                    }
                }.show();
                break;
        }
    }

    private double money = 0;
    private boolean uploading = false;
    private boolean sending = false;
    private boolean wechatPaying = false;

    private void uploadImages(final boolean wechat) {
        // The flag prevents a second concurrent upload and is cleared in both callbacks.
        if (uploading) {
            showToast("上传图片中，请等待~");
            return;
        }
        uploading = true;
        showLoading();
        // Only real paths are uploaded; the "add" entry is skipped.
        List<String> uploadFiles = new ArrayList<>();
        if (AppUtil.isNotEmpty(imagePaths)) {
            for (int i = 0; i < imagePaths.size(); i++) {
                if (!TextUtils.equals(imagePaths.get(i), "add")) {
                    uploadFiles.add(imagePaths.get(i));
                }
            }
        }
        ImageUploader.getInstance(context).upload(uploadFiles, new ImageUploader.UploadCallback2() {
            @Override
            public void onSuccess(final List<String> theUrls) {
                uploading = false;
                // The join and the next request run on the UI thread, since both send methods read
                // form fields and show the loading dialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG, "run: " + String.valueOf(theUrls));
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < theUrls.size(); i++) {
                            // Empty and "null" URLs are skipped when joining with commas.
                            if (!TextUtils.isEmpty(theUrls.get(i)) && !TextUtils.equals("null", theUrls.get(i))) {
                                stringBuilder.append(theUrls.get(i));
                                if (i != theUrls.size() - 1) {
                                    stringBuilder.append(",");
                                }
                            }
                        }
                        // The flag captured when the upload started picks which request follows.
                        if (wechat) {
                            sendRedPacketByWeChat(stringBuilder.toString());
                        } else {
                            sendRedPacket(stringBuilder.toString());
                        }
                    }
                });
            }

            @Override
            public void onFailure(String theUrl) {
                uploading = false;
                dismissLoading();
                showToast("图片添加失败，请稍后重试");
            }
        });
    }

    /**
     * Posts the packet directly. The sending flag makes overlapping calls return at once until a
     * callback clears it.
     */
    private void sendRedPacket(String images) {
        if (sending) {
            return;
        }
        sending = true;
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", UserPrefs2.getString(context, "user_accesstoken", ""));
        params.put("userId", UserPrefs2.getString(context, "user_id", ""));
        // The amount is sent in hundredths, rounded. For example, 12.5 becomes "1250" and 3.456
        // becomes "346".
        params.put("money", String.valueOf(Math.round(money * 100)));
        params.put("count", et_count.getText().toString());
        params.put("title", et_url_title.getText().toString());
        params.put("url", et_url.getText().toString());
        params.put("intro", et_content.getText().toString());
        params.put("type", "normal");
        params.put("images", images);
        // phase is sent only for a specific group. "All users" (0) and the unset value leave it
        // out.
        if (userPhase > 0) {
            params.put("phase", String.valueOf(userPhase));
        }
        // Tagged with TAG so that onDestroy cancels the request if the screen closes first.
        RequestManager.post(BaseFeed.class, context.getApplicationContext(), "https://service.example/pay/redpacket/send", params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                dismissLoading();
                sending = false;
                showToast("发布成功~");
                // Success closes the screen. A failure shows the server message when one came
                // back, and a network error only logs. Both failure paths clear the flag so send
                // can be tried again.
                finish();
            }

            @Override
            public <T extends BaseFeed> void onFailure(T feed) {
                sending = false;
                dismissLoading();
                if (feed != null) {
                    showToast(feed.msg);
                }
            }

            @Override
            public void onError(VolleyError mError) {
                Log.e(TAG, "error: " + mError.getMessage());
                sending = false;
                dismissLoading();
            }
        });
    }

    /**
     * Sends the same fields as sendRedPacket plus order and device details, but asks for a WeChat
     * pay order instead of sending directly. wechatPaying prevents overlapping calls.
     */
    private void sendRedPacketByWeChat(String images) {
        if (wechatPaying) {
            return;
        }
        wechatPaying = true;
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", UserPrefs2.getString(context, "user_accesstoken", ""));
        params.put("userId", UserPrefs2.getString(context, "user_id", ""));
        params.put("money", String.valueOf(Math.round(money * 100)));
        params.put("count", et_count.getText().toString());
        params.put("title", et_url_title.getText().toString());
        params.put("url", et_url.getText().toString());
        params.put("intro", et_content.getText().toString());
        params.put("type", "normal");
        params.put("images", images);
        if (userPhase > 0) {
            params.put("phase", String.valueOf(userPhase));
        }
        params.put("orderId", "");
        params.put("ip", NetworkUtil.getIpAddress((Activity) context));
        params.put("deviceInfo", DeviceIdProvider.getInstance(context).getDeviceInfo().toString());
        RequestManager.post(WeChatPayFeed.class, context.getApplicationContext(), "https://service.example/pay/wechat/redpacket/order", params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                dismissLoading();
                wechatPaying = false;
                WeChatPayFeed wechatFeed = (WeChatPayFeed) feed;
                if (wechatFeed.data != null) {
                    // Hands the order data to WeChatHelper to open payment, and nothing further
                    // happens when the data is null. The screen stays open until onEventComming
                    // receives the success event.
                    WeChatHelper.startPay(context, wechatFeed.data);
                }
            }

            @Override
            public <T extends BaseFeed> void onFailure(T feed) {
                wechatPaying = false;
                dismissLoading();
                if (feed != null) {
                    showToast(feed.msg);
                }
            }

            @Override
            public void onError(VolleyError mError) {
                Log.e(TAG, "error: " + mError.getMessage());
                wechatPaying = false;
                dismissLoading();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and results that carry no data.
        if (resultCode != RESULT_OK) return;
        if (data == null) return;
        if (requestCode == requestCodePickPhotos) {
            ArrayList<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (AppUtil.isNotEmpty(paths)) {
                // New paths are inserted before an existing add tile, or a new tile is appended
                // after them. Reaching 10 entries means 9 images plus the tile, so the tile is
                // dropped; for example, 6 images plus the tile plus 3 picked makes 10.
                if (showingAddTile) {
                    imagePaths.addAll(imagePaths.size() - 1, paths);
                } else {
                    imagePaths.addAll(paths);
                    imagePaths.add("add");
                    showingAddTile = true;
                }
                if (imagePaths.size() == 10) {
                    imagePaths.remove(9);
                    showingAddTile = false;
                }
                imageAdapter.notifyDataSetChanged();
            }
            // The large add button shows only while the list is empty, and hides once the grid has
            // content.
            if (AppUtil.isEmpty(imagePaths)) {
                ll_add_image.setVisibility(View.VISIBLE);
            } else {
                ll_add_image.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onEventComming(HaoEvent event) {
        Log.e(TAG, "onEventComming: " + event.getEventType());
        // The WeChat path ends here, on the pay success event, closing the screen just as a direct
        // send does.
        if (TextUtils.equals(event.getEventType(), "WeChatPay_success")) {
            showToast("发布成功~");
            finish();
        }
    }
}
