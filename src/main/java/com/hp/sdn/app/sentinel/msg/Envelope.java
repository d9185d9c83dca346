/*
 * Wraps a PortableTypedEvent with a random UUID as its message id so the event can be sent as a
 * Message. The constructor is private, so wrap is how envelopes are built, and each call gives a
 * new id even for the same event.
 */
package com.hp.sdn.app.sentinel.msg;

import com.google.common.base.Objects;
import com.hp.api.Distributable;
import com.hp.util.serializer.Serializer;
import com.hp.util.serializer.StandardSerializer;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.UUID;

public class Envelope implements Distributable, Serializable, Message {


    private static final long serialVersionUID = 1L;

    /**
     * Reads an envelope back with plain Java object deserialization and casts the result.
     */
    public static final Serializer<Envelope> ENVELOPE_SERIALIZER = StandardSerializer.getInstance(new StandardSerializer.ReadStrategy<Envelope>() {

        @Override
        public Envelope read(ObjectInputStream stream) throws ClassNotFoundException, IOException {
            return (Envelope) stream.readObject();

        }
    });

  
    private final UUID msgid;
    private final PortableTypedEvent<?, ?> payload;
    
    private Envelope(PortableTypedEvent<?, ?> payload) {
        this.payload = payload;
        this.msgid = UUID.randomUUID();
    }
    
    public UUID msgid() {
        return msgid;
    }
    
    public PortableTypedEvent<?,?> getPayload() {
        return payload;
    }
     
    public static Envelope wrap(PortableTypedEvent<?,?> event ) {
        return new Envelope(event);
    }


    /**
     * Dereferences payload, so an envelope wrapped around null throws here.
     */
    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("messageid", msgid)
                .add("payloadtype", payload.getClass().getName())
                
                .toString();
    }





}
