/*
 * A BaseWebViewActivity subclass whose onCreate passes the saved state to JniLib1565937657.cV with
 * its own fixed integer.
 */
package com.ralmetra.ui.activity;

import android.os.Bundle;

import com.bangcle.andJni.JniLib1565937657;

public class CCBDefaultWebViewActivity extends BaseWebViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JniLib1565937657.cV(this,savedInstanceState,125);
    }
}
