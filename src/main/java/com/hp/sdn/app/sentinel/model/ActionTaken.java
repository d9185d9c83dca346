/*
 * Names the action applied to a source or flow, works it out from a pair of blocked and
 * quarantined flags, and gives each constant a display string.
 */
package com.hp.sdn.app.sentinel.model;

/**
 * This enum class is used to keep track of actions taken for a source or flow.
 */
public enum ActionTaken {
    BLOCKED("Blocked"), QUARANTINED("Quarantined"), QUARANTINED_AND_BLOCKED("Quarantined and Blocked");

    private final String actionString;

    ActionTaken(final String action) {
        actionString = action;
    }

    public String actionString() {
        return actionString;
    }

    /**
     * Maps the two flags onto a constant; for example, true and true gives
     * QUARANTINED_AND_BLOCKED. False and false matches no constant and throws InternalError.
     */
    public static ActionTaken getActionTaken(final boolean isBlocked, final boolean isQuarantined) {
        if (isBlocked && !isQuarantined) {
            return ActionTaken.BLOCKED;
        } else if (!isBlocked && isQuarantined) {
            return ActionTaken.QUARANTINED;
        } else if (isBlocked && isQuarantined) {
            return ActionTaken.QUARANTINED_AND_BLOCKED;
        } else {
            throw new InternalError("Invalid state [blocked: " + isBlocked + ", quarantined: "
                                    + isQuarantined);
        }

    }
}
