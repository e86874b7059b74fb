/*
 * Plain holder for a login reply: the result code, sign and the player, each with a getter and
 * setter so a JSON mapper can fill it by name. Absent keys leave String and object fields null and
 * numeric fields zero.
 */
package com.minetra.mine_module.entity;

/**
 * 登录结果（connector.enterHandler.enter）；lobby.codeHandler.send 的回复只用到 code
 */
public class LoginUserInfoBean {
    /**
     * Server result code; replies that only report success or failure are read through this field
     * alone.
     */
    private int code;
    /**
     * Kept as the server sends it; nothing here reads or checks it.
     */
    private String sign;
    /**
     * Null when the reply has no player object, so a caller must check it before reading the
     * player.
     */
    private PlayerInfo playerInfo;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Returns the nested object itself, so changes made through it are seen by every holder of
     * this bean.
     */
    public PlayerInfo getPlayerInfo() {
        return playerInfo;
    }

    public void setPlayerInfo(PlayerInfo playerInfo) {
        this.playerInfo = playerInfo;
    }

    /**
     * The player as the server keeps it. vip is the expiry in epoch seconds (read back as a Long);
     * uid, learnCourseId and money are read back as Strings, useTheme as an int.
     */
    public static class PlayerInfo {
        private String uid;
        private String username;
        private String phone;
        private String petId;
        private String petSysId;
        private String learnCourseId;
        /**
         * A missing vip key leaves 0, an expiry at the epoch start, which reads as long past.
         */
        private long vip;
        private String money;
        private String headImgUrl;
        private String province;
        private String city;
        private String area;
        private String school;
        private String sex;
        /**
         * Kept as the server's text; no date parsing happens here.
         */
        private String birthday;
        /**
         * Theme number; a missing key gives 0.
         */
        private int useTheme;
        private String completeDayTask;
        private String continuousCompleteDayTask;
        /**
         * Word counters arrive as text, so parse them before doing arithmetic: e.g. "12" with
         * Integer.parseInt gives 12. The field is null when the key is missing.
         */
        private String learnWordNum;
        private String todayLearnWordNum;
        private String weekLearnWordNum;
        private String monthLearnWordNum;
        private String wrongWordNum;
        /**
         * Kept as text, like the counters above.
         */
        private String notReceiveAchieveNum;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPetId() {
            return petId;
        }

        public void setPetId(String petId) {
            this.petId = petId;
        }

        public String getPetSysId() {
            return petSysId;
        }

        public void setPetSysId(String petSysId) {
            this.petSysId = petSysId;
        }

        public String getLearnCourseId() {
            return learnCourseId;
        }

        public void setLearnCourseId(String learnCourseId) {
            this.learnCourseId = learnCourseId;
        }

        /**
         * Epoch seconds: compare with System.currentTimeMillis() / 1000, not raw milliseconds, or
         * every expiry looks about a thousand times too early.
         */
        public long getVip() {
            return vip;
        }

        /**
         * Stored as given, with no check that the value lies in the future.
         */
        public void setVip(long vip) {
            this.vip = vip;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        /**
         * Avatar link as received; it is not validated here.
         */
        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        /**
         * Returns 0 when the reply lacked the key, since the primitive field starts at zero.
         */
        public int getUseTheme() {
            return useTheme;
        }

        public void setUseTheme(int useTheme) {
            this.useTheme = useTheme;
        }

        public String getCompleteDayTask() {
            return completeDayTask;
        }

        public void setCompleteDayTask(String completeDayTask) {
            this.completeDayTask = completeDayTask;
        }

        public String getContinuousCompleteDayTask() {
            return continuousCompleteDayTask;
        }

        public void setContinuousCompleteDayTask(String continuousCompleteDayTask) {
            this.continuousCompleteDayTask = continuousCompleteDayTask;
        }

        /**
         * Returns the text as received; it may be null, so guard before parsing.
         */
        public String getLearnWordNum() {
            return learnWordNum;
        }

        /**
         * Stores the text as given; nothing checks that it is numeric.
         */
        public void setLearnWordNum(String learnWordNum) {
            this.learnWordNum = learnWordNum;
        }

        public String getTodayLearnWordNum() {
            return todayLearnWordNum;
        }

        public void setTodayLearnWordNum(String todayLearnWordNum) {
            this.todayLearnWordNum = todayLearnWordNum;
        }

        public String getWeekLearnWordNum() {
            return weekLearnWordNum;
        }

        public void setWeekLearnWordNum(String weekLearnWordNum) {
            this.weekLearnWordNum = weekLearnWordNum;
        }

        public String getMonthLearnWordNum() {
            return monthLearnWordNum;
        }

        public void setMonthLearnWordNum(String monthLearnWordNum) {
            this.monthLearnWordNum = monthLearnWordNum;
        }

        /**
         * Wrong-word counter as text, under the same rules as the other counters.
         */
        public String getWrongWordNum() {
            return wrongWordNum;
        }

        public void setWrongWordNum(String wrongWordNum) {
            this.wrongWordNum = wrongWordNum;
        }

        /**
         * Text as received, null when absent; parse before any arithmetic.
         */
        public String getNotReceiveAchieveNum() {
            return notReceiveAchieveNum;
        }

        public void setNotReceiveAchieveNum(String notReceiveAchieveNum) {
            this.notReceiveAchieveNum = notReceiveAchieveNum;
        }
    }
}
