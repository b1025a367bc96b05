/*
 * Shows a set of tag chips in an AutoViewGroup, built from a list of strings. The strings are
 * given directly or taken from the names in a JSON array of GroupTagBean. Every data change
 * rebuilds all child chips from mList, so setUseInHospitalDetail must be called before init or
 * setData for its outline style to apply. Each chip's tap reports its index, its text and the
 * whole list to whatever listener is set at tap time.
 */
package cn.velrenex.view.layout;

import android.content.Context;
import android.support.annotation.DimenRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.AutoViewGroup;
import cn.velrenex.commonhyb.dao.GroupTagBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DoctorTagListView extends AutoViewGroup {

    private Context mContext;
    private boolean useInHospitalDetail;

    public DoctorTagListView(Context context) {
        super(context);
        useInHospitalDetail = false;
        init(context);
    }

    public DoctorTagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        useInHospitalDetail = false;
        init(context);
    }

    public DoctorTagListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        useInHospitalDetail = false;
        init(context);
    }

    private OnTagClickListener onItemClick;

    private List<String> mList = new ArrayList<>();

    private void init(Context context) {
        mContext = context;
        // Spacing is passed as dimension resource ids, not pixel counts.
        setSpacingHorizontal(R.dimen.x20);
        setSpacingVertical(R.dimen.x10);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so a later setData clears and refills
     * that same caller list.
     */
    public DoctorTagListView init(List<String> lists) {
        if (lists == null) {
            // Null is rejected outright; the no-argument init gives an empty set instead.
            throw new RuntimeException("SelectTagListView的init传入的list为null,要么别传,要传就别传null");
        }
        mList = lists;
        return notifyDataSetChange();
    }

    public DoctorTagListView init() {
        mList = new ArrayList<>();
        return notifyDataSetChange();
    }

    private DoctorTagListView notifyDataSetChange() {
        // Clearing first keeps a rebuild from stacking duplicate chips on the old ones.
        removeAllViews();
        for (int i = 0; i < mList.size(); i++) {

            String object = mList.get(i);

            DoctorTagView tagView = new DoctorTagView(mContext);
            if (useInHospitalDetail) {
                tagView.setLayoutShape();
            }
            tagView.setText(object);

            // index is a new local on each pass, so each lambda captures its own position; mList
            // is read at tap time, not when the chip is built.
            int index = i;
            tagView.setTextClick((View v) -> {
                // Taps do nothing until setOnItemClickListener has been called.
                if (onItemClick == null) return;
                onItemClick.onTagClick(index, mList.get(index), mList);
            });

            // Each chip is as wide as its content, with a fixed height taken from x44.
            addView(tagView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, getPx(R.dimen.x44)));
        }
        return this;
    }

    private int getPx(@DimenRes int px) {
        return getResources().getDimensionPixelSize(px);
    }

    public DoctorTagListView setData(String json) {
        // Null or empty JSON leaves the current tags as they are.
        if (TextUtils.isEmpty(json)) {
            return this;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<GroupTagBean>>() {
        }.getType();
        List<GroupTagBean> groupTagBeen = gson.fromJson(json, type);

        // Replaces the names in the existing list object, then rebuilds the chips from them.
        mList.clear();
        for (GroupTagBean bean : groupTagBeen) {
            mList.add(bean.getName());
        }
        return notifyDataSetChange();
    }
    public void setUseInHospitalDetail(boolean useInHospitalDetail) {
        this.useInHospitalDetail = useInHospitalDetail;
    }

    public interface OnTagClickListener {

        void onTagClick(int position, String objects, List<String> object);
    }

    public DoctorTagListView setOnItemClickListener(OnTagClickListener onItemClickListener) {
        onItemClick = onItemClickListener;
        return this;
    }
}
