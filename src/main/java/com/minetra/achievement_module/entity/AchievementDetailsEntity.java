/*
 * Holds the detail reply for one badge as a single info object. That object carries the badge
 * texts, its progress, its levels and a goods list. Each level's drop names goods by id, so a
 * caller resolves a drop by finding the goods entry with the same goodId. All fields are plain
 * values set from outside, and nothing here links or checks them.
 */
package com.minetra.achievement_module.entity;

import com.minetra.common_module.bean.WordStudyBean;

import java.util.List;

/**
 * 成就详情（lobby.achieveHandler.info）：the badge, its levels and the goods their drops name.
 */
public class AchievementDetailsEntity {
    /**
     * Null until setInfo runs; every other value of the reply is reached through it.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {
        private int _id;
        private String name;
        private String cn;
        private String en;
        private String text;
        private String unit;
        private int completion;
        /**
         * Null until setLevels runs; the order is whatever the reply gives, since nothing here
         * sorts by condition.
         */
        private List<LevelsBean> levels;
        /**
         * Reuses WordStudyBean's reward type, so each entry has a goodId and a num; level drops
         * point into this list by goodId.
         */
        private List<WordStudyBean.GoodsBean> goods;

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

        public String getCn() {
            return cn;
        }

        public void setCn(String cn) {
            this.cn = cn;
        }

        public String getEn() {
            return en;
        }

        public void setEn(String en) {
            this.en = en;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public int getCompletion() {
            return completion;
        }

        public void setCompletion(int completion) {
            this.completion = completion;
        }

        public List<LevelsBean> getLevels() {
            return levels;
        }

        public void setLevels(List<LevelsBean> levels) {
            this.levels = levels;
        }

        public List<WordStudyBean.GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<WordStudyBean.GoodsBean> goods) {
            this.goods = goods;
        }

        /**
         * One level: reached at addTime, reward claimed at receiveRewardTime, shared at shareTime
         * (seconds, 0 = not yet); drop holds goodIds of goods.
         */
        public static class LevelsBean {
            private int _id;
            private int condition;
            /**
             * Each Integer is a goodId to look up in the enclosing info's goods list. For example,
             * drop [1, 3] names the entries whose goodId is 1 and 3, and an id with no match there
             * has nothing to show.
             */
            private List<Integer> drop;
            /**
             * Stored as a long. Because 0 means not yet, test for 0 before turning a value into a
             * date, or the epoch start would be shown.
             */
            private long addTime;
            private long receiveRewardTime;
            private long shareTime;

            public int get_id() {
                return _id;
            }

            public void set_id(int _id) {
                this._id = _id;
            }

            public int getCondition() {
                return condition;
            }

            public void setCondition(int condition) {
                this.condition = condition;
            }

            public List<Integer> getDrop() {
                return drop;
            }

            public void setDrop(List<Integer> drop) {
                this.drop = drop;
            }

            public long getAddTime() {
                return addTime;
            }

            public void setAddTime(long addTime) {
                this.addTime = addTime;
            }

            public long getReceiveRewardTime() {
                return receiveRewardTime;
            }

            public void setReceiveRewardTime(long receiveRewardTime) {
                this.receiveRewardTime = receiveRewardTime;
            }

            public long getShareTime() {
                return shareTime;
            }

            public void setShareTime(long shareTime) {
                this.shareTime = shareTime;
            }
        }
    }
}
