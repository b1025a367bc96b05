// Stand-in for HermesEventBus (xiaofei.library.hermeseventbus.HermesEventBus): the app runs in one
// process here, so events go through EventBus's default bus.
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
}
