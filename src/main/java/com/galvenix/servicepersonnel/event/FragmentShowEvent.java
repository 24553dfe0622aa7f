package com.galvenix.servicepersonnel.event;

/**
 * EventBus event asking MainActivity to show the tab at index page.
 */
public class FragmentShowEvent {

    public int page;

    public FragmentShowEvent(int page) {
        this.page = page;
    }
}
