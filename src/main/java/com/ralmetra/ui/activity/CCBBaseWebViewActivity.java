/*
 * A BaseWebViewActivity subclass whose onCreate hands the saved state to JniLib1565937657.cV with
 * a fixed integer.
 */
package com.ralmetra.ui.activity;

import android.os.Bundle;

import com.bangcle.andJni.JniLib1565937657;

public class CCBBaseWebViewActivity extends BaseWebViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JniLib1565937657.cV(this,savedInstanceState,124);
    }
}
