/*
 * Checks three lookups in AppUtils. getOptionIds gives the pet face ids offered for a VIP flag, a
 * slot and a task state. getSelectLevel gives the experience string for a level id, and getPetSize
 * gives the pet size for each level band.
 */
package com.minetra.common_module.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.minetra.common_module.bean.LevelEntity;
import com.minetra.common_module.constant.Constant;

import org.junit.Test;

import java.util.ArrayList;

public class AppUtilsTest {

    @Test
    public void petOptionsBySlotVipAndTask() {
        // task not done (1): slots 3 and 4 only offer face 8
        assertArrayEquals(new int[]{8}, AppUtils.getOptionIds(true, 3, 1));
        assertArrayEquals(new int[]{5, 13, 14}, AppUtils.getOptionIds(false, 1, 1));
        // task done: VIP adds face 7 in slots 3 and 4
        assertArrayEquals(new int[]{5, 13, 7}, AppUtils.getOptionIds(true, 3, 2));
        assertArrayEquals(new int[]{5, 13}, AppUtils.getOptionIds(false, 3, 2));
        assertArrayEquals(new int[]{5, 13, 7, 10}, AppUtils.getOptionIds(true, 4, 2));
        assertArrayEquals(new int[]{9}, AppUtils.getOptionIds(false, 5, 2));
        // any other slot offers every face
        assertArrayEquals(new int[]{5, 8, 9, 10, 13, 14}, AppUtils.getOptionIds(false, 6, 2));
    }

    @Test
    public void levelExpAndPetSize() {
        // getSelectLevel reads the static Constant.allLevels, so the test fills it with levels 1
        // to 3 whose exp is 100, 200 and 300.
        Constant.allLevels = new ArrayList<>();
        for (int id = 1; id <= 3; id++) {
            LevelEntity level = new LevelEntity();
            level.set_id(id);
            level.setExp(id * 100);
            Constant.allLevels.add(level);
        }
        assertEquals("200", AppUtils.getSelectLevel(2));
        // An id with no matching level gives the string "0" rather than an error.
        assertEquals("0", AppUtils.getSelectLevel(9));
        int[] levels = {0, 1, 5, 6, 10, 11, 20, 21, 30, 31, 99, 100};
        // Sizes pair with the levels above by index. At the tested bounds, 0 to 5 give 120, 6 to
        // 10 give 130, 11 to 20 give 140, 21 to 30 give 150, 31 to 99 give 160, and 100 drops back
        // to 120.
        int[] sizes = {120, 120, 120, 130, 130, 140, 140, 150, 150, 160, 160, 120};
        for (int i = 0; i < levels.length; i++) {
            assertEquals("level " + levels[i], sizes[i], AppUtils.getPetSize(levels[i]));
        }
    }
}
