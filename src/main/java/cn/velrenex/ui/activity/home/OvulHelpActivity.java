/*
 * Shows either a first-time help page for ovulation test strips or a three-tab help pager.
 * getContentViewLayoutId reads the FIRST_HELP_KEY pref into helpFlagValue; while that value is
 * empty and showHelp is true, the first-time layout is used. initViewsAndEvents checks the same
 * condition, so its listeners match the inflated layout; it depends on helpFlagValue having been
 * set by getContentViewLayoutId. Closing the first-time page stores "1", so later visits open the
 * tabbed pager instead.
 */
package cn.velrenex.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTitleActivity;
import cn.velrenex.common.ui.adapter.UniversalVPAdapter;
import cn.velrenex.common.util.PrefCacheUtil;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.fragment.group.OvulHelpFragment;
import cn.velrenex.ui.fragment.group.OvulSampleFragment;
import cn.velrenex.ui.fragment.group.OvulSkillFragment;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * 排卵试纸_帮助
 */
public class OvulHelpActivity extends BaseTitleActivity {

    public static final String FIRST_HELP_KEY="ovul_frast_help";

    private boolean showHelp=true;
    private String helpFlagValue="";


    @Override
    protected int getContentViewLayoutId() {
        helpFlagValue=PrefCacheUtil.getString(mContext,FIRST_HELP_KEY,"");
        if(TextUtils.equals(helpFlagValue,"")&&showHelp){
            return R.layout.fragment_vual_skill;
        }
        return R.layout.activity_ovul_help;
    }

    @Override
    protected void getBundleExtras(Bundle savedInstanceState) {
        // Replaces the default true with the bundle's boolean, and Bundle.getBoolean returns false
        // when the key is missing.
        showHelp=savedInstanceState.getBoolean(FIRST_HELP_KEY);
    }

    @Override
    protected void initViewsAndEvents() {
        hideTitleBar();
        if(TextUtils.equals(helpFlagValue,"")&&showHelp){
            findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the first-time page as seen before closing it.
                    PrefCacheUtil.putString(mContext,FIRST_HELP_KEY,"1");
                    finish();
                }
            });
            findViewById(R.id.tv_look_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the full guide in the in-app web page.
                    Intent intent=new Intent(mContext,BaseH5Activity.class);
                    intent.putExtra(BaseH5Activity.EXTRA_URL, "https://web.clinic.example/app/pailuan/papers");
                    startActivity(intent);
                }
            });
        }else {
            // Tab titles and fragments are added in the same order: skills, help, then samples.
            UniversalVPAdapter.with(this)
                    .setTitles(new String[]{"技巧", "帮助", "示例"})
                    .addFragment(OvulSkillFragment.newInstance())
                    .addFragment(OvulHelpFragment.newInstance())
                    .addFragment(OvulSampleFragment.newInstance())
                    .setupWith((ViewPager) findViewById(R.id.vp_main), (SmartTabLayout) findViewById(R.id.mt_title));
            findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the first-time page the back key is swallowed, so the close button is the only way
        // out.
        if(event.getKeyCode()==KeyEvent.KEYCODE_BACK&&TextUtils.equals(helpFlagValue,"")&&showHelp){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
