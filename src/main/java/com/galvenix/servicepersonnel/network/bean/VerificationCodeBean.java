package com.galvenix.servicepersonnel.network.bean;

/**
 * Answer of a send-SMS-code request; only code and msg are read.
 */
public class VerificationCodeBean extends BaseBean {
}
