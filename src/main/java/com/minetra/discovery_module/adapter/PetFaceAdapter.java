/*
 * Binds one pet expression per item. It loads the expression's small image with Glide, shows its
 * name, and styles the cell by two flags: selected or not, and the vip value. Colors and
 * backgrounds come from module resources, and the image is fetched from a path built from
 * NetManager.RESOURCE_IP.
 */
package com.minetra.discovery_module.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minetra.common_module.bean.PetFaceEntity;
import com.minetra.discovery_module.R;
import com.minetra.net_module.NetManager;

/**
 * 宠物表情集适配器
 */
public class PetFaceAdapter extends BaseQuickAdapter<PetFaceEntity.ConfigBean.ExpressionBean, BaseViewHolder> {

    public PetFaceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, PetFaceEntity.ConfigBean.ExpressionBean bean) {
        ImageView faceIcon = holder.getView(R.id.faceIcon);
        TextView faceName = holder.getView(R.id.faceName);
        RelativeLayout faceLayout = holder.getView(R.id.faceLayout);
        LinearLayout vipLayout = holder.getView(R.id.vipOnly);
        // The image path joins RESOURCE_IP, "pet/1/smallImg/", the bean id and ".png". For
        // example, id 7 gives RESOURCE_IP + "pet/1/smallImg/7.png".
        Glide.with(mContext).load(NetManager.RESOURCE_IP + "pet/" + 1 + "/smallImg/" + bean.get_id() + ".png")
                .into(faceIcon);
        faceName.setText(bean.getName());
        faceName.setTextColor(bean.isSelect() ? mContext.getResources().getColor(R.color.pet_select_stroke_color) : mContext.getResources().getColor(R.color.font_normal));
        // A vip of exactly 1 takes the VIP background whatever the selection. Any other value gets
        // the selected or the normal background.
        faceLayout.setBackground(bean.getVip() == 1 ? mContext.getResources().getDrawable(R.drawable.corner_radius12_vip_pet_normal_bg) : (bean.isSelect() ? mContext.getResources().getDrawable(R.drawable.corner_radius12_pet_select_bg) : mContext.getResources().getDrawable(R.drawable.corner_radius12_pet_normal_bg)));
        // The badge shows for any vip other than 0, while the VIP background needs exactly 1. So
        // vip 2 shows the badge on a selected or normal background.
        vipLayout.setVisibility(bean.getVip() == 0 ? View.GONE : View.VISIBLE);
    }
}
