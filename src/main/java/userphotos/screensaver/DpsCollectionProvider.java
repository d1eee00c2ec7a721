/*
 * Serves one page of the user's custom photo collections to the screensaver. fetchCollections
 * wraps a fixed request configuration, the caller's limit and the continuation token into a
 * StoreKey, then blocks on the Store for that page. buildResult turns the page's items into
 * ScreensaverCollection values plus the token for the next call. Outcomes are reported to the
 * MetricsListener, and any exception collapses to the EMPTY result instead of propagating.
 */
package userphotos.screensaver;

import com.nytimes.android.external.store3.base.impl.Store;

import com.google.common.base.Strings;

import app.account.Collection2;
import app.account.CollectionProvider;
import app.account.ScreensaverCollectionProviderToken;
import app.account.ScreensaverCollectionResult;
import app.account.ScreensaverCollectionsRequest;
import app.account.component.AppComponent;
import app.cache.store.PagedStoreResults;
import app.cache.store.StoreKey;
import app.collection.mapping.CollectionTypeMapper;
import app.logging.Logger2;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricsEvent;
import app.metrics3.MetricsListener;
import app.metrics3.MetricsReporter;
import app.photos.model.CollectionInfo;
import app.photos.model.Filters;
import app.photos.model.PhotoCollection;
import app.photos.model.SortType;
import app.photos.store.PhotoCollectionConfiguration;
import app.search.collection.CollectionPreset;
import app.time.InvalidIdException;

import java.util.ArrayList;
import java.util.List;

public class DpsCollectionProvider implements CollectionProvider {
	private final CollectionTypeMapper collectionStore;
	private final Store<PagedStoreResults<CollectionInfo>,
			StoreKey<PhotoCollectionConfiguration>> collectionsCache;
	private final MetricsListener metrics;
	private final ComponentMetrics metricsReporter;
	private final Logger2 logger;
	
	/**
	 * Every collaborator comes from the service locator, so it must already hold its AppComponent
	 * when this runs; both metrics objects report through the same sync chain.
	 */
	DpsCollectionProvider() {
		AppComponent appComponent = UserPhotosServiceLocator.getServices();
		this.collectionsCache = appComponent.getDataConnector();
		this.collectionStore = appComponent.getSettingsStore();
		this.metrics = new MetricsReporter(appComponent.getSyncChain());
		this.metricsReporter = new ComponentMetrics("UserContentScreensaverCollectionProviderDPS", appComponent.getSyncChain());
		this.logger = appComponent.getLogger();
	}

	@Override
	public ScreensaverCollectionResult fetchCollections(ScreensaverCollectionsRequest request) {
		metrics.onCollectionsRequest();

		PhotoCollectionConfiguration collectionRequest = buildRequest();
		
		// A null provider token asks for the first page; otherwise the token saved from the
		// previous result continues the listing.
		String pageToken = request.getProviderToken() != null ? request.getProviderToken().getNextToken() : null;
		
		StoreKey.StoreKeyBuilder<PhotoCollectionConfiguration> keyBuilder = StoreKey.builder();
		keyBuilder.limit(request.getLimit());
		keyBuilder.requestObject(collectionRequest);
		keyBuilder.token(pageToken);
		StoreKey<PhotoCollectionConfiguration> key = keyBuilder.build();

		try {
			// blockingGet holds the calling thread until the Store emits or errors; a Store error
			// is rethrown here and handled by the catch below.
			PagedStoreResults<CollectionInfo> collections = collectionsCache.get(key).blockingGet();
			// Success is counted before the items are converted, so an exception from buildResult
			// is recorded as a failure too, after the success.
			metrics.onCollectionsRequestSuccess();
			ScreensaverCollectionResult result = buildResult(collections);
			// Also fires when buildResult dropped every item, not only when the Store page itself
			// had none.
			if (result.getCollections().isEmpty()) {
                metrics.onCollectionsEmpty();
            }
            return result;
		} catch (Exception e) {
			metrics.onCollectionsRequestFailed(e);
			logger.e("UsrCntCollectionProvDPS", "Failed loading all collections", e);
			return ScreensaverCollectionResult.EMPTY;
		}
	}

		/**
     * Build the result, using the list of collections and the next token
     */
    private ScreensaverCollectionResult buildResult(PagedStoreResults<CollectionInfo> collections) {
		// A null page still yields a result: no collections and the EMPTY token.
		List<Collection2> resultCollections = new ArrayList<Collection2>();
		ScreensaverCollectionProviderToken token = ScreensaverCollectionProviderToken.EMPTY;
			
		if (collections != null) {
			for (int i = 0; i < collections.getItems().size(); i++) {
				CollectionInfo c = collections.getItems().get(i);
				if (c == null || Strings.isNullOrEmpty(c.getName())) {
					continue;
				}
				try {
					// Only PhotoCollection carries a photo count; others get -1, which keeps them
					// out of the zero-count rule in FilteredCollectionProvider. A PhotoCollection
					// of 5 photos yields 5, and any other CollectionInfo yields -1.
					int count = c instanceof PhotoCollection ? ((PhotoCollection)c).getCount() : -1;
					resultCollections.add(new ScreensaverCollection(
						c.getName(), c.getId(), collectionStore.toLegacyType(c.getCollectionType()), count));
				} catch (InvalidIdException ex) {
					// Do not fail, just filter out the collections with unknown types.
					logger.w("UsrCntCollectionProvDPS", "Invalid collection type found. Ignoring.", ex);
					MetricsEvent m = new MetricsEvent();
					// Fully qualified because the imported MetricsEvent name refers to the
					// app.metrics2 type used for the event itself.
					m.addMetric(app.metrics3.MetricsEvent.CollectionOfInvalidTypeIgnored, 1);
					metricsReporter.record(m);
				}
			}

			ScreensaverCollectionProviderToken.Builder builder =
					ScreensaverCollectionProviderToken.builder();
			builder.setNextToken(collections.getNextToken());
			builder.setNextCollectionType(null);
			token = builder.build();
		}

        ScreensaverCollectionResult.ScreensaverCollectionResultBuilder collectionResult = ScreensaverCollectionResult.builder();
        collectionResult.setToken(token);
        collectionResult.setCollections(resultCollections);
        return collectionResult.build();
	}
	
	/**
	 * Every call builds the same configuration, so successive pages differ only by the limit and
	 * token in the StoreKey.
	 */
	private PhotoCollectionConfiguration buildRequest() {
		PhotoCollectionConfiguration.Builder builder = PhotoCollectionConfiguration.builder();
		builder.filters(new Filters());
		builder.collectionType(CollectionPreset.CUSTOM);
		builder.sortType(SortType.CREATED_DATE_DESC);
		return builder.build();
	}
	
}
