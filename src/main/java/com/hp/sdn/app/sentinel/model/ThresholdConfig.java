/*
 * Immutable setting for one kind of threshold: whether it is enabled, its numeric limit, how long
 * the resulting action lasts and which end-point action to take. Type and action are checked for
 * null at construction, while the numbers are stored without range checks. equals, hashCode and
 * toString all cover the same five fields.
 */
package com.hp.sdn.app.sentinel.model;

import com.hp.sdn.app.sentinel.utils.Check;

import java.io.Serializable;
import java.util.Objects;

public class ThresholdConfig implements Serializable {

    private static final long serialVersionUID = 1L;
    private final ThresholdType type;
    private final boolean enabled;
    private final int value;
    private final int actionExpirationTime;
    private final EndPointAction action;

    public ThresholdConfig(ThresholdType type, boolean enabled, int value, int actionExpirationTime, EndPointAction action) {
        // type and action pass through Check.notNull before any field is assigned; value and
        // actionExpirationTime accept any int, including zero and negatives.
        Check.notNull(type);
        Check.notNull(action);
        this.type = type;
        this.enabled = enabled;
        this.value = value;
        this.actionExpirationTime = actionExpirationTime;
        this.action = action;
    }

    public ThresholdType type() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int value() {
        return value;
    }

    public int expiration() {
        return actionExpirationTime;
    }

    public EndPointAction getAction() {
        return action;
    }

    @Override
    public int hashCode() {
        // Folds the five fields with multiplier 41 from seed 3. enabled adds 1 or 0, and the ints
        // are added directly, so large values simply wrap on overflow.
        int hash = 3;
        hash = 41 * hash + Objects.hashCode(this.type);
        hash = 41 * hash + (this.enabled ? 1 : 0);
        hash = 41 * hash + this.value;
        hash = 41 * hash + this.actionExpirationTime;
        hash = 41 * hash + Objects.hashCode(this.action);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (this.getClass() != obj.getClass()) {
            return false;
        } else {
            final ThresholdConfig other = (ThresholdConfig) obj;
            // type and action are compared by reference with !=, which for an enum such as
            // ThresholdType is the same as value equality.
            if (this.type != other.type) {
                return false;
            } else if (this.enabled != other.enabled) {
                return false;
            } else if (this.value != other.value) {
                return false;
            } else if (this.actionExpirationTime != other.actionExpirationTime) {
                return false;
            } else if (this.action != other.action) {
                return false;
            }
            return true;
        }
    }

    @Override
    public String toString() {
        return com.google.common.base.Objects.toStringHelper(this)
                .add("ThresholdType", type)
                .add("enabled", enabled)
                .add("value", value)
                .add("expirationTime", actionExpirationTime)
                .add("action", action)
                .toString();
    }
}
