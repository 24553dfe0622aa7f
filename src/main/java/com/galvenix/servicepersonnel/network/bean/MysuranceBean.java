package com.galvenix.servicepersonnel.network.bean;

/**
 * Policy lookup answer. Only code and msg are read.
 */
public class MysuranceBean extends BaseBean {
}
