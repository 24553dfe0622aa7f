package com.galvenix.servicepersonnel.network.bean;

/**
 * The service fees already paid out (GonZiYiFaFragment): the same reply and record shape as the unpaid list.
 */
public class GonZiYiFaBean extends GonZiWeiFaBean {
}
