/*
 * Data holder for a badge list reply: a pair of counts and one entry per badge with its level,
 * unclaimed rewards and progress. Every field just stores what its setter gets; nothing checks
 * that have stays at or below count, or that completion stays at or below condition.
 */
package com.minetra.achievement_module.adapter.entity;

import java.util.List;

/**
 * 成就列表（lobby.achieveHandler.items）：have of count badges owned, and the badges.
 */
public class AchievementEntity {
    private int have;
    private int count;
    /**
     * Null until setItems runs; no code here ties its size to count.
     */
    private List<ItemsBean> items;

    public int getHave() {
        return have;
    }

    public void setHave(int have) {
        this.have = have;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * A badge: its current level, rewards not yet claimed, and progress completion of condition.
     */
    public static class ItemsBean {
        /**
         * The JSON key keeps its leading underscore, hence get_id and set_id.
         */
        private int _id;
        private String name;
        private int level;
        private int notReceiveNum;
        /**
         * Read against condition: completion 3 with condition 10 is 3 of 10, a ratio of 0.3;
         * divide as floating point, since 3 / 10 in ints is 0.
         */
        private int completion;
        private int condition;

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

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getNotReceiveNum() {
            return notReceiveNum;
        }

        public void setNotReceiveNum(int notReceiveNum) {
            this.notReceiveNum = notReceiveNum;
        }

        public int getCompletion() {
            return completion;
        }

        public void setCompletion(int completion) {
            this.completion = completion;
        }

        public int getCondition() {
            return condition;
        }

        public void setCondition(int condition) {
            this.condition = condition;
        }
    }
}
