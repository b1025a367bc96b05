// Stand-in for HermesEventBus (xiaofei.library.hermeseventbus.HermesEventBus): the app runs in one
// process here, so events go through EventBus's default bus. Carries the real names and the
// obfuscated names (a, c, d) that the code calls.
package xiaofei.library.hermeseventbus;

import org.greenrobot.eventbus.EventBus;

public class HermesEventBus {
    private static final HermesEventBus instance = new HermesEventBus();

    public static HermesEventBus getDefault() {
        return instance;
    }

    public void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }

    // obfuscated names

    public static HermesEventBus a() {
        return getDefault();
    }

    public void a(Object subscriber) {
        register(subscriber);
    }

    public void c(Object subscriber) {
        unregister(subscriber);
    }

    public void d(Object event) {
        post(event);
    }
}
