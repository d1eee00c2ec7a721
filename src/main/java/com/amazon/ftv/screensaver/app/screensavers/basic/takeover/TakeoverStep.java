/*
 * Maps each onboarding step to the StepInfo shown by the step progress indicator, with each
 * constant overriding getProgress. None of the current constants read showGroups, so every step
 * reports out of two.
 */
package com.amazon.ftv.screensaver.app.screensavers.basic.takeover;

public enum TakeoverStep
{
    DOWNLOAD_APP
    {
        @Override
        public StepProgressView.StepInfo getProgress(boolean showGroups)
        {
            return new StepProgressView.StepInfo(1, 2, false);
        }
    },
    ADD_PHOTOS
    {
        @Override
        public StepProgressView.StepInfo getProgress(boolean showGroups)
        {
            return new StepProgressView.StepInfo(2, 2, false);
        }
    },
    CONTENT_NOT_FOUND
    {
        @Override
        public StepProgressView.StepInfo getProgress(boolean showGroups)
        {
            // Returns the same values as ADD_PHOTOS, so the indicator looks identical on both
            // steps.
            return new StepProgressView.StepInfo(2, 2, false);
        }
    },
    SCREEN_SAVER_SET
    {
        @Override
        public StepProgressView.StepInfo getProgress(boolean showGroups)
        {
            // Differs from ADD_PHOTOS only in the final flag.
            return new StepProgressView.StepInfo(2, 2, true);
        }
    };

    /**
     * TakeoverBaseActivity passes the groups feature flag as showGroups.
     */
    public abstract StepProgressView.StepInfo getProgress(boolean showGroups);
}
