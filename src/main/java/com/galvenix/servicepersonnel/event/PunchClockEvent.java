package com.galvenix.servicepersonnel.event;

/**
 * EventBus event with no payload, posted when a clock-in record was edited; the punch clock list reloads from page 1.
 */
public class PunchClockEvent {
}
