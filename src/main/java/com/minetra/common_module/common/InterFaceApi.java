/*
 * String constants naming server routes, each in a dotted three-part form such as
 * connector.enterHandler.enter or lobby.wordHandler.learn. The constants hold no logic. LOGINAPI
 * and CONFIGAPI are under connector, and every other route is under lobby.
 */
package com.minetra.common_module.common;

public class InterFaceApi {
    /**
     * The two connector.enterHandler routes are the only ones outside the lobby prefix.
     */
    public final static String LOGINAPI = "connector.enterHandler.enter";
    public final static String CONFIGAPI = "connector.enterHandler.config";
    /**
     * ERRORDATAAPI and COURSESTUDYAPI both end in learn but sit on different handlers, wordHandler
     * and courseHandler, so they are distinct routes.
     */
    public final static String ERRORDATAAPI = "lobby.wordHandler.learn";
    public final static String ERROR_WORD = "lobby.wordHandler.wrongItems";
    public final static String REVIEWWORDSAPI = "lobby.wordHandler.reviewWords";
    public final static String STUDYRECORDAPI = "lobby.courseHandler.log";
    public final static String STUDYMONTHAPI = "lobby.courseHandler.dayTaskInfo";
    public final static String CHECKSMSAPI = "lobby.codeHandler.check";
    public final static String SENDSMSAPI = "lobby.codeHandler.send";
    /**
     * CHANGEBOOKAPI maps to courseHandler.allItems; the route that maps to courseHandler.switch is
     * SWITCHBOOKAPI.
     */
    public final static String CHANGEBOOKAPI = "lobby.courseHandler.allItems";
    public final static String SWITCHBOOKAPI = "lobby.courseHandler.switch";
    public final static String ADDBOOKAPI = "lobby.courseHandler.add";
    public final static String COURSEINFOAPI = "lobby.courseHandler.info";
    /**
     * SECTIONWORDINFOAPI and SECTIONINFOAPI are different methods on courseHandler, so one cannot
     * stand in for the other.
     */
    public final static String SECTIONWORDINFOAPI = "lobby.courseHandler.sectionWordInfo";
    public final static String COURSESTUDYAPI = "lobby.courseHandler.learn";
    public final static String SECTIONINFOAPI = "lobby.courseHandler.sectionInfo";
    public final static String SHORT_INFO = "lobby.courseHandler.shortInfo";
    //成就
    public final static String ACHIEVEMENT_LIST = "lobby.achieveHandler.items";
    public final static String ACHIEVEMENT_RECEIVE = "lobby.achieveHandler.receive";
    public final static String ACHIEVEMENT_DETAILS = "lobby.achieveHandler.info";
    public final static String ACHIEVEMENT_SHARE = "lobby.achieveHandler.share";
    /**
     * From here to VIP_DETAILS the routes move off achieveHandler onto playerHandler, themeHandler
     * and vipHandler.
     */
    public final static String PLAYER_MONEY = "lobby.playerHandler.info";
    public final static String USE_THEME = "lobby.playerHandler.useTheme";
    public final static String THEME_LIST = "lobby.themeHandler.items";
    public final static String VIP_DETAILS = "lobby.vipHandler.config";
    //活动
    public final static String ACTIVITY_LIST = "lobby.activityHandler.items";
    public final static String UPDATE_USER_INFO = "lobby.playerHandler.update";
    public final static String PET_DETAILS = "lobby.petHandler.info";
    /**
     * PAY_ORDER maps to vipHandler.buy, the same handler as VIP_DETAILS.
     */
    public final static String PAY_ORDER = "lobby.vipHandler.buy";
    //消息
    public final static String MESSAGE_LIST = "lobby.messageHandler.items";
    public final static String MESSAGE_DETAILS = "lobby.messageHandler.feedbackInfo";
    public final static String MESSAGE_READ = "lobby.messageHandler.read";
    //反馈
    public final static String FEED_BACK= "lobby.playerHandler.feedback";
    //排行榜
    public final static String RANK_INFO= "lobby.rankHandler.info";

    /**
     * These three routes share petHandler with PET_DETAILS.
     */
    public final static String FEED_PET = "lobby.petHandler.feed";
    public final static String RE_SURRECTION = "lobby.petHandler.resurrection";
    public final static String RESTART = "lobby.petHandler.restart";

}
