/*
 * Declares one callback through which a host receives the BackHandledFragment that is currently
 * selected.
 */
package com.galvenix.servicepersonnel.ui.base;

/**
 * 这个类主要用于Activity和Fragment之间传递selectedFragment
 * <p>
 */

public interface BackHandledInterface {
    public abstract void setSelectedFragment(BackHandledFragment selectedFragment);
}
