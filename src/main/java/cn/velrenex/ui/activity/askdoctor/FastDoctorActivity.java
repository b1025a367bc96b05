/*
 * Collects a post and sends it as form parameters: an age, a two-level state choice, free text, up
 * to three photos, an anonymity toggle and a list of type labels. initView builds the age dialog,
 * the state picker and the photo chooser, and onViewClicked opens them by view id. A returned
 * photo passes through onActivityResult, where it is scaled, then saved under a random name and
 * uploaded, and the path the uploader returns is added to photoPaths. Type labels arrive through
 * an event into typeList. submit joins them with the text, the picker values and the photo paths
 * into one POST request.
 */
package cn.velrenex.ui.activity.askdoctor;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.model.net.ResponseCallback2;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.common.ui.view.dialog.ActionSheetDialog;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.BitmapUtil;
import cn.velrenex.common.util.PreferenceUtil;
import cn.velrenex.common.util.StoragePaths;
import cn.velrenex.commonhyb.util.ImageUploader;
import cn.velrenex.dao.TubePeriodDialogBean;
import cn.velrenex.dao.TypeListBean;
import cn.velrenex.feed.TypeSubmitFeed;
import cn.velrenex.ui.adapter.PhotoListAdapter;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.view.dialog.OptionPickerDialog;
import cn.velrenex.view.layout.StateItemView;
import cn.velrenex.widget.togglebutton.togglebutton.ToggleButton;
import cn.qqtheme.framework.picker.LinkagePicker;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class FastDoctorActivity extends BaseAppCompatActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.siv_age)
    StateItemView sivAge;
    @Bind(R.id.siv_state)
    StateItemView sivState;
    @Bind(R.id.ll_age)
    LinearLayout llAge;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.et_detail)
    EditText etDetail;
    @Bind(R.id.rl_picker)
    RecyclerView rlPicker;
    @Bind(R.id.tb_open)
    ToggleButton tbOpen;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Replaced on every initAgeDialog call. It receives the picked age as its period number.
     */
    private TubePeriodDialogBean periodBean = null;
    @Bind(R.id.rv_label)
    RecyclerView rvLabel;
    /**
     * Set only by the rightTypeList event. submit sends nothing while it is null or empty.
     */
    private ArrayList<TypeListBean> typeList;
    private String title;
    private PhotoListAdapter photoAdapter;
    /**
     * photoPaths holds the paths returned by uploads, and the upload callback keeps it at three or
     * fewer. tempPhotoPaths is a staging list that holds one path per upload.
     */
    private ArrayList<String> photoPaths;
    private ArrayList<String> tempPhotoPaths;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fast_doctor;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected View getTopView() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // The pickers are built before the two photo lists are created. The delete listener and
        // the upload callback read photoPaths when they run, not at this point.
        initAgeDialog();
        initStatePicker();
        initPhotoPicker();
        photoPaths = new ArrayList<>();
        tempPhotoPaths = new ArrayList<>();
    }

    /**
     * Filled once and shared by the age dialog and its pick callback.
     */
    private ArrayList<String> ageOptions = null;

    private OptionPickerDialog ageDialog;
    private ActionSheetDialog photoChoiceDialog;

    private void initPhotoPicker() {
        // Position 0 opens the camera and 1 opens the gallery, which matches the order of
        // photoOptions. The sheet is dismissed whatever was chosen.
        photoChoiceDialog = new ActionSheetDialog(this) {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 0:
                        // 拍照
                        openCamera();
                        break;
                    case 1:
                        openGallery();
                        break;
                    default:
                        break;
                }
                photoChoiceDialog.dismiss();
            }
        };
        photoChoiceDialog.setItems(photoOptions);

        photoAdapter = new PhotoListAdapter(photoPaths);
        photoAdapter.setOnDeleteListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Removal is skipped when the position is past the end of the list, but the
                // adapter is refreshed either way.
                if (position < photoPaths.size()) {
                    photoPaths.remove(position);
                }
                photoAdapter.notifyDataSetChanged();
            }
        });
        // Horizontal with reverse layout, so photos are laid out starting from the right edge.
        rlPicker.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, true));
        rlPicker.setAdapter(photoAdapter);
    }

    private LinkagePicker statePicker;

    private void initStatePicker() {
        LinkagePicker.DataProvider provider = new LinkagePicker.DataProvider() {
            @NonNull
            @Override
            public List<String> provideFirstData() {
                // The first column always has these two entries. Their index picks the list shown
                // in the second column.
                ArrayList<String> firstList = new ArrayList<>();
                firstList.add("备孕");
                firstList.add("怀孕中");
                return firstList;
            }

            @NonNull
            @Override
            public List<String> provideSecondData(int index) {
                ArrayList<String> secondList = new ArrayList<>();
                ArrayList<String> thirdList = new ArrayList<>();
                secondList.add("3个月");
                secondList.add("6个月");
                secondList.add("1年");
                secondList.add("2年以上");

                // Index 0 in the first column yields the four-entry list. Any other index yields
                // ten entries, from 1 to 10 months. Both lists are rebuilt on every call.
                for (int i = 1; i < 11; i++) {
                    thirdList.add(String.valueOf(i) + "个月");
                }
                if (index == 0) {
                    return secondList;
                } else {
                    return thirdList;
                }
            }

            @Nullable
            @Override
            public List<String> provideThirdData(int secondIndex, int thirdIndex) {
                return null;
            }

            // Returning true limits the picker to two columns, and the third-level data is null.
            @Override
            public boolean isOnlyTwo() {
                return true;
            }
        };

        statePicker = new LinkagePicker(this, provider);
        statePicker.setCycleDisable(true);
        statePicker.setUseWeight(true);
        statePicker.setTextSize(15);
        statePicker.setSubmitTextColor(ContextCompat.getColor(mContext, R.color.pink2));
        statePicker.setCancelTextColor(ContextCompat.getColor(mContext, R.color.topic_detail_reply_floor));
        statePicker.setTopLineColor(ContextCompat.getColor(mContext, R.color.gray_line));
        statePicker.setTextColor(mContext.getResources().getColor(R.color.pink2));
        statePicker.setDividerColor(mContext.getResources().getColor(R.color.pink2));
        statePicker.setOnStringPickListener(new LinkagePicker.OnStringPickListener() {
            @Override
            public void onPicked(String first, String second, String third) {
                // The first and second choices are joined with a space into sivState's right text,
                // which submit later sends as duration. third is not used.
                sivState.setRightText(first + " " + second);
            }
        });
    }

    /**
     * The option list and the dialog are each built only once, even if this method runs again.
     * periodBean, however, is recreated on every call.
     */
    private void initAgeDialog() {
        periodBean = new TubePeriodDialogBean();
        if (AppUtil.isEmpty(ageOptions)) {
            ageOptions = new ArrayList<>();
            // Ages 20 through 60 inclusive, which gives 41 entries.
            for (int i = 20; i < 61; i++) {
                ageOptions.add(String.valueOf(i));
            }
        }

        if (ageDialog == null) {
            ageDialog = new OptionPickerDialog(this, "年龄", ageOptions) {
                @Override
                public void onOptionPicked(int index) {
                    dismiss();
                    // The picked index is used as one-based, so index 1 reads ageOptions.get(0),
                    // which is "20". That same entry is shown on sivAge, parsed into periodBean
                    // and stored under the stateAge preference.
                    sivAge.setRightText(ageOptions.get(index - 1));
                    sivAge.setRightTextColor(context.getResources().getColor(R.color.pink2));
                    periodBean.setPeriod_num(Integer.parseInt(ageOptions.get(index - 1)));
                    PreferenceUtil.putString(context, "stateAge", ageOptions.get(index - 1));
                }

                @Override
                public void onCancel() {
                    dismiss();
                }
            };
        }
    }


    @Override
    protected void onEventComming(HaoEvent event) {
        super.onEventComming(event);
        // Only rightTypeList events are handled. The unchecked cast requires the event data to be
        // an ArrayList of TypeListBean, otherwise a ClassCastException is thrown when it is read.
        if (event.getEventType().equals("rightTypeList")) {
            rvLabel.setVisibility(View.VISIBLE);
            typeList = (ArrayList<TypeListBean>) event.getData();
            // A fresh adapter and a three-column vertical staggered grid are set up each time the
            // event arrives, replacing the earlier labels.
            TypeListAdapter mAdapter = new TypeListAdapter(R.layout.item_top_list, typeList);
            StaggeredGridLayoutManager linearLayoutManager = new StaggeredGridLayoutManager(3,
                    StaggeredGridLayoutManager.VERTICAL);
            rvLabel.setLayoutManager(linearLayoutManager);
            rvLabel.setAdapter(mAdapter);
        }
    }

    private class TypeListAdapter extends BaseQuickAdapter<TypeListBean, BaseViewHolder> {
        public TypeListAdapter(int layoutResId, @Nullable List<TypeListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TypeListBean item) {
            // Each label shows only its type text.
            helper.setText(R.id.tv_type, item.getType());
        }
    }

    /**
     * The two request codes tell onActivityResult which picker returned the result.
     */
    private final int cameraRequestCode = 2;
    private final int galleryRequestCode = 1;
    /**
     * Set in openCamera and read back when the camera returns, because the capture is written to
     * this URI and not returned in data.
     */
    private Uri cameraUri;

    /**
     * Carries the decoded image from onActivityResult to uploadPhoto.
     */
    private Bitmap bitmap = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks stop here, so data is read only after RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == galleryRequestCode) {
            Uri uri = data.getData();

            ContentResolver cr = this.getContentResolver();
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass decodes only the bounds, which gives the image height without
                // allocating pixels.
                options.inJustDecodeBounds = true;
                InputStream in = cr.openInputStream(uri);
                bitmap = BitmapFactory.decodeStream(in, null, options);
                if (in != null) in.close();

                options.inJustDecodeBounds = false;
                // The sample size is the height divided by 300, truncated. A 1200-pixel-tall image
                // gives 4 and decodes to about 300 pixels tall. Any height under 300 gives 0,
                // which is raised to 1 so the image decodes at full size.
                int be = (int) (options.outHeight / (float) 300);
                if (be <= 0) {
                    be = 1;
                }
                options.inSampleSize = be;
                in = cr.openInputStream(uri);
                // The stream is reopened for this second decode because the bounds pass has
                // already read the first one.
                bitmap = BitmapFactory.decodeStream(in, null, options);
                if (in != null) in.close();
            } catch (IOException e) {
            }
            // Runs whether or not decoding threw. uploadPhoto returns early if bitmap is null.
            uploadPhoto();
        } else if (requestCode == cameraRequestCode) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // The camera wrote its capture to cameraUri, so the image is read from there and
                // not from data.
                InputStream in = getContentResolver().openInputStream(cameraUri);
                bitmap = BitmapFactory.decodeStream(in, null, options);
                if (in != null) in.close();

                options.inJustDecodeBounds = false;
                int be = (int) (options.outHeight / (float) 300);
                if (be <= 0) {
                    be = 1;
                }
                options.inSampleSize = be;
                in = getContentResolver().openInputStream(cameraUri);
                bitmap = BitmapFactory.decodeStream(in, null, options);
                if (in != null) in.close();

                // The decoded capture is rotated by the degree that BitmapUtil.readPictureDegree
                // returns for the file behind cameraUri.
                int degree = BitmapUtil.readPictureDegree(AppUtil.getFilePathFromUri(mContext, cameraUri));
                bitmap = BitmapUtil.rotateBitmap(degree, bitmap);
            } catch (Exception e) {
            }
            uploadPhoto();
        }
    }

    /**
     * 上传图片到服务器
     */
    private void uploadPhoto() {
        // With no bitmap there is nothing to upload, and the loading indicator is never shown.
        if (bitmap == null)
            return;

        showLoading();

        // 保存到本地
        String imageFileName = UUID.randomUUID().toString();
        // A random UUID name stops each saved image from overwriting an earlier one. The absolute
        // path of this file is what gets uploaded.
        File imageFile = new File(StoragePaths.IMAGE_DIR + imageFileName + ".jpg");
        BitmapUtil.saveBitmap(bitmap, imageFile);

        // 上传到服务器
        ImageUploader.getInstance(mContext).upload(imageFile.getAbsolutePath(), new ImageUploader
                .UploadCallback() {
            @Override
            public void onSuccess(final String photoPath) {
                // Both callbacks post to the UI thread before touching the lists, the adapter,
                // toasts or the loading indicator.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The three-photo limit is checked only after the upload finishes. When
                        // three paths are already held, the new path is dropped and a toast is
                        // shown. hideLoading runs in both branches.
                        if (photoPaths.size() < 3) {
                            tempPhotoPaths.clear();
                            tempPhotoPaths.add(photoPath);
                            photoPaths.addAll(tempPhotoPaths);
                            photoAdapter.updateData(photoPaths);
                            photoAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showTitleToast(mContext, "最多选择3张照片");
                        }

                        hideLoading();
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        ToastUtil.showTitleToast(mContext, "图片上传失败");
                    }
                });
            }
        });
    }

    /**
     * 打开相册
     */
    private void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        // Asks for any image type through ACTION_GET_CONTENT. The chosen URI comes back in data
        // under galleryRequestCode.
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, galleryRequestCode);
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        String status = Environment.getExternalStorageState();
        // The camera is launched only when external storage is mounted. Otherwise a toast reports
        // that storage is unavailable.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "icon");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // A MediaStore entry is inserted first so that its URI can be handed to the camera as
            // EXTRA_OUTPUT.
            cameraUri = getContentResolver().insert(MediaStore.Images.Media
                    .EXTERNAL_CONTENT_URI, values);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);

            startActivityForResult(intent, cameraRequestCode);
        } else {
            Toast.makeText(this, cn.velrenex.R.string.sd_unavailable, Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * The order must match the positions handled in the photo sheet's onItemClick.
     */
    private String[] photoOptions = {"拍照", "从相册中选取"};

    @OnClick({R.id.iv_back, R.id.siv_age, R.id.siv_state, R.id.tv_submit, R.id.rl_stage, R.id
            .iv_add_photo})
    public void onViewClicked(View view) {
        // Every case id has a debounced listener from the view binder, which also guards these
        // actions against double taps.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.siv_age:
                if (ageDialog != null) {
                    ageDialog.show();
                }
                break;
            case R.id.siv_state:
                statePicker.show();
                break;
            case R.id.tv_submit:
                submit();
                break;
            case R.id.rl_stage:
                // Starts FastDocTypeActivity without a request code. typeList changes only through
                // the rightTypeList event.
                Intent toTypeDesc = new Intent(mContext, FastDocTypeActivity.class);
                startActivity(toTypeDesc);
                break;
            case R.id.iv_add_photo:
                photoChoiceDialog.show();
                break;
        }
    }

    private void submit() {
        // The title is built from the detail text. Text under 23 characters is used as is, and
        // longer text is cut to its first 23 characters, so a 30-character entry gives a
        // 23-character title.
        if (etDetail.getText().toString() != null || etDetail.getText().toString().length() != 0) {
            String newContent = etDetail.getText().toString().replaceAll("", "");

            if (newContent.length() < 23) {
                title = etDetail.getText().toString();
            } else {
                StringBuffer buf = new StringBuffer(23);
                for (int i = 0, len = newContent.length(); i < 23 && i < len; ++i) {
                    buf.append(newContent.charAt(i));
                }
                title = buf.toString();
            }
        }

        // Labels are joined with commas and no trailing comma, so two labels with ids 7 and 9 give
        // tagIds "7,9", and tags follow the same pattern.
        String tagIds = new String();
        String tags = new String();
        int i;
        // The request is built and sent only when labels exist. With an empty typeList, submit
        // only sets the title.
        if (!AppUtil.isEmpty(typeList)) {
            for (i = 0; i < typeList.size(); i++) {
                if (i != typeList.size() - 1) {
                    tagIds += typeList.get(i).getId() + ",";
                    tags += typeList.get(i).getType() + ",";

                } else {
                    tagIds += typeList.get(i).getId();
                    tags += typeList.get(i).getType();
                }
            }
            HashMap<String, String> params = new HashMap<>();
            // hybId falls back to an empty string when no user_id is stored.
            params.put("hybId", UserPrefs2.getStringPref(mContext, "user_id", ""));
            // age and duration are whatever text the two item views currently show on their right
            // side.
            params.put("age", sivAge.getRightText());
            params.put("duration", sivState.getRightText());
            params.put("tagIds", tagIds);
            params.put("tags", tags);
            params.put("title", title);
            params.put("content", etDetail.getText().toString());
            // ArrayList.toString gives a bracketed, comma-separated form such as "[p1, p2]". An
            // empty list sends an empty string.
            params.put("imgs", photoPaths.size() == 0 ? "" : photoPaths.toString());
            // Sends 1 when the toggle is on and 0 otherwise.
            params.put("hideName", tbOpen.isToggleOn() ? "1" : "0");
            params.put("quanzi_id", "55f2500a27a4d98023c691f5");
            params.put("from", "APP");

                // The request is tagged with TAG. Only success gives feedback, a toast. Cached
                // data and errors are ignored.
                RequestManager.post(TypeSubmitFeed.class
                        , mContext
                        , "https://xcx.service.example/topic_create_temp"
                        , params
                        , FastDoctorActivity.TAG
                        , new ResponseCallback2() {
                            @Override
                            public <T> void onSuccess(T obj) {
                                showToast("发布成功");
                            }

                            @Override
                            public <T> void onCacheData(T obj) {

                            }

                            @Override
                            public void onError(VolleyError error) {

                            }
                        });

            }


    }

    /**
     * Used as the request tag in submit.
     */
    public static final String TAG = "FastDoctorActivity";

}
