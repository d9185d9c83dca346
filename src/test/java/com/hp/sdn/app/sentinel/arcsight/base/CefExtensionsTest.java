/*
 * Checks that CefExtensions keeps pairs in insertion order, duplicate keys included, and prints
 * them as space-separated key=value text. It also checks that toBuilder derives a new object and
 * leaves the original unchanged.
 */
package com.hp.sdn.app.sentinel.arcsight.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CefExtensionsTest {

    @Test
    public void extensionsKeepOrderAndDuplicates() {
        CefExtensions ext = CefExtensions.builder().add("src", "10.0.0.1").add("cnt", 3).add("src", "10.0.0.2").build();
        assertEquals("src=10.0.0.1 cnt=3 src=10.0.0.2", ext.toString());
        // A null value is kept and printed as the text null.
        CefExtensions more = ext.toBuilder().add("act", null).build();
        assertEquals("src=10.0.0.1 cnt=3 src=10.0.0.2 act=null", more.toString());
        // The original is unchanged after its builder copy grows.
        assertEquals("src=10.0.0.1 cnt=3 src=10.0.0.2", ext.toString());
        // Adding a whole extensions object appends its pairs after those already built.
        assertEquals("x=1 src=10.0.0.1 cnt=3 src=10.0.0.2", CefExtensions.builder().add("x", 1).add(ext).build().toString());
        assertTrue(CefExtensions.builder().build().isEmpty());
    }
}
