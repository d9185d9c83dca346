package com.hp.sdn.app.sentinel.model;

import java.util.Arrays;
import java.util.List;

/**
 * Enum class to record the setup step that the Sentinel application is on.
 *
 */
public enum SetupStep {
    NOT_CONFIGURED,
    TIPPING_POINT,
    SNMP;

    /**
     * Determines if a setup step is the last step or not.
     *
     * @param step Setup step to check
     * @return boolean true if this setup step is last
     */
    public static boolean isLastStep(SetupStep step) {
        // Relies on declaration order: a constant added after SNMP becomes the last step. A null
        // step has index -1 and is never last.
        List<SetupStep> fullList = Arrays.asList(SetupStep.values());
        return fullList.indexOf(step) == fullList.size() - 1;
    }

    /**
     * Determines if steps that are being recorded are done in the correct
     * order.
     *
     * @param currentStep Current setup step that the application is on.
     * @param incomingStep Step that is being recorded.
     * @return (@code boolean) If the step that is entered is not before
     * the current step.
     */
    public static boolean isStepInRightOrder(SetupStep currentStep, SetupStep incomingStep) {
        List<SetupStep> fullList = Arrays.asList(SetupStep.values());
        int current = fullList.indexOf(currentStep);
        int incoming = fullList.indexOf(incomingStep);
        // Recording the current step again is allowed; only going back is refused. A null incoming
        // step has index -1 and is refused unless current is null too.
        return current <= incoming;
    }
}
