package app.cache.store;

import com.dropbox.android.external.store4.Store;
import com.dropbox.android.external.store4.StoreKt;

import io.reactivex.Single;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * Reads a fresh value for a key from a Store 4 store. The Single blocks its subscribing thread
 * until the store answers.
 */
public class StoreFetcher {

    @SuppressWarnings("unchecked")
    public <K, V> Single<V> fetch(final Store<K, V> store, final K key) {
        return Single.fromCallable(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> StoreKt.fresh(store, key, (Continuation<? super V>) continuation)));
    }
}
