/*
 * Assorted static helpers for screen units and sizes, date and version text, click throttling,
 * saving bitmaps as JPEG files, and reading JSON assets into entity lists with fastjson. The level
 * and speech lookups read the shared lists in Constant, which this class does not fill. If those
 * lists are empty, getSelectLevel gives "0" and getTargetList gives an empty list. Only
 * isFastDoubleClick keeps state here: one static timestamp shared by every caller.
 */
package com.minetra.common_module.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.minetra.common_module.bean.LevelEntity;
import com.minetra.common_module.bean.PetSpeechcraftEntity;
import com.minetra.common_module.constant.Constant;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class AppUtils {
    /**
     * Multiplies by the display density and adds 0.5 before truncating, so positive values round
     * to nearest; e.g. 10 dp at density 2.75 gives 27.5 + 0.5, so 28. If the resources can't be
     * read, the dp value comes back unconverted.
     */
    public static int dp2px(Context context,float dipValue) {
        float scale = 1;
        try {
             scale = context.getResources().getDisplayMetrics().density;
        }catch (Exception e){
            return (int) dipValue;
        }

        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * The inverse of dp2px; e.g. 28 px at density 2.75 gives 10.18 + 0.5, truncated to 10.
     */
    public static int px2dp(Context context, float pxValue) {
        float scale = 1;
        try {
            scale = context.getResources().getDisplayMetrics().density;
        }catch (Exception e){
            return (int) pxValue;
        }
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * If the window service is missing, the fresh DisplayMetrics stays unfilled, so its zero width
     * is returned rather than the initial 1.
     */
    public static int getPhoneWidthPixels(Context context){
        int w_screen = 1;
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (wm != null){
            wm.getDefaultDisplay().getMetrics(dm);
        }
        w_screen = dm.widthPixels;
        return w_screen;
    }
    public static int getPhoneHeightPixels(Context context){
        int h_screen = 1;
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (wm != null){
            wm.getDefaultDisplay().getMetrics(dm);
        }
        h_screen = dm.heightPixels;
        return h_screen;
    }
    /**
     * Reads the metrics of the Resources returned by UserUtils.getResources instead of going
     * through the WindowManager.
     */
    public static int getScreenWidth(Context mContext){
        return UserUtils.getResources(mContext).getDisplayMetrics().widthPixels;
    }
    public static int getScreenHeight(Context mContext){
        return UserUtils.getResources(mContext).getDisplayMetrics().heightPixels;
    }

    /**
     * @param time 时间戳
     * @return 传入时间戳，将其转化为目标格式
     */
    public static String formatData(String format, long time){
        String result = "";
        if (time == 0){
            return result;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Date date = new Date(time * 1000);
        result = simpleDateFormat.format(date);
        return result;
    }

    /**
     * @return 获取应用版本名
     */
    public static String getVersionName(Context context) {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        // getPackageName()是当前应用的包名，0代表是获取版本信息
        PackageInfo packInfo = null;
        // Stays empty if the package lookup fails.
        String version = "";
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
    /**
     * @return 获取应用版本号
     */
    public static int getVersionCode(Context context) {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        // getPackageName()是当前应用的包名，0代表是获取版本信息
        PackageInfo packInfo = null;
        // Falls back to 1 if the package lookup fails.
        int version = 1;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }


    /**
     * One timestamp for the whole process, so a click on any screen counts against the last
     * accepted click anywhere.
     */
    private static long lastClickTime;
    /**
     * Returns true within 1000 ms of the last accepted call. A rejected call doesn't move
     * lastClickTime, so with an accepted call at t=0, a call at t=600 is rejected and one at
     * t=1100 is accepted. A gap of 0 ms is not treated as fast.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if ( 0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }




    /**
     * Used only when no external storage is mounted, and then appended to the app's files
     * directory.
     */
    private static final String IN_PATH="/dskqxt/pic/";//设备内部存储路径（相对于应用文件目录）
    private static final String SD_PATH="/sdcard/dskqxt/pic/";//sd卡路径

    private static String generateFileName() {
        return UUID.randomUUID().toString();
    }
    /**
     * Writes to SD_PATH when external storage is mounted, or else under the app's files directory.
     * A random UUID name keeps calls from overwriting each other. The image is saved as JPEG at
     * quality 100, and the absolute path is returned, or null on IOException.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {


        String filePath=IN_PATH;
        //判断SD卡是否存在
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            filePath=SD_PATH;
        }else{
            String absolutePath = context.getApplicationContext().getFilesDir().getAbsolutePath();
            filePath= absolutePath + filePath;
        }
        File file = null;
        try {
            file = new File(filePath + generateFileName() + ".jpg");
            if(!file.exists()){
                // mkdirs creates the whole directory chain before the empty file is created and
                // opened.
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream fout = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            fout.flush();
            fout.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    /*
     * 从Assets中读取文本
     */
    public static String getFromAssets(Context context, String fileName) {
        // The reader is closed by try-with-resources. Lines are joined without separators, so line
        // breaks are dropped. Any failure, such as a missing asset, returns null.
        try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(UserUtils.getResources(context).getAssets()
                .open(fileName)))) {
            String line = "";
            String Result = "";
            while ((line = bufReader.readLine()) != null)
                Result += line;
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<PetSpeechcraftEntity> getAllSpeech(Context context){

        // Parses the doc.json asset into PetSpeechcraftEntity objects.
        return JSON.parseArray(AppUtils.getFromAssets(context, "doc.json"), PetSpeechcraftEntity.class);
    }

    public static List<LevelEntity> getAllLevels(Context context){

        // Parses the configs.json asset into LevelEntity objects.
        return JSON.parseArray(AppUtils.getFromAssets(context, "configs.json"), LevelEntity.class);
    }

    /**
     * Linear search for the first entry whose _id equals level, returning its exp as text; e.g. an
     * entry with _id 3 and exp 150 gives "150" for level 3. With no match the result is "0".
     */
    public static String getSelectLevel(int level){
        for(int i=0;i<Constant.allLevels.size();i++){
            if(Constant.allLevels.get(i).get_id()==level){
                return Constant.allLevels.get(i).getExp()+"";
            }
        }
        return "0";
    }

    public static List<PetSpeechcraftEntity> getTargetList(int faceId, int time, int check){
        // Matches are kept in the order of Constant.speechcraftEntities.
        List<PetSpeechcraftEntity> list = new ArrayList<>();
        for(int i=0;i<Constant.speechcraftEntities.size();i++){
            // An entry matches when its face ids contain faceId, and its time list either
            // holds all 6 values or contains time, and its check list either holds all 3 values
            // or contains check.
            if ((Constant.speechcraftEntities.get(i).getFaceIds().contains(faceId))
                    && (Constant.speechcraftEntities.get(i).getTime().size()==6 || Constant.speechcraftEntities.get(i).getTime().contains(time))
                    && (Constant.speechcraftEntities.get(i).getCheck().size()==3 || Constant.speechcraftEntities.get(i).getCheck().contains(check))){
                list.add(Constant.speechcraftEntities.get(i));
            }
        }
        return list;
    }

    public static List<String> getTargetStringList(int faceId, int time, int check){
        List<PetSpeechcraftEntity> petSpeechcraftEntities = new ArrayList<>();
        List<String> list = new ArrayList<>();
        // The empty list made above is replaced by the filtered result.
        petSpeechcraftEntities = getTargetList(faceId,time,check);
        // Maps each match to its desc text, keeping the order.
        for(int i=0;i<petSpeechcraftEntities.size();i++){
            list.add(petSpeechcraftEntities.get(i).getDesc());
        }
        return list;
    }

    /*
     * 图片压缩
     */
    public static Bitmap compress(Bitmap bitmap, int width, int height) {
        // The result is exactly width by height with filtering on, so the aspect ratio is not
        // kept.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /*
     * 获取可选的操作参数
     */
    public static int[] getOptionIds(boolean isChange, int season, int weather) {
        // When weather is 1, both isChange branches give the same arrays. They differ only for
        // other weather in seasons 3 and 4, where isChange adds 7: e.g. season 4 gives {5, 13, 7,
        // 10} with isChange and {5, 13, 10} without.
        if (isChange) {
            if (weather == 1) {
                if (season == 1)
                    return new int[] { 5, 13, 14 };
                else if (season == 2)
                    return new int[] { 9, 10 };
                else if (season == 3 || season == 4)
                    return new int[] { 8 };
                else if (season == 5)
                    return new int[] { 9 };
            } else {
                if (season == 1)
                    return new int[] { 5, 13, 14 };
                else if (season == 2)
                    return new int[] { 9, 10 };
                else if (season == 3)
                    return new int[] { 5, 13, 7 };
                else if (season == 4)
                    return new int[] { 5, 13, 7, 10 };
                else if (season == 5)
                    return new int[] { 9 };
            }
        } else {
            if (weather == 1) {
                if (season == 1)
                    return new int[] { 5, 13, 14 };
                else if (season == 2)
                    return new int[] { 9, 10 };
                else if (season == 3 || season == 4)
                    return new int[] { 8 };
                else if (season == 5)
                    return new int[] { 9 };
            } else {
                if (season == 1)
                    return new int[] { 5, 13, 14 };
                else if (season == 2)
                    return new int[] { 9, 10 };
                else if (season == 3)
                    return new int[] { 5, 13 };
                else if (season == 4)
                    return new int[] { 5, 13, 10 };
                else if (season == 5)
                    return new int[] { 9 };
            }
        }
        // Reached for any season outside 1 to 5.
        return new int[] { 5, 8, 9, 10, 13, 14 };
    }

    /**
     * Levels 1–5 give 120, 6–10 give 130, 11–20 give 140, 21–30 give 150 and 31–99 give 160; e.g.
     * level 25 gives 150. Zero, negatives and 100 or more fall back to 120.
     */
    public static int getPetSize(int level){
        if(level>0 && level<6){
            return 120;
        }else if(level>5 && level<11){
            return 130;
        }else if(level>10 && level<21){
            return 140;
        }else if(level>20 && level<31){
            return 150;
        }else if(level>30 && level<100){
            return 160;
        }
        return 120;
    }
}
