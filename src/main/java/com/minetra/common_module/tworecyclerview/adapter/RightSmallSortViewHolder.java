/*
 * Binds one course entry row in the right-hand list from the course bean carried by a SortItem. It
 * fills the name, word count and learner count, loads a cover image by course id, and maps the
 * course status code to a label, background and text colour through the skin resource helper. The
 * price view is hidden when the price is zero.
 */
package com.minetra.common_module.tworecyclerview.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.minetra.common_module.R;
import com.minetra.common_module.bean.CourseEntity;
import com.minetra.common_module.tworecyclerview.SimpleRecyclerAdapter;
import com.minetra.common_module.tworecyclerview.SimpleViewHolder;
import com.minetra.common_module.tworecyclerview.SortItem;
import com.minetra.net_module.NetManager;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * 小分类viewholder  用于展示分类下的具体数据
 */
public class RightSmallSortViewHolder extends SimpleViewHolder<SortItem> {
    /**
     * Looked up once in the constructor and reused on every rebind.
     */
    private final TextView textView,wordNum,numPeople,status,price;
    private final ImageView bookIcon;

    public RightSmallSortViewHolder(View itemView, SimpleRecyclerAdapter<SortItem> adapter) {
        super(itemView, adapter);
        textView = itemView.findViewById(R.id.tv_small);
        wordNum = itemView.findViewById(R.id.second);
        bookIcon = itemView.findViewById(R.id.bookIcon);
        numPeople = itemView.findViewById(R.id.numPeople);
        status = itemView.findViewById(R.id.status);
        price = itemView.findViewById(R.id.price);
    }

    @Override
    protected void refreshView(SortItem item) {
        // The item must carry a course bean, since every line below reads from it.
        CourseEntity.SysCourseBean course = item.getSysCourseBean();
        textView.setText(course.getName());
        wordNum.setText("共"+ course.getWordNum() + "词");
        // The cover URL is RESOURCE_IP followed by bookImg/, the id and .png; an id of 42 yields
        // RESOURCE_IP + "bookImg/42.png".
        Glide.with(getContext()).load(NetManager.RESOURCE_IP + "bookImg/" + course.get_id() + ".png")
                .into(bookIcon);
        Log.e("url",NetManager.RESOURCE_IP + "bookImg/" + course.get_id() + ".png");
        numPeople.setText(course.getLearnNum() + "人学习中");
        // Status 0, 1 and 2 each get their own label; any other value, such as 3 or a negative
        // number, takes the last label.
        status.setText(course.getStatus() == 0 ? "未开始" : course.getStatus() == 1 ? "已添加" : course.getStatus() == 2 ? "正在学习" : "已学完");
        status.setBackground(course.getStatus() == 0 ? SkinResourcesUtils.getDrawable(R.drawable.corner_radius12_999999_bg) :
                course.getStatus() == 1 ? SkinResourcesUtils.getDrawable(R.drawable.corner_radius12_f88631_bg) :
                        course.getStatus() == 2 ? SkinResourcesUtils.getDrawable(R.drawable.corner_radius12_main_bg) :
                                SkinResourcesUtils.getDrawable(R.drawable.corner_radius12_add538_bg));
        // Status 0 and the fallback case use the same colour resource.
        status.setTextColor(course.getStatus() == 0 ? SkinResourcesUtils.getColor(R.color.book_status_1_color_text) :
                course.getStatus() == 1 ? SkinResourcesUtils.getColor(R.color.book_status_2_color_text) :
                        course.getStatus() == 2 ? SkinResourcesUtils.getColor(R.color.book_status_3_color_text) : SkinResourcesUtils.getColor(R.color.book_status_1_color_text)
        );
        numPeople.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinResourcesUtils.getDrawable(R.mipmap.human_icon),null,null,null);
        // The price text is still set when hidden, so a reused row shows the right value once it
        // becomes visible.
        price.setVisibility(item.sysCourseBean.getPrice()==0?View.GONE:View.VISIBLE);
        price.setText(item.getSysCourseBean().getPrice() + "" );
    }
}
