/*
 * Holds the sentinel setup progress: a fixed setup step with completion derived from it, the
 * TippingPoint settings and SNMP key list given at construction, and a mutable SNMP step flag.
 * Which fields count for equality depends on the step.
 */
package com.hp.sdn.app.sentinel.model;

import java.util.List;
import java.util.Objects;

/**
 * Class to keep any information and metadata associated with the sentinel
 * setup.
 */
public class SetupInfo {

    private final boolean isComplete;
    private final SetupStep setupStep;
    private boolean snmpStatus;
    TippingPointConfig tpInfo;
    private List<SnmpKey> devSecInfoList;

    private SetupInfo(SetupStep sStep) {
        this.setupStep = sStep;
        // Completion is true only when the step is the last SetupStep constant, SNMP in the
        // current order, so reordering that enum changes this result.
        this.isComplete = SetupStep.isLastStep(setupStep);
    }

    public SetupInfo(SetupStep currentStep,
            TippingPointConfig tpInfo, List<SnmpKey> devSecInfoList) {
        this(currentStep);
        this.tpInfo = tpInfo;
        this.devSecInfoList = devSecInfoList;
    }

    public boolean tpStepStatus() {
        // False when no TippingPoint config was supplied.
        return this.tpInfo != null && this.tpInfo.areRequiredValuesSet();
    }

    public boolean snmpStepStatus() {
        return this.snmpStatus;
    }
    
    public void setSnmpStepStatus(boolean status) {
        this.snmpStatus = status;
    }

    public boolean isSetupComplete() {
        return this.isComplete;
    }

    public SetupStep getSetupStep() {
        return this.setupStep;
    }

    /**
     * NOT_CONFIGURED shows as an empty string; other steps show their enum name.
     */
    public String getSetupString() {
        return this.setupStep == SetupStep.NOT_CONFIGURED ? "" : this.setupStep.toString();
    }

    public TippingPointConfig getTpInfo() {
        return this.tpInfo;
    }

    public List<SnmpKey> getDevSecInfoList() {
        return this.devSecInfoList;
    }

    @Override
    public int hashCode() {
        // A constant hash stays consistent with equals, whose compared fields vary with the step.
        return 7;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final SetupInfo other = (SetupInfo) obj;
        if (this.setupStep != other.setupStep) {
            return false;
        }
        // TippingPoint settings matter only at that step; snmpStatus never takes part in equality.
        if (this.setupStep == SetupStep.TIPPING_POINT
                && !Objects.equals(this.tpInfo, other.tpInfo)) {
            return false;
        }
        return Objects.equals(this.devSecInfoList, other.devSecInfoList);
    }

}
