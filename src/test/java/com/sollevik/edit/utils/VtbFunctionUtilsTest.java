/*
 * Checks the work tabs. The first tab has an empty key and the "all" title. Each of the 15 tabs
 * after it has a distinct key and a non-empty title that equals getFunctionName of that key. It
 * also checks that getFunctionName returns an empty string for an unknown or null key.
 */
package com.sollevik.edit.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VtbFunctionUtilsTest {

    @Test
    public void tabsStartWithAllAndNameEveryFunctionOnce() {
        List<VtbFunctionUtils.FunctionTab> tabs = VtbFunctionUtils.buildWorkTabs();
        assertEquals(16, tabs.size());
        assertEquals("", tabs.get(0).getFunctionKey());
        assertEquals("全部", tabs.get(0).getTitle());
        Set<String> keys = new HashSet<>();
        for (VtbFunctionUtils.FunctionTab tab : tabs.subList(1, tabs.size())) {
            keys.add(tab.getFunctionKey());
            assertEquals(VtbFunctionUtils.getFunctionName(tab.getFunctionKey()), tab.getTitle());
            assertEquals(false, tab.getTitle().isEmpty());
        }
        // 15 distinct keys from 15 tabs means no key repeats.
        assertEquals(15, keys.size());
    }

    @Test
    public void unknownOrEmptyKeysHaveNoName() {
        assertEquals("音频混合", VtbFunctionUtils.getFunctionName("type_blend"));
        assertEquals("", VtbFunctionUtils.getFunctionName("type_unknown"));
        assertEquals("", VtbFunctionUtils.getFunctionName(null));
    }
}
