/*
 * Drives one screen that does three different edits, picked by the "edit_flag" intent extra:
 * sending feedback with optional pictures, changing the nickname, and changing the password.
 * doInitViews reads the mode once, shows the matching layout and attaches length-limiting watchers
 * to the inputs that need them. onClick checks the input, stores it in the string fields, then
 * calls the matching submit method; feedback goes through uploadPicsThenSubmit so local pictures
 * are uploaded before the request. Every request carries tag so onStop can cancel it; success
 * toasts and finishes the activity, failure toasts and keeps it open.
 */
package cn.velrenex.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.interfaceadapter.SimpleTextWatcher;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.commonhyb.util.AppConstants;
import cn.velrenex.commonhyb.util.ImageUploader;
import cn.velrenex.view.linearlayout.AddPicLayout;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.AppUtil2;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.UserUtil;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 意见反馈、修改昵称与修改密码
 */
public class FeedbackActivity extends BaseTSwipActivity
{
    public static final String tag = "FeedbackActivity";
    /**
     * Callers put modeFeedback, modeNickname or modePassword under this key; any other value,
     * including the default 0 used when it is missing, matches no branch in doInitViews, so no
     * layout visibility or watcher is set.
     */
    public static final String editFlagExtra = "edit_flag";

    public static final int modeFeedback = 1;
    public static final int modeNickname = 2;
    public static final int modePassword = 3;

    public static final int maxPicCount = 9;
    /**
     * Both limits are in weighted units from getWeightedLength, so 150 allows up to 300 ASCII
     * characters or 150 other characters, and 20 allows 40 ASCII or 20 other characters.
     */
    private static final int maxFeedbackLength = 150;
    private static final int maxContactLength = 20;

    private LinearLayout feedbackLayout;
    private LinearLayout renameLayout;
    private EditText feedbackEditText;
    private EditText contactEditText;
    private EditText nameEditText;
    /**
     * shortInputEditText and longInputEditText point at whichever fields the current mode limits;
     * the watchers read these fields, so they are assigned before each watcher is attached, and
     * they stay null in password mode.
     */
    private EditText shortInputEditText;
    private EditText longInputEditText;
    private TextView submitView;

    private LinearLayout addPicContainer;
    private AddPicLayout addPicLayout;
    /**
     * Set only inside request callbacks and read straight after in the same callback.
     */
    private BaseFeed response;
    private FeedbackActivity activity;

    private LinearLayout pwdLayout;
    private EditText oldPwdEditText;
    private EditText newPwdEditText;
    private EditText renewPwdEditText;
    int mode = 0;
    /**
     * In feedback mode this holds the feedback text, not a nickname; submitFeedback sends it as
     * "info".
     */
    private String nickname = "";
    private String contact = "";
    private String oldPassword = "";
    private String newPassword = "";
    private String renewPassword = "";

    private TextWatcher shortInputWatcher = new SimpleTextWatcher()
    {
        private int selStart;
        private int selEnd;

        @Override
        public void afterTextChanged(Editable s)
        {
            // The cursor is saved before trimming; each loop pass deletes the character just
            // before the cursor and moves the saved cursor back one, so the newest typed text is
            // removed first.
            selStart = shortInputEditText.getSelectionStart();
            selEnd = shortInputEditText.getSelectionEnd();
            // Detached while trimming so the deletions and setSelection below do not re-enter this
            // watcher; it is re-attached at the end.
            shortInputEditText.removeTextChangedListener(shortInputWatcher);
            // Example: a 41st ASCII character makes the weight 20.5, which rounds to 21 > 20, so
            // one deletion brings it back to 40 characters, weight 20. A toast is shown once for
            // each deleted character.
            while (getWeightedLength(s.toString()) > maxContactLength)
            {
                s.delete(selStart - 1, selEnd);
                selEnd--;
                selStart--;
                AppUtil2.showShortToast(activity, "最多输入" + maxContactLength + "个字");
            }
            shortInputEditText.setSelection(selStart);
            shortInputEditText.addTextChangedListener(shortInputWatcher);
        }
    };

    private TextWatcher longInputWatcher = new SimpleTextWatcher()
    {
        private int selEnd;
        private int selStart;

        @Override
        public void afterTextChanged(Editable s)
        {
            // Same trimming as shortInputWatcher, but against the 150-unit feedback limit.
            selStart = longInputEditText.getSelectionStart();
            selEnd = longInputEditText.getSelectionEnd();
            longInputEditText.removeTextChangedListener(longInputWatcher);
            while (getWeightedLength(s.toString()) > maxFeedbackLength)
            {
                s.delete(selStart - 1, selEnd);
                selEnd--;
                selStart--;
                AppUtil2.showShortToast(activity, "最多输入" + maxFeedbackLength + "个字");
            }
            longInputEditText.setSelection(selStart);
            longInputEditText.addTextChangedListener(longInputWatcher);
        }
    };

    /**
     * Cleared at the start of each picture submission; collects URLs that were already remote plus
     * those returned by the uploader, and submitFeedback joins them into "imgs".
     */
    private ArrayList<String> uploadedPics = new ArrayList<>();

    @Override
    protected int getContentViewLayoutId()
    {
        return R.layout.feedback_layout;
    }

    @Override
    protected void getBundleExtras(Bundle savedInstanceState)
    {
    }

    @Override
    protected void init()
    {
        activity = this;

        // Opens the soft keyboard when the screen is shown.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        doInitViews();
    }

    private void doInitViews()
    {
        addPicContainer = (LinearLayout)findViewById(R.id.addpic_layout);
        // Starts with two empty lists; pictures come in later through onActivityResult.
        addPicLayout = new AddPicLayout(this, new ArrayList<String>(), new ArrayList<String>());
        addPicContainer.addView(addPicLayout);

        Intent intent = getIntent();
        // Read once here; mode decides which layout shows and which click branch in onClick does
        // work.
        mode = intent.getIntExtra(editFlagExtra, 0);
        feedbackEditText = (EditText)findViewById(R.id.feedback_edittext);// 问题反馈
        contactEditText = (EditText)findViewById(R.id.user_info_edit);// 联系方式
        feedbackLayout = (LinearLayout)findViewById(R.id.ll_yijianfankui);

        renameLayout = (LinearLayout)findViewById(R.id.rename_edittext_layout);
        nameEditText = (EditText)findViewById(R.id.rename_edittext);// 保存修改的昵称
        submitView = (TextView)findViewById(R.id.tv_tijiao);// 提交按钮
        submitView.setOnClickListener(this);
        pwdLayout = (LinearLayout)findViewById(R.id.repwd_edittext_layout);
        oldPwdEditText = (EditText)findViewById(R.id.oldpwd_edittext);
        newPwdEditText = (EditText)findViewById(R.id.newpwd_edittext);
        renewPwdEditText = (EditText)findViewById(R.id.renewpwd_edittext);
        switch (mode)
        {
            case modeFeedback:
                setTitleText("意见反馈");
                feedbackLayout.setVisibility(View.VISIBLE);
                renameLayout.setVisibility(View.GONE);
                pwdLayout.setVisibility(View.GONE);
                shortInputEditText = contactEditText;
                shortInputEditText.addTextChangedListener(shortInputWatcher);
                longInputEditText = feedbackEditText;
                longInputEditText.addTextChangedListener(longInputWatcher);
                break;
            case modeNickname:
                setTitleText("修改昵称");
                feedbackLayout.setVisibility(View.GONE);
                renameLayout.setVisibility(View.VISIBLE);
                pwdLayout.setVisibility(View.GONE);
                shortInputEditText = nameEditText;
                shortInputEditText.addTextChangedListener(shortInputWatcher);

                // In nickname and password modes the title-bar right text is the confirm action
                // handled under right_btn2 in onClick; feedback mode uses the tv_tijiao button
                // instead.
                setRightText(getResources().getString(R.string.home_ok));
                break;
            case modePassword:
                setTitleText("修改密码");
                feedbackLayout.setVisibility(View.GONE);
                renameLayout.setVisibility(View.GONE);
                pwdLayout.setVisibility(View.VISIBLE);
                setRightText(getResources().getString(R.string.home_ok));
                break;
        }
    }

    private void submitNickname()
    {
        // Returns early, without any toast here, when UserUtil.requireLogin reports no login; the
        // network check follows.
        if (!UserUtil.requireLogin(this))
        {
            return;
        }
        if (!AppUtil.isNetworkAvailable(this))
        {
            AppUtil2.showShortToast(this, getResources().getString(R.string.no_net_connet));
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", UserPrefs2.getStringPref(activity, "user_accesstoken", ""));
        params.put("nickname", nickname);
        // Posted under tag so onStop can cancel it if the screen stops before the reply.
        RequestManager.request(BaseFeed.class, context, UrlBuilder.buildUrl("api/v1/user/setting"), params, tag, new ResponseCallback()
        {
            @Override
            public <T extends BaseFeed> void onSuccess(T t)
            {
                response = t;
                dismissProgressDialog();
                if (response != null)
                {
                    AppUtil2.showShortToast(activity, response.msg);
                }
                else
                {
                    AppUtil2.showShortToast(activity, "修改成功");
                }
                // The new name is cached under "user_name" and AppConstants.refreshUserInfo is set
                // before finish, so the value is in place before the activity closes.
                UserPrefs2.putStringPref(activity, "user_name", nickname);
                AppConstants.refreshUserInfo = true;
                finish();
            }

            @Override
            public void onError(VolleyError error)
            {
                dismissProgressDialog();
                AppUtil2.showShortToast(activity, activity.getResources().getString(R.string.post_fail));
            }

            @Override
            public <T extends BaseFeed> void onFail(T t)
            {
                response = t;
                dismissProgressDialog();
                if (response != null)
                {
                    AppUtil2.showShortToast(activity, response.msg);
                }
                else
                {
                    AppUtil2.showShortToast(activity, "修改失败");
                }
            }
        });
    }

    private void submitFeedback()
    {
        if (!AppUtil.isNetworkAvailable(this))
        {
            AppUtil2.showShortToast(this, getResources().getString(R.string.no_net_connet));
            return;
        }

        // Shown here even when uploadPicsThenSubmit already showed it before uploading; every
        // callback below dismisses it.
        showProgressDialog("正在提交...");

        // Joins the URLs with commas and no trailing comma; for example ["a", "b"] becomes "a,b",
        // and an empty list sends "".
        String urlsStr = "";
        if (!AppUtil.isEmpty(uploadedPics))
        {
            int i = 0;
            for (String s : uploadedPics)
            {
                if (i == 0)
                {
                    urlsStr += s;
                }
                else
                {
                    urlsStr += "," + s;
                }
                i++;
            }
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", UserPrefs2.getStringPref(activity, "user_accesstoken", ""));
        // nickname here is the feedback text onClick read from feedbackEditText, with spaces
        // removed.
        params.put("info", nickname);
        params.put("contect", contact);
        params.put("imgs", urlsStr);
        RequestManager.request(BaseFeed.class, context, UrlBuilder.buildUrl("api/v1/user/feedback"), params, tag, new ResponseCallback()
        {
            @Override
            public <T extends BaseFeed> void onSuccess(T t)
            {
                response = t;
                dismissProgressDialog();
                if (response != null)
                {
                    ToastUtil.showToast(activity, response.msg);
                }
                else
                {
                    AppUtil2.showShortToast(activity, "反馈成功");
                }
                finish();
            }

            @Override
            public <T extends BaseFeed> void onFail(T t)
            {
                response = t;
                dismissProgressDialog();
                if (response != null)
                {
                    AppUtil2.showShortToast(activity, response.msg);
                }
                else
                {
                    AppUtil2.showShortToast(activity, "反馈失败");
                }
            }

            @Override
            public void onError(VolleyError error)
            {
                dismissProgressDialog();
                AppUtil2.showShortToast(activity, activity.getResources().getString(R.string.post_fail));
            }
        });
    }

    private void submitPassword()
    {
        // Needs a login and a network connection; the three passwords already passed onClick's
        // checks as plain text.
        if (!UserUtil.requireLogin(this))
        {
            return;
        }
        if (!AppUtil.isNetworkAvailable(this))
        {
            AppUtil2.showShortToast(this, getResources().getString(R.string.no_net_connet));
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", UserPrefs2.getStringPref(activity, "user_accesstoken", ""));
        // All three values are hashed with AppUtil.md5 before sending, so the two new-password
        // fields reach the server as equal hashes.
        params.put("oldpass", AppUtil.md5(oldPassword));
        params.put("pwd1", AppUtil.md5(newPassword));
        params.put("pwd2", AppUtil.md5(renewPassword));
        RequestManager.request(BaseFeed.class, context, UrlBuilder.buildUrl("api/v1/user/updatePwd"), params, tag, new ResponseCallback()
        {
            @Override
            public <T extends BaseFeed> void onSuccess(T t)
            {
                response = t;
                dismissProgressDialog();
                if (response != null)
                {
                    AppUtil2.showShortToast(activity, response.msg);
                }
                else
                {
                    AppUtil2.showShortToast(activity, "修改成功");
                }
                finish();
            }

            @Override
            public void onError(VolleyError error)
            {
                dismissProgressDialog();
                AppUtil2.showShortToast(activity, activity.getResources().getString(R.string.post_fail));
            }

            @Override
            public <T extends BaseFeed> void onFail(T t)
            {
                response = t;
                dismissProgressDialog();
                if (response != null)
                {
                    AppUtil2.showShortToast(activity, response.msg);
                }
                else
                {
                    AppUtil2.showShortToast(activity, "修改失败");
                }
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        // The base class handles its own clicks first; the two switches below then act only on
        // tv_tijiao and right_btn2.
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.tv_tijiao:

                // All spaces are removed before the empty check, so input made only of spaces is
                // rejected the same as empty input.
                nickname = feedbackEditText.getText().toString().replace(" ", "");
                contact = contactEditText.getText().toString().replace(" ", "");
                if (("").equals(nickname))
                {
                    AppUtil2.showShortToast(activity, "请输入您的反馈信息~");
                }
                else
                {
                    uploadPicsThenSubmit();
                }
                break;
        }
        // A separate switch from the one above; in feedback mode right_btn2 falls into an empty
        // branch and does nothing.
        switch (v.getId())
        {
            case R.id.right_btn2:
                switch (mode)
                {
                    case modeFeedback:
                        break;
                    case modeNickname:
                        // The nickname is sent with its spaces kept; they are stripped only for
                        // the empty check.
                        nickname = nameEditText.getText().toString();
                        if (("").equals(nickname.replace(" ", "")))
                        {
                            AppUtil2.showShortToast(activity, "请输入用户名~");
                        }
                        else
                        {
                            submitNickname();
                        }
                        break;
                    case modePassword:
                        // Spaces are stripped from all three passwords, and the checks report the
                        // first empty field in order old, new, confirm before comparing new with
                        // confirm.
                        oldPassword = oldPwdEditText.getText().toString().replace(" ", "");
                        newPassword = newPwdEditText.getText().toString().replace(" ", "");
                        renewPassword = renewPwdEditText.getText().toString().replace(" ", "");
                        if (("").equals(oldPassword))
                        {
                            AppUtil2.showShortToast(activity, "请输入旧密码~");
                        }
                        else if (("").equals(newPassword))
                        {
                            AppUtil2.showShortToast(activity, "请输入新密码~");
                        }
                        else if (("").equals(renewPassword))
                        {
                            AppUtil2.showShortToast(activity, "请输入确认密码~");
                        }
                        else if (!newPassword.equals(renewPassword))
                        {
                            AppUtil2.showShortToast(activity, "两次输入密码不同~");
                        }
                        else
                        {
                            submitPassword();
                        }
                        break;
                }
                break;
        }
    }

    @Override
    protected void onEventComming(HaoEvent he)
    {
    }

    @Override
    protected boolean isBindEventBusHere()
    {
        return false;
    }

    @Override
    protected View getLoadingTargetView()
    {
        return null;
    }

    // 非ASCII字符计1，ASCII字符计0.5，四舍五入
    private long getWeightedLength(CharSequence s)
    {
        // Returns a rounded weight: ASCII characters from 1 to 126 count 0.5 and every other char
        // counts 1, so "ab中" weighs 2 and "abc" weighs 1.5, which Math.round rounds up to 2.
        double len = 0;
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            // Characters 0 and 127 fall outside this range and count a full 1.
            if (c > 0 && c < 127)
            {
                len += 0.5;
            }
            else
            {
                len++;
            }
        }
        return Math.round(len);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Only ACTION_DOWN reaches super.dispatchTouchEvent; every other action goes straight to
        // the window's views and then to onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            // v may be null or not an EditText; isTouchOutsideEditText returns false in both
            // cases, so the keyboard is hidden, and v.getWindowToken used, only when a focused
            // EditText exists.
            if (isTouchOutsideEditText(v, ev))
            {
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        else
        {
            if (this.getWindow().superDispatchTouchEvent(ev))
            {
                return true;
            }
            return onTouchEvent(ev);
        }
        //必不可少，否则所有的组件都不会有TouchEvent了
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Tests the touch against the field's window position, with the right bound taken from the
     * screen width rather than the field's right edge, so a tap to the right of the field on the
     * same row counts as inside. Because all comparisons are strict, a tap exactly on an edge
     * counts as outside.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent event)
    {
        if (v != null && (v instanceof EditText))
        {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight();
            int width = AppUtil.getScreenWidth(activity);
            // 判断触摸的点是否是在选择的EditText上面
            return !(event.getX() > left) || !(event.getX() < width) || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Analytics session tracking, paired with MobclickAgent.onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void uploadPicsThenSubmit()
    {
        // Splits the picked pictures: those also listed by getUrlPics are already remote and go
        // straight into uploadedPics, and the rest are local files to upload. Upload success
        // appends the returned URLs and submits; upload failure shows post_fail and sends nothing.
        if (!AppUtil.isEmpty(addPicLayout.getPics()))
        {
            uploadedPics.clear();
            ArrayList<String> pics = new ArrayList<>();
            // With no remote URLs known, every picked picture is treated as a local file.
            if (!AppUtil.isEmpty(addPicLayout.getUrlPics()))
            {
                for (String s : addPicLayout.getPics())
                {
                    if (!addPicLayout.getUrlPics().contains(s))
                    {
                        pics.add(s);
                    }
                    else
                    {
                        uploadedPics.add(s);
                    }
                }
            }
            else
            {
                pics.addAll(addPicLayout.getPics());
            }

            if (!AppUtil.isEmpty(pics))
            {
                showProgressDialog("正在提交...");
                ImageUploader.getInstance(activity).upload(pics, new ImageUploader.UploadListener()
                {
                    @Override
                    public void onSuccess(List<String> urls)
                    {
                        // Moved back to the UI thread before uploadedPics and the views are
                        // touched.
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                uploadedPics.addAll(urls);
                                submitFeedback();
                            }
                        });
                    }

                    @Override
                    public void onFailure(String msg)
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                dismissProgressDialog();
                                AppUtil2.showShortToast(activity, activity.getResources().getString(R.string.post_fail));
                            }
                        });
                    }
                });
            }
            else
            {
                // Every picture was already remote, so the request is sent without uploading.
                submitFeedback();
            }
        }
        else
        {
            // No pictures picked, so the feedback goes out with an empty "imgs".
            submitFeedback();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers change nothing.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == 3 && data != null)
        {
            if (data != null)
            {
                // Paths picked for request code 3 are read from "SELECTED_PHOTOS" and added to the
                // pictures already in addPicLayout.
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (!AppUtil.isEmpty(photos))
                {
                    addPicLayout.addPics(photos);
                }
            }
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Cancels requests sent under tag, the same tag passed to every RequestManager.request in
        // this class.
        RequestManager.cancel(context, tag);
    }
}
