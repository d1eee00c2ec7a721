/*
 * Keeps the stored last-known account and the screensaver settings in line with the account now
 * signed in. syncNonMemberState looks up membership for the current account on the io scheduler
 * and stores either that account id or a non-member marker. handleAccountChange later reads that
 * stored value. It clears all settings when the stored value names a member account other than the
 * current one. Otherwise, if the photos app is disabled for the current account, it falls back to
 * the default collection and pushes that to USS. Each method owns one subscription field and
 * disposes the previous one before starting, and clearSubscriptions disposes both.
 */
package com.amazon.ftv.screensaver.app.collections;

import app.account.CollectionsResponse2;
import app.account.ScreensaverContext;
import app.logging.Logger2;
import app.time.Disposables;

import com.amazon.ftv.screensaver.app.photos.PhotosAppStateReader;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;

import com.google.common.base.Strings;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Completable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class AccountSettingsPreferenceHelper {
    private final PhotosAppStateReader appStateReader;
    private final SettingsPreferences settingsPreferences;
    private final ScreensaverContext screensaverContext;
    private final ScreensaverTimeoutHelper contextualStartTimeHelper;
    private final UssSyncHelper ussSyncHelper;
    private final Logger2 logger;
    /**
     * Holds the latest membership lookup from syncNonMemberState; each call replaces it.
     */
    private Disposable nonMemberSubscription;
    /**
     * Holds the latest stored-account check from handleAccountChange; each call replaces it.
     */
    private Disposable accountSubscription;

    public AccountSettingsPreferenceHelper(PhotosAppStateReader appStateReader,
                                           SettingsPreferences settingsPreferences,
                                           ScreensaverContext screensaverContext,
                                           ScreensaverTimeoutHelper contextualStartTimeHelper,
                                           UssSyncHelper ussSyncHelper,
                                           Logger2 logger) {
        this.appStateReader = appStateReader;
        this.settingsPreferences = settingsPreferences;
        this.screensaverContext = screensaverContext;
        this.contextualStartTimeHelper = contextualStartTimeHelper;
        this.ussSyncHelper = ussSyncHelper;
        this.logger = logger;
    }

    /**
     * Disposes both pending lookups through Disposables.dispose, so neither callback writes
     * preferences after this point.
     */
    public final void clearSubscriptions() {
        Disposables.dispose(this.accountSubscription);
        Disposables.dispose(this.nonMemberSubscription);
    }

    public final void syncNonMemberState() {
        // The id is read once on the calling thread, so the lookup and the stored value use the
        // same id even if the account changes before the callback runs.
        final String accountId = this.screensaverContext.getAccountId();
        // Cancels any earlier lookup so an older result cannot overwrite the stored account after
        // a newer call.
        Disposables.dispose(this.nonMemberSubscription);
        // isNonMember runs on the io scheduler, and with no observeOn the result consumer runs on
        // that same thread.
        this.nonMemberSubscription = Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public final Boolean call() {
                return AccountSettingsPreferenceHelper.this.screensaverContext.isNonMember(accountId);
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Consumer() {
            public final void handleNonMemberState(boolean isNonMember) {
                if (isNonMember) {
                    // Non-member mode is stored as the "nonMember" marker instead of an id.
                    // handleAccountChange later passes that stored value to isNonMember.
                    AccountSettingsPreferenceHelper.this.settingsPreferences.setLastKnownAccount("nonMember");
                } else if (!Strings.isNullOrEmpty(accountId)) {
                    // Only a member with a non-empty id is stored; a null or empty id leaves the
                    // stored account as it was.
                    SettingsPreferences preferences = AccountSettingsPreferenceHelper.this.settingsPreferences;
                    String str = accountId;
                    preferences.setLastKnownAccount(str);
                }
            }

            @Override
            public void accept(Object t) {
                // The raw Consumer gets the emitted Boolean as an Object, so it is cast and
                // unboxed here before the typed handler runs.
                handleNonMemberState(((Boolean) t).booleanValue());
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                // A failed lookup is only logged and the stored last-known account is left
                // untouched.
                AccountSettingsPreferenceHelper.this.logger.e("AccountSettingsPreferenceHelper", "Error checking membership state.", it);
            }
        });
    }

    // Clears the settings when the account changed, or resets to the default collection
    // when the photos app is disabled for the current account.
    public final void handleAccountChange() {
        // Both ids are captured before the async check, so the comparison uses the values as they
        // were at call time.
        final String lastKnownAccount = this.settingsPreferences.getLastKnownAccount();
        final String currentAccountId = this.screensaverContext.getAccountId();
        Disposables.dispose(this.accountSubscription);
        // onErrorReturnItem turns a failed lookup into true. That skips the clear-settings branch
        // for this call and goes straight to the disabled-app check.
        this.accountSubscription = Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public final Boolean call() {
                return AccountSettingsPreferenceHelper.this.screensaverContext.isNonMember(lastKnownAccount);
            }
        }).subscribeOn(Schedulers.io()).onErrorReturnItem(Boolean.valueOf(true)).subscribe(new Consumer<Boolean>() {
            @Override
            public final void accept(Boolean isNonMember) {
                // Example: stored A, current B, and A is a member, so settings are cleared and the
                // timeout reset. Equal ids, or a non-member stored value, fall through instead.
                // Objects.equals treats two nulls as equal.
                if (!isNonMember.booleanValue() && !Objects.equals(lastKnownAccount, currentAccountId)) {
                    AccountSettingsPreferenceHelper.this.logger.i("AccountSettingsPreferenceHelper", "Last known account wasn't non-member mode and doesn't match the current one, clearing settings");
                    SettingsPreferences.SettingsEditor editor = AccountSettingsPreferenceHelper.this.settingsPreferences.createEditor();
                    editor.clearAll();
                    editor.commit();
                    AccountSettingsPreferenceHelper.this.contextualStartTimeHelper.resetTimeoutToDefault();
                } else if (currentAccountId != null) {
                    PhotosAppStateReader stateReader = AccountSettingsPreferenceHelper.this.appStateReader;
                    String str = currentAccountId;
                    // Acts only when the photos app is disabled and the selection is not already
                    // the single Amazon collection; in every other case nothing changes.
                    if (stateReader.isDisabled(str) && !AccountSettingsPreferenceHelper.this.settingsPreferences.isSelectedSingleAmazonCollection()) {
                        try {
                            AccountSettingsPreferenceHelper.this.logger.i("AccountSettingsPreferenceHelper", "User has photos app disabled and a non-default collection currently set. Set to default and sync to USS");
                            // The default is saved locally first. A separate Completable then
                            // syncs it to USS; its Disposable is not stored in a field, so
                            // clearSubscriptions cannot cancel it.
                            CollectionsResponse2 defaultCollection = AccountSettingsPreferenceHelper.this.settingsPreferences.getCollectionOrDefault();
                            AccountSettingsPreferenceHelper.this.settingsPreferences.saveCollectionSelection(defaultCollection, false);
                            Completable.fromAction(new Action() {

                                @Override
                                public final void run() {
                                    ussSyncHelper.syncSelectionToUss(defaultCollection, "PhotosAppDisabled");
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).doOnError(new Consumer<Throwable>() {
                                @Override
                                public final void accept(Throwable it) {
                                    // Sync errors are logged here and then swallowed by
                                    // onErrorComplete, so a failed USS sync still leaves the
                                    // locally saved default in place.
                                    AccountSettingsPreferenceHelper.this.logger.e("AccountSettingsPreferenceHelper", "Error syncing default collection due to photos app disabled.", it);
                                }
                            }).onErrorComplete().subscribe();
                        } catch (IOException e) {
                            // An IOException from reading or saving the default is thrown before
                            // the USS sync is built, so no sync starts.
                            logger.e("AccountSettingsPreferenceHelper", "Unable to reset to default collection selection.", e);
                        }
                    }
                }
            }
        });
    }

    /**
     * Empty holder with a private constructor; it carries no state or behavior.
     */
    public static final Companion Companion = new Companion();
    public static final class Companion {
        private Companion()
        {
        }
    }
}
