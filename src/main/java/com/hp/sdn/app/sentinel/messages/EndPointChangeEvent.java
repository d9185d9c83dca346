/*
 * Portable event about an endpoint identified by an IP and MAC pair, typed as a release of one
 * endpoint or of all of them; toString adds nothing to the base class.
 */
package com.hp.sdn.app.sentinel.messages;

import com.hp.sdn.app.sentinel.msg.AbstractPortableEvent;
import com.hp.util.ip.IpAddress;
import com.hp.util.ip.MacAddress;
import com.hp.util.tuple.Pair;

public class EndPointChangeEvent extends AbstractPortableEvent<EndPointChangeEvent.Type, Pair<IpAddress, MacAddress>> {

    private static final long serialVersionUID = 1L;

    public enum Type {
        ENDPOINT_RELEASE, ENDPOINT_RELEASE_ALL
    }

    public EndPointChangeEvent(Type type, Pair<IpAddress, MacAddress> epInfo) {
        super(type, epInfo);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
