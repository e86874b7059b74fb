/*
 * Gathers app-wide values in static fields. These include string keys for user, study, pet and
 * reminder settings, numeric pet food limits, and id groups for player message types and system
 * goods. It also holds global state such as first-run and login-support flags and cached level and
 * pet speech lists. Every field except CUSTOM_XML is non-final, so any code can reassign it and
 * every reader then sees the new value.
 */
package com.minetra.common_module.constant;

import com.minetra.common_module.bean.LevelEntity;
import com.minetra.common_module.bean.PetSpeechcraftEntity;

import java.util.List;

/**
 * 常量
 */
public class Constant {
    /**
     * 偏好设置Key
     */
    public static String USER_ID = "user_id";
    public static String USER_NAME = "user_name";
    public static String USER_TEL = "user_tel";
    public static String HEAD_IMG = "head_img";
    public static String BIRTHDAY = "birthday";
    public static String SEX = "sex";
    public static String AREA = "area";
    public static String SCHOOL = "school";
    public static String REVIEW_NUM = "review_num"; // 每日复习目标
    public static String LEARN_BOOK = "learn_book"; // 学习书籍
    public static String LEARN_NUM = "learn_num"; // 每日学习目标
    public static String PETSYS_ID = "petsys_id"; // 用户设置的宠物图标序号
    public static String VIP = "vip";
    public static String SIGN = "sign"; // 宠物介绍信息
    public static String REMIND_SWITCH = "remind_switch"; // 复习提醒开关
    public static String REMIND_TIME = "remind_time"; // 复习提醒具体时间
    public static String REMIND_END_STAMP = "remind_end_stamp"; // 复习提醒截止时间
    public static String IS_GUIDE = "IS_GUIDE";
    public static String IS_HAS_MESSAGE = "IS_HAS_MESSAGE";
    public static String AUTO_SPEAK = "AUTO_SPEAK"; // 自动读词
    public static String SPELL_TEST = "SPELL_TEST"; // 是否拼写测验
    public static String USE_THEME = "USE_THEME"; // 启用主题
    public static String PET_ID = "pet_id"; // 宠物ID
    public static String LEARN_SE_NUM = "LEARN_SE_NUM"; // 单词已学章节量
    public static String REVIEW_SECTION_NUM = "REVIEW_SECTION_NUM"; // 可复习章节量
    public static String PET_POWER = "PET_POWER"; // 宠物体力
    public static String PET_FOOD_DUR = "PET_FOOD_DUR"; // 学习时长喂食记录
    public static String IS_AGREE = "IS_AGREE";
    public static String CURR_FOODS = "CURR_FOODS";
    public static String DURATION_STAMP = "DURATION_STAMP";
    public static String MONEY = "money";
    public static String LEARNCOURSE_ID = "learncourse_id";
    public static String ACHIEVEMENT_ID = "achievement_id";
    public static String MONTHLEARNWORDNUM = "monthLearnWordNum";
    public static String WEEKLEARNWORDNUM = "weekLearnWordNum";
    public static String TODAYLEARNWORDNUM = "todayLearnWordNum";
    public static String LEARNWORDNUM = "learnWordNum";
    public static String WRONGWORDNUM = "wrongwordnum";
    public static String ALL_NUM = "all_num";
    public static String NOTRECEIVEACHIEVENUM = "notReceiveAchieveNum";
    public static String COMPLETEDAYTASK = "completeDayTask";
    public static String CONTINUOUSCOMPLETEDAYTASK = "ContinuousCompleteDayTask";
    public static String NO_NET_NUM = "NO_NET_NUM"; // 当天学习单词次数
    public static String TODAY_CHECK = "TODAY_CHECK";


    // 登录写入
    public static String CITY = "city";
    public static String PROVINCE = "province";
    public static String SWITCH_IP = "SWITCH_IP";
    public static String SWITCH_IP_FLAG = "SWITCH_IP_FLAG";
    /**
     * Written as 1000 * 60, so the value is 60000.
     */
    public static int FINISH_ONE_FOOD = 1000 * 60;
    public static int MIDDLE_FOOD = 5;
    public static int MAX_FOODS = 10;

    /**
     * Defaults to false until some code assigns it.
     */
    public static boolean isFirst;
    //是否已经播放完毕lottie(在等级提升中播放,并且所有词汇已经学习完)
    public static boolean IS_FINISH_LOTTIE=false;

    /**
     * Message type codes, where ERR uses 0, kept apart from the real types 1 and 2.
     */
    public static class PlayerMessageType{
        public static int FEEDBACK = 1; //管理员反馈信息类型
        public static int SYS_NOTICE = 2; //系统公告类型

        public static int ERR = 0; //异常类型
    }



    /**
     * Ids of system goods, compared as plain ints.
     */
    public static class SysGoodId{
        public static int PET_BISCUIT = 10;
        public static int PET_EXP = 11;
    }

    /**
     * Stays false unless some code assigns it.
     */
    public static boolean IS_SUPPORT_ONE_KEY_LOGIN=false;
    /**
     * Both lists start as null, so readers must check for null before the lists are loaded.
     */
    public static List<LevelEntity> allLevels=null;
    public static List<PetSpeechcraftEntity> speechcraftEntities=null;

    // 透传通道
    public static final int CUSTOM_XML = 6;
}
