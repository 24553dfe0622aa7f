package com.galvenix.servicepersonnel.event;

/**
 * EventBus event with no payload, posted when a withdrawal was made; MyYuEActivity reloads the account balance.
 */
public class YuEEvent {
}
