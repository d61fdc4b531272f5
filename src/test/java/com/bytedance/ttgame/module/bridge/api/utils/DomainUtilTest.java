package com.bytedance.ttgame.module.bridge.api.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The whitelist rule the page screen and every protected bridge call rest on. */
@RunWith(RobolectricTestRunner.class)
public class DomainUtilTest {

    @After
    public void clear() {
        DomainUtil.sWhiteList = null;
    }

    @Test
    public void aHostIsSafeWhenItOrItsParentDomainOrAPatternIsListed() {
        DomainUtil.sWhiteList = Arrays.asList("game.example.com", "Example.org", "h5-[0-9]+\\.example\\.net");
        assertTrue(DomainUtil.isSafeDomain("https://game.example.com/event?x=1"));
        assertTrue(DomainUtil.isSafeDomain("https://GAME.example.com/"));
        assertTrue(DomainUtil.isSafeDomain("https://pay.example.org/"));
        assertTrue(DomainUtil.isSafeDomain("https://h5-12.example.net/"));

        assertFalse(DomainUtil.isSafeDomain("https://badexample.org/"));
        assertFalse(DomainUtil.isSafeDomain("https://example.com/"));
        assertFalse(DomainUtil.isSafeDomain("https://gamexexample.com/"));
        assertFalse(DomainUtil.isSafeDomain("https://h5-x.example.net/"));
        assertFalse(DomainUtil.isSafeDomain("file:///sdcard/page.html"));
        assertFalse(DomainUtil.isSafeDomain(null));
    }
}
