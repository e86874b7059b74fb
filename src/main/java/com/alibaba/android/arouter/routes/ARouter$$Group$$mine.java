/*
 * Puts the fifteen activity routes of the mine group into the router's path table in one call to
 * loadInto. Each entry pairs a /mine/ key with its activity class and the group name mine, which
 * must agree with the name the mine root class registers for this group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.minetra.mine_module.activity.AboutUsActivity;
import com.minetra.mine_module.activity.ChangeBookActivity;
import com.minetra.mine_module.activity.ChangeBookForInterceptorActivity;
import com.minetra.mine_module.activity.ChangeThemeActivity;
import com.minetra.mine_module.activity.FeedbackActivity;
import com.minetra.mine_module.activity.IndexActivity;
import com.minetra.mine_module.activity.MessageActivity;
import com.minetra.mine_module.activity.MessageDetailsActivity;
import com.minetra.mine_module.activity.PlusVipActivity;
import com.minetra.mine_module.activity.PreviewThemeActivity;
import com.minetra.mine_module.activity.RemindActivity;
import com.minetra.mine_module.activity.SmsLoginActivity;
import com.minetra.mine_module.activity.SuggestionActivity;
import com.minetra.mine_module.activity.UserInfoActivity;

import java.util.Map;

/**
 * Holds no state; every entry passes null for the parameter-type map, -1 for priority and
 * Integer.MIN_VALUE for extra to RouteMeta.build.
 */
public class ARouter$$Group$$mine implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps the mixed-case path /mine/aboutUs while the path stored inside the
    // RouteMeta is all lower case, /mine/aboutus; String keys compare with equals, so the
    // lower-case spelling would not find this entry.
    atlas.put("/mine/aboutUs", RouteMeta.build(RouteType.ACTIVITY, AboutUsActivity.class, "/mine/aboutus", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/changeBook", RouteMeta.build(RouteType.ACTIVITY, ChangeBookActivity.class, "/mine/changebook", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/changeBookForInterceptor", RouteMeta.build(RouteType.ACTIVITY, ChangeBookForInterceptorActivity.class, "/mine/changebookforinterceptor", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/changeTheme", RouteMeta.build(RouteType.ACTIVITY, ChangeThemeActivity.class, "/mine/changetheme", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/feedback", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity.class, "/mine/feedback", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/index", RouteMeta.build(RouteType.ACTIVITY, IndexActivity.class, "/mine/index", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/login", RouteMeta.build(RouteType.ACTIVITY, IndexActivity.class, "/mine/login", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/message", RouteMeta.build(RouteType.ACTIVITY, MessageActivity.class, "/mine/message", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/messageDetails", RouteMeta.build(RouteType.ACTIVITY, MessageDetailsActivity.class, "/mine/messagedetails", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/plusVip", RouteMeta.build(RouteType.ACTIVITY, PlusVipActivity.class, "/mine/plusvip", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/previewTheme", RouteMeta.build(RouteType.ACTIVITY, PreviewThemeActivity.class, "/mine/previewtheme", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/remind", RouteMeta.build(RouteType.ACTIVITY, RemindActivity.class, "/mine/remind", "mine", null, -1, Integer.MIN_VALUE));
    // This key is lower case in both the key and the stored path, unlike most keys here, so
    // callers must spell it /mine/smslogin and not with a capital L.
    atlas.put("/mine/smslogin", RouteMeta.build(RouteType.ACTIVITY, SmsLoginActivity.class, "/mine/smslogin", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/suggestion", RouteMeta.build(RouteType.ACTIVITY, SuggestionActivity.class, "/mine/suggestion", "mine", null, -1, Integer.MIN_VALUE));
    // Order of the puts does not affect lookups; a later put with a key already present would
    // replace the earlier entry rather than add a second one.
    atlas.put("/mine/userInfo", RouteMeta.build(RouteType.ACTIVITY, UserInfoActivity.class, "/mine/userinfo", "mine", null, -1, Integer.MIN_VALUE));
  }
}
