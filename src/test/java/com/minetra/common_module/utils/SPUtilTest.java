/*
 * Robolectric tests of the shared-preference helper and of two user checks that read from it, all
 * through the application context. The first test stores five value types and reads each back with
 * a default of the same type. It then shows that a missing key, or a key read with a default of
 * another type, gives back the default. The other two tests store an expiry in seconds and a money
 * string, and check how the user helpers read them.
 */
package com.minetra.common_module.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.minetra.common_module.constant.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SPUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void valuesComeBackWithTheTypeTheyWereStoredWith() {
        SPUtil.put(context, "s", "abc");
        SPUtil.put(context, "i", 7);
        SPUtil.put(context, "b", true);
        SPUtil.put(context, "f", 1.5f);
        // 1L << 40 is 1099511627776, above the int range, so this value only comes back intact if
        // it is kept and read as a long.
        SPUtil.put(context, "l", 1L << 40);
        assertEquals("abc", SPUtil.get(context, "s", ""));
        assertEquals(7, SPUtil.get(context, "i", 0));
        assertEquals(true, SPUtil.get(context, "b", false));
        assertEquals(1.5f, SPUtil.get(context, "f", 0f));
        assertEquals(1L << 40, SPUtil.get(context, "l", 0L));
        // a missing key, or one read with a default of another type, gives the default
        assertEquals("none", SPUtil.get(context, "missing", "none"));
        // "i" holds the int 7, but reading it with the long default 0L gives 0L, not 7.
        assertEquals(0L, SPUtil.get(context, "i", 0L));
    }

    @Test
    public void vipHoldsUntilItsExpirySeconds() {
        // The expiry is in epoch seconds, not milliseconds: an hour ahead (now + 3600) must count
        // as VIP and an hour back (now - 3600) must not.
        long now = System.currentTimeMillis() / 1000;
        SPUtil.put(context, Constant.VIP, now + 3600);
        assertTrue(UserUtils.isVip(context));
        SPUtil.put(context, Constant.VIP, now - 3600);
        assertFalse(UserUtils.isVip(context));
    }

    @Test
    public void moneyIsNoneUntilSaved() {
        // Expects no MONEY key saved yet; the value is then stored as the string "25" and read
        // back as the int 25.
        assertEquals(0, UserUtils.getMoney(context));
        SPUtil.put(context, Constant.MONEY, "25");
        assertEquals(25, UserUtils.getMoney(context));
    }
}
