/*
 * Left-list category: an id, a name, a selection flag and its right-list items; isSelected starts
 * false and callers change it directly.
 */
package com.minetra.common_module.tworecyclerview;

import java.util.List;

/**
 * 左侧大分类：名称、选中状态和它在右侧列表中的条目
 */
public class SortBean {
    public int bigSortId;
    public String bigSortName;
    public boolean isSelected;
    public List<SortItem> list;

    public SortBean(int bigSortId, String bigSortName, List<SortItem> list) {
        this.bigSortId = bigSortId;
        this.bigSortName = bigSortName;
        this.list = list;
    }
}
