package com.galvenix.servicepersonnel.event;

/**
 * EventBus event with no payload, posted when an order changed state; DingDanWeiWanChengFragment reloads the unfinished orders from page 1.
 */
public class DingDanWeiWanChengEvent {
}
