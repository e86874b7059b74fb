/*
 * Binds each achievement item to a grid cell: it loads the cover image from the resource server,
 * shows the name with its level, shows or hides the "read" marker, and sets a percentage progress
 * bar. The image URL is built from NetManager.RESOURCE_IP, the item id and a file name chosen by
 * level.
 */
package com.minetra.achievement_module.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minetra.achievement_module.R;
import com.minetra.achievement_module.adapter.entity.AchievementEntity;
import com.minetra.net_module.NetManager;

public class AchievementAdapter extends BaseQuickAdapter<AchievementEntity.ItemsBean, BaseViewHolder> {

    public AchievementAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AchievementEntity.ItemsBean item) {
        ImageView ivImage=helper.getView(R.id.achIcon);
        TextView tvName=helper.getView(R.id.achName);
        ProgressBar progressBar=helper.getView(R.id.achProgressBar);
        TextView tvRead=helper.getView(R.id.read);

        // Level 1 items load cover_gray.png and every other level loads cover.png. With
        // DiskCacheStrategy.NONE, Glide keeps no disk copy, so each bind fetches the image again.
        if (item.getLevel()==1){
            Glide.with(mContext)
                    .load(NetManager.RESOURCE_IP+"achieve/"+item.get_id()+"/cover_gray.png")
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(ivImage);
        }else {
            Glide.with(mContext)
                    .load(NetManager.RESOURCE_IP+"achieve/"+item.get_id()+"/cover.png")
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(ivImage);
        }

        // For example, an item named "Reader" at level 2 shows "Reader LV.2".
        tvName.setText(item.getName()+" LV."+item.getLevel());

        // The marker is shown whenever notReceiveNum is nonzero and is hidden at zero.
        tvRead.setVisibility(item.getNotReceiveNum()==0?View.GONE:View.VISIBLE);

        // Float division keeps the fraction before scaling, and the int cast truncates. For
        // example, completion 3 and condition 4 give 75, while 1 and 3 give 33. If condition is 0,
        // the division yields Infinity or NaN, which the cast turns into Integer.MAX_VALUE or 0.
        progressBar.setProgress((int)(((float)item.getCompletion()/(float)item.getCondition())*100));
    }
}
