/*
 * Holds the VIP page's configuration: a list of purchasable plans and a list of member rights,
 * both plain records filled by a parser or caller. A plan's select flag is client state kept
 * beside the server fields, so a page marks the chosen plan by setting it on that entry and
 * clearing it on the others. Nothing in these types keeps more than one plan from being selected
 * at once.
 */
package com.minetra.mine_module.entity;

import java.util.List;

/**
 * 会员套餐与会员权益（lobby.vipHandler.config）
 */
public class PlusVipEntity {
    private List<VipConfigBean> vipConfig;
    private List<VipRightConfigBean> vipRightConfig;

    public List<VipConfigBean> getVipConfig() {
        return vipConfig;
    }

    public void setVipConfig(List<VipConfigBean> vipConfig) {
        this.vipConfig = vipConfig;
    }

    public List<VipRightConfigBean> getVipRightConfig() {
        return vipRightConfig;
    }

    public void setVipRightConfig(List<VipRightConfigBean> vipRightConfig) {
        this.vipRightConfig = vipRightConfig;
    }

    /**
     * One plan: exp days for price (yuan, text) instead of prePrice, with moneyNum coins added.
     * select is the client-side choice on the VIP page.
     */
    public static class VipConfigBean {
        private int _id;
        private String name;
        private int exp;
        /**
         * Both prices are text, so comparing or adding them needs parsing first, and a null or
         * non-numeric value passes through unchanged.
         */
        private String price;
        private String prePrice;
        private String discountText;
        /**
         * Defaults to 0 when absent, meaning no coins are added.
         */
        private int moneyNum;
        /**
         * False for every newly built plan, so no plan starts selected unless a caller sets one.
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

        public int getExp() {
            return exp;
        }

        public void setExp(int exp) {
            this.exp = exp;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPrePrice() {
            return prePrice;
        }

        public void setPrePrice(String prePrice) {
            this.prePrice = prePrice;
        }

        public String getDiscountText() {
            return discountText;
        }

        public void setDiscountText(String discountText) {
            this.discountText = discountText;
        }

        public int getMoneyNum() {
            return moneyNum;
        }

        public void setMoneyNum(int moneyNum) {
            this.moneyNum = moneyNum;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * One member right; its icon is vipRight/<_id>.png.
     */
    public static class VipRightConfigBean {
        /**
         * Also names the right's icon file, so _id 3 maps to vipRight/3.png.
         */
        private int _id;
        private String name;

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
    }
}
