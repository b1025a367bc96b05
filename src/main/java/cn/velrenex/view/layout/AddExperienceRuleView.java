/*
 * Builds an overlay panel that inflates its layout into itself and hides itself when tv_ok or
 * ll_main is tapped. Clicks on ll_layout also reach onClick, but they match no case, so the view
 * stays visible.
 */
package cn.velrenex.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;

public class AddExperienceRuleView extends FrameLayout {
    /**
     * Held only so that initView can build an inflater from the same context.
     */
    private Context mContext;

    public AddExperienceRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(attrs);
    }

    public AddExperienceRuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView(attrs);
    }

    public void initView(AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(this.mContext);
        // With attachToRoot true, inflate returns this view itself. ButterKnife then searches this
        // whole view for the click ids.
        ButterKnife.bind(this, inflater.inflate(R.layout.view_add_experience_rule, this, true));
    }

    @OnClick({R.id.ll_layout, R.id.tv_ok, R.id.ll_main})
    public void onClick(View v) {
        // Hiding uses GONE, so the panel gives up its layout space instead of only turning
        // invisible.
        switch (v.getId()) {
            case R.id.tv_ok:
                this.setVisibility(GONE);
                break;
            case R.id.ll_main:
                this.setVisibility(GONE);
                break;
        }
    }
}
