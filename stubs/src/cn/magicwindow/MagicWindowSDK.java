// Stand-in for the MagicWindow SDK (cn.magicwindow.MagicWindowSDK): there is no deep-link service
// here, so starting the SDK does nothing.
package cn.magicwindow;

public class MagicWindowSDK {
    public static void initSDK(MWConfiguration configuration) {
    }
}
