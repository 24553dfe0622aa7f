package com.galvenix.servicepersonnel.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * A fragment that may consume the back key. Its host activity implements BackHandledInterface;
 * the fragment registers itself as the selected one when it starts, and the host's onBackPressed
 * asks it first through onBackPressed().
 */
public abstract class BackHandledFragment extends Fragment {

    protected BackHandledInterface mBackHandledInterface;

    /**
     * @return true if the fragment handled the back key, false to let the host handle it.
     */
    public abstract boolean onBackPressed();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBackHandledInterface = (BackHandledInterface) getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        mBackHandledInterface.setSelectedFragment(this);
    }
}
