/*
 * Handles one step of the application setup flow. encode reports whether the TippingPoint and SNMP
 * steps are done. decode reads a category and an information payload and hands the payload to the
 * codec for that step.
 */
package com.hp.sdn.app.sentinel.json.codec;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.hp.sdn.app.sentinel.model.SetupInfo;
import com.hp.sdn.app.sentinel.model.SetupStep;
import com.hp.sdn.app.sentinel.model.SnmpKey;
import com.hp.sdn.app.sentinel.model.TippingPointConfig;

import java.util.List;

public class SetupCodec extends BaseCodec<SetupInfo> {

    // Property JSON fields
    private static final String ROOT = "appSetup";
    private static final String ROOTS = "appSetup";
    private static final String TP_STEP_STATUS = "tpStepStatus";
    private static final String SNMP_STEP_STATUS = "snmpStepStatus";
    private static final String CATEGORY = "category";
    private static final String INFORMATION = "information";

    public SetupCodec() {
        super(ROOT, ROOTS);
    }

    @Override
    public ObjectNode encode(SetupInfo setup) {
        boolean tpStepStatus = setup.tpStepStatus();
        boolean snmpStepStatus = setup.snmpStepStatus();
        ObjectNode node = objectNode();
        node.put(TP_STEP_STATUS, tpStepStatus);
        node.put(SNMP_STEP_STATUS, snmpStepStatus);
        return node;
    }

    @Override
    public SetupInfo decode(ObjectNode node) {
        checkMandatoryFields(node, CATEGORY, INFORMATION);

        SetupStep setupStep = SetupStep.valueOf(node.path(CATEGORY).asText());
        // The information subtree is turned back into a JSON string so that the nested codec can
        // parse it through its string-based decode or decodeList.
        String infoNodeStr = node.path(INFORMATION).toString();

        // category must be an exact SetupStep name, or valueOf throws. TIPPING_POINT expects one
        // configuration object and SNMP expects a list of SNMP entries; any other step returns
        // null.
        if (setupStep == SetupStep.TIPPING_POINT) {
            TippingPointConfigCodec tpInfoCdc = new TippingPointConfigCodec();
            TippingPointConfig tpInfo = tpInfoCdc.decode(infoNodeStr);
            return new SetupInfo(SetupStep.TIPPING_POINT, tpInfo, null);

        } else if (setupStep == SetupStep.SNMP) {
            DeviceSecurityInfoCodec devInfoCdc = new DeviceSecurityInfoCodec();
            List<SnmpKey> devsecInfoList = devInfoCdc.decodeList(infoNodeStr);
            return new SetupInfo(SetupStep.SNMP, null, devsecInfoList);
        }

        return null;
    }

}
