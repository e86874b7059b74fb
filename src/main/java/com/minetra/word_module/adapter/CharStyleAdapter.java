/*
 * Shows each string as a tappable label and posts that string as a MessageEvent on the default
 * EventBus when tapped, so subscribers elsewhere handle the choice.
 */
package com.minetra.word_module.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minetra.net_module.event.MessageEvent;
import com.minetra.word_module.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CharStyleAdapter extends BaseQuickAdapter<String,BaseViewHolder>{

    public CharStyleAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final String item) {
        helper.setText(R.id.tv_char,item);
        // The listener is replaced on every bind and captures the final item, so a recycled view
        // posts its current row's string.
        helper.setOnClickListener(R.id.tv_char, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent(item));
            }
        });
    }
}
