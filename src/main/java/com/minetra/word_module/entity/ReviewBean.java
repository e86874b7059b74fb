/*
 * Holds the reply for the words awaiting review: a code and the list of items, each item taking
 * its word and grasp fields from WordStudyBean's inner bean.
 */
package com.minetra.word_module.entity;

import com.minetra.common_module.bean.WordStudyBean;

import java.util.List;

/**
 * 待复习单词（lobby.wordHandler.reviewWords）：items are word + grasp.
 */
public class ReviewBean {
    private int code;
    private List<ItemsBean> items;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Adds no fields, so an item parses exactly like its parent.
     */
    public static class ItemsBean extends WordStudyBean.WordsGraspInfoBean {
    }
}
