/*
 * Wraps BackendStub for the app's tests. A test writes answers into the stub's data folder, opens
 * screens through Robolectric, and runs the main looper with until or settle while the stub
 * answers; it then inspects the recorded requests and the views. The constructor starts the stub
 * and makes it the proxy at once, and stop() must be called afterwards to free it and drop any
 * queue withHttps installed. The static helpers for prefs, clicking and layout never touch the
 * stub and can be used alone.
 */
package cn.velrenex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.util.UserPrefs2;

import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendStub;

/** The backend stand-in for the tests: answers written to a temp folder, the looper run until it is quiet. */
public class TestBackend {

    /**
     * Folder the stub reads answers from; answer() writes its files here.
     */
    private final Path data;
    private final BackendStub stub;

    public TestBackend() throws Exception {
        // A fresh, empty temp folder, so every request gets a 404 until answer() adds a file for
        // it.
        this(Files.createTempDirectory("backend"));
    }

    /** The stand-in answering from a data folder that is already written, e.g. stubs/data/start. */
    public TestBackend(Path data) throws Exception {
        this.data = data;
        stub = new BackendStub(data, 0);
        stub.start();
        stub.useAsProxy();
    }

    /** Sends the app's https requests to the stand-in too (the proxy only carries http), keeping their paths. */
    public TestBackend withHttps() throws Exception {
        // Reflection builds RequestManager's nested UrlConnectionNetwork through its no-argument
        // constructor.
        Constructor<?> plain = Class.forName(RequestManager.class.getName() + "$UrlConnectionNetwork").getDeclaredConstructor();
        plain.setAccessible(true);
        final Network network = (Network) plain.newInstance();
        // Volley's Request keeps its URL in mUrl. Rewriting it before performRequest makes the
        // app's network connect over http, which the proxy carries.
        final Field url = Request.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        // The lambda is the queue's Network: it rewrites each request's URL and then hands the
        // request to the app's own network code.
        RequestQueue queue = new RequestQueue(new NoCache(), request -> {
            try {
                url.set(request, request.getUrl().replaceFirst("^https:", "http:"));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return network.performRequest(request);
        });
        // start() launches the queue's dispatcher threads; without it nothing queued would ever be
        // sent.
        queue.start();
        // requestQueue is static, so null is the receiver, and the swap holds for every later
        // RequestManager call until stop() clears it.
        Field field = RequestManager.class.getDeclaredField("requestQueue");
        field.setAccessible(true);
        field.set(null, queue);
        return this;
    }

    /** A signed-in returning user with an access token, as the main screen sees her. */
    public static void signIn(Context context) {
        // Adds only an access token to what a returning user already has saved.
        WelcomeActivityTest.saveReturningUser(context);
        UserPrefs2.putStringPref(context, "user_accesstoken", "tok-1");
    }

    /** The screen an intent names, started and resumed as Android starts it (the main screen needs RealTabHost's shadows). */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> open(Intent intent) throws ClassNotFoundException {
        // The intent must name a component: getComponent() returns null for an implicit intent,
        // and this line then throws NullPointerException.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
    }

    /** The app started from its launcher by the saved user: the screen the launcher opens, resumed. */
    public static ActivityController<Activity> launch(Context context) throws ClassNotFoundException {
        // WelcomeActivity is built without an intent, and the activity it starts during setup is
        // opened. context goes unused; the route follows whatever prefs are already saved.
        return open(shadowOf(Robolectric.buildActivity(WelcomeActivity.class).setup().get()).getNextStartedActivity());
    }

    /** The titles of the tabs of the main screen an intent opens (needs RealTabHost's shadows), in order; the screen is closed again. */
    public String tabsOf(Intent intent) throws ClassNotFoundException {
        ActivityController<Activity> main = open(intent);
        // The layout must hold R.id.tabhost, and each tab view must carry R.id.tab_item_text, or
        // the cast or getText throws.
        TabWidget bar = ((TabHost) main.get().findViewById(R.id.tabhost)).getTabWidget();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < bar.getTabCount(); i++) {
            // Titles are joined with single spaces, so three tabs give "A B C" and no tabs give an
            // empty string.
            titles.append(i == 0 ? "" : " ").append(((TextView) bar.getChildTabViewAt(i).findViewById(R.id.tab_item_text)).getText());
        }
        main.pause().stop().destroy();
        return titles.toString();
    }

    /** What registration saves for a user preparing for pregnancy: stage 4, a 28-day cycle, 5 period days. */
    public static void saveCycleUser(Context context, String lastPeriod) {
        // Sets stage 4, a cycle of 28 with both bounds at 28, and 5 period days. lastPeriod is
        // stored as given, in whatever format setPreMenstrual expects.
        UserPrefs2.setUserStage(context, 4);
        UserPrefs2.putStringPref(context, "user_id", "1001");
        UserPrefs2.putStringPref(context, "user_accesstoken", "tok-1");
        UserPrefs2.setMenstrualDays(context, 5);
        UserPrefs2.setMenstrualCycle(context, 28);
        UserPrefs2.setMenstrualCycleSmall(context, 28);
        UserPrefs2.setMenstrualCycleBig(context, 28);
        UserPrefs2.setPreMenstrual(context, lastPeriod);
    }

    /** Answers METHOD PATH (no host, no query) with the JSON, where ' stands for ". */
    public TestBackend answer(String method, String path, String json) throws Exception {
        // Leading slashes are stripped, so "/api/x" and "api/x" name one file. For example,
        // answer("POST", "/api/v1/a", "{'ok':1}") writes POST/api/v1/a.json holding {"ok":1}.
        Path file = data.resolve(method + "/" + path.replaceAll("^/+", "") + ".json");
        Files.createDirectories(file.getParent());
        // Every apostrophe becomes a double quote, so an answer cannot contain a literal
        // apostrophe.
        Files.write(file, json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        return this;
    }

    /** Runs the main looper, letting requests be answered, until done holds or about 8 seconds passed. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // done is checked before each round, so the method returns at once when it already holds.
        // Each round runs 100 ms of looper time and sleeps 100 ms, for at most 80 rounds, about 8
        // s real time. On timeout it returns quietly and leaves the caller to assert.
        for (int i = 0; i < 80 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /** Runs the main looper until no request came for about a second. */
    public void settle() throws InterruptedException {
        // Needs 8 quiet rounds of 300 ms looper time and 60 ms sleep. seen = -1 keeps the first
        // round from counting as quiet, so at least 9 rounds pass: 540 ms real time and 2.7 s
        // looper time, restarted by every new request.
        int quiet = 0;
        int seen = -1;
        while (quiet < 8) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(60);
            int count = stub.getRequests().size();
            quiet = count == seen ? quiet + 1 : 0;
            seen = count;
        }
    }

    /** The last request whose path ends with pathEnd, or null. */
    public BackendStub.Recorded request(String pathEnd) {
        List<BackendStub.Recorded> found = requests(pathEnd);
        // The last element is the most recent, since requests() keeps the stub's order.
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /** The requests whose path ends with pathEnd ("" for all), oldest first. */
    public List<BackendStub.Recorded> requests(String pathEnd) {
        List<BackendStub.Recorded> found = new ArrayList<>();
        for (BackendStub.Recorded r : stub.getRequests()) {
            // endsWith("") is true for every path, so an empty pathEnd matches all. Only the path
            // is compared, so "/a" also matches "/api/data/a".
            if (r.path.endsWith(pathEnd)) {
                found.add(r);
            }
        }
        return found;
    }

    /** ButterKnife takes one click a frame, so the main looper runs after each. */
    public static void click(View view) {
        view.performClick();
        // idle() runs every task already posted to the main looper, so the click's effects are in
        // place when click returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the first view under root showing text, e.g. a picker's "确定". */
    public static boolean clickText(View root, String text) {
        // The whole text must match exactly, unlike shows(), which accepts a substring. The search
        // is depth first in child order and stops at the first hit.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            click(root);
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether a control has a size and lies whole inside its laid-out window, the scroll views around it scrolled to it. */
    public static boolean inWindow(View view) {
        // With immediate true, parents such as scroll views scroll at once to bring the view's own
        // bounds into sight; idle() then runs any posted layout work.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect seen = new Rect();
        // getGlobalVisibleRect gives the part left after clipping by parents and the window, so
        // matching full width and height means no part is cut. For example, a 100x40 button half
        // scrolled off yields height 20 and fails.
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(seen)
                && seen.width() == view.getWidth() && seen.height() == view.getHeight();
    }

    /** Whether a visible TextView under root (list rows included) shows this text, root laid out on a phone-sized screen. */
    public static boolean shows(View root, String text) {
        // layOut changes root's measured size and layout in place, and the change stays after this
        // call.
        return find(layOut(root), text);
    }

    /** Row i of a list, laid out on a phone-sized screen however little room its layout gives it. */
    public static View row(View list, int i) {
        // getChildAt returns null when the laid-out list has fewer than i+1 row views attached.
        return ((ViewGroup) layOut(list)).getChildAt(i);
    }

    private static View layOut(View view) {
        // EXACTLY fixes the size at 1080x1920 pixels whatever the view's layout params ask for.
        // layout then places the view at the origin so its children get real bounds.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    private static boolean find(View view, String text) {
        // INVISIBLE and GONE both end the search for the whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        // The adapter is asked for a new holder for every item and binds each in turn, so rows
        // that were never laid out, such as item 40 of a long list, are still searched.
        RecyclerView.Adapter rows = view instanceof RecyclerView ? ((RecyclerView) view).getAdapter() : null;
        for (int i = 0; rows != null && i < rows.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = rows.createViewHolder((ViewGroup) view, rows.getItemViewType(i));
            rows.bindViewHolder(holder, i);
            if (find(holder.itemView, text)) {
                return true;
            }
        }
        Adapter items = view instanceof AdapterView ? ((AdapterView<?>) view).getAdapter() : null;
        // Adapter views are searched the same way, with a null convertView, so each row is
        // inflated fresh.
        for (int i = 0; items != null && i < items.getCount(); i++) {
            if (find(items.getView(i, null, (ViewGroup) view), text)) {
                return true;
            }
        }
        // Attached children are searched last, so a RecyclerView's on-screen rows can be looked at
        // a second time.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (find(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void stop() {
        stub.stop();
        // the next test gets the app's own queue again
        try {
            Field field = RequestManager.class.getDeclaredField("requestQueue");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether Android 8 and later show the notification at the manifest's target: a target under 26, or a channel the app made. */
    public static boolean showsOnAndroid8(Context context, Notification n) {
        // && binds tighter than ||. The result is true for a target below 26; otherwise it is true
        // only when the notification has a channel id and that channel exists. For example, target
        // 28 with a channel "x" that was never created gives false.
        return context.getApplicationInfo().targetSdkVersion < 26 || n.getChannelId() != null
                && ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(n.getChannelId()) != null;
    }

    /** Whether the manifest lists the permissions: a phone refuses, or throws for, one that it does not list. */
    public static boolean listsPermissions(Context context, String... permissions) throws PackageManager.NameNotFoundException {
        // requestedPermissions holds what the manifest asks for; with no permissions passed,
        // containsAll is true.
        return Arrays.asList(context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS)
                .requestedPermissions).containsAll(Arrays.asList(permissions));
    }
}
