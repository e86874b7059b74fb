/*
 * Reads a bundled asset file into one string and turns a JSON array of arrays into lists of word
 * beans or word options. The result of getJson is meant to feed alyJson or alyJsonOp. Each inner
 * array is read by position, and which position is read decides which setter receives the value.
 */
package com.minetra.word_module.jsonutils;

import android.content.Context;
import android.content.res.AssetManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.minetra.common_module.bean.WordBean;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/*
 * Description:读取assets 上的json文件
 */
public class JsonFileReader {

    /**
     * Copies the whole asset through a 1024-byte buffer into memory. If opening or reading fails,
     * the trace is printed and whatever was read so far is returned, so callers get a string
     * rather than an exception.
     */
    public static String getJson(Context context, String fileName) {
        //将json数据变成字符串
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        BufferedInputStream bis = null;
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            bis = new BufferedInputStream(assetManager
                    .open(fileName));
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = bis.read(buffer)) != -1) {
                baos.write(buffer, 0, len);

            }
        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            // The in-memory stream is closed first and the asset stream only if it was opened,
            // because the open call itself may have thrown.
            try {
                baos.close();
                if (bis != null) {
                    bis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return baos.toString();
    }

    /**
     * Returns an empty list for null input. Otherwise every inner array becomes one WordBean, with
     * positions 0 to 3 going to word, biao, annotation and num. For example ["apple","b","n.
     * 苹果","5"] sets all four fields. Extra positions are ignored, shorter arrays leave the later
     * fields unset, and each element is cast to String.
     */
    public static ArrayList<WordBean> alyJson(String json) {
        ArrayList<WordBean> list = new ArrayList<>();

        if (json != null) {
            JSONArray objArr = JSON.parseArray(json);
            for (int j = 0; j < objArr.size(); j++) {
                JSONArray obj = (JSONArray) objArr.get(j);
                WordBean bean = new WordBean();
                for (int i = 0; i < obj.size(); i++) {
                    switch (i) {
                        case 0:
                            bean.setWord((String) obj.get(0));
                            break;
                        case 1:
                            bean.setBiao((String) obj.get(1));
                            break;
                        case 2:
                            bean.setAnnotation((String) obj.get(2));
                            break;
                        case 3:
                            bean.setNum((String) obj.get(3));
                            break;
                    }
                }
                list.add(bean);
            }
        }
        return list;
    }


    /**
     * Builds one WordOption per inner array and, like alyJson, returns an empty list for null
     * input; only positions 0 and 1 of each inner array trigger a setter.
     */
    public static ArrayList<WordBean.WordOption> alyJsonOp(String json) {
        ArrayList<WordBean.WordOption> list = new ArrayList<>();

        if (json != null) {
            JSONArray objArr = JSON.parseArray(json);
            for (int j = 0; j < objArr.size(); j++) {
                JSONArray obj = (JSONArray) objArr.get(j);
                WordBean.WordOption bean = new WordBean.WordOption();
                for (int i = 0; i < obj.size(); i++) {
                    switch (i) {
                        case 0:
                            bean.setOptionWord((String) obj.get(0));
                            break;
                        case 1:
                            bean.setOptionAnnotation((String) obj.get(2));
                            break;
                    }
                }
                list.add(bean);
            }
        }
        return list;
    }
}
