/*
 * Holds one screensaver ad-schedule configuration as mutable fields, with every duration in
 * milliseconds and the defaults built from TimeUnit conversions. ScheduleConfigLoader creates a
 * fresh instance, overwrites its fields from remote config JSON, raltetra flags and a device
 * check, and ScheduleHandler then reads it through the getters to pick delays, ad mode and
 * rotation. equals, hashCode and toString each cover all 21 fields and read them through the
 * getters. Two instances with the same field values therefore compare equal and hash alike.
 */
package app.schedule;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Has only the implicit constructor, so every instance starts from the field defaults below and
 * changes only through the setters.
 */
public class ScheduleConfig {

    /**
     * The treatment identifier for the current ad strategy.
     */
    private String mTreatment = "C";

    /**
     * Time from screensaver activation to screensaver start.
     */
    private long mStartUpDelay = TimeUnit.SECONDS.toMillis(2);

    /**
     * Time to begin slideshow on first iteration.
     */
    private long mWarmUpTime = TimeUnit.SECONDS.toMillis(3);

    /**
     * Time after slideshow start to display first sponsored ad.
     */
    private long mFirstAdDelay = TimeUnit.SECONDS.toMillis(0);

    /**
     * Duration of time an individual sponsored ad is shown.
     */
    private long mEachAdDuration = TimeUnit.SECONDS.toMillis(12);

    /**
     * Number of sponsored ads to show in a single ad group.
     */
    private int mNumOfAdPerGroup = 1;

    /**
     * Duration of time between ad groups.
     */
    private long mAdGroupInterval = TimeUnit.SECONDS.toMillis(48);

    /**
     * Maximum number of times the same ad should appear.
     */
    private int mMaxSameAdCount = 1;

    /**
     * Maximum number of retries to prevent duplicate ads from showing.
     */
    private int mMaxDupAdRetries = 10;

    /**
     * The key that will indicate action for the on-screen Block Ads button.
     */
    private int mActionKeyCode = 85; // KEYCODE_MEDIA_PLAY_PAUSE

    /**
     * Time since last user interaction before considering the user idle.
     */
    private long mIdleTime = TimeUnit.MINUTES.toMillis(5);

    /**
     * When enabled, users are shown trailers.
     */
    private boolean mTrailersEnabled = false;

    /**
     * When enabled, ceviche SDK record ad metrics.
     */
    private boolean mCevicheSdkEnabled = false;

    /**
     * When enabled, use metrics reporting migration for ads
     */
    private boolean mMetricsMigrationEnabled = false;

    /**
     * When enabled, ads are fetched by setu API migration
     */
    private boolean mSetuAdFetchingEnabled = false;

    /**
     * When enabled, ads reporting metrics are fetched using Honeybee setu API migration
     */
    private boolean mHoneybeeShadowModeEnabled = true;

    /**
     * Apps that user must be on before exiting.
     */
    private List<String> mBypassExitList = Arrays.asList();

    /**
     * Duration for the Ken Burns effect.
     */
    private long mPanAndZoomDuration = TimeUnit.SECONDS.toMillis(0);

    /**
     * Time since start of first ad before allowing checking for exclusion list.
     */
    private long mTimeForAdsBeforeDup = TimeUnit.MINUTES.toMillis(5);

    /**
     * Count of ads, default 9, held as a long unlike the int ad counts above. The loader reads it
     * with optLong from the treatment group, which yields 0 when that group lacks NumAdsBeforeDup.
     */
    private long mNumAdsBeforeDup = 9;

    /**
     * Set only from its raltetra flag, otherwise false.
     */
    private boolean mCreativeFrequencyEnhancementEnabled = false;

    /**
     * ScheduleHandler passes this name through unchanged. The default "C" is the name for which
     * the loader keeps every per-treatment field at its default, although the loader always
     * overwrites this field with the raltetra provider's answer.
     */
    public String getTreatment() {
        return mTreatment;
    }

    /**
     * Accepts null: equals and hashCode both test the treatment for null before use, and hashCode
     * scores a null as 43.
     */
    public void setTreatment(String treatment) {
        this.mTreatment = treatment;
    }

    public long getStartUpDelay() {
        return mStartUpDelay;
    }

    /**
     * ScheduleConfigLoader always calls this with the remote StartUpDelay, and optLong gives 0 for
     * a missing key. The 2,000 ms default therefore survives only on instances the loader never
     * fills.
     */
    public void setStartUpDelay(long startUpDelay) {
        this.mStartUpDelay = startUpDelay;
    }

    public long getWarmUpTime() {
        return mWarmUpTime;
    }

    /**
     * Written the same way as the start-up delay: the loader's optLong replaces the 3,000 ms
     * default with 0 when WarmUpTime is absent.
     */
    public void setWarmUpTime(long warmUpTime) {
        this.mWarmUpTime = warmUpTime;
    }

    /**
     * ScheduleHandler returns this as the next delay for transition type 0. It treats 0, together
     * with a group interval above its idle threshold, as the Frontloading mode.
     */
    public long getFirstAdDelay() {
        return mFirstAdDelay;
    }

    /**
     * The loader may call this twice, first from the global FirstAdDelay and again from the
     * treatment group when that group has its own FirstAdDelay key; the later call wins.
     */
    public void setFirstAdDelay(long firstAdDelay) {
        this.mFirstAdDelay = firstAdDelay;
    }

    /**
     * ScheduleHandler.isAdEnabled counts any value above 0 as ads enabled, so 0 turns ads off.
     */
    public long getEachAdDuration() {
        return mEachAdDuration;
    }

    /**
     * The loader writes 0 here for the "DEFAULT_C" treatment and again for a device whose
     * Build.MODEL is in BlockedDevicesList. The second write comes after the treatment values, so
     * it overrides them.
     */
    public void setEachAdDuration(long eachAdDuration) {
        this.mEachAdDuration = eachAdDuration;
    }

    public int getNumOfAdPerGroup() {
        return mNumOfAdPerGroup;
    }

    /**
     * Must stay positive: ScheduleHandler.onAdStarted takes its rotation position modulo this
     * count, so 0 raises ArithmeticException. With the default 1, the position is always 0.
     */
    public void setNumOfAdPerGroup(int numOfAdPerGroup) {
        this.mNumOfAdPerGroup = numOfAdPerGroup;
    }

    /**
     * ScheduleHandler waits this long at a group boundary and, for transition type 4, subtracts
     * elapsed time from it. With the default 48,000 ms and 30,000 ms since the last interaction,
     * that gives 18,000 ms.
     */
    public long getAdGroupInterval() {
        return mAdGroupInterval;
    }

    public void setAdGroupInterval(long adGroupInterval) {
        this.mAdGroupInterval = adGroupInterval;
    }

    public int getMaxSameAdCount() {
        return mMaxSameAdCount;
    }

    public void setMaxSameAdCount(int maxSameAdCount) {
        this.mMaxSameAdCount = maxSameAdCount;
    }

    public int getMaxDupAdRetries() {
        return mMaxDupAdRetries;
    }

    public void setMaxDupAdRetries(int maxDupAdRetries) {
        this.mMaxDupAdRetries = maxDupAdRetries;
    }

    public int getActionKeyCode() {
        return mActionKeyCode;
    }

    /**
     * Stores any int. The loader calls this only after KeyEvent.keyCodeFromString recognises the
     * configured name and IconFontMap has an icon for the code; otherwise the default 85 stays.
     */
    public void setActionKeyCode(int actionKeyCode) {
        this.mActionKeyCode = actionKeyCode;
    }

    public long getIdleTime() {
        return mIdleTime;
    }

    /**
     * The loader sets this only when the treatment group has an IdleTime key, so the 5-minute
     * default otherwise remains.
     */
    public void setIdleTime(long idleTime) {
        this.mIdleTime = idleTime;
    }

    public boolean isTrailersEnabled() {
        return mTrailersEnabled;
    }

    public void setTrailersEnabled(boolean trailersEnabled) {
        this.mTrailersEnabled = trailersEnabled;
    }

    public boolean isCevicheSdkEnabled() {
        return mCevicheSdkEnabled;
    }

    /**
     * The loader only ever passes true here, after its feature-version or class check succeeds; a
     * failed check leaves the default false.
     */
    public void setCevicheSdkEnabled(boolean cevicheSdkEnabled) {
        this.mCevicheSdkEnabled = cevicheSdkEnabled;
    }

    public boolean isMetricsMigrationEnabled() {
        return mMetricsMigrationEnabled;
    }

    public void setMetricsMigrationEnabled(boolean metricsMigrationEnabled) {
        this.mMetricsMigrationEnabled = metricsMigrationEnabled;
    }

    public boolean isSetuAdFetchingEnabled() {
        return mSetuAdFetchingEnabled;
    }

    public void setSetuAdFetchingEnabled(boolean setuAdFetchingEnabled) {
        this.mSetuAdFetchingEnabled = setuAdFetchingEnabled;
    }

    /**
     * The default true holds only until ScheduleConfigLoader runs applyTreatmentFlags, which
     * overwrites this and the other four flags with raltetra results. It also holds in the config
     * ScheduleHandler creates before its initialize runs.
     */
    public boolean isHoneybeeShadowModeEnabled() {
        return mHoneybeeShadowModeEnabled;
    }

    public void setHoneybeeShadowModeEnabled(boolean honeybeeShadowModeEnabled) {
        this.mHoneybeeShadowModeEnabled = honeybeeShadowModeEnabled;
    }

    /**
     * Returns the stored list itself, not a copy. The default from Arrays.asList() is empty and
     * fixed-size, so add or remove on it throws UnsupportedOperationException. Lists set by the
     * loader are ArrayLists from toStringList.
     */
    public List<String> getBypassExitList() {
        return mBypassExitList;
    }

    /**
     * Keeps the caller's reference. A null list is accepted by equals and hashCode, and toString
     * prints it as "null".
     */
    public void setBypassExitList(List<String> bypassExitList) {
        this.mBypassExitList = bypassExitList;
    }

    public long getPanAndZoomDuration() {
        return mPanAndZoomDuration;
    }

    /**
     * Written first from the global PanAndZoomDuration, which is 0 when absent, and then from the
     * treatment group's own key when that key is present.
     */
    public void setPanAndZoomDuration(long panAndZoomDuration) {
        this.mPanAndZoomDuration = panAndZoomDuration;
    }

    public long getTimeForAdsBeforeDup() {
        return mTimeForAdsBeforeDup;
    }

    /**
     * Filled from the treatment group through optLong, so a group without TimeForAdsBeforeDup sets
     * 0 instead of keeping the 5-minute default.
     */
    public void setTimeForAdsBeforeDup(long timeForAdsBeforeDup) {
        this.mTimeForAdsBeforeDup = timeForAdsBeforeDup;
    }

    public long getNumAdsBeforeDup() {
        return mNumAdsBeforeDup;
    }

    public void setNumAdsBeforeDup(long numAdsBeforeDup) {
        this.mNumAdsBeforeDup = numAdsBeforeDup;
    }

    public boolean isCreativeFrequencyEnhancementEnabled() {
        return mCreativeFrequencyEnhancementEnabled;
    }

    public void setCreativeFrequencyEnhancementEnabled(boolean creativeFrequencyEnhancementEnabled) {
        this.mCreativeFrequencyEnhancementEnabled = creativeFrequencyEnhancementEnabled;
    }

    /**
     * Lets a subclass that overrides this refuse equality with a plain ScheduleConfig. equals
     * calls it on the other object, so the test applies from both sides and equality stays
     * symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof ScheduleConfig;
    }

    @Override
    public boolean equals(Object o) {
        // Compares field by field, the primitives first with != and then the treatment and bypass
        // list through null-safe equals. The first mismatch returns false.
        if (o == this) {
            return true;
        }
        if (!(o instanceof ScheduleConfig)) {
            return false;
        }
        ScheduleConfig other = (ScheduleConfig) o;
        // Asks the other object rather than this one. An instance of a subclass that narrows
        // canEqual therefore rejects a plain ScheduleConfig even after the instanceof test above
        // passed.
        if (!other.canEqual(this)) {
            return false;
        }
        // Reads through the getters rather than the fields, so a subclass that overrides a getter
        // changes what is compared.
        if (getStartUpDelay() != other.getStartUpDelay()) {
            return false;
        }
        if (getWarmUpTime() != other.getWarmUpTime()) {
            return false;
        }
        if (getFirstAdDelay() != other.getFirstAdDelay()) {
            return false;
        }
        if (getEachAdDuration() != other.getEachAdDuration()) {
            return false;
        }
        if (getNumOfAdPerGroup() != other.getNumOfAdPerGroup()) {
            return false;
        }
        if (getAdGroupInterval() != other.getAdGroupInterval()) {
            return false;
        }
        if (getMaxSameAdCount() != other.getMaxSameAdCount()) {
            return false;
        }
        if (getMaxDupAdRetries() != other.getMaxDupAdRetries()) {
            return false;
        }
        if (getActionKeyCode() != other.getActionKeyCode()) {
            return false;
        }
        if (getIdleTime() != other.getIdleTime()) {
            return false;
        }
        if (isTrailersEnabled() != other.isTrailersEnabled()) {
            return false;
        }
        if (isCevicheSdkEnabled() != other.isCevicheSdkEnabled()) {
            return false;
        }
        if (isMetricsMigrationEnabled() != other.isMetricsMigrationEnabled()) {
            return false;
        }
        if (isSetuAdFetchingEnabled() != other.isSetuAdFetchingEnabled()) {
            return false;
        }
        if (isHoneybeeShadowModeEnabled() != other.isHoneybeeShadowModeEnabled()) {
            return false;
        }
        if (getPanAndZoomDuration() != other.getPanAndZoomDuration()) {
            return false;
        }
        if (getTimeForAdsBeforeDup() != other.getTimeForAdsBeforeDup()) {
            return false;
        }
        if (getNumAdsBeforeDup() != other.getNumAdsBeforeDup()) {
            return false;
        }
        if (isCreativeFrequencyEnhancementEnabled() != other.isCreativeFrequencyEnhancementEnabled()) {
            return false;
        }
        String treatment = getTreatment();
        String otherTreatment = other.getTreatment();
        // Two nulls count as equal; a null on only one side is a mismatch.
        if (treatment == null ? otherTreatment != null : !treatment.equals(otherTreatment)) {
            return false;
        }
        List<String> bypassExitList = getBypassExitList();
        List<String> otherBypassExitList = other.getBypassExitList();
        // List.equals compares element by element in order, so the same apps in a different order
        // make two configs unequal.
        if (bypassExitList == null ? otherBypassExitList != null : !bypassExitList.equals(otherBypassExitList)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes the same 21 fields that equals compares, in a fixed order, as result * 59 plus the
        // field's term, so equal configs hash alike. Overflow wraps around as Java int arithmetic
        // does.
        final int prime = 59;
        int result = 1;
        long startUpDelay = getStartUpDelay();
        // Folds a long into an int by XORing its high 32 bits into its low 32. For the default
        // 2,000 ms the high half is 0, so the term is 2,000 and result becomes 1 * 59 + 2,000 =
        // 2,059.
        result = result * prime + (int) (startUpDelay >>> 32 ^ startUpDelay);
        long warmUpTime = getWarmUpTime();
        result = result * prime + (int) (warmUpTime >>> 32 ^ warmUpTime);
        long firstAdDelay = getFirstAdDelay();
        result = result * prime + (int) (firstAdDelay >>> 32 ^ firstAdDelay);
        long eachAdDuration = getEachAdDuration();
        result = result * prime + (int) (eachAdDuration >>> 32 ^ eachAdDuration);
        result = result * prime + getNumOfAdPerGroup();
        long adGroupInterval = getAdGroupInterval();
        result = result * prime + (int) (adGroupInterval >>> 32 ^ adGroupInterval);
        result = result * prime + getMaxSameAdCount();
        result = result * prime + getMaxDupAdRetries();
        result = result * prime + getActionKeyCode();
        long idleTime = getIdleTime();
        result = result * prime + (int) (idleTime >>> 32 ^ idleTime);
        // Booleans add 79 for true and 97 for false, so flipping a flag always changes its term.
        result = result * prime + (isTrailersEnabled() ? 79 : 97);
        result = result * prime + (isCevicheSdkEnabled() ? 79 : 97);
        result = result * prime + (isMetricsMigrationEnabled() ? 79 : 97);
        result = result * prime + (isSetuAdFetchingEnabled() ? 79 : 97);
        result = result * prime + (isHoneybeeShadowModeEnabled() ? 79 : 97);
        long panAndZoomDuration = getPanAndZoomDuration();
        result = result * prime + (int) (panAndZoomDuration >>> 32 ^ panAndZoomDuration);
        long timeForAdsBeforeDup = getTimeForAdsBeforeDup();
        result = result * prime + (int) (timeForAdsBeforeDup >>> 32 ^ timeForAdsBeforeDup);
        long numAdsBeforeDup = getNumAdsBeforeDup();
        result = result * prime + (int) (numAdsBeforeDup >>> 32 ^ numAdsBeforeDup);
        result = result * prime + (isCreativeFrequencyEnhancementEnabled() ? 79 : 97);
        String treatment = getTreatment();
        // A null treatment contributes 43, in line with equals treating two null treatments as
        // equal.
        result = result * prime + (treatment == null ? 43 : treatment.hashCode());
        List<String> bypassExitList = getBypassExitList();
        // List.hashCode depends on element order, which matches the order-sensitive comparison in
        // equals.
        result = result * prime + (bypassExitList == null ? 43 : bypassExitList.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints all fields under their m-prefixed names. String concatenation shows a null
        // treatment or list as "null", and shows a list through its own toString, such as [a, b].
        return "ScheduleConfig(mTreatment=" + getTreatment() + ", mStartUpDelay=" + getStartUpDelay()
                + ", mWarmUpTime=" + getWarmUpTime() + ", mFirstAdDelay=" + getFirstAdDelay()
                + ", mEachAdDuration=" + getEachAdDuration() + ", mNumOfAdPerGroup=" + getNumOfAdPerGroup()
                + ", mAdGroupInterval=" + getAdGroupInterval() + ", mMaxSameAdCount=" + getMaxSameAdCount()
                + ", mMaxDupAdRetries=" + getMaxDupAdRetries() + ", mActionKeyCode=" + getActionKeyCode()
                + ", mIdleTime=" + getIdleTime() + ", mTrailersEnabled=" + isTrailersEnabled()
                + ", mCevicheSdkEnabled=" + isCevicheSdkEnabled() + ", mMetricsMigrationEnabled="
                + isMetricsMigrationEnabled() + ", mSetuAdFetchingEnabled=" + isSetuAdFetchingEnabled()
                + ", mHoneybeeShadowModeEnabled=" + isHoneybeeShadowModeEnabled() + ", mBypassExitList="
                + getBypassExitList() + ", mPanAndZoomDuration=" + getPanAndZoomDuration()
                + ", mTimeForAdsBeforeDup=" + getTimeForAdsBeforeDup() + ", mNumAdsBeforeDup="
                + getNumAdsBeforeDup() + ", mCreativeFrequencyEnhancementEnabled="
                + isCreativeFrequencyEnhancementEnabled() + ")";
    }

}
