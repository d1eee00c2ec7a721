/*
 * Loads one page of media items for the collections named in a search configuration by calling the
 * collection-contents endpoint of the DPS SDK. The public fetch delegates to fetchPage. fetchPage
 * maps each criterion's local collection id to a remote id through the superclass's
 * CollectionIdMapper, fills the request from the store key's token and limit and the device's
 * serial number and type, and picks the generation rule from the shuffle flag. It then wraps the
 * returned nodes as MediaItems in a PagedStoreResults, passing errors through ExceptionRethrower.
 */
package app.search.collection;

import com.amazon.clouddrive.cdasdk.CDClient;
import com.amazon.clouddrive.cdasdk.dps.collections.CollectionContentsResponse;
import com.amazon.clouddrive.cdasdk.dps.collections.GetCollectionContentsRequest;
import com.amazon.clouddrive.cdasdk.dps.common.ExtendedNodeInfo;

import app.cache.store.AbstractStoreFetcher;
import app.cache.store.PagedStoreResults;
import app.cache.store.StoreKey;
import app.paging.CollectionIdMapper;
import app.photos.model.MediaItem;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class CollectionContentsLoader extends AbstractStoreFetcher<MediaItem, SearchConfiguration> {

  private final DeviceIdentity deviceIdentity;

  public CollectionContentsLoader(CDClient client, CollectionIdMapper config, DeviceIdentity deviceIdentity) {
    super(client, config);
    this.deviceIdentity = deviceIdentity;
  }

  private Single<PagedStoreResults<MediaItem>> fetchPage(
      final StoreKey<SearchConfiguration> key) {
    SearchConfiguration search = key.getRequestObject();
    CollectionIdMapper config = getConfig();

    List<String> collectionIds = new ArrayList<>();
    for (CollectionCriteria c : search.getCollectionCriteria()) {
      String id = c.getCollectionId();
      // Criteria built from a preset alone carry a null id and are skipped, so a preset-only
      // configuration sends an empty id list.
      if (id != null && id.length() != 0) {
        collectionIds.add(config.toRemoteId(id, c.getPreset()));
      }
    }

    GetCollectionContentsRequest request = new GetCollectionContentsRequest();

    request.setCollectionIds(collectionIds);
    request.setNextToken(key.getToken());
    request.setDeviceType(deviceIdentity.getDeviceType());
    request.setDsn(deviceIdentity.getDsn());

    Integer limit = key.getLimit();
    // A null, zero or negative limit leaves the request limit unset.
    if (limit != null && limit > 0) {
      request.setLimit(limit);
    }

    String generationRule = search.isShuffleEnabled() ? "random" : "roundRobin";

    request.setContentsGenerationRule(generationRule);

    Single<CollectionContentsResponse> dps = getClient().getDPSCalls().getCollectionCalls().getCollectionContents
        (request);

    return dps
        .map(response -> {

          List<MediaItem> contents = new ArrayList<>();
          int count = 0;

          if (response.getNodes() != null) {
            for (ExtendedNodeInfo child : response.getNodes()) {
              contents.add(new MediaItem(child));
            }
            // Count covers only this page's nodes, and is zero when the response has no node list.
            count = response.getNodes().size();
          }

          return new PagedStoreResults<>((long) count, contents, response
              .getNextToken(), response.getPreviousToken());
        })
        .onErrorResumeNext(ExceptionRethrower.INSTANCE);
  }

  @Override
  public Single<PagedStoreResults<MediaItem>> fetch(StoreKey<SearchConfiguration> key) {
    return fetchPage(key);
  }
}
