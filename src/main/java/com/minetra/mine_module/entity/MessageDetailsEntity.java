/*
 * Holds one feedback entry's detail as plain data: an outer holder with a single InfoBean, which
 * carries the feedback text, its add time and a list of ChatBean reply lines. Nothing here parses
 * or validates, so every field stays null until a parser or caller sets it.
 */
package com.minetra.mine_module.entity;

import java.util.List;

/**
 * 反馈消息详情（lobby.messageHandler.feedbackInfo）
 */
public class MessageDetailsEntity {
    /**
     * Null until setInfo is called, and getInfo hands back exactly what was stored.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * The feedback text, its time (epoch seconds as text) and the replies.
     */
    public static class InfoBean {
        private String desc;
        private String addTime;
        private List<ChatBean> chat;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public List<ChatBean> getChat() {
            return chat;
        }

        public void setChat(List<ChatBean> chat) {
            // The caller's list is stored by reference, so later changes through that list show up
            // here too.
            this.chat = chat;
        }

        /**
         * One line of the reply thread.
         */
        public static class ChatBean {
            private String fromName;
            private String message;

            public String getFromName() {
                return fromName;
            }

            public void setFromName(String fromName) {
                this.fromName = fromName;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }
        }
    }
}
