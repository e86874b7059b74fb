package com.minetra.common_module.utils;

import com.minetra.common_module.bean.CourseWordBean;
import com.minetra.common_module.bean.UnitWordBean;
import com.minetra.common_module.bean.WordBean;
import com.minetra.common_module.bean.WordOptionBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WordRanadomUtils {

    /**
     * Picks three entries at random and removes the first two picks from the caller's list. The
     * list needs at least three items. Otherwise a later nextInt bound reaches zero and throws
     * IllegalArgumentException.
     */
    public static List<CourseWordBean.Bean1Bean> GetRandomThreeInfoList(List<CourseWordBean.Bean1Bean> list) {
        List<CourseWordBean.Bean1Bean> picked = new ArrayList<>();
        Random random = new Random();
        int first = random.nextInt(list.size());
        picked.add(list.get(first));
        list.remove(list.get(first));
        int second = random.nextInt(list.size());
        picked.add(list.get(second));
        list.remove(list.get(second));
        int third = random.nextInt(list.size());
        picked.add(list.get(third));
        return picked;
    }

    /**
     * Same picking rule as above: the caller's list loses two entries and must hold at least three.
     */
    public static List<WordBean> GetThreeInfoList(List<WordBean> list) {
        List<WordBean> picked = new ArrayList<>();
        Random random = new Random();
        int first = random.nextInt(list.size());
        picked.add(list.get(first));
        list.remove(list.get(first));
        int second = random.nextInt(list.size());
        picked.add(list.get(second));
        list.remove(list.get(second));
        int third = random.nextInt(list.size());
        picked.add(list.get(third));
        return picked;
    }

    /**
     * For each word equal to result, three option words are drawn from the neighbouring unit: the
     * next unit when it is the first unit, otherwise the previous one. That neighbour needs at
     * least three words, and at least two units are required. Each match adds three more strings,
     * so duplicates of result add six.
     */
    public static List<String> GetThreeReviewList(List<UnitWordBean> unitWordBeanList, String result) {
        Random random = new Random();
        List<String> reviewWords = new ArrayList<>();

        for (int i = 0; i < unitWordBeanList.size(); i++) {
            for (int j = 0; j < unitWordBeanList.get(i).getBean().size(); j++) {
                if (result.equals(unitWordBeanList.get(i).getBean().get(j).getWords())) {
                    List<WordOptionBean> wordOptionBeanList = new ArrayList<>();
                    if (i == 0) {
                        wordOptionBeanList.addAll(unitWordBeanList.get(i + 1).getBean());
                    } else {
                        wordOptionBeanList.addAll(unitWordBeanList.get(i - 1).getBean());
                    }
                    int first = random.nextInt(wordOptionBeanList.size());
                    reviewWords.add(wordOptionBeanList.get(first).getWords());
                    wordOptionBeanList.remove(wordOptionBeanList.get(first));
                    int second = random.nextInt(wordOptionBeanList.size());
                    reviewWords.add(wordOptionBeanList.get(second).getWords());
                    wordOptionBeanList.remove(wordOptionBeanList.get(second));
                    int third = random.nextInt(wordOptionBeanList.size());
                    reviewWords.add(wordOptionBeanList.get(third).getWords());
                }
            }
        }
        return reviewWords;
    }
}
