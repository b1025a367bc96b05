package cn.velrenex.commonhyb.util;

/**
 * 病历页之间共享的标记
 */
public class AppState {

    public static int webLoadState = 0;
    public static int menstrualChanged = 0;
}
