/*
 * Sends a collection-properties update by passing the request body through the injected call
 * utility, which wraps a PATCH made by a binding that Retrofit generates.
 */
package com.amazon.clouddrive.cdasdk.cds.collection;

import com.amazon.clouddrive.cdasdk.cds.CDSCallUtil;
import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveRequest;

import io.reactivex.Single;

import retrofit2.Retrofit;

public class CDSCollectionCallsImpl implements CDSCollectionCalls {
    private final CDSCallUtil<CloudDriveRequest> cloudDriveRequestCallUtil;
    private final CDSCallUtil<UpdateCollectionPropertiesRequest> collectionRequestCallUtil;

    private final CDSCollectionRetrofitBinding collectionRetrofitBinding;

    public CDSCollectionCallsImpl(
            final CDSCallUtil<CloudDriveRequest> cloudDriveRequestCallUtil,
            final CDSCallUtil<UpdateCollectionPropertiesRequest> collectionRequestCallUtil,
            final Retrofit retrofit) {
        this.cloudDriveRequestCallUtil = cloudDriveRequestCallUtil;
        this.collectionRequestCallUtil = collectionRequestCallUtil;

        // Retrofit builds the binding's implementation once, here in the constructor, so every
        // update reuses the same generated object.
        this.collectionRetrofitBinding = retrofit.create(CDSCollectionRetrofitBinding.class);
    }

    /**
     * Update properties of a Collection node.
     *
     * @param body          body for request
     * @return the call for the HTTP request
     */
    @Override
    public Single<CollectionPropertiesResponse> updateCollectionProperties(
            final UpdateCollectionPropertiesRequest body) {
        // A missing resource version stays null, and Retrofit then leaves the query parameter out.
        // Otherwise the value's name() is sent, so a constant named X becomes resourceVersion=X.
        final String resourceVersion =
                body.getResourceVersion() == null ? null : body.getResourceVersion().name();

        // The call is labelled with this method's name. The lambda takes the node id from the body
        // for the URL path and sends the whole body as the PATCH payload.
        return collectionRequestCallUtil.createCall("updateCollectionProperties", body,
                requestBody -> collectionRetrofitBinding.updateCollectionProperties(body.getId(),
                        resourceVersion, body)
        );
    }
}
