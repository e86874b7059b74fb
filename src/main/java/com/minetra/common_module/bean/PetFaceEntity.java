/*
 * Pet info reply in two parts: info reuses the pet state type of the feed reply, and config lists
 * the expressions the pet can show. Each expression carries an id, a name, a VIP flag and a
 * selection flag.
 */
package com.minetra.common_module.bean;

import com.minetra.common_module.common.FeedPetEntity;

import java.util.List;

/**
 * 宠物信息（lobby.petHandler.info）：info has the pet state of the feed reply, config the expression
 * list.
 */
public class PetFaceEntity {
    /**
     * Same type as the feed reply's pet state, so code that reads one can read the other.
     */
    private FeedPetEntity.PetInfoBean info;
    private ConfigBean config;

    public FeedPetEntity.PetInfoBean getInfo() {
        return info;
    }

    public void setInfo(FeedPetEntity.PetInfoBean info) {
        this.info = info;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public static class ConfigBean {
        private List<ExpressionBean> expression;

        /**
         * Null until setExpression runs, so check it before iterating.
         */
        public List<ExpressionBean> getExpression() {
            return expression;
        }

        public void setExpression(List<ExpressionBean> expression) {
            this.expression = expression;
        }

        public static class ExpressionBean {
            private int _id;
            private String name;
            /**
             * 1 means only VIP users may use it.
             */
            private int vip;
            /**
             * Client-side selection flag.
             */
            private boolean select;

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

            /**
             * Test with == 1, since only that value is given a meaning.
             */
            public int getVip() {
                return vip;
            }

            public void setVip(int vip) {
                this.vip = vip;
            }

            public boolean isSelect() {
                return select;
            }

            /**
             * Sets this entry only; choosing one expression means clearing the flag on every other
             * entry yourself.
             */
            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
