/*
 * Shows one goods item fetched by its id. initParams reads the id from the launch extras and
 * builds the goods page link; initViews sets up the WebView, the call dialog and the title fade,
 * then starts loadGoodsDetail. The response fills the header texts, prices, tags, a WebView with
 * the item's HTML description and the related-goods and review lists, and stores goodsInfo,
 * goodsName, goodsImageUrl and consultPhone, which the click handlers and share dialog read later.
 * The page script reports its content height through resize, which stretches the WebView so the
 * whole description shows inside the outer scroll view.
 */
package cn.velrenex.ui.activity.advisory;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.ui.activity.base.BaseSwipeBackActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.commonhyb.util.AppConstants;
import cn.velrenex.commonhyb.view.dialog.ShareDialog;
import cn.velrenex.dao.GoodsDetailBean;
import cn.velrenex.dao.GoodsDetailInfoBean;
import cn.velrenex.feed.GoodsDetailFeed;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.SobotChatHelper;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.UserUtil;
import cn.velrenex.view.dialog.IphoneDialog;
import cn.velrenex.view.layout.PartListView;
import cn.velrenex.view.scrollview.SmoothScrollView;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

/**
 * 说明：商品详情
 */
public class GoodsDetailActivity extends BaseSwipeBackActivity {

  public static final String TAG = "GoodsDetailActivity";

  /**
   * Extras key read by initParams; the goods id must be put under it when this screen is launched.
   */
  public static final String EXTRA_GOODS_ID = "goods_id";

  /**
   * Stays 0 until the first layout pass measures iv_goods. While it is 0, any scroll past y 0
   * makes the title bar fully opaque.
   */
  private int goodsImageHeight;  //商品图片的高度
  /**
   * Built on the first share click and reused for later ones.
   */
  private ShareDialog shareDialog;  //分享菜单
  /**
   * Null until a load returns info; ll_coach and tv_buy ignore clicks while it is null.
   */
  private GoodsDetailInfoBean goodsInfo;  //商品信息
  private IphoneDialog callDialog;  //拨打电话弹窗
  private String goodsId = "";  //商品Id
  /**
   * Dialed unless the loaded goods supply a non-empty extra.consult_telephone.
   */
  private String consultPhone = "400-000-0000";  //客服电话
  private String goodsName = ""; //商品名称
  /**
   * Set in initParams. The consult handlers append a uuid parameter to it, and the share dialog
   * uses it as the shared link.
   */
  private String goodsUrl = ""; //商品链接
  private String goodsImageUrl = ""; //商品封面图片链接

  @Bind(R.id.sv_main) SmoothScrollView sv_main;  //根布局
  @Bind(R.id.ll_main) LinearLayout ll_main;  //主内容区布局
  @Bind(R.id.v_title_bg) View v_title_bg;    //标题栏背景
  @Bind(R.id.tv_title_top) TextView tv_title_top;  //顶部标题
  @Bind(R.id.iv_goods) SimpleDraweeView iv_goods; //商品封面
  @Bind(R.id.tv_goods_name) TextView tv_goods_name; //商品名称
  @Bind(R.id.tv_goods_title) TextView tv_goods_title; //商品标语
  @Bind(R.id.tv_goods_price) TextView tv_goods_price; //商品售价
  @Bind(R.id.tv_goods_price_old) TextView tv_goods_price_old; //商品原价
  @Bind(R.id.tv_goods_tags) TextView tv_goods_tags; //商品标签
  @Bind(R.id.web_View) WebView web_View; //网页内容
  @Bind(R.id.plv_goods_h) PartListView plv_goods_h;  //相关产品
  @Bind(R.id.plv_reply) PartListView plv_reply;  //用户评价
  @Bind(R.id.ll_bottom) LinearLayout ll_bottom;  //底部下单总布局
  @Bind(R.id.tv_bottom_price) TextView tv_bottom_price;  //下单价格
  @Bind(R.id.tv_bottom_price_old) TextView tv_bottom_price_old;  //原价格



  @Override
  protected boolean isSwipeBackEnabled() {
    return false;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_goods_detail;
  }

  @Override
  protected void initParams(Bundle extras) {
    // A missing id yields an empty string, which is still used both in goodsUrl and in the API
    // path.
    goodsId = extras.getString(EXTRA_GOODS_ID, "");

    // The stored user_id goes into the sale parameter, or an empty value when none is stored.
    // Since the result always contains the fixed prefix, goodsUrl is never empty after this line.
    goodsUrl = "https://mall.shop.example/hmall/v3/goodses/"+goodsId+"?sale="+UserPrefs2.getStringPref(this,"user_id","");
  }

  @Override
  protected void initViews() {
    // 初始化WebView
    web_View.getSettings().setJavaScriptEnabled(true);
    web_View.getSettings().setBlockNetworkImage(false); // 允许加载网络图片
    web_View.getSettings().setLoadsImagesAutomatically(true); // 自动加载图片
    // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
    // another app.
    web_View.setWebViewClient(new WebViewClient());
    web_View.setWebChromeClient(new WebChromeClient());
    web_View.addJavascriptInterface(this, "JavascriptInterface"); // 页面内容通过 resize 回报高度
    // Consuming every touch means the WebView never scrolls or reacts to taps itself. Its height
    // comes from resize, so the page moves together with sv_main.
    web_View.setOnTouchListener(new View.OnTouchListener() {
      public boolean onTouch(View v, MotionEvent event) {
        return true; //禁止滑动
      }
    });


    // 拨打电话弹窗
    callDialog = new IphoneDialog(context, "拨打电话？", new IphoneDialog.ConfirmListener() {
      @Override
      public void onConfirm() {
        // ACTION_DIAL only opens the dialer with the number filled in. consultPhone is read at
        // click time, so a number loaded after this dialog was built is still used.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + consultPhone));
        startActivity(intent);
        callDialog.dismiss();
      }

      @Override
      public void onCancel() {
        callDialog.dismiss();
      }
    });

    // 布局完成后获取商品图片高度
    ViewTreeObserver vto = iv_goods.getViewTreeObserver();
    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      public void onGlobalLayout() {
        // Removing the listener first means the height is taken once, from the first global layout
        // after this point.
        iv_goods.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        goodsImageHeight = iv_goods.getHeight(); //商品图片的高度
      }
    });

    sv_main.setOnScrollChangeListener(new SmoothScrollView.OnScrollChangeListener() {
      @Override
      public void onScrollChange(int y, int oldY) {
        // Example: with goodsImageHeight 600 and y 150, alpha is 150 / 600 = 0.25; at y 600 it
        // reaches 1. At y 0 the alpha is 0, fully transparent.
        if (goodsImageHeight > 0 && y <= goodsImageHeight) {  //渐变过程中
          float alpha = 0;
          if (y > 0 && goodsImageHeight > 0) { //计算透明度
            alpha = (y / (float) goodsImageHeight);
          }
          v_title_bg.setAlpha(alpha);
          tv_title_top.setAlpha(alpha);
        } else if (y > goodsImageHeight) { //完全滑入
          v_title_bg.setAlpha(1f);
          tv_title_top.setAlpha(1f);
        }
      }
    });

    loadGoodsDetail();  //加载商品详情

    StatisticsUtil.track(context, "goods_detail", "view",
        goodsId, "goods", "");
  }

  @JavascriptInterface
  public void resize(final float height) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Toast.makeText(GoodsDetailActivity.this, height + "", Toast.LENGTH_LONG).show();
        ViewGroup.LayoutParams params = web_View.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = (int) (height * getResources().getDisplayMetrics().density);
        web_View.setLayoutParams(params);
      }
    });
  }

  @OnClick({R.id.iv_left, R.id.iv_share, R.id.ll_phone, R.id.ll_coach, R.id.tv_buy,
      R.id.ll_collect})
  public void onViewClick(View v) {
    switch (v.getId()) {
      case R.id.iv_left:  //返回
        onBackPressed();
        break;
      case R.id.iv_share:  //分享
        showShareDialog();
        break;
      case R.id.ll_phone:  //电话咨询
        // callDialog is created in initViews, so this guard only matters for a click that arrives
        // before initViews has run.
        if (callDialog == null) return;
        callDialog.show();

        StatisticsUtil.track(context, "phone_consult", "click",
            goodsId, "goods", "");
        break;
      case R.id.ll_coach:  //在线咨询
        // The chat needs the loaded name and image, so a click before a successful load is
        // ignored.
        if (goodsInfo == null) return;
        SobotChatHelper.startConsultWithGoods(context, goodsInfo.name, goodsInfo.show_img, goodsUrl+"&uuid="+ CommonUserUtil.INSTANCE.getUuid());

        StatisticsUtil.track(context, "online_consult", "click",
            goodsId, "goods", "");
        break;
      case R.id.tv_buy:  //立即购买
        // Buying first requires a login, and the click stops here when requireLogin returns false.
        // Otherwise it opens the same goods consult chat as ll_coach, with the user's uuid
        // appended to goodsUrl.
        if(!UserUtil.requireLogin(context)) return;
        if (goodsInfo == null) return;
        SobotChatHelper.startConsultWithGoods(context, goodsInfo.name, goodsInfo.show_img, goodsUrl+"&uuid="+ CommonUserUtil.INSTANCE.getUuid());

        StatisticsUtil.track(context, "immediate_buy", "click",
            goodsId, "goods", "");
        break;
    }
  }

  /**
   * 加载商品详情
   */
  private void loadGoodsDetail() {
    // Without a network no request is sent. The retry view calls this method again, which checks
    // the network again.
    if (!NetworkUtil.isNetworkAvailable(context)) {
      showNoNetwork(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          loadGoodsDetail();
        }
      });
      return;
    }

    showLoading();

    String url = ApiEndpoints.buildApiUrl("/goods/", goodsId);

    Map<String, String> params = new HashMap<>();
    params.put("page", 1 + "");
    params.put("limit", 1 + "");

    // The request is tagged with TAG so onDestroy can cancel it.
    RequestManager.request(GoodsDetailFeed.class, url, params, TAG, new ResponseListener(activity) {
      @Override
      public <T extends BaseFeed> void onSuccess(T response) {
        hideLoading();

        GoodsDetailFeed feed = (GoodsDetailFeed) response;
        // A response without data gets the same error view and retry as a failed request.
        if (feed == null || feed.data == null) {
          showLoadError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              loadGoodsDetail();
            }
          });
          return;
        }

        GoodsDetailBean detailBean = feed.data;
        // Without info, only the two lists below are filled. The header, the bottom bar and the
        // fields read by sharing and consulting keep their earlier values, and ll_bottom is not
        // made visible.
        if(detailBean.info != null){
          goodsInfo = detailBean.info;
          goodsName = goodsInfo.name;
          goodsImageUrl = goodsInfo.show_img;

          ImageLoader.loadImage(iv_goods, goodsInfo.show_img);

          tv_title_top.setText(goodsInfo.name);
          tv_goods_name.setText(goodsInfo.name);
          tv_goods_title.setText(goodsInfo.title);
          tv_goods_price.setText(goodsInfo.sale_price +"元");
          tv_goods_price_old.setText(goodsInfo.price+"元");
          tv_goods_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中横线

          ll_bottom.setVisibility(View.VISIBLE);
          tv_bottom_price.setText("折扣价："+goodsInfo.sale_price+"元");
          // Only a positive pre_price fills the bottom old-price line, and the line shows the
          // value of price; otherwise it keeps its layout text.
          if(goodsInfo.pre_price > 0) {
            tv_bottom_price_old.setText("原价："+goodsInfo.price+"元");
          }

          if(!TextUtils.isEmpty(goodsInfo.tag_names)){
            // Commas become four spaces, so "a,b" shows as "a    b".
            tv_goods_tags.setText(goodsInfo.tag_names.replaceAll(",", "    "));
            tv_goods_tags.setVisibility(View.VISIBLE);
          }else{
            tv_goods_tags.setVisibility(View.GONE);
          }

          // consultPhone changes only to a non-empty number, so otherwise the fallback stays.
          if(goodsInfo.extra != null && !TextUtils.isEmpty(goodsInfo.extra.consult_telephone)) {
            consultPhone = goodsInfo.extra.consult_telephone;
          }

          // With a null base URL, relative links and image paths in desc have no server to resolve
          // against.
          web_View.loadDataWithBaseURL(null, goodsInfo.desc, "text/html", "utf-8", null);
        }

        // Each list is set up only when it has entries; otherwise that list view is left as it is.
        if(AppUtil.isNotEmpty(detailBean.relate_goods_list)){
          plv_goods_h.initGoods(detailBean.relate_goods_list);
        }

        if(AppUtil.isNotEmpty(detailBean.evaluate_list)){
          plv_reply.initEvaluate(detailBean.evaluate_list, goodsId);
        }
      }

      @Override
      public <T extends BaseFeed> boolean onFail(T response, boolean cached) {
        hideLoading();
        showLoadError(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            loadGoodsDetail();
          }
        });
        return true;
      }

      @Override
      public void onError(VolleyError error) {
        hideLoading();
        showLoadError(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            loadGoodsDetail();
          }
        });
      }
    });
  }

  /**
   * 显示分享菜单
   */
  private void showShareDialog() {
    if (shareDialog == null) {
      // The anonymous subclass builds its share content each time createShareAction is called, so
      // it reads the goods fields as they are at share time, not at dialog creation.
      shareDialog = new ShareDialog(context) {
        @Override
        public ShareAction createShareAction(boolean isMiniShare, String posterUrl) {
          // Empty values are replaced in the fields themselves, so these fallbacks also stay for
          // later shares and for anything else that reads these fields.
          if (TextUtils.isEmpty(goodsName)) {
            goodsName = resources.getString(R.string.app_name);
          }

          if (TextUtils.isEmpty(goodsUrl)) {
            goodsUrl = "https://web.shop.example";
          }

          if (TextUtils.isEmpty(goodsImageUrl)) {
            goodsImageUrl = AppConstants.DEFAULT_SHARE_ICON;
          }

          UMImage thumb;
          // IMAGE_SUFFIX is appended only when the URL lacks it, is not the default icon and
          // contains the img.shop.example host. So a show_img on that host without the suffix is
          // shared as that URL plus IMAGE_SUFFIX, and any other URL is used unchanged.
          if (goodsImageUrl.contains(ImageLoader.IMAGE_SUFFIX) // 已经带裁剪后缀的图片
              || AppConstants.DEFAULT_SHARE_ICON.equals(goodsImageUrl) // 默认分享图
              || !goodsImageUrl.contains("http://img.shop.example")) { // 不是自家图片服务器的图片
            thumb = new UMImage(context, goodsImageUrl);
          } else {
            thumb = new UMImage(context, goodsImageUrl + ImageLoader.IMAGE_SUFFIX);
          }


          UMWeb umWeb = new UMWeb(goodsUrl);
          umWeb.setTitle(goodsName);
          // The description is taken from whatever tv_goods_title shows at share time, which is
          // its layout text if no info has loaded yet.
          umWeb.setDescription(tv_goods_title.getText().toString());
          umWeb.setThumb(thumb);

          // ShareAction needs an Activity, so context is cast to one here.
          ShareAction shareAction = new ShareAction((Activity) context);
          shareAction.withMedia(umWeb);

          return shareAction;
        }
      };
    }
    shareDialog.show();
  }

  @Override
  protected void onEventComming(HaoEvent haoEvent) {

  }

  /* --------------------------------页面生命周期---------------------------------------- */

  @Override
  public void onResume() {
    super.onResume();
    // The MobclickAgent onResume and onPause calls are paired so the analytics SDK can measure the
    // time spent on this screen.
    MobclickAgent.onResume(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancels tagged requests still in flight so their callbacks don't update a destroyed screen.
    RequestManager.cancelRequests(activity, TAG);
    // Releases the share SDK resources held for this activity once it is destroyed.
    UMShareAPI.get(this).release();

  }

  @Override
  protected View getScrollView() {
    // The base class receives ll_main from this method, not the outer sv_main.
    return ll_main;
  }
}
