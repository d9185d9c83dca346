package com.hp.sdn.app.sentinel.messages;

import com.hp.sdn.app.sentinel.msg.Message;

/**
 * This event indicates all components have started and ready to be used by other components.
 *
 */
public class AllComponentsStartedEvent implements Message {

}
