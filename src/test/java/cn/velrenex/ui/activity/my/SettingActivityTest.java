/*
 * Covers the settings screen: the wording of each row and the screen it opens, logout reached from
 * the main screen's Mine tab, and the update check. In setUp, a returning user with access token
 * tok-1 is saved and SettingActivity is built; the logout test instead launches the whole app. The
 * update tests answer last_version/android. A newer version offers a dialog whose confirm button
 * starts DownloadService. The service is run by hand, and its install intent must point through
 * the file provider at the downloaded bytes.
 */
package cn.velrenex.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.RealTabHost;
import cn.velrenex.TestBackend;
import cn.velrenex.WelcomeActivity;
import cn.velrenex.WelcomeActivityTest;
import cn.velrenex.common.util.StoragePaths;
import cn.velrenex.commonhyb.util.PrefsUtil;
import cn.velrenex.ui.activity.other.NewStageSelectActivity;
import cn.velrenex.ui.activity.web.HelpActivity;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.service.DownloadService;
import cn.velrenex.view.dialog.TwoButtonDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Settings: each row shows its word and opens its screen; logging out clears the session and returns to the launcher; the update check offers a newer version whose download goes to the installer. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * The application context, shared by setUp and every assertion on prefs and content.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Created fresh in open and stopped after every test.
     */
    private TestBackend backend;
    /**
     * A settings screen built in open for the tests that start from it; the logout test builds its
     * own through the app.
     */
    private SettingActivity activity;

    @Before
    public void open() throws Exception {
        backend = new TestBackend();
        WelcomeActivityTest.saveReturningUser(context);
        // The update check must send this token as access_token.
        UserPrefs2.putStringPref(context, "user_accesstoken", "tok-1");
        // as the Mine tab opens it
        activity = Robolectric.buildActivity(SettingActivity.class, new Intent(context, SettingActivity.class)).setup().get();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * RealTabHost shadows make the tab host behave as on a device. The fixed 1080x1920 px screen
     * lets inWindow confirm that each tapped view is on screen.
     */
    @Test
    @Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class}, qualifiers = "w360dp-h640dp-xxhdpi")
    public void logoutFromMineTabClearsSessionEndsMainScreenAndOpensStageSelection() throws Exception {
        // the signed-in user opens the app and goes 我 → 设置, each screen paused and stopped under the next
        ActivityController<Activity> main = TestBackend.launch(context);
        // Tab index 4 is the Mine tab.
        View mineTab = ((TabHost) main.get().findViewById(R.id.tabhost)).getTabWidget().getChildTabViewAt(4);
        assertTrue(TestBackend.inWindow(mineTab));
        TestBackend.click(mineTab);
        View settingRow = main.get().findViewById(R.id.mlv_setting);
        assertTrue(TestBackend.inWindow(settingRow));
        // Clears earlier starts so that the next started activity is the one the settings row
        // opened.
        shadowOf(main.get()).clearNextStartedActivities();
        TestBackend.click(settingRow);
        // Pauses the main screen before settings opens and stops it afterwards, in the order
        // Android uses when one screen covers another.
        main.pause();
        ActivityController<Activity> setting = TestBackend.open(shadowOf(main.get()).getNextStartedActivity());
        main.stop();

        View logOut = setting.get().findViewById(R.id.tv_log_out);
        assertTrue(TestBackend.inWindow(logOut));
        TestBackend.click(logOut);

        // Logout sets isLogin to 0, empties user_id and sets isInApp to 1.
        assertEquals(0, PrefsUtil.getInt(context, "isLogin", 1));
        assertEquals("", UserPrefs2.getStringPref(context, "user_id", ""));
        assertEquals(1, UserPrefs2.getIntPref(context, "isInApp", 0));
        assertTrue(setting.get().isFinishing());
        // back from the stage selection leaves the app: no main screen stays under it
        assertTrue(main.get().isFinishing());
        // Logout opens WelcomeActivity. With the session cleared, that screen goes on to stage
        // selection.
        Intent next = shadowOf(setting.get()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        Activity welcome = TestBackend.open(next).get();
        assertEquals(NewStageSelectActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        // Destroys the main screen, which was launched outside any per-test cleanup.
        main.destroy();
    }

    @Test
    public void eachRowShowsItsWordAndOpensItsScreen() {
        View root = activity.getWindow().getDecorView();
        // These rows are only checked for their wording; nothing is opened from them.
        for (String word : new String[]{"清理缓存", "去评分", "检测更新", "退出登录"}) {
            assertTrue(word, TestBackend.shows(root, word));
        }
        // Pairs each row's wording with the screen it must open.
        Object[][] rows = {{"意见反馈", FeedbackActivity.class}, {"本地数据同步", SynchronizedActivity.class},
                {"功能开关", FunctionSwitchActivity.class}, {"地址管理", AddressListActivity.class},
                {"帮助中心", HelpActivity.class}, {"关于我们", AboutUsActivty.class}, {"注销账号", CancellationActivity.class}};
        for (Object[] row : rows) {
            assertTrue((String) row[0], TestBackend.shows(root, (String) row[0]));
            TestBackend.clickText(root, (String) row[0]);
            // getNextStartedActivity consumes the intent it returns, so each pass reads only the
            // start caused by its own click.
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void updateCheckOffersNewerVersionAndItsButtonHandsTheDownloadedApkToTheInstaller() throws Exception {
        backend.answer("POST", "api/v1/last_version/android",
                "{'status':200,'data':[{'version':'9.2.0','updateContent':'修复已知问题','downloadUrl':'http://d.example/a.apk'}]}");
        // The check runs without settle, so the test polls until the update dialog appears.
        activity.findViewById(R.id.mlv_check_update).performClick();
        TestBackend.until(() -> ShadowDialog.getLatestDialog() instanceof TwoButtonDialog);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 9.2.0", ((TextView) dialog.findViewById(R.id.confirm_dialog_title)).getText().toString());
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.confirm_dialog_message)).getText().toString());
        // The version request body must carry the token saved in open.
        assertTrue(backend.request("api/v1/last_version/android").body.contains("access_token=tok-1"));

        // 立即更新 starts the download service; run as Android runs it, it hands the apk to the installer
        backend.answer("GET", "a.apk", "APK-BYTES");
        // as on a phone, external storage is the folder StoragePaths took when first loaded (by an earlier test of this JVM)
        ShadowEnvironment.setExternalStorageDirectory(new File(StoragePaths.BASE_DIR).getParentFile().toPath());
        // The confirm button must be on screen before it is clicked.
        View update = dialog.findViewById(R.id.confirm_dialog_confirm);
        assertTrue(TestBackend.inWindow(update));
        TestBackend.click(update);
        // The click only queues DownloadService. Running it with handleIntent performs the
        // download synchronously.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(DownloadService.class, service).create().handleIntent();

        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The apk is handed over as a content URI from the app's file provider, typed as a package
        // archive.
        assertEquals("content", install.getData().getScheme());
        assertEquals("cn.velrenex.fileprovider", install.getData().getAuthority());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The flags are masked, so other flags may also be set, but new task and read grant must
        // be present.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION;
        assertEquals(flags, install.getFlags() & flags);
        // left open: closing the provider's descriptor under Robolectric on JDK 17 needs --add-opens java.base/java.io
        InputStream in = context.getContentResolver().openInputStream(install.getData());
        // Reading through the provider must return exactly the bytes the backend served for a.apk.
        assertEquals("APK-BYTES", new String(in.readAllBytes(), StandardCharsets.UTF_8));
    }

    @Test
    public void updateCheckWithSameVersionSaysUpToDate() throws Exception {
        // Version 1.0 is the installed one here, so no dialog is offered; the check polls for the
        // up-to-date toast instead.
        backend.answer("POST", "api/v1/last_version/android", "{'status':200,'data':[{'version':'1.0'}]}");
        activity.findViewById(R.id.mlv_check_update).performClick();
        TestBackend.until(() -> "您已是最新版".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("您已是最新版", ShadowToast.getTextOfLatestToast());
    }
}
