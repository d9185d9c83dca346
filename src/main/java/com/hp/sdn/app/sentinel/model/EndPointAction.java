package com.hp.sdn.app.sentinel.model;

/**
 * Enumeration of the various management actions that can be taken
 * against a endpoint.
 */
public enum EndPointAction {
    NOTIFY("notify"),
    BLOCK("block"),
    BLOCK_NOTIFY("blockAndNotify"),
    QUARANTINE("quarantine"),
    QUARANTINE_NOTIFY("quarantineAndNotify");

    private final String action;

    EndPointAction(final String actionName) {
        this.action = actionName;
    }

    /**
     * Return the "user friendly" name of the action.
     *
     * @return user-friendly action name
     */
    public final String getAction() {
        return action;
    }

    /**
     * Returns the EndPointAction that matches the provided action string.
     *
     * @param actionName the action string of the EndPointAction to return
     * @return the EndPointAction constant that matches the action string.
     * @throws IllegalArgumentException if the actionName does not match any EndPointAction.
     */
    public static EndPointAction fromString(final String actionName) throws IllegalArgumentException {
        // Matches the action string, ignoring case, not the constant name. "BLOCKANDNOTIFY"
        // returns BLOCK_NOTIFY, while "BLOCK_NOTIFY" throws. A null actionName matches nothing and
        // so throws.
        for (EndPointAction a : EndPointAction.values()) {
            if (a.getAction().equalsIgnoreCase(actionName)) {
                return a;
            }
        }

        throw new IllegalArgumentException(actionName + " is an invalid action type");
    }
}
