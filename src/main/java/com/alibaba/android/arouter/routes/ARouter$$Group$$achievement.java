/*
 * Fills the router's path table for the achievement group with one activity route,
 * /achievement/details to AchievementDetailsActivity; the achievement root class names this class
 * so the router can find it by group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.minetra.achievement_module.activity.AchievementDetailsActivity;

import java.util.Map;

public class ARouter$$Group$$achievement implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/achievement/details", RouteMeta.build(RouteType.ACTIVITY, AchievementDetailsActivity.class, "/achievement/details", "achievement", null, -1, Integer.MIN_VALUE));
  }
}
