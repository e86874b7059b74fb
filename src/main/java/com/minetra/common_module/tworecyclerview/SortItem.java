/*
 * Right-list row, either a header or a course, told apart by viewType; the longer constructor adds
 * the course.
 */
package com.minetra.common_module.tworecyclerview;

import com.minetra.common_module.bean.CourseEntity;

/**
 * 右侧条目：ItemType.BIG_SORT header (position = its left-list position) or a course row
 * (position -1, with its course).
 */
public class SortItem {
    public int viewType;
    public int id;
    public String name;
    /**
     * For a header, the index in the left list. Course rows hold -1, so check it before using it
     * as an index.
     */
    public int position;
    public CourseEntity.SysCourseBean sysCourseBean;

    public SortItem(int viewType, int id, String name, int position) {
        this.viewType = viewType;
        this.id = id;
        this.name = name;
        this.position = position;
    }

    public SortItem(int viewType, int id, String name, int position, CourseEntity.SysCourseBean sysCourseBean) {
        this(viewType, id, name, position);
        this.sysCourseBean = sysCourseBean;
    }

    public CourseEntity.SysCourseBean getSysCourseBean() {
        return sysCourseBean;
    }
}
