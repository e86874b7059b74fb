/*
 * Renders each ranking row from one RankBean. Each row shows a rank number, an avatar loaded by
 * UserUtils, the user name and the learned word count.
 */
package com.minetra.discovery_module.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minetra.common_module.utils.UserUtils;
import com.minetra.discovery_module.R;
import com.minetra.discovery_module.entity.RankingEntity;

public class RankAdapter extends BaseQuickAdapter<RankingEntity.RankBean, BaseViewHolder> {


    public RankAdapter(int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder holder, RankingEntity.RankBean bean) {
        TextView position = holder.getView(R.id.position);
        // Java adds left to right before joining the empty string. So position 0 becomes 1 and
        // then the text "1", and the first row shows 1.
        position.setText(holder.getAdapterPosition()+1+"");
        ImageView rankIcon = holder.getView(R.id.userRankIcon);
        UserUtils.setUserHead(mContext, rankIcon, bean.getHeadImgUrl());
        TextView userName = holder.getView(R.id.userRankName);
        userName.setText(bean.getUsername());
        TextView userNum = holder.getView(R.id.userRankNum);
        // For example, num 35 shows "35词".
        userNum.setText(bean.getNum() + "词");
    }
}
