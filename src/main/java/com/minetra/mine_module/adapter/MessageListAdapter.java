/*
 * Binds each message summary to a row showing its title, type name and formatted creation time,
 * and marks read state with an overlay.
 */
package com.minetra.mine_module.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minetra.common_module.utils.DateTimeUtil;
import com.minetra.mine_module.R;
import com.minetra.mine_module.entity.MessageListEntity;

public class MessageListAdapter extends BaseQuickAdapter<MessageListEntity.ItemsBean, BaseViewHolder> {

    public MessageListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListEntity.ItemsBean item) {
        TextView title = helper.getView(R.id.title);
        TextView tag = helper.getView(R.id.tag);
        TextView time = helper.getView(R.id.time);
        View shade = helper.getView(R.id.shade);
        title.setText(item.getTitle());
        tag.setText(item.getTypeName());
        time.setText(DateTimeUtil.stampDate(item.getCreateAt()));
        // A nonzero isRead shows the shade over the row and 0 hides it. Both branches are needed
        // because recycled rows keep their old visibility.
        shade.setVisibility(item.getIsRead() == 0 ? View.GONE : View.VISIBLE);
    }
}
