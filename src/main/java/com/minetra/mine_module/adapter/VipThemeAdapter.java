/*
 * Binds each paid theme to a row with its cover, name, price and in-use tag. The have value
 * decides both which cover file loads and whether the price is visible.
 */
package com.minetra.mine_module.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minetra.common_module.bean.ThemeEntity;
import com.minetra.common_module.utils.AppUtils;
import com.minetra.common_module.utils.CenterCropRoundCornerTransform;
import com.minetra.mine_module.R;
import com.minetra.net_module.NetManager;

public class VipThemeAdapter extends BaseQuickAdapter<ThemeEntity.ItemsBean, BaseViewHolder> {

    public VipThemeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThemeEntity.ItemsBean item) {
        ImageView cover = helper.getView(R.id.cover);
        TextView name = helper.getView(R.id.name);
        TextView tagNormal = helper.getView(R.id.tagNormal);
        TextView count = helper.getView(R.id.count);
        // The corner radius is 6 dp converted to pixels, so the rounding looks the same at any
        // screen density.
        RequestOptions options = RequestOptions.bitmapTransform(new CenterCropRoundCornerTransform(AppUtils.dp2px(mContext, 6)));
        // When have is 0, the price is shown and the "_vip" cover loads, so id 5 gives RESOURCE_IP
        // + "/theme/5_vip.png". Otherwise the price is hidden and "/theme/5.png" loads.
        if (item.getHave() == 0) {
            count.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(NetManager.RESOURCE_IP + "/theme/" + item.get_id() + "_vip" +".png")
                    .apply(options)
                    .into(cover);
        } else {
            count.setVisibility(View.GONE);
            Glide.with(mContext)
                    .load(NetManager.RESOURCE_IP + "/theme/" + item.get_id() +".png")
                    .apply(options)
                    .into(cover);
        }
        // The price text is written even when hidden, with a leading space that separates it from
        // whatever precedes it in the layout.
        count.setText(" " + item.getPrice());
        name.setText(item.getName());
        // A nonzero use value shows the in-use tag.
        tagNormal.setVisibility(item.getUse() == 0 ? View.GONE : View.VISIBLE);
    }
}
