/*
 * Names the RECENT table and its ID_STORY and CHAPTERS columns, which the database handler uses in
 * its SQL and values.
 */
package com.book.ngontinh.tangthuvien.database.table;

import android.provider.BaseColumns;

public interface TableRecent {
    // Database table
    public static final String TABLE_NAME = "RECENT";

    public static interface COLUMNS extends BaseColumns {
        public static final String ID_STORY = "ID_STORY";
        public static final String CHAPTERS = "CHAPTERS";

    }
}
