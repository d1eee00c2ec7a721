/*
 * Implements ScreensaverContext by holding the dependencies given to the constructor and
 * delegating to them. Account questions go to AccountInfo, collection data goes to
 * CollectionsBundle, and the count comes from an optional ScreensaverCountProvider. Visibility,
 * key handler, views, view model and ready subject are set after construction. The visibility and
 * key-handling methods throw IllegalStateException until setVisibility and setKeyHandler have been
 * called, while the other getters return null until their setters run.
 */
package app.account;

import android.content.Context;
import android.view.KeyEvent;

import java.util.Map;

import app.metrics2.ClientMetricsRecorder;
import app.metrics2.CompositeMetricRecorder;
import app.metrics2.MetricRecorder;

import io.reactivex.Observable;
import io.reactivex.subjects.Subject;

public class ScreensaverContextImpl implements ScreensaverContext {

    private Context context;
    private AccountInfo config;
    private ClientInfo2 clientInfo;
    private DeviceInfo deviceInfo;
    private ClientMetricsRecorder legacyRepository;
    private MetricRecorder collectionRequester;

    /**
     * Source of both the collection map and the current selection. A null bundle makes those two
     * getters throw NullPointerException.
     */
    private CollectionsBundle collectionsSource;
    /**
     * readySubject, viewModel, the two views, visibility and keyHandler start null and are filled
     * only through their setters. countProvider is the one field in this group that the
     * constructor sets.
     */
    private Subject<Boolean> readySubject;
    private CompositeMetricRecorder viewModel;
    private AnimatorProvider primaryView;
    private AnimatorProvider secondaryView;
    private ScreensaverCountProvider countProvider;
    private ScreensaverVisibility visibility;
    private ScreensaverKeyHandler keyHandler;

    public ScreensaverContextImpl(final Context context,
                                  final AccountInfo config,
                                  final ClientInfo2 clientInfo,
                                  final DeviceInfo deviceInfo,
                                  final ClientMetricsRecorder legacyRepository,
                                  final MetricRecorder collectionRequester,
                                  final CollectionsBundle collectionsSource,
                                  final ScreensaverCountProvider countProvider) {
        this.context = context;
        this.config = config;
        this.clientInfo = clientInfo;
        this.deviceInfo = deviceInfo;
        this.legacyRepository = legacyRepository;
        this.collectionRequester = collectionRequester;

        this.collectionsSource = collectionsSource;
        this.countProvider = countProvider;
    }

    @Override
    public boolean isNonMember(String group) {
        // Delegates group membership to the account configuration, as the three account getters
        // below do.
        return config.isNonMember(group);
    }

    @Override
    public DeviceInfo getConfig() {
        return deviceInfo;
    }

    @Override
    public ClientInfo2 getSettings() {
        return clientInfo;
    }

    @Override
    public int getCollectionCount() {
        // A missing count provider reports 0 collections rather than failing.
        return (countProvider != null) ?
                countProvider.getCount() : 0;
    }

    @Override
    public Map<String, Collection2> getCollectionMap(){
        // Returns the bundle's result directly, with no wrapping in this method.
        return collectionsSource.getCollectionsById();
    }

    @Override
    public MetricRecorder getCollectionRequester() {
        return collectionRequester;
    }

    @Override
    public CollectionsResponse2 getCollectionSelection() {
        return collectionsSource.getResponse();
    }

    @Override
    public Subject<Boolean> getReadySubject() {
        return readySubject;
    }

    @Override
    public AnimatorProvider getPrimaryView() {
        return primaryView;
    }

    @Override
    public ClientMetricsRecorder getLegacyRepository() {
        return legacyRepository;
    }

    @Override
    public AnimatorProvider getSecondaryView() {
        return secondaryView;
    }

    @Override
    public CompositeMetricRecorder getViewModel() {
        return viewModel;
    }

    @Override
    public AccountInfo getAccountInfo() {
        return config;
    }

    @Override
    public String getCountryOfResidence() {
        return config.getCountryOfResidence();
    }

    @Override
    public String getAccountId() {
        return config.getAccountId();
    }

    @Override
    public String getPreferredMarketplace() {
        return config.getPreferredMarketplace();
    }

    @Override
    public boolean isKeyHandlingEnabled() {
        // Guards against use before setKeyHandler; the same check protects handleKeyEvent.
        if (keyHandler == null) {
            throw new IllegalStateException("The ScreensaverContext has not been fully initialized");
        }
        return keyHandler.isKeyHandlingEnabled();
    }

    @Override
    public boolean isVisible() {
        // Guards against use before setVisibility, as getVisibilityObservable also does.
        if (visibility == null) {
            throw new IllegalStateException("The ScreensaverContext has not been fully initialized");
        }
        return visibility.isVisible();
    }

    @Override
    public Observable<Boolean> getVisibilityObservable() {
        if (visibility == null) {
            throw new IllegalStateException("The ScreensaverContext has not been fully initialized");
        }
        return visibility.getVisibilityObservable();
    }

    @Override
    public void dispatchKeyEvent2(final KeyEvent keyEvent) {
        // Routes back into this object's handleKeyEvent with a time of 0, so it throws
        // IllegalStateException before setKeyHandler has run.
        KeyEventDispatch.dispatchDefault(this, keyEvent);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void setSecondaryView(final AnimatorProvider viewGroup) {
        // Replaces any earlier provider, and passing null clears it.
        secondaryView = viewGroup;
    }

    public void setViewModel(final CompositeMetricRecorder viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void setPrimaryView(final AnimatorProvider primaryView) {
        this.primaryView = primaryView;
    }

    @Override
    public void setVisibility(final ScreensaverVisibility visibility) {
        this.visibility = visibility;
    }

    @Override
    public void setKeyHandler(final ScreensaverKeyHandler keyHandler) {
        this.keyHandler = keyHandler;
    }

    @Override
    public void handleKeyEvent(final KeyEvent keyEvent, final long timeMillis) {
        if (keyHandler == null) {
            throw new IllegalStateException("The ScreensaverContext has not been fully initialized");
        }
        // The timestamp passes through unchanged, including the 0 that dispatchKeyEvent2 uses.
        keyHandler.handleKeyEvent(keyEvent, timeMillis);
    }

    public void setReadySubject(final Subject<Boolean> readySubject) {
        this.readySubject = readySubject;
    }
}
