/*
 * Process-wide list of open activities. Activities add and remove themselves, and finishAll closes
 * every one that is still open.
 */
package cn.velrenex.ui.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已打开的Activity栈, 退出应用时依次关闭
 */
public class ActivityStack {
    private static ActivityStack instance = null;

    private final List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有Activity
     */
    public void finishAll() {
        // The list is copied and cleared first, so remove calls made while activities finish don't
        // change the list being iterated.
        List<Activity> copy = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : copy) {
            // Activities that are already finishing are skipped.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
