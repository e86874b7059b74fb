/*
 * Binds each membership benefit to a row with its name and an icon fetched from RESOURCE_IP +
 * "vipRight/" + id + ".png".
 */
package com.minetra.mine_module.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minetra.mine_module.R;
import com.minetra.mine_module.entity.PlusVipEntity;
import com.minetra.net_module.NetManager;

public class PlusRightAdapter extends BaseQuickAdapter<PlusVipEntity.VipRightConfigBean, BaseViewHolder> {

    public PlusRightAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlusVipEntity.VipRightConfigBean item) {
        ImageView icon = helper.getView(R.id.icon);
        TextView name = helper.getView(R.id.name);
        // The signature is the current time, so each bind creates a new cache key. Glide then
        // fetches the icon again instead of reusing a cached copy.
        Glide.with(mContext).load(NetManager.RESOURCE_IP + "vipRight/" + item.get_id() + ".png")
                .apply(new RequestOptions().signature(new ObjectKey(System.currentTimeMillis()))).into(icon);
        name.setText(item.getName());
    }
}
