/*
 * Wraps one Infor object from the key infor, null when absent.
 */
package com.book.ngontinh.tangthuvien.models.api;

import com.book.ngontinh.tangthuvien.models.Infor;

public class NotifiesOPO extends BaseOPO {
    private Infor infor;

    public Infor getInfor() {
        return infor;
    }
}
