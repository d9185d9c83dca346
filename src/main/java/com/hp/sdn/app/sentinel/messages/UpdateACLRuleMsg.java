/*
 * Portable event for a change in quarantine properties that carries both the previous and the new
 * QuarantinePropsInfo. The new value doubles as the base-event payload, while the old value is
 * held only in this class. Listeners that compare before and after must use the getters.
 */
package com.hp.sdn.app.sentinel.messages;

import com.hp.sdn.app.sentinel.model.QuarantinePropsInfo;
import com.hp.sdn.app.sentinel.msg.AbstractPortableEvent;

public class UpdateACLRuleMsg extends AbstractPortableEvent<UpdateACLRuleMsg.Type,
QuarantinePropsInfo> {

	private static final long serialVersionUID = 1L;
	
	public enum Type {QUARANTINE_PROPS_CHANGE };
	
	/**
	 * Variant that passes an explicit timestamp; the other constructor leaves the timestamp to the
	 * base class.
	 */
	public UpdateACLRuleMsg(long timeStamp, Type type, QuarantinePropsInfo oldQuarantinePropsInfo, QuarantinePropsInfo newQuarantinePropsInfo){
		super(timeStamp,type,newQuarantinePropsInfo);
		this.oldQuarantinePropsInfo= oldQuarantinePropsInfo;
		this.newQuarantinePropsInfo= newQuarantinePropsInfo;
	}
	
	public UpdateACLRuleMsg(Type type, QuarantinePropsInfo oldQuarantinePropsInfo, QuarantinePropsInfo newQuarantinePropsInfo){
		super(type, newQuarantinePropsInfo);
		this.oldQuarantinePropsInfo= oldQuarantinePropsInfo;
		this.newQuarantinePropsInfo= newQuarantinePropsInfo;
	}
	
	public QuarantinePropsInfo getOldQuarantinePropsInfo() {
		return oldQuarantinePropsInfo;
	}

	public QuarantinePropsInfo getNewQuarantinePropsInfo() {
		return newQuarantinePropsInfo;
	}

	private final QuarantinePropsInfo oldQuarantinePropsInfo;
	private final QuarantinePropsInfo newQuarantinePropsInfo;

	/**
	 * Both infos must be non-null here, since toDebugString is called on each of them.
	 */
	@Override
	public String toString() {
		return "UpdateACLRuleMsg [oldQuarantinePropsInfo=" + oldQuarantinePropsInfo.toDebugString() + ", newQuarantinePropsInfo="
				+ newQuarantinePropsInfo.toDebugString() + "]";
	}
}
