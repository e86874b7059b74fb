/*
 * One page of the wrong-word list: a status code, a total, the page count, a removal figure, and
 * that page's word and mastery items.
 */
package com.minetra.common_module.bean;

import java.util.List;

/**
 * 错词本分页数据（lobby.wordHandler.wrongItems）；items are word + grasp, the same shape as
 * WordStudyBean.WordsGraspInfoBean.
 */
public class ErrorWordBean {
    private int code;
    private int count;
    private int pageCount;
    private int removeWrongWordNum;
    /**
     * Holds one page only, so callers merge pages themselves when they need the whole list; null
     * until setItems runs.
     */
    private List<WordStudyBean.WordsGraspInfoBean> items;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getRemoveWrongWordNum() {
        return removeWrongWordNum;
    }

    public void setRemoveWrongWordNum(int removeWrongWordNum) {
        this.removeWrongWordNum = removeWrongWordNum;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it affect this object.
     */
    public List<WordStudyBean.WordsGraspInfoBean> getItems() {
        return items;
    }

    public void setItems(List<WordStudyBean.WordsGraspInfoBean> items) {
        this.items = items;
    }
}
