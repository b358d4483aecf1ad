package com.book.ngontinh.tangthuvien.utils;

import java.text.Normalizer;

/**
 * Vietnamese text helpers.
 */
public class VNCharacterUtils {

    /**
     * Drops the tone and vowel marks and turns đ/Đ into d/D, so "Hoa Đào" becomes
     * "Hoa Dao"; the search compares titles this way.
     */
    public static String removeAccent(String s) {
        // NFD splits "à" into "a" plus a combining mark that \p{M} removes. đ has no
        // decomposition, so it is replaced by hand.
        String decomposed = Normalizer.normalize(s, Normalizer.Form.NFD);
        return decomposed.replaceAll("\\p{M}", "").replace('đ', 'd').replace('Đ', 'D');
    }
}
