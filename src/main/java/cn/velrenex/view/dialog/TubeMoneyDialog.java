/*
 * Collects one expense entry: a date, a project name, an amount and up to six images, then hands a
 * TubeMoneyBean to the subclass's saveMoney. The constructor seeds addDate with today; onCreate
 * inflates the layout, binds the views and lets initView choose between a fixed project label and
 * an editable field. All clicks funnel into onViewClick, which opens the date picker, the image
 * preview or the image picker, or validates the input and builds the bean. Image paths enter only
 * through addImages or showImages, since the pickers deliver their results to the hosting
 * activity.
 */
package cn.velrenex.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.dialog.BaseDialog;
import cn.velrenex.common.util.KeyboardUtil;
import cn.velrenex.commonhyb.view.textview.DraweeTextView;
import cn.velrenex.commonhyb.view.textview.span.ImageSpanBuilder;
import cn.velrenex.haopicker.utils.PhotoPickerIntent;
import cn.velrenex.commonhyb.widget.imagepicker.PhotoPreViewIntent;
import cn.velrenex.commonhyb.widget.wheelpicker.PickerFactory;
import cn.velrenex.dao.TubeMoneyBean;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.ToastUtil;
import cn.qqtheme.framework.picker.DatePicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 试管期间 项目与费用输入框
 */
public abstract class TubeMoneyDialog extends BaseDialog {
    @Bind(R.id.ll_date)
    LinearLayout ll_date;
    @Bind(R.id.tv_date)
    TextView tv_date;//时间
    @Bind(R.id.iv_date)
    ImageView iv_date;//选择时间图标
    @Bind(R.id.tv_project)
    TextView tv_project;//项目名称
    @Bind(R.id.et_project)
    EditText et_project;//项目名称
    @Bind(R.id.et_money)
    EditText et_money;//费用
    @Bind(R.id.tv_money_image)
    DraweeTextView tv_money_image;//费用上传图片
    @Bind(R.id.iv_moneyimg_add)
    ImageView iv_moneyimg_add;//添加图片
    @Bind(R.id.btn_cancel)
    Button btn_cancel;//取消
    @Bind(R.id.btn_ok)
    Button btn_ok;//确定
    /**
     * projectName, projectType and projectId are set by callers; only projectName and projectId
     * are read here, and projectName only when the view is first built.
     */
    private String projectName;//项目名称
    private String projectType;
    private String projectId;

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    /**
     * Image paths in selection order; showImages may replace this with the caller's own list
     * object rather than a copy.
     */
    private ArrayList<String> selectedImages = new ArrayList<>();
    /**
     * Cap on total images: the add button refuses at this count and otherwise asks the picker for
     * only the remaining slots.
     */
    private int maxImageCount = 6;//最多选择图片的个数
    /**
     * Chosen date as year, month and day joined by hyphens, sent as add_date; it starts as today,
     * so confirming without picking a date is allowed.
     */
    private String addDate;
    private Activity activity;

    protected TubeMoneyDialog(Activity context) {
        super(context);
        this.context = context;
        this.activity = context;
        addDate = AppUtil.getCurrentDate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tube_money);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Runs once from onCreate, so setProjectName has to be called before the dialog is first shown
     * for the fixed-label mode to take effect.
     */
    private void initView() {
        tv_date.setText(AppUtil.getCurrentDateChinese());
        if (!TextUtils.isEmpty(projectName)) {
            tv_project.setText(projectName);
            et_project.setVisibility(View.GONE);
            tv_project.setVisibility(View.VISIBLE);
        } else {
            et_project.setVisibility(View.VISIBLE);
            tv_project.setVisibility(View.GONE);
        }
        // Any dismissal hides the soft keyboard, not only the cancel button.
        setOnDismissListener(di -> hideKeyboard(di));
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.stagedialogstyle);
    }

    private void hideKeyboard(DialogInterface d) {
        KeyboardUtil.hide((Activity) hostContext);
    }

    public void addImages(List<String> images, boolean isAdd) {
        showImages(images, isAdd);
    }

    /**
     * 设置图片
     *
     * @param images
     * @param isAdd:是否是添加
     */
    public void showImages(List<String> images, boolean isAdd) {
        // Appends only when a list already exists and isAdd is set; otherwise the incoming list
        // becomes the selection, so an add onto an empty selection behaves like a replace.
        if (!AppUtil.isEmpty(selectedImages) && isAdd) {
            selectedImages.addAll(images);
        } else {
            selectedImages = (ArrayList<String>) images;
        }
        if (!AppUtil.isEmpty(selectedImages)) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            // Example with five paths: indices 0 to 2 each add a 25dp thumbnail, index 3 adds the
            // ellipsis and stops, so the strip shows three images while all five stay selected.
            for (int i = 0; i < selectedImages.size(); i++) {
                if (i > 2) {//只显示3个
                    stringBuilder.append("⋯");
                    break;
                }
                String item = selectedImages.get(i);
                int start = stringBuilder.length();
                // Placeholder text for the image span to cover; the span needs a non-empty range
                // to draw over.
                stringBuilder.append("[img]");
                stringBuilder.setSpan(
                        new ImageSpanBuilder(Uri.parse("file:///" + item).toString())
                                .setSize(AppUtil.dpToPx(hostContext, 25.0F), AppUtil.dpToPx(hostContext, 25.0F)).build(), start, stringBuilder.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append("  ");
            }
            tv_money_image.setText(stringBuilder);
        } else {
            // Empty result: the strip is cleared on a replace; when adding nothing to nothing, the
            // existing text is left as is.
            if (!isAdd && selectedImages != null) {
                tv_money_image.setText("");
            }
        }
    }

    @OnClick({R.id.ll_date, R.id.tv_money_image, R.id.iv_moneyimg_add, R.id.btn_cancel, R.id.btn_ok})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_date://选择时间
                if (TextUtils.isEmpty(addDate)) {
                    addDate = AppUtil.getCurrentDate();
                }
                // The icon stays selected while the picker is open; the picker's dismiss listener
                // clears it.
                iv_date.setSelected(true);
                DatePicker picker = PickerFactory.createDatePicker(activity, addDate);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        String data = year + "年" + month + "月" + day + "日";
                        long selectData = AppUtil.parseDateFlexible(data);
                        long currentData = System.currentTimeMillis();
                        // A date after the current time is refused with a toast, and the earlier
                        // addDate and label are kept.
                        if (selectData > currentData) {
                            showToast("选择时间不能为今天之后");
                            return;
                        }
                        addDate = year + "-" + month + "-" + day;
                        tv_date.setText(data);
                    }
                });
                picker.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        iv_date.setSelected(false);
                    }
                });
                picker.show();
                break;
            case R.id.tv_money_image://显示多张图片
                PhotoPreViewIntent intent = new PhotoPreViewIntent(context);
                intent.setImages(selectedImages, 0);
                // Request codes 2312 and 2313 go to the host activity's onActivityResult, not to
                // this dialog.
                activity.startActivityForResult(intent, 2312);
                break;
            case R.id.iv_moneyimg_add:
                if (maxImageCount <= selectedImages.size()) {
                    ToastUtil.showTitleToast(context, "最多可选择" + maxImageCount + "张");
                    return;
                }
                PhotoPickerIntent mPhotoIntent = new PhotoPickerIntent(context);
                // Example: with 4 selected and a cap of 6, the picker allows 2 more.
                mPhotoIntent.setMaxCount(maxImageCount - selectedImages.size());
                mPhotoIntent.setShowCamera(true);
                activity.startActivityForResult(mPhotoIntent, 2313);
                break;
            case R.id.btn_ok://确认
                KeyboardUtil.hide((Activity) hostContext);
                String money = et_money.getText().toString();
                if (TextUtils.isEmpty(money)) {
                    ToastUtil.showTitleToast(context, "请输入费用");
                    return;
                }
                TubeMoneyBean bean = new TubeMoneyBean();
                bean.add_date = addDate;
                try {
                    // The amount is parsed as a double and then truncated toward zero: "12.7" is
                    // saved as 12; text that is not a number lands in the catch and shows the
                    // format toast.
                    int intMoney = Double.valueOf(money).intValue();
                    bean.money = intMoney;
                } catch (Exception e) {
                    ToastUtil.showTitleToast(context, "费用输入格式有误");
                    return;
                }
                // Visibility decides the source: the fixed label set from projectName in initView,
                // or the typed name, which must not be empty.
                if (tv_project.getVisibility() == View.VISIBLE) {
                    String name = tv_project.getText().toString();
                    bean.project = name;
                } else {
                    String name = et_project.getText().toString();
                    if (TextUtils.isEmpty(name)) {
                        ToastUtil.showTitleToast(context, "请输入项目名");
                        return;
                    }
                    bean.project = name;
                }
                bean.project_id = projectId;
                String imagesName = "";
                // Joins paths with commas and no trailing separator: [a, b] gives "a,b", and no
                // images gives an empty string.
                for (int i = 0; i < selectedImages.size(); i++) {
                    if (i == 0) {
                        imagesName += selectedImages.get(i);
                    } else {
                        imagesName += "," + selectedImages.get(i);
                    }
                }
                bean.images = imagesName;
                // The dialog stays open here; dismissing after a save is left to the subclass.
                saveMoney(bean);
                break;
            case R.id.btn_cancel://取消
                KeyboardUtil.hide((Activity) hostContext);
                dismiss();
                break;
        }
    }

    /**
     * 保存费用
     */
    public abstract void saveMoney(TubeMoneyBean bean);
}
