/*
 * Maps the group name achievement to ARouter$$Group$$achievement, so the router knows which class
 * fills the routes for paths in that group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$achievement_module implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("achievement", ARouter$$Group$$achievement.class);
  }
}
