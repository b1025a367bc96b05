/*
 * Shows a map of nearby red packets and lets the user open, send and track them once a WeChat
 * account is bound. On resume or refresh, locateCurrentPosition gets a fix from LocationHelper,
 * draws a range circle and fetches the packet list and account counts. loadRedPackets fills
 * redPackets, createMarkers turns it into markerOptions around the fix, and refreshMap redraws the
 * circle and markers. Marker taps and most buttons first pass checkWechatBound, which reads the
 * shared openId and shows an authorization dialog while it is empty; authorizeWechat and
 * bindWechatAccount fill it in and reload the account info. A Handler loop cycles a sliding
 * message banner through danmakuList until onDestroy clears it.
 */
package cn.velrenex.ui.activity.elves;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.net.request.ApiRequest;
import cn.velrenex.common.net.http.RequestCallback;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.view.dialog.ActionDialog;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.LogUtil2;
import cn.velrenex.commonhyb.util.DeviceUtil;
import cn.velrenex.dao.ElvesDanmakuBean;
import cn.velrenex.dao.RedPackageBean;
import cn.velrenex.feed.ElvesDanmakuFeed;
import cn.velrenex.feed.RedPackageAuditFeed;
import cn.velrenex.feed.RedPackageCheckFeed;
import cn.velrenex.feed.RedPackageFeed;
import cn.velrenex.feed.RedPackageOpenFeed;
import cn.velrenex.feed.WechatSendMsgFeed;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.CommonUtil;
import cn.velrenex.util.LocationHelper;
import cn.velrenex.commonhyb.util.PrefsUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.TextStyleUtil;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.view.dialog.OpenRedPacketDialog;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.animation.Transformation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Setup is split across lifecycle callbacks: initView configures the map once, onResume relocates
 * and reloads each time the screen returns, and network callbacks update the shared fields below.
 */
public class RedPackageMapActivity extends BaseTSwipActivity {

    /**
     * TAG is also passed as the request tag to the ApiRequest calls, and onStop cancels by it.
     */
    private static final String TAG = "RedPackageMapActivity";

    @Bind(R.id.map_view)
    MapView map_view;
    @Bind(R.id.tv_tips)
    TextView tv_tips;
    @Bind(R.id.ll_message)
    LinearLayout ll_message;
    @Bind(R.id.iv_avatar)
    SimpleDraweeView iv_avatar;
    @Bind(R.id.tv_message)
    TextView tv_message;
    @Bind(R.id.tv_count)
    TextView tv_count;

    /**
     * Request code for the location prompt; onRequestPermissionsResult compares against the
     * literal 100, so the two must change together.
     */
    private static final int REQUEST_CODE_LOCATION = 100;
    private static final int REQUEST_CODE_OTHER = 1315;
    /**
     * All three are requested in one prompt, but the pre-check only looks at fine location and the
     * result handler only at the first grant result.
     */
    static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Taken from map_view in initView; every overlay, zoom and projection call below goes through
     * it.
     */
    private BaiduMap baiduMap;
    /**
     * Latest packet list from the server, replaced as a whole on each successful load and searched
     * by id when a marker's dialog is filled in.
     */
    private List<RedPackageBean> redPackets = new ArrayList<>();
    /**
     * Marker options kept parallel to redPackets by index; createMarkers rebuilds them and
     * refreshMap redraws them.
     */
    private List<OverlayOptions> markerOptions = new ArrayList<>();
    /**
     * Range circle built from the first location fix; while it is null refreshMap draws nothing.
     */
    private OverlayOptions locationCircle = null;
    /**
     * Marker icons shared by all markers and recycled in onDestroy; packets of type reward get
     * rewardIcon.
     */
    BitmapDescriptor normalIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_red_package);
    BitmapDescriptor rewardIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_red_package_reward);

    /**
     * Identity of the bound WeChat account; an empty openId is what checkWechatBound treats as
     * unbound.
     */
    private String openId = "";
    private String unionId = "";
    private String nickName = "";
    private int subscribeStatus = 0;

    /**
     * Counts from the account audit call: remainingOpenCount gates marker taps and remainingMoney
     * is handed to the send screen.
     */
    private int remainingOpenCount = 0;
    private int remainingMoney = 0;
    /**
     * Created lazily by checkWechatBound and kept, so bindWechatAccount can dismiss the same
     * instance after a successful bind.
     */
    private ConfirmDialog wechatBindDialog;
    private ConfirmDialog loadingDialog;

    /**
     * Holds only entries with elves and sender set, so the handler can read them without null
     * checks; danmakuIndex only grows and is reduced modulo the list size when used.
     */
    private List<ElvesDanmakuBean> danmakuList = new ArrayList<>();
    private int danmakuIndex = 0;
    // Slides each danmaku message in, holds it, slides it out and schedules the next one
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1111:
                    // Example: with 3 messages and danmakuIndex 4, entry 1 is shown.
                    ElvesDanmakuBean danmakuBean = danmakuList.get(danmakuIndex % danmakuList.size());
                    ImageLoader.display(iv_avatar, danmakuBean.elves.sender.avatar);
                    String leftMessage = danmakuBean.elves.sender.loginname + danmakuBean.intro;
                    tv_message.setText(TextStyleUtil.highlight(danmakuBean.elves.sender.loginname, leftMessage, Color.parseColor("#FFD65E")));
                    // Starts one full banner width to the left of its place and slides back to 0
                    // over 500 ms.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(ll_message, "translationX", 0 - ll_message.getWidth(), 0);
                    animator.setDuration(500);
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Keeps the message on screen for 2 s after it has slid in.
                            ll_message.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ObjectAnimator animator = ObjectAnimator.ofFloat(ll_message, "translationX", 0, 0 - ll_message.getWidth());
                                    animator.setDuration(500);
                                    animator.start();

                                    // The index advances once per full cycle, and the next message
                                    // is queued 3 s after the slide-out starts, so each message
                                    // takes about 0.5 + 2 + 3 s.
                                    danmakuIndex++;
                                    messageHandler.sendEmptyMessageDelayed(1111, 3000);
                                }
                            }, 2000);
                        }
                    });

                    animator.start();
                    break;
            }
        }
    };

    // Offsets of nine grid slots around the user's position, used to scatter the markers
    private int[] offsetX = {-50, 0, 50, -50, 0, 50, -50, 0, 50};
    /**
     * Slot k uses offsetX[k] and offsetY[k]; the middle column reaches 60 vertically where the
     * side columns reach 50.
     */
    private int[] offsetY = {-50, -60, -50, 0, 0, 0, 50, 60, 50};
    /**
     * Slot indexes still free during one createMarkers pass, so each slot is used at most once per
     * pass.
     */
    private List<Integer> availableSlots = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_package_map;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // The permission check only feeds the platform LocationManager log below; the fix the map
        // uses comes from LocationHelper in locateCurrentPosition.
        checkLocationPermission();

        setTitleText("\u7ea2\u5305\u5730\u56fe");
        map_view.showZoomControls(false);
        map_view.showScaleControl(false);
        map_view.setLogoPosition(LogoPosition.logoPostionRightTop);

        baiduMap = map_view.getMap();
        // Zoom stays between 14 and 18; the zoomTo(15) and zoomTo(16) calls later fall inside this
        // range.
        baiduMap.setMaxAndMinZoomLevel(18, 14);
        baiduMap.setCompassEnable(true);
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        baiduMap.getUiSettings().setRotateGesturesEnabled(false);

        baiduMap.setMyLocationEnabled(true);
        // FOLLOWING mode keeps the camera on the location data set in locateCurrentPosition; the
        // null marker leaves the default location icon.
        MyLocationConfiguration configuration = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.FOLLOWING, true, null);
        baiduMap.setMyLocationConfiguration(configuration);

        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // An unbound user gets the authorization dialog and the tap goes no further.
                if (!checkWechatBound()) {
                    return false;
                }

                // With no opens left, the dialog offers the mission screen to earn more, and its
                // confirm checks binding again before leaving.
                if (remainingOpenCount <= 0) {
                    new ActionDialog(mContext) {
                        @Override
                        public void onConfirm() {
                            dismiss();
                            if (!checkWechatBound()) {
                                return;
                            }

                            startActivity(new Intent(context, RedPackageMissionActivity.class));
                        }

                        @Override
                        public void onCancel() {
                        }
                    }.setMessage("\u60a8\u4eca\u5929\u5f00\u542f\u7ea2\u5305\u6b21\u6570\u5df2\u7528\u5149")
                            .setConfirmText("\u589e\u52a0\u5f00\u542f\u6b21\u6570")
                            .setCancelable(true)
                            .show();
                } else {
                    // id, senderId and url come from the Bundle attached in createMarkers; a
                    // marker with no id is ignored.
                    String redPacketId = marker.getExtraInfo().getString("id", "");
                    if (!TextUtils.isEmpty(redPacketId)) {
                        showOpenDialog(redPacketId, marker.getExtraInfo().getString("senderId", ""), marker.getExtraInfo().getString("url", ""));
                    }
                }

                return false;
            }
        });

        // dismissLoading is only called in the loadRedPackets, bindWechatAccount and openRedPacket
        // callbacks, so this indicator stays up until one of them completes.
        showLoading();
        loadDanmaku();
    }

    private void checkLocationPermission() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // Below Android 6 permissions are granted at install time, so the location is read
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                // The answer arrives in onRequestPermissionsResult, which calls startLocation when
                // it is granted.
                ActivityCompat.requestPermissions(this, LOCATION_PERMISSIONS, REQUEST_CODE_LOCATION);
            } else {
                startLocation();
            }
        } else {
            startLocation();
        }
    }

    private void startLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);

        // Passing true limits the choice to enabled providers; the result can be null, which is
        // handled below.
        String provider = locationManager.getBestProvider(criteria, true);

        // Either fine or coarse permission is enough to read the last known location; with
        // neither, nothing is read or logged.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // No enabled provider means no last known location
        Location location = provider == null ? null : locationManager.getLastKnownLocation(provider);

        logLocation(location);
    }

    private void logLocation(Location location) {
        if(location != null){
            Log.e("asdad","weidu\uff1a"+location.getLatitude()+"\n\u7ecf\u5ea6"+location.getLongitude());
        }else{
            Log.e("asawasd","\u65e0\u6cd5\u83b7\u53d6\u5230\u4f4d\u7f6e\u4fe1\u606f");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100 is REQUEST_CODE_LOCATION. On denial the missing location is logged and nothing is
        // asked again.
        if (requestCode == 100) {
            // grantResults follows LOCATION_PERMISSIONS order, so index 0 is the coarse location
            // result.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocation();
            } else {      // Permission Denied
                logLocation(null);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Locates the user, draws the range circle and loads the red packets nearby.
     */
    private void locateCurrentPosition() {
        // Zooms to 15 at once; refreshMap later zooms to 16 after drawing.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(15));
        // Each call asks LocationHelper for a fresh fix; a failed fix is ignored, leaving the map
        // and loading indicator as they were.
        LocationHelper.getInstance().requestLocation(mContext, new LocationHelper.LocationListener() {
            @Override
            public void onFail(String errorCode) {

            }

            @Override
            public void onLocate(BDLocation location) {
                LogUtil2.d(TAG, "localLocation: lat=" + location.getLatitude() + ",long=" + location.getLongitude());
                // Skips drawing when the fix arrives after the screen has started finishing.
                if (!isFinishing()) {
                    MyLocationData data = new MyLocationData.Builder()
                            .accuracy(location.getRadius())
                            .direction(100).latitude(location.getLatitude())
                            .longitude(location.getLongitude()).build();
                    if (data != null) {
                        baiduMap.setMyLocationData(data);
                        // The circle, 1000 m in radius, is built only from the first fix; later
                        // fixes reuse it, so it stays centered on that first position.
                        if (locationCircle == null) {
                            LatLng cenpt = new LatLng(location.getLatitude(), location.getLongitude());
                            locationCircle = new CircleOptions().center(cenpt).stroke(new Stroke(4, 0xAA77CE82)).fillColor(0x4CD8D8D8).radius(1000);
                        }
                        // Redraws the existing markers around the circle before the new packet
                        // list arrives.
                        refreshMap();

                        // The coordinates are not part of the request; they only anchor the
                        // markers built when the list comes back.
                        loadRedPackets(location.getLatitude(), location.getLongitude());
                    }
                }
            }
        });

        // Runs on every call whether or not a fix arrives, so counts and binding state refresh on
        // each resume and each refresh tap.
        loadAccountInfo();
    }

    private void loadRedPackets(final double latitude, final double longitude) {
        // User id and access token come from stored preferences, with an empty string sent when a
        // value is missing.
        String url = "https://cloud.app.example/pay/redpacket/list?userId=" + PrefsUtil.getString(mContext, "user_id", "")
                + "&accesstoken=" + PrefsUtil.getString(mContext, "user_accesstoken", "");
        RequestCallback callback = new RequestCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T t) {
                dismissLoading();
                final RedPackageFeed feed = (RedPackageFeed) t;

                // A null or empty list is replaced with an empty one, so the clear-and-add below
                // leaves no markers instead of failing.
                if (CommonUtil.isEmpty(feed.data)) {
                    feed.data = new ArrayList<>();
                }
                // The tips text is only rewritten when it is empty or differs from the server's.
                if (TextUtils.isEmpty(tv_tips.getText()) || !TextUtils.equals(tv_tips.getText(), feed.tips)) {
                    tv_tips.setText(feed.tips);
                }

                redPackets.clear();
                redPackets.addAll(feed.data);

                if (locationCircle == null) {
                    locateCurrentPosition();
                }

                // Markers are built around the coordinates this request was made with, not any
                // later fix.
                createMarkers(latitude, longitude);
            }

            @Override
            public <T extends BaseFeed> void onFailure(T t) {
                dismissLoading();
                showToastRes(R.string.post_fail);
                // Redraws the current markers; on a network error this and the toast only happen
                // while the network is available.
                refreshMap();
            }

            @Override
            public void onError(VolleyError volleyError) {
                dismissLoading();
                if (CommonUtil.isNetworkAvailable(mContext)) {
                    refreshMap();
                    showToastRes(R.string.post_fail);
                }
            }
        };
        ApiRequest.request(RedPackageFeed.class, mContext.getApplicationContext(), url, TAG, callback);
    }

    /**
     * Builds one marker per red packet, first in the free grid slots, then at random offsets.
     */
    private void createMarkers(final double latitude, final double longitude) {
        // All nine slots are free again at the start of every pass.
        availableSlots.clear();
        availableSlots.add(0);
        availableSlots.add(1);
        availableSlots.add(2);
        availableSlots.add(3);
        availableSlots.add(4);
        availableSlots.add(5);
        availableSlots.add(6);
        availableSlots.add(7);
        availableSlots.add(8);
        int width = 0;
        int height = 0;
        markerOptions.clear();
        for (int i = 0; i < redPackets.size(); i++) {
            if (availableSlots.size() > 0) {
                // A random free slot is taken and removed, so the first nine packets each land in
                // a different slot.
                int offsetIndex = new Random().nextInt(availableSlots.size());
                width = offsetX[availableSlots.get(offsetIndex)];
                height = offsetY[availableSlots.get(offsetIndex)];
                availableSlots.remove(offsetIndex);
                // Jitter example: slot 0 gives width -50 minus 0..24, so -74..-50, and height -50
                // minus -12..12, so -62..-38.
                width -= new Random().nextInt(25);
                height -= new Random().nextInt(25) - 12;
            } else {
                // Past nine packets, offsets are random: width -45..44 and height -75..64, with
                // values 1..4 pushed to 6..9 and -4..-1 to -9..-6; an exact 0 is kept.
                width = new Random().nextInt(90) - 45;
                if (width > 0 && width < 5) {
                    width += 5;
                }
                if (width > -5 && width < 0) {
                    width -= 5;
                }
                height = new Random().nextInt(140) - 75;
                if (height > 0 && height < 5) {
                    height += 5;
                }
                if (height > -5 && height < 0) {
                    height -= 5;
                }
            }
            // The Bundle carries what later code reads back: id, senderId and url for marker taps,
            // type for the reward bounce in refreshMap.
            Bundle bundle = new Bundle();
            bundle.putString("id", redPackets.get(i).id);
            bundle.putString("senderId", redPackets.get(i).senderId);
            bundle.putString("type", redPackets.get(i).type);
            bundle.putString("url", redPackets.get(i).url);
            // Offsets are in ten-thousandths of a degree, width moving latitude and height moving
            // longitude; width -50 shifts the marker by -0.005 degrees.
            OverlayOptions options = new MarkerOptions().position(new LatLng(latitude + (float) width / 10000, longitude + (float) height / 10000)).
                    icon(TextUtils.equals("reward", redPackets.get(i).type) ? rewardIcon : normalIcon).extraInfo(bundle);
            markerOptions.add(options);
        }

        refreshMap();
    }

    /**
     * Redraws the range circle and the markers; reward markers bounce once.
     */
    private void refreshMap() {
        // Nothing is drawn until the first fix has produced the circle.
        if (locationCircle == null) {
            return;
        }
        // clear removes every overlay, old markers included, before the circle and the current
        // markers are added back.
        baiduMap.clear();

        if (locationCircle != null) {
            baiduMap.addOverlay(locationCircle);
        }
        if (CommonUtil.isNotEmpty(markerOptions)) {
            final List<Overlay> overlays = baiduMap.addOverlays(markerOptions);
            for (int i = 0; i < overlays.size(); i++) {
                // The type is read from the Bundle set in createMarkers; overlays and
                // markerOptions are walked with the same index i.
                if (TextUtils.equals("reward", overlays.get(i).getExtraInfo().getString("type"))) {
                    LatLng latLng = ((MarkerOptions) markerOptions.get(i)).getPosition();
                    Point point = baiduMap.getProjection().toScreenLocation(latLng);
                    // The end point lies 60 screen pixels above the marker, converted back to map
                    // coordinates at the current zoom.
                    LatLng endLatLng = baiduMap.getProjection().fromScreenLocation(new Point(point.x, point.y - 60));

                    // Moves up and back over 500 ms and repeats once, so each reward marker
                    // bounces twice.
                    Transformation animation = new Transformation(latLng, endLatLng, latLng);
                    animation.setDuration(500);
                    animation.setRepeatMode(com.baidu.mapapi.animation.Animation.RepeatMode.RESTART);
                    animation.setRepeatCount(1);
                    ((Marker) overlays.get(i)).setAnimation(animation);
                    final int finalI = i;
                    // Each reward marker starts its bounce 1 s after the redraw.
                    map_view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((Marker) overlays.get(finalI)).startAnimation();
                        }
                    }, 1000);
                }
            }
        }
        if (baiduMap != null) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(16));
        }
    }

    private void loadAccountInfo() {
        String accountUrl = "https://cloud.app.example/pay/redpacket/audit?userId=" + PrefsUtil.getString(mContext, "user_id", "")
                + "&accesstoken=" + PrefsUtil.getString(mContext, "user_accesstoken", "");
        ApiRequest.request(RedPackageAuditFeed.class, mContext.getApplicationContext(), accountUrl, TAG, new RequestCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T t) {

                RedPackageAuditFeed feed = (RedPackageAuditFeed) t;
                // Ids are only overwritten with non-empty values, so an empty response does not
                // clear ids set by bindWechatAccount.
                if (feed.data != null) {
                    if (!TextUtils.isEmpty(feed.data.openid)) {
                        openId = feed.data.openid;
                    }
                    if (!TextUtils.isEmpty(feed.data.unionid)) {
                        unionId = feed.data.unionid;
                    }
                    // Shows the authorization dialog right away if the account still has no
                    // openid.
                    checkWechatBound();

                    // Counts are updated even when the ids were missing; tv_count shows the
                    // remaining opens.
                    remainingMoney = feed.data.leftMoney;
                    remainingOpenCount = feed.data.leftReceiveCount;
                    tv_count.setText(String.valueOf(remainingOpenCount));
                }
            }

            @Override
            public <T extends BaseFeed> void onFailure(T t) {
                showToast("\u83b7\u53d6\u4fe1\u606f\u5931\u8d25");
            }

            @Override
            public void onError(VolleyError volleyError) {
                showToast("\u83b7\u53d6\u4fe1\u606f\u5931\u8d25");
            }
        });
    }

    private void checkSubscribeStatus() {
        // Without both ids there is nothing to check, so this only repeats the bind prompt.
        if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(unionId)) {
            checkWechatBound();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", PrefsUtil.getString(mContext, "user_accesstoken", ""));
        params.put("userId", PrefsUtil.getString(mContext, "user_id", ""));
        params.put("openid", openId);
        params.put("unionid", unionId);
        params.put("wechatName", "YOUR_WECHAT_ACCOUNT_ID");
        params.put("source", "redpacket");

        ApiRequest.requestWithParams(RedPackageCheckFeed.class, mRequestContext,
                "https://wx.app.example/subscribe/check", params, TAG, new RequestCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T t) {
                        RedPackageCheckFeed checkFeed = (RedPackageCheckFeed) t;
                        // Success and failure both rerun the bind check; an error response changes
                        // nothing.
                        subscribeStatus = checkFeed.subscribe;
                        checkWechatBound();
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T t) {
                        checkWechatBound();
                    }

                    @Override
                    public void onError(VolleyError volleyError) {

                    }
                });
    }

    /**
     * Shows the WeChat authorization dialog while no openid is bound.
     *
     * @return whether an openid is bound
     */
    private boolean checkWechatBound() {
        // Built once and reused; a confirm dismisses it and starts WeChat authorization.
        if (wechatBindDialog == null) {
            wechatBindDialog = new ConfirmDialog(mContext, 1) {
                @Override
                public void onConfirm() {
                    dismiss();
                    authorizeWechat();
                }
            };
        }
        // Only openId decides the result; unionId is not looked at here.
        if (TextUtils.isEmpty(openId)) {
            wechatBindDialog.show();
            return false;
        }

        return true;
    }

    private void loadDanmaku() {
        final String danmakuUrl = "https://cloud.app.example/push/elves?category=barrage&extra[group]=redPacket";
        ApiRequest.request(ElvesDanmakuFeed.class, mContext, danmakuUrl, TAG, new RequestCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T t) {
                ElvesDanmakuFeed feed = (ElvesDanmakuFeed) t;
                // An empty response keeps the previous list; otherwise entries missing elves or
                // sender are dropped.
                if (CommonUtil.isNotEmpty(feed.data)) {
                    danmakuList.clear();
                    for (ElvesDanmakuBean bean : feed.data) {
                        if (bean != null && bean.elves != null && bean.elves.sender != null) {
                            danmakuList.add(bean);
                        }
                    }
                }
                // The first message is shown as plain text; the handler rewrites it with the
                // highlighted name on its first run.
                if (CommonUtil.isNotEmpty(danmakuList)) {
                    tv_message.setText(danmakuList.get(0).elves.sender.loginname + danmakuList.get(0).intro);
                    ll_message.setVisibility(View.VISIBLE);
                    // Start off screen once the width is known
                    ll_message.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // The listener removes itself, so the off-screen offset is applied
                            // only on the first draw, when the width is known.
                            ll_message.getViewTreeObserver().removeOnPreDrawListener(this);
                            ll_message.setTranslationX(0 - ll_message.getWidth());
                            return true;
                        }
                    });
                    // The first banner cycle starts after 2 s, and the handler then reschedules
                    // itself.
                    messageHandler.sendEmptyMessageDelayed(1111, 2000);
                }
            }

            @Override
            public <T extends BaseFeed> void onFailure(T t) {

            }

            @Override
            public void onError(VolleyError volleyError) {

            }
        });
    }

    @OnClick({R.id.iv_add, R.id.iv_refresh, R.id.ll_history, R.id.ll_count})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                if (!checkWechatBound()) {
                    return;
                }
                Intent intent = new Intent(mContext, RedPackageSendActivity.class);
                // Hands the money from the last account load to the send screen.
                intent.putExtra("red_package_left_money", remainingMoney);
                startActivity(intent);
                StatisticsUtil.reportEvent(mContext, "redpacket", "click", "", "", "", "send");
                break;
            // Refresh relocates and reloads both packets and account info, without a bind check.
            case R.id.iv_refresh:
                locateCurrentPosition();
                break;
            case R.id.ll_history:
                if (!checkWechatBound()) {
                    return;
                }
                // History is an H5 page opened with its title bar shown.
                Intent historyIntent = new Intent(RedPackageMapActivity.this, BaseH5Activity.class);
                historyIntent.putExtra(BaseH5Activity.EXTRA_URL, "https://h5.app.example/red_packet/history");
                historyIntent.putExtra(BaseH5Activity.EXTRA_SHOW_TITLE, true);
                historyIntent.putExtra(BaseH5Activity.EXTRA_SOURCE, "red_package_map");
                startActivity(historyIntent);
                break;
            case R.id.ll_count:
                if (!checkWechatBound()) {
                    return;
                }
                startActivity(new Intent(mContext, RedPackageMissionActivity.class));
                StatisticsUtil.reportEvent(mContext, "redpacket", "click", "", "", "", "task");
                break;
        }
    }

    private void showOpenDialog(final String redPacketId, final String senderId, final String url) {
        OpenRedPacketDialog dialog = new OpenRedPacketDialog(mContext) {
            @Override
            public void onConfirm() {
                dismiss();

                // A packet without a url opens the native info screen; others are opened through
                // the server first.
                if (TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(context, RedPackageInfoActivity.class);
                    intent.putExtra("red_package_id", redPacketId);
                    startActivity(intent);
                } else {
                    openRedPacket(redPacketId, url);
                }
                // The open click is reported on either path.
                StatisticsUtil.reportEvent(context, "redpacket", "click", redPacketId, "", "", "open", senderId);
            }
        };
        // The dialog is shown first, then filled from the first packet whose id matches; if none
        // matches, sender name and avatar stay unset.
        dialog.show();

        for (RedPackageBean redPackageBean : redPackets) {
            if (TextUtils.equals(redPacketId, redPackageBean.id)) {
                dialog.setSenderName(redPackageBean.senderName);
                dialog.setSenderAvatar(redPackageBean.senderAvatar);
                break;
            }
        }
    }

    /**
     * Opens the red packet and shows its result page.
     */
    private void openRedPacket(final String redPacketId, final String url) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", PrefsUtil.getString(mContext, "user_accesstoken", ""));
        params.put("userId", PrefsUtil.getString(mContext, "user_id", ""));
        params.put("redPacketId", redPacketId);

        ApiRequest.requestWithParams(RedPackageOpenFeed.class, mContext.getApplicationContext(),
                "https://cloud.app.example/pay/redpacket/open", params, TAG, new RequestCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T t) {
                        dismissLoading();
                        RedPackageOpenFeed openFeed = (RedPackageOpenFeed) t;
                        // A response without a redpacket does nothing further beyond the dismissed
                        // loading indicator.
                        if (openFeed.data.redpacket != null) {
                            String leftCount = "";
                            // Appends to an existing query or starts one. Example: money 250 gives
                            // left_rpcount=2.5, so a url ending in ?a=1 becomes
                            // ...?a=1&left_rpcount=2.5&user_id=<id>.
                            if (url.contains("?")) {
                                leftCount = "&left_rpcount=";
                            } else {
                                leftCount = "?left_rpcount=";
                            }
                            leftCount += openFeed.data.money / 100d;
                            leftCount += "&user_id=" + PrefsUtil.getString(mContext, "user_id", "");
                            Intent intent = new Intent(mContext, BaseH5Activity.class);
                            intent.putExtra(BaseH5Activity.EXTRA_URL, url + leftCount);
                            intent.putExtra(BaseH5Activity.EXTRA_SHOW_TITLE, true);
                            intent.putExtra(BaseH5Activity.EXTRA_CLEAR_TOP, true);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T t) {
                        dismissLoading();
                        final RedPackageOpenFeed openFeed = (RedPackageOpenFeed) t;
                        // Failure shows the server's message; a network error only hides the
                        // loading indicator.
                        if (openFeed != null) {
                            showToast(openFeed.msg);
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        dismissLoading();
                    }
                });
    }

    private void authorizeWechat() {
        UMShareAPI.get(mContext).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                LogUtil2.d(TAG, "onComplete: " + map.keySet());
                // The profile map's name is kept in nickName, and its openid and uid values are
                // bound as openId and unionId.
                nickName = map.get("name");

                bindWechatAccount(map.get("openid"), map.get("uid"));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    private void bindWechatAccount(final String openId, final String unionId) {
        // Both ids are required; with either empty the bind is skipped without any message.
        if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(unionId)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", PrefsUtil.getString(mContext, "user_accesstoken", ""));
        params.put("userId", PrefsUtil.getString(mContext, "user_id", ""));
        params.put("openid", openId);
        params.put("unionid", unionId);

        ApiRequest.requestWithParams(BaseFeed.class, mRequestContext,
                "https://cloud.app.example/pay/redpacket/account/bind", params, TAG, new RequestCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T t) {
                        // Fields change only after the server accepts the bind; loadAccountInfo
                        // then refreshes counts and reruns the bound check, which now passes.
                        RedPackageMapActivity.this.openId = openId;
                        RedPackageMapActivity.this.unionId = unionId;
                        showToast("\u5fae\u4fe1\u6388\u6743\u7ed1\u5b9a\u6210\u529f");
                        if (wechatBindDialog != null && wechatBindDialog.isShowing()) {
                            wechatBindDialog.dismiss();
                        }

                        loadAccountInfo();
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T t) {
                        dismissLoading();
                        // Prefers the server's message and falls back to a fixed text.
                        if (!TextUtils.isEmpty(t.msg)) {
                            showToast(t.msg);
                        } else {
                            showToast("\u5fae\u4fe1\u6388\u6743\u7ed1\u5b9a\u5931\u8d25");
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        dismissLoading();
                        showToast("\u5fae\u4fe1\u6388\u6743\u7ed1\u5b9a\u5931\u8d25");
                    }
                });
    }

    @Override
    protected View getCustomHeaderView() {
        return null;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected void onEventComming(HaoEvent event) {
        switch (event.getEventType()) {
            case "wechat_subscribe_confirm":
                // The event payload is cast to SubscribeMessage.Resp, and a null payload is
                // ignored.
                SubscribeMessage.Resp resp = (SubscribeMessage.Resp) event.getData();
                if (resp != null) {
                    sendSubscribeMessage(resp);
                }
                break;
            default:
        }
    }

    /**
     * Asks the server to send the subscribed WeChat message.
     */
    private void sendSubscribeMessage(SubscribeMessage.Resp resp) {
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", PrefsUtil.getString(mContext, "user_accesstoken", ""));
        params.put("userId", PrefsUtil.getString(mContext, "user_id", ""));
        params.put("wechatName", "HYBAPP");
        // Forwards the openId, template id and scene from the response; the outcome is only
        // logged.
        params.put("touser", resp.openId);
        params.put("template_id", resp.templateID);
        params.put("scene", String.valueOf(resp.scene));
        ApiRequest.requestWithParams(WechatSendMsgFeed.class, mRequestContext,
                "https://wx.app.example/sendSubscribeMsg", params, TAG, new RequestCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T t) {
                LogUtil2.d(TAG, "success: send");
            }

            @Override
            public <T extends BaseFeed> void onFailure(T t) {
                LogUtil2.d(TAG, "fail: send");
            }

            @Override
            public void onError(VolleyError volleyError) {
                LogUtil2.d(TAG, "error: send");
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels pending requests tagged with TAG on mRequestContext when the screen stops;
        // onResume loads again.
        ApiRequest.cancel(mRequestContext, TAG);
    }

    @Override
    protected void onResume() {
        super.onResume();
        map_view.onResume();
        // The map view must follow the activity's resume; relocation is skipped while offline,
        // leaving the last drawn state.
        if (CommonUtil.isNetworkAvailable(mContext)) {
            locateCurrentPosition();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        map_view.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // map_view.onDestroy is skipped only when the device is a legacy one and also runs KitKat
        // or older.
        if (!DeviceUtil.isLegacyDevice() || Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            map_view.onDestroy();
        }
        // The icons are recycled here, after which markers built from them can't be drawn again.
        normalIcon.recycle();
        rewardIcon.recycle();
        UMShareAPI.get(mContext).release();
        // A null token removes every pending message and callback on messageHandler, including the
        // queued banner message.
        messageHandler.removeCallbacksAndMessages(null);
    }

    private void showToastRes(int resId) {
        showToast(resId);
    }
}
