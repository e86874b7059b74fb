/*
 * Maps the group name discovery to ARouter$$Group$$discovery, so the router can load that group's
 * routes when a /discovery/ path is needed.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$discovery_module implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("discovery", ARouter$$Group$$discovery.class);
  }
}
