package com.galvenix.servicepersonnel.ui.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galvenix.servicepersonnel.App;

/**
 * Base of the screens that open the bank (CCB) SDK's H5 pages. It only registers the screen with
 * App like the other base activities; the subclass sets its own content view.
 */
public class BaseCCBActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        App.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
