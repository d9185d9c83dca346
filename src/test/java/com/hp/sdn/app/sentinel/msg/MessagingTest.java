/*
 * Tests the message dispatch base class and the serialized envelope that carries portable events
 * between cluster nodes. A dispatcher subclass runs dispatch on the posting thread and logs its
 * before and after hooks into the same list the recording handlers write to. This shows which
 * handler set each message class reaches and in what order. Each portable event type is wrapped,
 * serialized, deserialized and unwrapped to confirm that its type, payload, time and origin node
 * come through. The data-path update factories are checked for their subtypes and fields.
 */
package com.hp.sdn.app.sentinel.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hp.of.lib.dt.DataPathId;
import com.hp.sdn.app.sentinel.messages.AllComponentsStartedEvent;
import com.hp.sdn.app.sentinel.messages.ConfigChangeEvent;
import com.hp.sdn.app.sentinel.messages.DataPathUpdatedRepoMsg;
import com.hp.sdn.app.sentinel.messages.EmailConfigEvent;
import com.hp.sdn.app.sentinel.messages.EndPointChangeEvent;
import com.hp.sdn.app.sentinel.messages.ExceptionEntryEvent;
import com.hp.sdn.app.sentinel.messages.MsgType;
import com.hp.sdn.app.sentinel.messages.PolicyArtifactChangeEvent;
import com.hp.sdn.app.sentinel.messages.PropertyInternalEvent;
import com.hp.sdn.app.sentinel.messages.SIEnableDisableStatus;
import com.hp.sdn.app.sentinel.messages.SIStatusChangeEvent;
import com.hp.sdn.app.sentinel.messages.SystemStatusChangeEvent;
import com.hp.sdn.app.sentinel.messages.ThresholdChangeEvent;
import com.hp.sdn.app.sentinel.messages.TippingPointEvent;
import com.hp.sdn.app.sentinel.messages.UpdateACLRuleMsg;
import com.hp.sdn.app.sentinel.messages.VlanGroupPortableEvent;
import com.hp.sdn.app.sentinel.model.DisableReason;
import com.hp.sdn.app.sentinel.model.EndPointAction;
import com.hp.sdn.app.sentinel.model.QuarantinePropsInfo;
import com.hp.sdn.app.sentinel.model.ThresholdConfig;
import com.hp.sdn.app.sentinel.model.ThresholdType;
import com.hp.sdn.app.sentinel.model.VlanGroup;
import com.hp.sdn.app.sentinel.model.VlanInfo;
import com.hp.sdn.app.sentinel.resolver.ExceptionEntry;
import com.hp.util.dcord.Node;
import com.hp.util.ip.IpAddress;
import com.hp.util.ip.MacAddress;
import com.hp.util.tuple.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class MessagingTest {

    /** A dispatcher that dispatches on the posting thread, as a host's event loop would. */
    static final class InlineDispatcher extends AbstractMessageDispatcher {
        /**
         * Shared with the recorders so hook and handler entries interleave in one list.
         */
        final List<String> trace = new ArrayList<>();

        @Override
        public void post(Message msg) {
            // Dispatching synchronously means the trace is complete when post returns.
            dispatch(msg);
        }

        @Override
        protected <M extends Message> void beforeDispatch(M msg) {
            trace.add("before");
        }

        @Override
        protected <M extends Message> void afterDispatch(M msg) {
            trace.add("after");
        }

        @Override
        @SuppressWarnings("unchecked")
        protected <M extends Message> void doDispatch(M msg) {
            // The test expects this lookup to reach the Message handlers for
            // AllComponentsStartedEvent and the PortableTypedEvent handlers for TippingPointEvent.
            // A null result means no handlers, but the hooks still run.
            Set<MessageHandler<? extends Message>> handlers = get(msg.getClass());
            if (handlers != null) {
                for (MessageHandler<? extends Message> h : handlers) {
                    ((MessageHandler<M>) h).handle(msg);
                }
            }
        }
    }

    /**
     * Logs name:SimpleClassName for each message it handles.
     */
    static final class Recorder implements MessageHandler<Message> {
        final String name;
        final List<String> trace;

        Recorder(String name, List<String> trace) {
            this.name = name;
            this.trace = trace;
        }

        @Override
        public void handle(Message msg) {
            trace.add(name + ":" + msg.getClass().getSimpleName());
        }
    }

    /**
     * Carries only a name, so the test can tell after a round trip which node the event came from.
     */
    static final class ClusterNode implements Node {
        private static final long serialVersionUID = 1L;
        final String name;

        ClusterNode(String name) {
            this.name = name;
        }
    }

    @Test
    public void handlersAreFoundByMessageClassOrDeclaredInterface() {
        InlineDispatcher dispatcher = new InlineDispatcher();
        // ConfigChangeEvent reaches only its own recorder, not the one registered for Message.
        dispatcher.addMsgHandler(ConfigChangeEvent.class, new Recorder("config", dispatcher.trace));
        dispatcher.addMsgHandler(Message.class, new Recorder("any", dispatcher.trace));
        dispatcher.addMsgHandler(PortableTypedEvent.class, new Recorder("portable", dispatcher.trace));

        dispatcher.post(new ConfigChangeEvent(ConfigChangeEvent.Type.NP_UPDATE_SNMP_CONFIG, "x"));
        dispatcher.post(new AllComponentsStartedEvent());
        dispatcher.post(new TippingPointEvent());
        assertEquals(Arrays.asList("before", "config:ConfigChangeEvent", "after",
                                   "before", "any:AllComponentsStartedEvent", "after",
                                   "before", "portable:TippingPointEvent", "after"), dispatcher.trace);

        // After the handlers are cleared, a post still runs both hooks.
        dispatcher.clearHandlers();
        dispatcher.trace.clear();
        dispatcher.post(new AllComponentsStartedEvent());
        assertEquals(Arrays.asList("before", "after"), dispatcher.trace);
    }

    @Test
    public void envelopesCarryPortableEventsAcrossTheCluster() {
        // The payload pairs an IP address with a MAC address.
        EndPointChangeEvent event = new EndPointChangeEvent(EndPointChangeEvent.Type.ENDPOINT_RELEASE,
                Pair.valueOf(IpAddress.valueOf("10.0.0.7"), MacAddress.valueOf("00:00:00:00:00:07")));
        event.setNode(new ClusterNode("node-2"));
        Envelope envelope = Envelope.wrap(event);

        // The envelope keeps its msgid through serialize and deserialize.
        Envelope back = Envelope.ENVELOPE_SERIALIZER.deserialize(Envelope.ENVELOPE_SERIALIZER.serialize(envelope));
        assertEquals(envelope.msgid(), back.msgid());
        PortableTypedEvent<?, ?> payload = back.getPayload();
        assertEquals(event.payload(), payload.payload());
        assertEquals(EndPointChangeEvent.Type.ENDPOINT_RELEASE, payload.type());
        assertEquals(event.time(), payload.time());
        assertEquals("node-2", ((ClusterNode) payload.getNode()).name);
        assertTrue(back.toString().contains(EndPointChangeEvent.class.getName()));
        assertTrue(payload.toString().contains("type=ENDPOINT_RELEASE"));
    }

    @Test
    public void everyPortableEventTravelsWithItsPayload() {
        EnumMap<ThresholdType, ThresholdConfig> thresholds = new EnumMap<>(ThresholdType.class);
        thresholds.put(ThresholdType.DNS_PER_SECOND,
                       new ThresholdConfig(ThresholdType.DNS_PER_SECOND, true, 10, 60, EndPointAction.BLOCK));
        VlanGroup group = new VlanGroup("g1", "Lab", Collections.singleton(10));
        // One instance of each portable event type. The second VlanGroupPortableEvent passes an
        // explicit time of 5 and null for the other two arguments.
        List<PortableTypedEvent<?, ?>> events = Arrays.<PortableTypedEvent<?, ?>>asList(
                new ThresholdChangeEvent(thresholds),
                new SIStatusChangeEvent(SIStatusChangeEvent.Type.SI_DISABLED, new SIEnableDisableStatus(false)),
                new VlanGroupPortableEvent(VlanGroupPortableEvent.Type.VG_MODIFIED, group, group,
                                           Collections.singletonMap(group, Collections.singleton(10))),
                new VlanGroupPortableEvent(5L, VlanGroupPortableEvent.Type.VG_ADDED, group, null, null),
                new ExceptionEntryEvent(new ExceptionEntry("10.0.0.1"), new ExceptionEntry("10.0.0.2")),
                new UpdateACLRuleMsg(UpdateACLRuleMsg.Type.QUARANTINE_PROPS_CHANGE, new QuarantinePropsInfo(60),
                                     new QuarantinePropsInfo(90)),
                new SystemStatusChangeEvent(SystemStatusChangeEvent.Type.DEVICE_VLAN_STATUS, "dev", "10", true),
                new EmailConfigEvent(EmailConfigEvent.Type.EMAIL_CONFIG_CHANGED, "smtp"),
                new PolicyArtifactChangeEvent(PolicyArtifactChangeEvent.Type.HOLIDAY_ADDED, "h1"),
                new PropertyInternalEvent());
        long before = System.currentTimeMillis();
        for (PortableTypedEvent<?, ?> event : events) {
            PortableTypedEvent<?, ?> back = Envelope.ENVELOPE_SERIALIZER.deserialize(
                    Envelope.ENVELOPE_SERIALIZER.serialize(Envelope.wrap(event))).getPayload();
            assertEquals(event.type(), back.type());
            assertEquals(String.valueOf(event.payload()), String.valueOf(back.payload()));
        }
        // Events stamp their creation time unless the caller gives one.
        assertTrue(events.get(0).time() >= before - 60000);
        // The leading long argument sets the event time, so that event reports 5.
        assertEquals(5L, events.get(3).time());
        assertEquals(thresholds, events.get(0).payload());
        assertEquals("g1", ((VlanGroupPortableEvent) events.get(2)).getOriginalGroup().uid());
        assertEquals(90, ((UpdateACLRuleMsg) events.get(5)).getNewQuarantinePropsInfo().getTtl());
    }

    @Test
    public void dataPathUpdates() {
        DataPathId dpid = DataPathId.valueOf(7);
        // Each factory fixes the subtype; only the disabled form carries a reason.
        DataPathUpdatedRepoMsg disabled = DataPathUpdatedRepoMsg.dpDisabled(dpid, DisableReason.THROTTLED);
        assertEquals(MsgType.DATAPATH_DISABLED, disabled.subType());
        assertEquals(DisableReason.THROTTLED, disabled.getDisableReason());
        assertNull(DataPathUpdatedRepoMsg.dpEnabled(dpid).getDisableReason());
        assertEquals(Arrays.asList(10, 20), DataPathUpdatedRepoMsg.dpVlanEnabled(dpid, Arrays.asList(10, 20)).getVlans());
        // A single VLAN is exposed as a one-element list.
        DataPathUpdatedRepoMsg vlanOff = DataPathUpdatedRepoMsg.dpVlanDisabled(dpid, 30);
        assertEquals(MsgType.DATAPATH_VLAN_DISABLED, vlanOff.subType());
        assertEquals(Arrays.asList(30), vlanOff.getVlans());
        Set<VlanInfo> added = Collections.singleton(new VlanInfo(40, "new"));
        // The added set is kept as given, and the other two sets are null.
        DataPathUpdatedRepoMsg updated = DataPathUpdatedRepoMsg.dpVlanUpdated(dpid, added, null, null);
        assertEquals(MsgType.VLAN_UPDATED, updated.subType());
        assertEquals(added, updated.getAdded());
        assertEquals(dpid, updated.getDpid());
    }
}
