package com.galvenix.servicepersonnel.event;

/**
 * EventBus event with no payload, posted when a salary bank card was added or deleted; BankCardManageActivity reloads its list.
 */
public class DelBankCardEvent {
}
