/*
 * Signals a completed update; every instance has type UPDATE_COMPLETE and a null payload, so it
 * carries no data.
 */
package com.hp.sdn.app.sentinel.messages;

import com.hp.sdn.app.sentinel.msg.AbstractPortableEvent;

public class TippingPointEvent extends AbstractPortableEvent<TippingPointEvent.Type, String> {
	private static final long serialVersionUID = 1L;

	public enum Type {UPDATE_COMPLETE};
	
	public TippingPointEvent() {
		super(Type.UPDATE_COMPLETE, null);
	}

}
