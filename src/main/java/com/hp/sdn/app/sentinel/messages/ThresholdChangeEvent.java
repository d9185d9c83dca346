/*
 * Wraps a per-type map of threshold configurations in a portable event whose kind is always
 * THRESHOLD_CONFIG_CHANGED.
 */
package com.hp.sdn.app.sentinel.messages;

import com.hp.sdn.app.sentinel.model.ThresholdConfig;
import com.hp.sdn.app.sentinel.model.ThresholdType;
import com.hp.sdn.app.sentinel.msg.AbstractPortableEvent;

import java.util.EnumMap;

public class ThresholdChangeEvent extends
		AbstractPortableEvent<ThresholdChangeEvent.Type, 
		EnumMap<ThresholdType, ThresholdConfig>> {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * The enum has a single constant, so every instance of this event has the same type.
	 */
	public enum Type {THRESHOLD_CONFIG_CHANGED}
	
	public ThresholdChangeEvent(EnumMap<ThresholdType, ThresholdConfig> payload){
		super(Type.THRESHOLD_CONFIG_CHANGED, payload);
	}
	
	
}
