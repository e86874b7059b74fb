/*
 * Holds the route path strings used with ARouter to open screens by path. An example is
 * ACHIEVEMENT_DETAILS, which AchievementFragment builds with an ACHIEVEMENT_ID extra. Interface
 * fields are implicitly public static final, so each entry is a compile-time constant.
 */
package com.minetra.common_module;

public interface ARouterPaths {
    /**
     * Paths starting with "/app" form one group. Screen paths are grouped by their first segment:
     * /app, /mine, /word, /discovery, /common and /achievement.
     */
    String MAIN = "/app/main";
    String GUIDE = "/app/guide";
    String WX_LOGIN = "/app/smslogin";

    /**
     * Entries under "/mine". CHANGE_BOOK and CHANGE_BOOK_INTERCEPTOR are separate paths and lead
     * to separate routes.
     */
    String LOGIN_ACTIVITY = "/mine/login";
    String SMS_LOGIN = "/mine/smslogin";
    String USERINFO = "/mine/userInfo";
    String FEEDBACK = "/mine/feedback";
    String SUGGESTION = "/mine/suggestion";
    String CHANGE_BOOK = "/mine/changeBook";
    String CHANGE_BOOK_INTERCEPTOR = "/mine/changeBookForInterceptor";
    String CHANGE_THEME = "/mine/changeTheme";
    String PREVIEW_THEME = "/mine/previewTheme";
    String ABOUT_US = "/mine/aboutUs";
    String PLUS_VIP = "/mine/plusVip";
    String INDEX = "/mine/index";
    String REMIND = "/mine/remind";
    String MESSAGE_LIST = "/mine/message";
    String MESSAGE_DETAILS = "/mine/messageDetails";

    /**
     * Entries under "/word". The path strings must stay unique across the whole interface.
     */
    String SELECT_WORD = "/word/selectWord";
    String SETTLE_ACCOUNT = "/word/settleAccount";
    String BEGINNERS_SETTLE_ACCOUNT = "/word/beginnerssettleAccount";
    String SHARE_DOWNLOAD = "/word/shareDownload";
    String DELAY = "/word/delay";
    String DELAYWORDRES = "/word/delayWordRes";
    String SECTION_WORD = "/word/sectionWord";
    String WORD_INFO = "/word/wordinfo";
    String ERROR_WORD = "/word/errorWord";
    String APP_TEST = "/word/test";
    String UNIT_TEST = "/word/unitTest";
    String WORD_STYLE = "/word/style";
    String STUDY_ROAD = "/word/studyRoad";
    String STUDY_DATA = "/word/studyData";

    String PET_MAIN = "/discovery/pet";

    String COMMON_WEB = "/common/web";

    /**
     * AchievementFragment navigates here on an item click and passes the achievement id as a
     * string extra.
     */
    String ACHIEVEMENT_DETAILS = "/achievement/details";


}
