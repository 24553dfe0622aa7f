package com.galvenix.servicepersonnel.util.push;

/**
 * Keep-alive job scheduling (see service.VMDaemonJobService). MainActivity only declares a field
 * of this type and never creates or calls it, so the class has no members.
 */
public class JobSchedulerManager {
}
