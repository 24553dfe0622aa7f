/*
 * Response whose data payload is parsed as a plain list of strings.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class AwardBean extends BaseBean{
    public List<String> data;
}
