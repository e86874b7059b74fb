/*
 * Constants naming the two row kinds of the right-hand list.
 */
package com.minetra.common_module.tworecyclerview;

/**
 * 右侧列表条目类型
 */
public @interface ItemType {
    int BIG_SORT = 0;
    int SMALL_SORT = 1;
}
