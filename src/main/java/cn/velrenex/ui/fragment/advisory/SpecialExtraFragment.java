/*
 * Shows one subject's name and brief in a card, and opens that subject's detail screen when the
 * card or its summary is tapped. The subject and a source string are set through newInstance, and
 * initData reads them once the bound views exist. When no subject was passed, nothing is filled in
 * and no click listener is attached.
 */
package cn.velrenex.ui.fragment.advisory;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.dao.SubjectInfoBean;
import cn.velrenex.ui.activity.advisory.SubjectDetailActivity;
import cn.velrenex.view.edittext.ExpandLongTextView;

public class SpecialExtraFragment extends BaseHaoFragment {
    /**
     * Plain fields filled by newInstance. A fragment created any other way keeps subject null, and
     * initData then does nothing.
     */
    private SubjectInfoBean subject;
    private String source;
    @Bind(R.id.ll_root)
    LinearLayout ll_root;
    @Bind(R.id.tv_subject_title)
    TextView tv_subject_title;
    @Bind(R.id.tv_subject_content)
    TextView tv_subject_content;
    @Bind(R.id.tv_summary)
    ExpandLongTextView tv_summary;

    public static SpecialExtraFragment newInstance(SubjectInfoBean subjectInfoBean, String source) {
        SpecialExtraFragment fragment = new SpecialExtraFragment();
        fragment.subject = subjectInfoBean;
        fragment.source = source;
        return fragment;
    }

    @Override
    protected void initData() {
        if (subject != null) {
            tv_subject_title.setText(subject.name);
            tv_subject_content.setText(subject.brief);
            tv_summary.setText(subject.brief);
            // The expandable summary is set up only when the brief has text. It measures against
            // the full screen width, is capped at three lines, and passes the brief, the "进入专题"
            // label and the source to setSpecialExpandText.
            if (!TextUtils.isEmpty(subject.brief)) {
                tv_summary.initWidth(ListUtil.getScreenWidth(activity));
                tv_summary.setMaxLines(3);
                tv_summary.setSpecialExpandText(subject.brief, "进入专题", source);
            }
            // The card and the summary each get their own listener, because a tap the summary
            // handles itself would not reach the card. Both start SubjectDetailActivity with the
            // subject's _id under "subject_id".
            ll_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, SubjectDetailActivity.class);
                    intent.putExtra("subject_id", subject._id);
                    startActivity(intent);
                }
            });
            tv_summary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, SubjectDetailActivity.class);
                    intent.putExtra("subject_id", subject._id);
                    startActivity(intent);
                }            });
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_special_extra;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }
}
