/*
 * Immutable e-mail recipient holding an id, an address and an active flag. equals and hashCode use
 * all three fields, so the same id with a different address or active state is not equal. Null
 * fields are allowed because comparison goes through Objects.
 */
package com.hp.sdn.app.sentinel.model;

import java.util.Objects;

/**
 * A recipient of notification e-mails, identified by its id.
 */
public class ToAddress {

    private final String id;
    private final String address;
    private final boolean active;

    public ToAddress(String id, String address, boolean active) {
        this.id = id;
        this.address = address;
        this.active = active;
    }

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public boolean getActive() {
        return active;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, address, active);
    }

    @Override
    public boolean equals(Object obj) {
        // getClass is used rather than instanceof, so an instance of a subclass never equals a
        // plain ToAddress.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final ToAddress other = (ToAddress) obj;
        return Objects.equals(id, other.id) && Objects.equals(address, other.address)
                && active == other.active;
    }

    @Override
    public String toString() {
        return "ToAddress [id=" + id + ", address=" + address + ", active=" + active + "]";
    }
}
