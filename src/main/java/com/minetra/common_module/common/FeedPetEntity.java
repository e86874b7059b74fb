/*
 * Serializable data holder with an int code and two PetInfoBean values, petInfo and reward. It
 * stores only what is set through its setters and contains no logic.
 */
package com.minetra.common_module.common;

import java.io.Serializable;

public class FeedPetEntity implements Serializable {

    /**
     * code is returned exactly as it was set; this class gives it no meaning and checks no range.
     */
    private int code;
    private PetInfoBean petInfo;
    /**
     * reward has the same PetInfoBean type as petInfo, so both carry the full set of pet fields.
     */
    private PetInfoBean reward;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public PetInfoBean getPetInfo() {
        return petInfo;
    }

    public void setPetInfo(PetInfoBean petInfo) {
        this.petInfo = petInfo;
    }

    public PetInfoBean getReward() {
        return reward;
    }

    public void setReward(PetInfoBean reward) {
        this.reward = reward;
    }

    /**
     * Nested serializable record whose fields are all ints, each with a plain getter and setter.
     * The fields _id and __v keep their underscore names, so their accessors are get_id, set_id,
     * get__v and set__v, and any mapping by property name has to match those names.
     */
    public static class PetInfoBean implements Serializable {

        private int level;
        private int exp;
        private int power;
        /**
         * lastUpdate, expLastUpdate and powerLastUpdate are stored as plain ints, with no unit and
         * no conversion applied in this class.
         */
        private int lastUpdate;
        private int expLastUpdate;
        private int powerLastUpdate;
        private int _id;
        private int uid;
        private int petSysId;
        private int __v;
        private int petFoodNum;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getExp() {
            return exp;
        }

        public void setExp(int exp) {
            this.exp = exp;
        }

        public int getPower() {
            return power;
        }

        public void setPower(int power) {
            this.power = power;
        }

        public int getLastUpdate() {
            return lastUpdate;
        }

        public void setLastUpdate(int lastUpdate) {
            this.lastUpdate = lastUpdate;
        }

        public int getExpLastUpdate() {
            return expLastUpdate;
        }

        public void setExpLastUpdate(int expLastUpdate) {
            this.expLastUpdate = expLastUpdate;
        }

        public int getPowerLastUpdate() {
            return powerLastUpdate;
        }

        public void setPowerLastUpdate(int powerLastUpdate) {
            this.powerLastUpdate = powerLastUpdate;
        }

        public int get_id() {
            return _id;
        }

        public void set_id(int _id) {
            this._id = _id;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getPetSysId() {
            return petSysId;
        }

        public void setPetSysId(int petSysId) {
            this.petSysId = petSysId;
        }

        public int get__v() {
            return __v;
        }

        public void set__v(int __v) {
            this.__v = __v;
        }

        public int getPetFoodNum() {
            return petFoodNum;
        }

        public void setPetFoodNum(int petFoodNum) {
            this.petFoodNum = petFoodNum;
        }
    }
}
