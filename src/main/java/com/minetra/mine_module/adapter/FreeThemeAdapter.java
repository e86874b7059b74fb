/*
 * Binds each free theme item to a list row: it loads a rounded-corner cover by theme id from the
 * resource server, shows the name and toggles two labels. Every visibility is set in both
 * directions because rows are recycled.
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

public class FreeThemeAdapter extends BaseQuickAdapter<ThemeEntity.ItemsBean, BaseViewHolder> {

    public FreeThemeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThemeEntity.ItemsBean item) {
        ImageView cover = helper.getView(R.id.cover);
        TextView name = helper.getView(R.id.name);
        TextView tagNormal = helper.getView(R.id.tagNormal);
        TextView defaultTx = helper.getView(R.id.defaultTx);
        // Only id 1 shows the default label. Any other id hides it, which also clears a label left
        // over from a recycled row.
        defaultTx.setVisibility(item.get_id() == 1 ? View.VISIBLE : View.GONE);
        RequestOptions options = RequestOptions.bitmapTransform(new CenterCropRoundCornerTransform(AppUtils.dp2px(mContext, 6)));
        // For example, id 7 loads RESOURCE_IP + "/theme/7.png".
        Glide.with(mContext)
                .load(NetManager.RESOURCE_IP + "/theme/" + item.get_id() +".png")
                .apply(options)
                .into(cover);
        name.setText(item.getName());
        // A use value of 0 hides the in-use tag, and any other value shows it.
        tagNormal.setVisibility(item.getUse() == 0 ? View.GONE : View.VISIBLE);
    }
}
