/*
 * Tests SharedPref as a singleton over stored preferences. Values of each type written through one
 * instance must read back through a new instance made after the cached one is cleared by
 * reflection. Serializable beans must round-trip, while other objects are refused without storing
 * anything. Each test starts with the cached instance cleared.
 */
package com.norteno.wsdyx.legend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefTest {

    @Before
    public void setUp() throws Exception {
        SplashActivityTest.resetSharedPref();
    }

    @Test
    public void storedValuesReadBackThroughFreshInstance() throws Exception {
        SharedPref pref = SharedPref.getInstance();
        pref.putString("s", "v");
        pref.putBoolean("b", true);
        pref.putInt("i", 7);
        pref.putLong("l", 9L);
        pref.putSet("set", new HashSet<>(Arrays.asList("a", "b")));
        pref.putString("gone", "x");
        pref.remove("gone");
        // Clearing the singleton makes the reads below go through a separately created instance,
        // which assertNotSame confirms.
        SplashActivityTest.resetSharedPref();
        SharedPref fresh = SharedPref.getInstance();
        assertNotSame(pref, fresh);
        assertEquals("v", fresh.getString("s", null));
        assertTrue(fresh.getBoolean("b", false));
        assertEquals(7, fresh.getInt("i", 0));
        assertEquals(9L, fresh.getLong("l", 0L));
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), fresh.getSet("set"));
        // An absent set key gives null, not an empty set.
        assertNull(fresh.getSet("none"));
        assertTrue(fresh.contains("s"));
        assertFalse(fresh.contains("gone"));
    }

    @Test
    public void beansRoundTripAndMustBeSerializable() {
        SharedPref pref = SharedPref.getInstance();
        ArrayList<String> bean = new ArrayList<>(Arrays.asList("role", "等级"));
        pref.putBean("bean", bean);
        assertEquals(bean, pref.getBean("bean"));
        assertNull(pref.getBean("absent"));
        // A non-Serializable bean must raise IllegalArgumentException and leave no entry under its
        // key.
        try {
            pref.putBean("bad", new Object());
            throw new AssertionError("putBean took a non-Serializable object");
        } catch (IllegalArgumentException expected) {
            assertFalse(pref.contains("bad"));
        }
    }
}
