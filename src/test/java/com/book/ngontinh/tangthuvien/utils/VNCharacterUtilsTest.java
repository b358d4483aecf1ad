/*
 * Checks that removeAccent applied after lowercasing turns Vietnamese titles into plain words,
 * with đ becoming d, and that a query folded the same way, accented or not, is found inside the
 * folded title by contains.
 */
package com.book.ngontinh.tangthuvien.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The search keeps each title lowercased without accents and looks for the query the same way.
 */
public class VNCharacterUtilsTest {

    @Test
    public void titlesMatchQueriesTypedWithOrWithoutAccents() {
        String title = VNCharacterUtils.removeAccent("Đấu Phá Thương Khung".toLowerCase());
        assertEquals("dau pha thuong khung", title);
        assertEquals("nguoi yeu cu cua sep", VNCharacterUtils.removeAccent("Người Yêu Cũ Của Sếp".toLowerCase()));

        assertTrue(title.contains(VNCharacterUtils.removeAccent("thương khung")));
        assertTrue(title.contains(VNCharacterUtils.removeAccent("dau pha")));
        // A query that shares only the title's first word must not match.
        assertFalse(title.contains(VNCharacterUtils.removeAccent("đấu la")));
    }
}
