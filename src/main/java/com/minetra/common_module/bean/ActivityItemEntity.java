/*
 * Banner list reply: each item has an id, a name, a status that decides whether a tap does
 * anything, and an image address added on the client.
 */
package com.minetra.common_module.bean;

import java.util.List;

/**
 * 首页活动banner列表（lobby.activityHandler.items）
 */
public class ActivityItemEntity {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {
        /**
         * Source for url, which is built from this id after parsing.
         */
        private int _id;
        private String name;
        /**
         * 0 means the banner is not clickable.
         */
        private int status;
        /**
         * Image address, set by the client from _id.
         */
        private String url;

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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Until this is called the item has no image address, so set it on every item before
         * handing the list to a view.
         */
        public void setUrl(String url) {
            this.url = url;
        }
    }
}
