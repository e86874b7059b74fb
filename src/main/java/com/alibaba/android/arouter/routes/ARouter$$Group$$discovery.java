/*
 * Registers the discovery group's only route, mapping /discovery/pet to PetActivity as an activity
 * destination; the discovery root class points the router at this group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.minetra.discovery_module.activity.PetActivity;

import java.util.Map;

public class ARouter$$Group$$discovery implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/discovery/pet", RouteMeta.build(RouteType.ACTIVITY, PetActivity.class, "/discovery/pet", "discovery", null, -1, Integer.MIN_VALUE));
  }
}
