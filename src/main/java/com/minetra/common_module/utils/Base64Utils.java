/*
 * Converts between image data and Base64: a file's raw bytes become a single-line Base64 string,
 * and a Base64 string is decoded back into a Bitmap.
 */
package com.minetra.common_module.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Base64Utils {
    public static String imageToBase64(String path){
        // An empty or null path returns null without touching the file system.
        if(TextUtils.isEmpty(path)){
            return null;
        }
        InputStream is = null;
        byte[] data = null;
        String result = null;
        // Any exception leaves result null, and the finally block closes the stream whether or not
        // reading succeeded.
        try{
            is = new FileInputStream(path);
            //创建一个字节流大小的数组。
            data = new byte[is.available()];
            //写入数组
            is.read(data);
            //编码为Base64字符串
            result = Base64.encodeToString(data, Base64.NO_WRAP);
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(null !=is){
                try{
                    is.close();
                }catch(IOException e){
                    e.printStackTrace();
                }
            }
        }
        return result;
    }



    /**
     * DEFAULT decoding also accepts the NO_WRAP output above. decodeByteArray returns null when
     * the bytes are not a decodable image.
     */
    public static Bitmap base64ToFile(String base64){
        byte[] decode = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }

}
