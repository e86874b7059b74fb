/*
 * Binds each profile menu entry to its row.
 */
package com.minetra.mine_module;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minetra.common_module.bean.MineEntity;

/**
 * Menu rows of the profile tab: icon and title.
 */
public class MineAdapter extends BaseQuickAdapter<MineEntity, BaseViewHolder> {

    public MineAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Called for each row as it binds; the icon is a drawable resource id set on R.id.icon, and
     * the title text goes on R.id.name.
     */
    @Override
    protected void convert(BaseViewHolder helper, MineEntity item) {
        helper.setImageResource(R.id.icon, item.getIcon());
        helper.setText(R.id.name, item.getTitle());
    }
}
