/*
 * Exercises collection paging, first in a CompositeDataProvider that chains two sources and then
 * in the app's own collection provider for the signed-in account. Each hand-made source returns
 * all of its ids in one page with the EMPTY token. With a page limit of 2, the first call must be
 * filled by the first source alone, and passing its returned token back must give only the second
 * source's items. The second test makes the user's listing fail through an expired account token
 * and expects it to succeed once the default token is back.
 */
package com.amazon.ftv.screensaver.app.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.account.BasicScreensaverCollection;
import app.account.Collection2;
import app.account.CollectionProvider;
import app.account.ScreensaverCollectionProviderToken;
import app.account.ScreensaverCollectionResult;
import app.account.ScreensaverCollectionsRequest;

import com.amazon.ftv.screensaver.app.AppTestbed;
import com.amazon.identity.auth.device.api.RegisteredAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The settings menu's collection list, paged across the stock and the user's collections. */
@RunWith(RobolectricTestRunner.class)
public class CompositeDataProviderTest {
    /**
     * A fresh testbed per test, closed in tearDown.
     */
    private AppTestbed app;

    @Before
    public void setUp() throws Exception {
        app = new AppTestbed();
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    @Test
    public void aSourceThatRunsDryAtThePageLimitIsNotReplayed() {
        // Source "a" returns exactly two items, the same as the limit that request() sets, so its
        // page ends right at the limit.
        CompositeDataProvider provider = new CompositeDataProvider(source("a1", "a2"), source("b1"));

        // A null token asks for the first page.
        ScreensaverCollectionResult first = provider.fetchCollections(request(null));
        assertEquals(List.of("a1", "a2"), ids(first));
        // With the first page's token the provider moves on to "b"; an "a1" here would mean "a"
        // was asked again even though its EMPTY token marked it done.
        assertEquals(List.of("b1"), ids(provider.fetchCollections(request(first.getToken()))));
    }

    @Test
    public void theUsersCollectionsAreListedAgainAfterAFailedListing() {
        // Asks for the user's collections alongside the stock ones, and reuses one request object
        // for both calls.
        ScreensaverCollectionsRequest request = ScreensaverCollectionsRequest.builder()
                .setSelection(app.selection("x", "X", Collection2.CollectionType.ALBUM))
                .setUserContentAvailable(true)
                .setLimit(50)
                .build();
        // The account stub's static token is swapped so that listing the user's collections fails;
        // the call must still return a result, just without "summer".
        RegisteredAccount.setToken("expired-token");
        assertFalse(ids(app.component.getCollectionProvider().fetchCollections(request)).contains("summer"));

        // With the default token back, the same request must now include "summer", so the earlier
        // failure was not kept as an empty answer.
        RegisteredAccount.setToken(RegisteredAccount.DEFAULT_TOKEN);
        assertTrue(ids(app.component.getCollectionProvider().fetchCollections(request)).contains("summer"));
    }

    /**
     * A limit of 2 is what makes source "a" in the first test fill the page exactly.
     */
    private ScreensaverCollectionsRequest request(ScreensaverCollectionProviderToken token) {
        return ScreensaverCollectionsRequest.builder()
                .setSelection(app.selection("x", "X", Collection2.CollectionType.ALBUM))
                .setProviderToken(token)
                .setLimit(2)
                .build();
    }

    /** A source that gives all its collections in one page, with a token that says it is done. */
    private static CollectionProvider source(String... ids) {
        // The request is ignored and every call returns the same page, so a replayed source would
        // show its ids a second time.
        return request -> {
            List<Collection2> collections = new ArrayList<>();
            for (String id : ids) {
                collections.add(new BasicScreensaverCollection(id, id, Collection2.CollectionType.ALBUM));
            }
            return ScreensaverCollectionResult.builder()
                    .setToken(ScreensaverCollectionProviderToken.EMPTY)
                    .setCollections(collections)
                    .build();
        };
    }

    /**
     * Collects ids in result order, so list equality checks order as well as contents.
     */
    private static List<String> ids(ScreensaverCollectionResult result) {
        List<String> ids = new ArrayList<>();
        for (Collection2 collection : result.getCollections()) {
            ids.add(collection.getId());
        }
        return ids;
    }
}
