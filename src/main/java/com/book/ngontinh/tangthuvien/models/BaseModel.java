package com.book.ngontinh.tangthuvien.models;

import com.book.ngontinh.tangthuvien.models.api.BaseOPO;

/**
 * Plain status/message reply of the calls that answer with nothing else (register, cost check,
 * filter): the same shape as BaseOPO.
 */
public class BaseModel extends BaseOPO {
}
