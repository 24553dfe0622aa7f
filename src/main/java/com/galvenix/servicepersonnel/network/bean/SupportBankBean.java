/*
 * A BaseBean subtype whose public data field holds the BankBean list directly.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

/**
 * 支持的银行列表
 */

public class SupportBankBean extends BaseBean {

    public List<BankBean> data;
}
