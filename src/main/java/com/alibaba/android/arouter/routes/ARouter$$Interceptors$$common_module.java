/*
 * Registers one interceptor for the common module, ChangeBookInterceptor, under the integer key
 * 100 in the interceptor map the router passes in.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.minetra.common_module.interceptor.ChangeBookInterceptor;

import java.util.Map;

public class ARouter$$Interceptors$$common_module implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // The key 100 is this interceptor's priority within the router's interceptor map.
    interceptors.put(100, ChangeBookInterceptor.class);
  }
}
