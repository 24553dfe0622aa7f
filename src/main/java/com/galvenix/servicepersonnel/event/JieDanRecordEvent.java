package com.galvenix.servicepersonnel.event;

/**
 * EventBus event with no payload, posted when an order was started or ended; JieDanRecordFragment reloads its records from page 1.
 */
public class JieDanRecordEvent {
}
