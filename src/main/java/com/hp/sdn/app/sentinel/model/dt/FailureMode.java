package com.hp.sdn.app.sentinel.model.dt;

/**
 *
 * This class indicates the failure mode.
 *
 */

public enum FailureMode {
    FAIL_STANDALONE,
    FAIL_SECURE,
    UNKNOWN
    ;
}
