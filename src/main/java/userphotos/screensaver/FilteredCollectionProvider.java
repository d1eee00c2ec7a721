/*
 * Wraps DpsCollectionProvider and removes the collections the screensaver should not show:
 * THIS_DAY always, and FAVORITE, RECENT_YOURS, YOURS and FAMILY_VAULT when their photo count is
 * zero. The delegate's token is passed on unchanged, so paging continues even when filtering
 * empties a page.
 */
package userphotos.screensaver;

import app.account.Collection2;
import app.account.Collection2.CollectionType;
import app.account.CollectionProvider;
import app.account.ScreensaverCollectionResult;
import app.account.ScreensaverCollectionsRequest;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class FilteredCollectionProvider implements CollectionProvider {
	/**
	 * Created with each instance, so constructing this provider also reads the service locator.
	 */
	private CollectionProvider delegate = new DpsCollectionProvider();

	private static final Set<CollectionType> hiddenTypes = EnumSet.of(CollectionType.THIS_DAY);

	/**
	 * Hide collections that have 0 photos. Only applicable for the specified types
	 */
	private static final Set<CollectionType> conditionalHiddenTypes = EnumSet.of(CollectionType.FAVORITE,
            CollectionType.RECENT_YOURS, CollectionType.YOURS, CollectionType.FAMILY_VAULT);
	
	FilteredCollectionProvider() {
	}
	
	@Override
	public ScreensaverCollectionResult fetchCollections(ScreensaverCollectionsRequest request) {
		// Nothing to fetch when user content is not available
		if (!request.isUserContentAvailable()) {
			// Returns before the delegate runs, so no request metrics are recorded in this case.
			return ScreensaverCollectionResult.EMPTY;
		}

		ScreensaverCollectionResult screensaverCollectionResult = delegate.fetchCollections(request);
		List<Collection2> collections = new ArrayList<>();
		for (Collection2 collection : screensaverCollectionResult.getCollections()) {
			if (!shouldHide(collection)) {
                collections.add(collection);
            }
        }
		
		ScreensaverCollectionResult.ScreensaverCollectionResultBuilder builder = ScreensaverCollectionResult.builder();
		builder.setToken(screensaverCollectionResult.getToken());
		builder.setCollections(collections);
		return builder.build();
	}
	
	private boolean shouldHide(Collection2 collection) {
		// && binds tighter than ||, so the count rule needs all three conditions: a FAVORITE with
		// count -1 or 3 stays, while one with count 0 is hidden.
		return hiddenTypes.contains(collection.getType())
				// Hide collections that have 0 photos. Only applicable for the specified types
				|| collection instanceof ScreensaverCollection
					&& ((ScreensaverCollection)collection).getCount() == 0
					&& conditionalHiddenTypes.contains(collection.getType());
	}
}
