/*
 * Reports whether a list holds at least one element, treating null as empty.
 */
package com.book.ngontinh.tangthuvien.utils;

import java.util.List;

public class CollectionUtils {

    public static boolean isNotEmpty(List<?> list) {
        if(list == null) {
            return false;
        }
        return list != null && list.size() > 0;
    }

}
