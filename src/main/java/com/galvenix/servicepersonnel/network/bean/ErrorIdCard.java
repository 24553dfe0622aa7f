package com.galvenix.servicepersonnel.network.bean;

/**
 * The recognition result for an image that is neither side of an ID card; only its presence is checked.
 */
public class ErrorIdCard {
}
