/*
 * Binds each membership price option to a card. The card shows the original price struck through,
 * the plan name, the duration in days, the current price with a smaller currency sign, a discount
 * line and a bonus-coin line. The background follows the item's select flag, so a selection change
 * appears only after the row is bound again.
 */
package com.minetra.mine_module.adapter;

import android.graphics.Paint;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minetra.common_module.utils.RxTextTool;
import com.minetra.mine_module.R;
import com.minetra.mine_module.entity.PlusVipEntity;

public class PlusPayAdapter extends BaseQuickAdapter<PlusVipEntity.VipConfigBean, BaseViewHolder> {

    public PlusPayAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlusVipEntity.VipConfigBean item) {

        RelativeLayout container = helper.getView(R.id.container);
        TextView desc = helper.getView(R.id.desc);
        TextView day = helper.getView(R.id.day);
        TextView price = helper.getView(R.id.price);
        TextView dayPrice = helper.getView(R.id.dayPrice);
        TextView hotText = helper.getView(R.id.hotText);
        TextView prePrice = helper.getView(R.id.prePrice);
        prePrice.setText("¥" + item.getPrePrice());
        //中划线
        prePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        prePrice.getPaint().setAntiAlias(true);
        desc.setText(item.getName());
        // For example, exp 30 shows "(30天)".
        day.setText("(" + item.getExp() + "天)");
        // The "¥" sign is drawn at 65% of the text size, and the price is appended after it at
        // full size.
        RxTextTool.getBuilder("¥", mContext).setProportion(0.65f).append(item.getPrice()).into(price);
        dayPrice.setText(item.getDiscountText());
        hotText.setText("送" + item.getMoneyNum() + "霸币");
        if (item.isSelect()) {
            container.setBackground(mContext.getResources().getDrawable(R.drawable.corner_radius6_eebf69_f3e5c8_bg));
        } else {
            container.setBackground(mContext.getResources().getDrawable(R.drawable.corner_radius6_eebf69_bg));
        }
    }
}
