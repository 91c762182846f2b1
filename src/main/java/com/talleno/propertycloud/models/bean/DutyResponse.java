package com.talleno.propertycloud.models.bean;

/**
 * Answer of the duty status calls: the operator's duty status after the call, "1" on duty.
 */
public class DutyResponse {
    /**
     * Kept as text, so compare it with "1" using equals. It is null when the field is absent.
     */
    String dutyStatus;

    public String getDutyStatus() {
        return dutyStatus;
    }
}
