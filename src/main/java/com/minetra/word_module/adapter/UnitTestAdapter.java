/*
 * Binds each log entry of a unit section to a list row, showing its date, the share of correct
 * answers as a whole percent, and up to three grade images picked by its score level. The base
 * adapter calls convert once for each row it binds, passing that row's view holder and entry.
 */
package com.minetra.word_module.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minetra.common_module.utils.AppUtils;
import com.minetra.word_module.R;
import com.minetra.word_module.entity.UnitLevelLogBean;

import java.util.List;

public class UnitTestAdapter extends BaseQuickAdapter<UnitLevelLogBean.SectionBean.LogBean, BaseViewHolder> {

    /**
     * Passes the row layout and the backing list straight to the base adapter, which binds rows
     * from that list.
     */
    public UnitTestAdapter(int layoutResId, List<UnitLevelLogBean.SectionBean.LogBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnitLevelLogBean.SectionBean.LogBean item) {
        // The update value is turned into text and parsed back as a long before formatting with
        // the yyyy.MM.dd pattern; text that is not a whole number makes Long.parseLong throw
        // NumberFormatException.
        helper.setText(R.id.tv_time, AppUtils.formatData("yyyy.MM.dd", Long.parseLong("" + item.getUpdateAt())));
        // The double division keeps the fraction and the int cast truncates it: 7 correct and 3
        // wrong gives 70%, 2 and 1 gives 66%, and 0 and 0 gives NaN, which casts to 0%.
        helper.setText(R.id.tv_percentage, (int) (item.getCorrect() / (double) (item.getError() + item.getCorrect()) * 100) + "%");
        // Levels 0 to 9 each set all three images, so a reused row keeps no image from an earlier
        // entry; a level outside that range matches no case and sets none.
        switch (item.getScoreLevel()) {
            case 0:
                // Resource id 0 clears the image view.
                helper.setImageResource(R.id.iv1, 0);
                helper.setImageResource(R.id.iv2, 0);
                helper.setImageResource(R.id.iv3, 0);
                break;
            case 1:
                // Levels 1 through 7 fill only the first view, stepping from char_f up to char_s.
                helper.setImageResource(R.id.iv1, R.mipmap.char_f);
                helper.setImageResource(R.id.iv2, 0);
                helper.setImageResource(R.id.iv3, 0);
                break;
            case 2:
                helper.setImageResource(R.id.iv1, R.mipmap.char_e);
                helper.setImageResource(R.id.iv2, 0);
                helper.setImageResource(R.id.iv3, 0);
                break;
            case 3:
                helper.setImageResource(R.id.iv1, R.mipmap.char_d);
                helper.setImageResource(R.id.iv2, 0);
                helper.setImageResource(R.id.iv3, 0);
                break;
            case 4:
                helper.setImageResource(R.id.iv1, R.mipmap.char_c);
                helper.setImageResource(R.id.iv2, 0);
                helper.setImageResource(R.id.iv3, 0);
                break;
            case 5:
                helper.setImageResource(R.id.iv1, R.mipmap.char_b);
                helper.setImageResource(R.id.iv2, 0);
                helper.setImageResource(R.id.iv3, 0);
                break;
            case 6:
                helper.setImageResource(R.id.iv1, R.mipmap.char_a);
                helper.setImageResource(R.id.iv2, 0);
                helper.setImageResource(R.id.iv3, 0);
                break;
            case 7:
                helper.setImageResource(R.id.iv1, R.mipmap.char_s);
                helper.setImageResource(R.id.iv2, 0);
                helper.setImageResource(R.id.iv3, 0);
                break;
            case 8:
                // Levels 8 and 9 repeat char_s in two and then three views.
                helper.setImageResource(R.id.iv1, R.mipmap.char_s);
                helper.setImageResource(R.id.iv2, R.mipmap.char_s);
                helper.setImageResource(R.id.iv3, 0);
                break;
            case 9:
                helper.setImageResource(R.id.iv1, R.mipmap.char_s);
                helper.setImageResource(R.id.iv2, R.mipmap.char_s);
                helper.setImageResource(R.id.iv3, R.mipmap.char_s);
                break;

        }
    }
}
