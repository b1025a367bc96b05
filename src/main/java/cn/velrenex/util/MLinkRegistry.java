/*
 * Registers Magic Window MLink deep-link routes; each route is a named callback that receives the
 * link's parameter map and turns it into navigation or bookkeeping inside the app. Every
 * registration creates the API again from the same context. The detail routes first pass
 * isParamMissing, which needs the route's key and UserPrefs2.hasDefaultId. They then start a
 * BaseH5Activity with a store URL, hand a URL to DeepLinkUtil, or pick a topic detail screen by
 * type.
 */
package cn.velrenex.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.velrenex.ui.activity.NewVelrenexActivity;
import cn.velrenex.ui.activity.group.CommixtureDetailActivity;
import cn.velrenex.ui.activity.group.ExperienceDetailActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.banner.DeepLinkUtil;
import cn.magicwindow.MLinkAPIFactory;
import cn.magicwindow.mlink.MLinkCallback;
import cn.magicwindow.mlink.MLinkIntentBuilder;

import java.util.Map;

public class MLinkRegistry {
    public static void registerMLinkHandlers(final Context appContext) {

        //注册默认的handler，当路由没有找到有效的Handler的时候，调用该handler
        MLinkAPIFactory.createAPI(appContext).registerDefault(new MLinkCallback() {
            @Override
            public void execute(Map paramsMap, Uri schemeUrl, Context context) {
                Log.i("MLink", "registerDefault");
                MLinkIntentBuilder.buildIntent(paramsMap, context, NewVelrenexActivity.class);
            }
        });

        //路由有效,评丁方唤起应用程序
        MLinkAPIFactory.createAPI(appContext).register("evokeApp", new MLinkCallback() {
            @Override
            public void execute(Map map, Uri uri, Context context) {
                Log.i("MLink", "evokeApp");
                // The value is cast to String, so a value of another type throws
                // ClassCastException. An empty or absent value leaves the stored channel_type
                // unchanged, and the channel_open event is tracked either way.
                String channelType = (String) map.get("channelType");
                if (!TextUtils.isEmpty(channelType)) {
                    UserPrefs2.putStringPref(context, "channel_type", channelType);
                }
                StatisticsUtil.track(context.getApplicationContext(), "channel_open",
                        "click","","","","",true);
            }
        });

        //路由有效,评丁方唤起应用程序
        MLinkAPIFactory.createAPI(appContext).register("openApp", new MLinkCallback() {
            @Override
            public void execute(Map map, Uri uri, Context context) {
                // Only logs; this route has no navigation or stored state.
                Log.i("MLink", "openApp");

            }
        });

        //打开活动详情
        MLinkAPIFactory.createAPI(appContext).register("activityDetail", new MLinkCallback() {
            @Override
            public void execute(Map map, Uri uri, Context context) {
                Log.i("MLink", "activityDetail");
                // Returns without navigating when activity_id is absent or UserPrefs2.hasDefaultId
                // is false.
                if (isParamMissing(context, map, "activity_id")) return;
                Intent intent = new Intent(context, BaseH5Activity.class);
                // NEW_TASK lets startActivity work when context is not an Activity; CLEAR_TOP
                // removes the activities above an existing instance of the target.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The id is appended in its string form, whatever object the map holds under that
                // key.
                String url = "https://mall.example/store/activity/" + map.get("activity_id");
                intent.putExtra(BaseH5Activity.EXTRA_URL, url);
                intent.putExtra(BaseH5Activity.EXTRA_IS_MALL, true);
                context.startActivity(intent);
            }
        });

        //跳转任意界面
        MLinkAPIFactory.createAPI(appContext).register("urlDetail", new MLinkCallback() {
            @Override
            public void execute(Map map, Uri uri, Context context) {
                Log.i("MLink", "urlDetail");
                if (isParamMissing(context, map, "urlStr")) return;
                // Concatenating with "" turns a value of any type into a string, so a key that is
                // present with a null value passes "null" on.
                DeepLinkUtil.routeLinkNewTask(context, "" + map.get("urlStr"), "", "");
            }
        });

        //商品详情
        MLinkAPIFactory.createAPI(appContext).register("goodsDetail", new MLinkCallback() {
            @Override
            public void execute(Map map, Uri uri, Context context) {
                Log.i("MLink", "goodsDetail");
                if (isParamMissing(context, map, "goods_id")) return;
                // Uses the same page setup as activityDetail, with the URL built from goods_id
                // instead.
                Intent intent = new Intent(context, BaseH5Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                String url = "https://mall.example/store/goods/" + map.get("goods_id");
                intent.putExtra(BaseH5Activity.EXTRA_URL, url);
                intent.putExtra(BaseH5Activity.EXTRA_IS_MALL, true);
                context.startActivity(intent);
            }
        });

        //帖子详情页
        MLinkAPIFactory.createAPI(appContext).register("topicDetail", new MLinkCallback() {
            @Override
            public void execute(Map map, Uri uri, Context context) {
                Log.i("MLink", "topicDetail");
                // Uses appContext for the preference check, where the other routes pass the
                // callback's context.
                if (isParamMissing(appContext, map, "topic_id")) return;
                String topicId = (String) map.get("topic_id");
                String type = (String) map.get("type");
                Intent intent = new Intent();
                // A null type maps to "", so the switch cannot throw, and any type not listed
                // (null included) returns without starting anything. help adds topicType 2;
                // newdiary, topic and pregnant send the same extras to CommixtureDetailActivity;
                // diary goes to ExperienceDetailActivity with only topic_id.
                switch (type == null ? "" : type) {
                    case "help":
                        intent = new Intent(context, CommixtureDetailActivity.class);
                        intent.putExtra("topic_id", topicId);
                        intent.putExtra("type", "topic");
                        intent.putExtra("topicType", 2);
                        break;
                    case "newdiary":
                        // Some cases fill the empty Intent through setClass and others replace it;
                        // both leave a target class and extras for the flags and startActivity
                        // below.
                        intent.setClass(context, CommixtureDetailActivity.class);
                        intent.putExtra("topic_id", topicId);
                        intent.putExtra("type", "topic");
                        break;
                    case "diary":
                        intent.setClass(context, ExperienceDetailActivity.class);
                        intent.putExtra("topic_id", topicId);
                        break;
                    case "topic":
                        intent = new Intent(context, CommixtureDetailActivity.class);
                        intent.putExtra("topic_id", topicId);
                        intent.putExtra("type", "topic");
                        break;
                    case "pregnant":
                        intent = new Intent(context, CommixtureDetailActivity.class);
                        intent.putExtra("topic_id", topicId);
                        intent.putExtra("type", "topic");
                        break;
                    default:
                        return;
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        });

    }

    /**
     * Returns true, which tells the handler to stop, when key is empty, map is null, the map lacks
     * key, or UserPrefs2.hasDefaultId reports false. A key that is present with a null value
     * counts as not missing.
     */
    private static boolean isParamMissing(Context context, Map map, String key) {
        if (TextUtils.isEmpty(key) || map == null || !map.containsKey(key)) {
            return true;
        }
        if (!UserPrefs2.hasDefaultId(context)) {
            return true;
        }
        return false;
    }
}
