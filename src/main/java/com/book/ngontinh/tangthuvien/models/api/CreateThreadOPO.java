/*
 * Wraps one Thread read from the key thread; it is null when that key is absent.
 */
package com.book.ngontinh.tangthuvien.models.api;

import com.book.ngontinh.tangthuvien.models.Thread;

public class CreateThreadOPO extends BaseOPO {
    private Thread thread;

    public Thread getThread() {
        return thread;
    }
}
