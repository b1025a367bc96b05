/*
 * A FrameLayout that holds a list of local image paths, shows them as small inline thumbnails in a
 * text view and offers an add button. setImages fills the list and rebuilds the thumbnail text.
 * Clicks launch a preview or a photo picker through the host activity with fixed request codes, so
 * setActivity must be called before any click.
 */
package cn.velrenex.view.layout;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.velrenex.R;
import cn.velrenex.commonhyb.view.textview.DraweeTextView;
import cn.velrenex.commonhyb.view.textview.TextImageSpan;
import cn.velrenex.haopicker.utils.PhotoPickerIntent;
import cn.velrenex.commonhyb.widget.imagepicker.PhotoPreViewIntent;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PicSelectView extends FrameLayout implements View.OnClickListener{

    private Context mContext;

    private Activity activity;
    private ArrayList<String> images = new ArrayList<>();
    /**
     * Upper limit on the total number of images across all picker rounds.
     */
    private int maxCount = 6;

    public PicSelectView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public PicSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public PicSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    DraweeTextView tv_image;
    ImageView iv_add;

    public void initView(){
        View customView= LayoutInflater.from(mContext).inflate(R.layout.view_pic_select, this, true);

        tv_image = (DraweeTextView) customView.findViewById(R.id.tv_image);
        iv_add = (ImageView) customView.findViewById(R.id.iv_add);

        tv_image.setOnClickListener(this);
        iv_add.setOnClickListener(this);

        // Replaces the list created at the field, so getImages only returns the list made here.
        images = new ArrayList<>();
    }

    /**
     * Required before any click, since onClick starts activities through this reference.
     */
    public void setActivity(Activity activity){
        this.activity = activity;
    }

    /**
     * Returns the internal list itself, so caller changes affect what the view tracks.
     */
    public ArrayList<String> getImages(){
        return images;
    }

    /**
     * With isAdd false the list is replaced; with isAdd true it is appended. For example, [a,b]
     * plus [c] gives [a,b,c].
     */
    public void setImages(List<String> imageList, boolean isAdd){
        if(AppUtil.isEmpty(images) || !isAdd) {
            images.clear();
            images.addAll(imageList);
        }else{
            images.addAll(imageList);
        }
        // An empty result clears the text only when replacing, so an empty append leaves the old
        // display as it is.
        if(AppUtil.isEmpty(images)){
            if(!isAdd && images != null){
                tv_image.setText("");
            }
            return ;
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        for(int i = 0;i < images.size(); i ++){
            // Only the first three images get thumbnails. With five images, indexes 0 to 2 are
            // drawn, then at index 3 an ellipsis is added and the loop stops.
            if(i > 2){
                stringBuilder.append("⋯");
                break;
            }
            String s = images.get(i);
            int start = stringBuilder.length();
            // The placeholder text gives the span a range to cover, from start to the new length.
            stringBuilder.append("[img]");
            TextImageSpan.ImageSpanBuilder spanBuilder = new TextImageSpan.ImageSpanBuilder(Uri.parse("file:///" + s).toString())
                    .setSize(AppUtil.dpToPx(mContext, 25.0F), AppUtil.dpToPx(mContext, 25.0F));
            stringBuilder.setSpan(spanBuilder.build(), start, stringBuilder.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append("  ");
        }
        tv_image.setText(stringBuilder);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_image://预览图片
                PhotoPreViewIntent previewIntent = new PhotoPreViewIntent(mContext);
                // Preview opens at the first image. Results arrive in the activity under code
                // 2312.
                previewIntent.setPhotos(images, 0);
                activity.startActivityForResult(previewIntent, 2312);
                break;
            case R.id.iv_add:
                // With 6 images a toast is shown. With 4, the picker is limited to the remaining
                // 2.
                if(maxCount <= images.size()){
                    ToastUtil.showTitleToast(mContext, "最多可选择"+maxCount+"张");
                    return;
                }
                PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
                intent.setMaxCount(maxCount - images.size());
                intent.setShowCamera(true);
                activity.startActivityForResult(intent, 2314);
                break;
        }
    }
}
