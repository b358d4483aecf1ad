/*
 * Names story filters; toString returns the value given, so ALL prints "none".
 */
package com.book.ngontinh.tangthuvien.constants;

public enum FilterStories {
    FINISH("finish"),
    UNFINISH("unfinish"),
    ALL("none");

    private String value;

    FilterStories(String val) {
        value = val;
    }

    @Override
    public String toString() {
        return value;
    }
}
