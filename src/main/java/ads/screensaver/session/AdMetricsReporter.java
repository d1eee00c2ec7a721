package ads.screensaver.session;

/**
 * A metrics reporter that can report Ad events such as Impression, Viewable Impression,
 * and Interaction.
 */
public interface AdMetricsReporter {
    /**
     * Gets the last recorded engagement time.
     *
     * @return The unix timestamp of the last engagement time.
     */
    long getLastEngagementTime();

    /**
     * Records that user has engaged with the current ad.
     *
     * @param time        The unix timestamp of the engagement.
     * @param interaction The kind of user interaction.
     */
    void onUserEngagement(long time, String interaction);

    /**
     * Reports an impression.
     *
     * @param ad                The ad that was shown.
     * @param placement         The placement name of the current ad.
     */
    void reportImpression(StatefulAd ad, String placement);

    /**
     * Reports a viewable impression.
     *
     * @param ad                 The ad that was shown.
     * @param placement          The placement name of the an ad.
     */
    void reportViewableImpression(StatefulAd ad, String placement);

    /**
     * Reports a user clicking on an ad.
     *
     * @param ad                 The ad that was clicked.
     * @param placement          The placement name of the an ad.
     */
    void reportClick(StatefulAd ad, String placement);
}
