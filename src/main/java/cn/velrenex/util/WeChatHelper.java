/*
 * Sends requests through the WeChat SDK, creating a new IWXAPI for each call and sending one
 * request with it. Mini programs open under the fixed WX_APP_ID, while payment uses the app id
 * that arrives in the server's order. The share builder sends nothing itself: it returns an
 * unstarted Umeng ShareAction for the caller to run with share().
 */
package cn.velrenex.util;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import cn.velrenex.dao.pay.WeChatBean;

/**
 * 微信：打开小程序、微信支付、分享到微信
 */
public class WeChatHelper {

    /**
     * 与友盟分享配置的微信 AppID 相同（见 AppUtil2）
     */
    public static final String WX_APP_ID = "YOUR_WEIXIN_APP_ID";

    /**
     * 打开小程序
     *
     * @param userName 小程序原始 id
     * @param path     小程序内的页面，空为首页
     */
    public static void openMiniProgram(Context context, String userName, String path) {
        // A new API object is made on every call and nothing is cached between calls; the fixed
        // WX_APP_ID is used here, not an order's app id.
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        // The request always targets the release build of the mini program, so no other build type
        // can be reached through this method.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    /**
     * 用服务端下单返回的参数调起微信支付
     */
    public static void payWithWeChat(Context context, WeChatBean bean) {
        // Payment uses the app id carried in the server's order instead of WX_APP_ID, and
        // registers that id before the request is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(context, bean.getAppid());
        api.registerApp(bean.getAppid());
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.packageValue = bean.getPackageValue();
        // Every field is copied unchanged from the server's order; the client computes nothing
        // itself, including the signature.
        req.sign = bean.getSign();
        api.sendReq(req);
    }

    /**
     * Same as payWithWeChat.
     */
    public static void startPay(Context context, WeChatBean bean) {
        payWithWeChat(context, bean);
    }

    /**
     * 分享到微信：以网页形式分享 webUrl
     *
     * @param path 小程序页面（分享组件不支持小程序卡片时不用）
     */
    public static ShareAction buildMiniProgramShare(Activity activity, String path, UMImage image, String title,
                                                    UMShareListener listener, String webUrl) {
        // The title doubles as the description and the listener receives the share result; nothing
        // is sent until the caller calls share() on the returned action.
        UMWeb web = new UMWeb(webUrl);
        web.setTitle(title);
        web.setDescription(title);
        web.setThumb(image);
        return new ShareAction(activity)
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(listener);
    }
}
