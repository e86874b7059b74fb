/*
 * Static helpers around the saved user profile. Most read values that SPUtil stored: avatar path,
 * nickname, VIP expiry, balance and theme. Others build server URLs from NetManager base addresses
 * and convert between dp and px. Theme changes go through SkinManager, and a successful skin load
 * posts UpdateSkinLoad on EventBus. Readers rely on the types the writers saved, because
 * SPUtil.get returns the default when the stored type differs from it.
 */
package com.minetra.common_module.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.minetra.common_module.R;
import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.event.UpdateSkinLoad;
import com.minetra.net_module.NetManager;

import org.greenrobot.eventbus.EventBus;

import solid.ren.skinlibrary.SkinLoaderListener;
import solid.ren.skinlibrary.loader.SkinManager;

/**
 *  用户工具类
 */
public class UserUtils {

    /**
     * Reads HEAD_IMG with a String default and swaps the "{rootUri}" token for the resource base.
     * replace swaps every occurrence, not only the leading one. Memory cache is skipped, and the
     * signature is the current time, so each call has a new cache key and fetches again.
     */
    public static void setUserHead(Context context, ImageView imageView) {
        String headImg = SPUtil.get(context, Constant.HEAD_IMG, "").toString();
        if (headImg.startsWith("{rootUri}")) {
            headImg = headImg.replace("{rootUri}", NetManager.RESOURCE_IP);
        }
        Glide.with(context).load(headImg)
                .circleCrop().placeholder(R.mipmap.user_icon)
                .error(R.mipmap.user_icon).apply(new RequestOptions()
                .skipMemoryCache(true)
                .signature(new ObjectKey(System.currentTimeMillis())))
                .into(imageView);
    }

    /**
     * The same load for a given path, which must be non-null because startsWith is called on it.
     */
    public static void setUserHead(Context context, ImageView imageView, String path) {
        if (path.startsWith("{rootUri}")) {
            path = path.replace("{rootUri}", NetManager.RESOURCE_IP);
        }
        Glide.with(context).load(path)
                .circleCrop().placeholder(R.mipmap.user_icon)
                .error(R.mipmap.user_icon).apply(new RequestOptions()
                .skipMemoryCache(true)
                .signature(new ObjectKey(System.currentTimeMillis())))
                .into(imageView);
    }

    /**
     * Like the four getters below, this is a fixed page name appended to RESOURCE_IP as it stands.
     */
    public static String getPrivacyPolicy(){
        return NetManager.RESOURCE_IP + "html/privacyPolicy.html";
    }

    public static String getUserAgreement(){
        return NetManager.RESOURCE_IP + "html/userAgreement.html";
    }

    public static String getVipAgreement(){
        return NetManager.RESOURCE_IP + "html/vipAgreement.html";
    }
    public static String getVipRightAgreement(){
        return NetManager.RESOURCE_IP + "html/vip.html";
    }

    public static String getHelpAgreement(){
        return NetManager.RESOURCE_IP + "html/help.html" ;
    }

    public static void setUserNickName(Context context, TextView textView) {
        String nickName = SPUtil.get(context, Constant.USER_NAME, "").toString();
        textView.setText(nickName);
    }

    /**
     * VIP holds an expiry in seconds, compared with the current time in seconds, and an expiry
     * equal to now still counts. The 0L default means the user is not VIP. A value saved as
     * Integer makes getLong throw, and that read falls back to 0.
     */
    public static boolean isVip(Context context) {
        long vip = (long) SPUtil.get(context, Constant.VIP, 0L);
        return vip >= System.currentTimeMillis() / 1000;
    }

    public static int getMoney(Context context) {
        // MONEY is stored as a String; before any is saved the balance is 0.
        String money = (String)SPUtil.get(context, Constant.MONEY, "0");
        // A stored value that is not a plain integer, such as "" or "12.5", makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(money);
    }

    public static int dip2px(Context context,float dipValue){
        final float scale = getResources(context).getDisplayMetrics().density;
        // The added 0.5 rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28
        // px.
        return (int)(dipValue*scale+0.5f);
    }

    public static Resources getResources(Context context){
        return context.getResources();
    }

    public static int pix2dip(Context context,int pixValue){
        final float scale = getResources(context).getDisplayMetrics().density;
        // Same rounding the other way: 100 px at density 2.75 gives 36.36 + 0.5, truncated to 36
        // dp.
        return (int)(pixValue/scale+0.5f);
    }

    /**
     * 1 restores the built-in look, and 2 and 3 load skin files. Any other value does nothing.
     * Only a successful skin load posts UpdateSkinLoad. Restoring the default posts nothing, and
     * failures are only logged.
     */
    public static void changeTheme(int theme){
         switch (theme){
             case 1:
                 SkinManager.getInstance().restoreDefaultTheme();
                 break;
             case 2:
                 SkinManager.getInstance().loadSkin("xk_skin.skin", new SkinLoaderListener() {
                     @Override
                     public void onStart() {
                         Log.e("SkinManager", "onStart");
                     }

                     @Override
                     public void onSuccess() {
                         Log.e("SkinManager", "onSuccess");
                         EventBus.getDefault().post(new UpdateSkinLoad());
                     }

                     @Override
                     public void onFailed(String errMsg) {
                         Log.e("SkinManager", errMsg);
                     }

                     @Override
                     public void onProgress(int progress) {
                         Log.e("SkinManager", "onProgress");
                     }
                 });
                 break;
             case 3:
                 SkinManager.getInstance().loadSkin("night_skin.skin", new SkinLoaderListener() {
                     @Override
                     public void onStart() {
                         Log.e("SkinManager", "onStart");
                     }

                     @Override
                     public void onSuccess() {
                         Log.e("SkinManager", "onSuccess");
                         EventBus.getDefault().post(new UpdateSkinLoad());
                     }

                     @Override
                     public void onFailed(String errMsg) {
                         Log.e("SkinManager", errMsg);
                     }

                     @Override
                     public void onProgress(int progress) {
                         Log.e("SkinManager", "onProgress");
                     }
                 });
                 break;
         }
    }


    public static String getThemeSkinStrName(Context context) {
        // The cast unboxes the Integer that get returns. Unknown theme numbers fall to the same
        // name as 1.
        int themeValue = (int) SPUtil.get(context, Constant.USE_THEME, 1);
        String themeName;
        switch (themeValue) {
            case 1:
            default:
                themeName = "淡雅白";
                break;
            case 2:
                themeName = "宇宙星空";
                break;
            case 3:
                themeName = "曜夜黑";
                break;
        }

        return themeName;
    }

    /**
     * Indexes 1, 2 and any unknown value all give "xk_skin.skin"; only 3 gives the night skin.
     */
    public static String getThemeSkinStr(int index) {
        switch (index) {
            case 1:
                return "xk_skin.skin";
            case 3:
                return "night_skin.skin";
            case 2:
            default:
                return "xk_skin.skin";
        }
    }

    public static int[] getNormalPetActions() {
        // A new array on each call, so a caller can change it without affecting later calls. The
        // VIP list below holds the same six values.
        return new int[]{
                5, 7, 8, 9, 13, 14
        };
    }

    public static int[] getVipPetActions() {
        return new int[]{
                5, 7, 8, 9, 13, 14
        };
    }

    public static String getPetFaceUrl(int faceIndex){
        // The index is concatenated as is; for example 3 gives RESOURCE_IP + "pet/1/data/3.json".
        return NetManager.RESOURCE_IP + "pet/1/data/" + faceIndex + ".json";
    }

    public static String getActivityUrl(Context context, String id){
        // USER_ID and SIGN are inserted as read. When either key is missing it becomes an empty
        // string, leaving the parameter with no value.
        return NetManager.H5_RESOURCE_URL + "activity/info?id=" + id
                + "&uid=" + SPUtil.get(context,Constant.USER_ID,"") + "&sign=" + SPUtil.get(context,Constant.SIGN,"");
    }
}
