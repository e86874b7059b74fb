/*
 * Renders each chat entry of a message's details as one text row made of the sender name, a colon
 * and the message, so sender "A" with message "hi" shows "A:hi", with no space after the colon.
 */
package com.minetra.mine_module.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minetra.mine_module.R;
import com.minetra.mine_module.entity.MessageDetailsEntity;

public class MessageDetailsAdapter extends BaseQuickAdapter<MessageDetailsEntity.InfoBean.ChatBean, BaseViewHolder> {

    public MessageDetailsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageDetailsEntity.InfoBean.ChatBean item) {
        TextView text = helper.getView(R.id.text);
        text.setText(item.getFromName() + ":" + item.getMessage());
    }
}
