package com.galvenix.servicepersonnel.network.bean;

/**
 * Whether the user signed up for an international course: isSign "1" when signed up.
 */
public class SignUpBean extends BaseBean {

    private String isSign;

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }
}
