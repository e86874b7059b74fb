/*
 * Immutable menu entry: all three fields are final and set once in the constructor, with no
 * setters.
 */
package com.minetra.common_module.bean;

/**
 * 我的页面功能项：图标、标题和点击时区分的id
 */
public class MineEntity {
    private final int icon;
    private final String title;
    /**
     * Must differ between the entries of one menu so that clicks can be told apart.
     */
    private final int id;

    public MineEntity(int icon, String title, int id) {
        this.icon = icon;
        this.title = title;
        this.id = id;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }
}
