package com.galvenix.servicepersonnel.event;

/**
 * EventBus event with no payload, posted when the login state changed (login or logout); subscribers re-read the token from PreferencesHelper.
 */
public class IfLoginEvent {
}
