/*
 * Static builders of JSON request bodies using fastjson. Each method puts its arguments into a new
 * JSONObject under fixed keys and returns the serialized string. Login builders tag the body with
 * a LoginType constant, so one body shape serves one-key, SMS, sign, WeChat and QQ login, while
 * study builders embed StudyWordBean lists as arrays. No method validates its input, and no state
 * is shared between calls.
 */
package com.minetra.common_module.common;

import com.alibaba.fastjson.JSONObject;
import com.minetra.common_module.bean.StudyWordBean;

import java.util.List;

public class JsonPaser {
    /**
     * The LoginType.ONE_KEY body carries only the token beside loginType.
     */
    public static String requestLogin(String token){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("loginType",LoginType.ONE_KEY);
        jsonObject.put("token",token);
        return jsonObject.toString();
    }
    /**
     * SMS login sends phone and code together with LoginType.SMS; requestSMS builds the separate
     * body of phone plus codeType.
     */
    public static String requestSmsLogin(String phone,String code){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("loginType",LoginType.SMS);
        jsonObject.put("phone",phone);
        jsonObject.put("code",code);
        return jsonObject.toString();
    }
    public static String requestSMS(String phone){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone",phone);
        // codeType is fixed at 1 for every call.
        jsonObject.put("codeType",1);
        return jsonObject.toString();
    }
    public static String requestSignLogin(String sign){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("loginType",LoginType.SIGN);
        jsonObject.put("sign",sign);
        return jsonObject.toString();
    }
    /**
     * The WeChat and QQ bodies use the same keys and differ only in loginType. headimg is sent
     * under headImgUrl and openid under openId.
     */
    public static String requestWechatLogin(String username,String headimg,String openid,String wechatToken){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("loginType",LoginType.WE_CHAT);
        jsonObject.put("username",username);
        jsonObject.put("headImgUrl",headimg);
        jsonObject.put("openId",openid);
        jsonObject.put("token",wechatToken);
        return jsonObject.toString();
    }
    public static String requestQQLogin(String username,String headimg,String openid,String qqToken){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("loginType",LoginType.QQ);
        jsonObject.put("username",username);
        jsonObject.put("headImgUrl",headimg);
        jsonObject.put("openId",openid);
        jsonObject.put("token",qqToken);
        return jsonObject.toString();
    }
    /**
     * tid is sent under section and day under unit, so the parameter names differ from the keys.
     * For example, requestStudyData(3, 5, LearnType.BEGIN, list) gives section 3, unit 5,
     * learnType 1 and words as an array. A null list throws NullPointerException at toArray.
     */
    public static String requestStudyData(int tid,int day,int type,List<StudyWordBean> words){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("section",tid);
        jsonObject.put("unit",day);
        jsonObject.put("learnType",type);
        jsonObject.put("words",words.toArray());
        return jsonObject.toString();
    }
    public static String requestErrorData(int page){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page",page);
        return jsonObject.toString();
    }
    public static String requestUnitInfo(int sectionId){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sectionId",sectionId);
        return jsonObject.toString();
    }
    /**
     * Converts the words to an array the same way as requestStudyData, but sends no section or
     * unit.
     */
    public static String requestErrorStudyData(int type,List<StudyWordBean> data){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("learnType",type);
        jsonObject.put("words",data.toArray());
        return jsonObject.toString();
    }
    /**
     * Builds the same sectionId body as requestUnitInfo; the two differ only in name.
     */
    public static String requestWordInfo(int sectionId){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sectionId",sectionId);
        return jsonObject.toString();
    }
    /**
     * courseId is sent as a string, unlike the int ids used by requestReceiveAchievement and
     * requestChangeTheme.
     */
    public static String requestSwitch(String courseId){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("courseId",courseId);
        return jsonObject.toString();
    }
    /**
     * requestCourse, requestErrorData and requestMessageList each send only a number under page.
     */
    public static String requestCourse(int page) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page",page);
        return jsonObject.toString();
    }

    /**
     * year and month are sent as given; nothing here checks the month's range or whether it counts
     * from 0 or 1.
     */
    public static String requestMonthRecord(int year,int month){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("year",year);
        jsonObject.put("month",month);
        return jsonObject.toString();
    }

    public static String requestAddCourse(String courseId){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("courseId",courseId);
        return jsonObject.toString();
    }

    /**
     * The caller chooses the key, so this one builder serves any single-field update, and the
     * value is always sent as a string.
     */
    public static String requestUpdateUserInfo(String key,String value){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(key,value);
        return jsonObject.toString();
    }

    public static String requestUpdatePCA(String p,String c,String a){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("province",p);
        jsonObject.put("city",c);
        jsonObject.put("area",a);
        return jsonObject.toString();
    }

    public static String requestAchievementDetails(String id){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id",id);
        return jsonObject.toString();
    }

    /**
     * payType and id are both sent as ints, and payType is not mapped here.
     */
    public static String requestOrderDetails(int payType,int id){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("payType",payType);
        jsonObject.put("id",id);
        return jsonObject.toString();
    }

    public static String requestReceiveAchievement(int id,int level){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id",id);
        jsonObject.put("level",level);
        return jsonObject.toString();
    }

    public static String requestChangeTheme(int id){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id",id);
        return jsonObject.toString();
    }

    /**
     * The feedback text is sent under desc, not under a key named feedback.
     */
    public static String requestFeedback(String type,String feedback){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type",type);
        jsonObject.put("desc",feedback);
        return jsonObject.toString();
    }
    public static String requestMessageList(int page){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page",page);
        return jsonObject.toString();
    }
    /**
     * The int parameter id is sent under messageId.
     */
    public static String requestMessageDetails(int id){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("messageId",id);
        return jsonObject.toString();
    }
    /**
     * The int array is put directly and serializes as a JSON array, for example [1,2,3].
     */
    public static String requestMessageRead(int[] ids){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ids",ids);
        return jsonObject.toString();
    }


}
