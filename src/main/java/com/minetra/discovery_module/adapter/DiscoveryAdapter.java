/*
 * Has no binding logic. Rows are drawn empty, and DiscoveryFragment uses the adapter only to hold
 * its header view at the top of its list.
 */
package com.minetra.discovery_module.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minetra.discovery_module.entity.DiscoveryEntity;

public class DiscoveryAdapter extends BaseQuickAdapter<DiscoveryEntity, BaseViewHolder> {


    public DiscoveryAdapter(int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder holder, DiscoveryEntity bean) {

    }
}
