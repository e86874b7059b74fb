/*
 * Theme list reply: for each theme an id, a name, a VIP flag, in-use and owned flags, and a price.
 * Only the items are Serializable, so a single theme can be put into an Intent but the outer
 * entity cannot.
 */
package com.minetra.common_module.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 主题列表（lobby.themeHandler.items）
 */
public class ThemeEntity {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One theme; _id 1, 2, 3 select the default, xk and night skins. Passed to the preview screen
     * as an extra.
     */
    public static class ItemsBean implements Serializable {
        /**
         * Serializable needs every field type to be serializable too; all fields here are int or
         * String, which are.
         */
        private int _id;
        private String name;
        private int isVip;
        /**
         * 1 means in use.
         */
        private int use;
        /**
         * 0 means not owned yet.
         */
        private int have;
        private int price;

        public int get_id() {
            return _id;
        }

        public void set_id(int _id) {
            this._id = _id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIsVip() {
            return isVip;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public int getUse() {
            return use;
        }

        /**
         * Changes this item only; marking a theme in use also means clearing use on the theme that
         * held it.
         */
        public void setUse(int use) {
            this.use = use;
        }

        public int getHave() {
            return have;
        }

        public void setHave(int have) {
            this.have = have;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }
    }
}
