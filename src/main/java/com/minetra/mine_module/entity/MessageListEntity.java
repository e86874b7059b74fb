/*
 * Holds one page of a player's message list: the page's ItemsBean entries plus the total page
 * count. Each entry is a plain record of id, type, read flag, title, type name and creation time,
 * set by whoever fills it. Nothing here computes or checks values, so ints default to 0 and
 * strings and the list to null until they are set.
 */
package com.minetra.mine_module.entity;

import java.util.List;

/**
 * 消息列表（lobby.messageHandler.items），按页
 */
public class MessageListEntity {
    private List<ItemsBean> items;
    /**
     * Stays 0 if never set, which a caller cannot tell apart from a real count of zero pages.
     */
    private int pageCount;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * One message; type is a Constant.PlayerMessageType, isRead 0 means unread, createAt is epoch
     * seconds as text.
     */
    public static class ItemsBean {
        private int _id;
        private int type;
        /**
         * Left unset, this is 0, which the class comment reads as unread, so an item built without
         * it counts as unread.
         */
        private int isRead;
        private String title;
        private String typeName;
        private String createAt;

        public int get_id() {
            return _id;
        }

        public void set_id(int _id) {
            this._id = _id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getCreateAt() {
            return createAt;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }
    }
}
