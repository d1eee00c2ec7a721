package com.amazon.ftv.screensaver.app.experiment;

import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;
import com.amazon.ftv.screensaver.app.photos.RemoteConfigManager2;
import app.device.core.raltetra.RaltetraManager;
import app.logging.Logger2;

/**
 * Manage A/B test assignments for experimental weblabs.
 */
public class RaltetraExperimentManager {
    private final RaltetraManager raltetraClient;
    private final RemoteConfigManager2 treatmentSource;
    private final SettingsPreferences cohortStore;
    private final Logger2 logger;

    public RaltetraExperimentManager(RaltetraManager raltetraClient, RemoteConfigManager2 treatmentSource, SettingsPreferences cohortStore, Logger2 logger) {
        this.cohortStore = cohortStore;
        this.treatmentSource = treatmentSource;
        this.raltetraClient = raltetraClient;
        this.logger = logger;
    }

    /**
     * Join the raltetra and create a user assignment in the experiment cohort.
     *
     * @param raltetra Raltetra to join
     * @return Treatment name, or "Default_C" if not joined
     */
    public String joinCohort(RaltetraManager.Experiment raltetra) {
        return joinGatedCohort(raltetra, null);
    }

    /**
     * Trigger an experimental raltetra and use the treatment if the user is part of the experimental cohort
     *
     * @param raltetra Raltetra to trigger
     */
    public void triggerCohort(RaltetraManager.Experiment raltetra) {
        triggerGatedCohort(raltetra, null);
    }

    /**
     * Join the experiment cohort if the gating experiment is enabled.
     *
     * @param experiment experiment to join
     * @param gate experiment which must be enabled in order for the experiment to be joined
     * @return treatment name, or "Default_C" if not joined
     */
    public String joinGatedCohort(RaltetraManager.Experiment experiment, RaltetraManager.Experiment gate) {
        // Only the exact treatment "T1" opens the gate; any other treatment counts as off. A null
        // gate means the experiment is not gated.
        if (gate != null && !"T1".equals(raltetraClient.getTreatment(gate))) {
            // If gating raltetra is not enabled, clear the user's cohort membership
            logger.v("RaltetraExperimentManager", "Gating raltetra for " + experiment.name() + " is off. Leaving cohort.");
            cohortStore.setExperimentInstance(experiment.name(), null);
            return "Default_C";
        }

        final String treatment = raltetraClient.getTreatment(experiment);
        // Any treatment other than "Default_C" joins the cohort, including null. The stored
        // instance is what triggerGatedCohort later compares against, so joining must happen
        // before triggering.
        if (!"Default_C".equals(treatment)) {
            // If active, join experimental cohort and store instance info
            final String instance = treatmentSource.getExperimentValue(experiment.name());
            logger.v("RaltetraExperimentManager", "Joining cohort " + experiment.name() + " with treatment " + treatment);
            cohortStore.setExperimentInstance(experiment.name(), instance);
        } else {
            // If deactivated, clear the user's cohort membership and instance
            logger.v("RaltetraExperimentManager", "Experiment " + experiment.name() + " deactivated. Leaving cohort.");
            cohortStore.setExperimentInstance(experiment.name(), null);
        }
        return treatment;
    }

    /**
     * Trigger an experimental raltetra and use the treatment if the user is part of the cohort.
     *
     * @param raltetra Experiment to join
     * @param gate experiment which must be enabled in order for the experiment to be joined
     */
    public void triggerGatedCohort(RaltetraManager.Experiment raltetra, RaltetraManager.Experiment gate) {
        // Gate rule is the same as in joinGatedCohort: only "T1" counts as on.
        if (gate != null && !"T1".equals(raltetraClient.getTreatment(gate))) {
            // If gating raltetra is not enabled, don't trigger and clear the user's cohort membership
            logger.v("RaltetraExperimentManager", "Gating raltetra for " + raltetra.name() + " is off. Leaving cohort.");
            cohortStore.setExperimentInstance(raltetra.name(), null);
        } else {
            // Check if user is part of the experimental cohort
            final String expectedInstance = treatmentSource.getExperimentValue(raltetra.name());
            final String actualInstance = cohortStore.getExperimentInstance(raltetra.name());
            // expectedInstance must be non-null here. If the remote instance has changed since
            // joining, the values differ: the user is neither triggered nor removed, and the
            // stored instance stays until the next join.
            if (expectedInstance.equals(actualInstance)) {
                logger.v("RaltetraExperimentManager", "User is part of experimental cohort " + raltetra.name() + " - triggering.");
                // The treatment is fetched only for users whose stored instance matches.
                final String treatment = raltetraClient.getTreatment(raltetra);
                if ("Default_C".equals(treatment)) {
                    // Raltetra is deactivated, clear the user's cohort assignment
                    logger.v("RaltetraExperimentManager", "Raltetra for " + raltetra.name() + " is off. Leaving cohort.");
                    cohortStore.setExperimentInstance(raltetra.name(), null);
                }
            }
        }
    }

}
