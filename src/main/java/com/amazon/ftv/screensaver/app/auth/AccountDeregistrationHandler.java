/*
 * Handles two account tasks. When an account-removal intent arrives, it records a metric and then
 * wipes local app data on an IO thread: the Glide disk cache, the contents of the cache,
 * shared_prefs and databases directories, the timeout setting and the package's preferred
 * activities. Separately, ensureAccountSetup makes a one-time, blocking setup-account call through
 * CDClient and persists success in SettingsPreferences, so later calls are skipped.
 * deleteDirectories and deleteRecursively do the file removal and report success and failure
 * counts through metrics and logs.
 */
package com.amazon.ftv.screensaver.app.auth;

import android.content.Context;
import android.content.Intent;

import com.amazon.clouddrive.cdasdk.CDClient;
import com.amazon.clouddrive.cdasdk.cds.account.SetupAccountRequest;
import com.amazon.ftv.screensaver.app.collections.ScreensaverTimeoutHelper;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;

import app.account.ScreensaverContext;
import app.time.DeviceEnvironment;
import app.logging.Logger2;
import app.metrics2.MetricRecorder;
import app.metrics2.RecordingType;

import com.bumptech.glide.Glide;

import org.apache.commons.lang3.StringUtils;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Locale;

public class AccountDeregistrationHandler {
    private final Logger2 logger;
    private final MetricRecorder metrics;
    private final Glide glideCache;
    private final SettingsPreferences settings;
    private final DeviceEnvironment accountValidator;
    private final CDClient cdClient;
    private final ScreensaverContext accountInfo;
    private final ScreensaverTimeoutHelper localStorage;

    public AccountDeregistrationHandler(Logger2 logger,
                                        MetricRecorder metrics,
                                        Glide glideCache,
                                        SettingsPreferences settings,
                                        DeviceEnvironment accountValidator,
                                        CDClient cdClient,
                                        ScreensaverContext accountInfo,
                                        ScreensaverTimeoutHelper localStorage) {
        this.logger = logger;
        this.metrics = metrics;
        this.glideCache = glideCache;
        this.settings = settings;
        this.accountValidator = accountValidator;
        this.cdClient = cdClient;
        this.accountInfo = accountInfo;
        this.localStorage = localStorage;
    }

    /**
     * Reached only from the Completable in onAccountIntent, so it runs on the io scheduler and not
     * on the caller's thread.
     */
    private void clearAccountData(Context context) {
        logger.i("AccountStateManager", "Clearing the Glide cache due to an account de-registration event.");
        glideCache.clearDiskCache();

        logger.i("AccountStateManager", "Clearing the cache/data directories due to an account de-registration event.");
        // The parent of the files directory is the app's data directory, so shared_prefs and
        // databases are resolved as siblings of files.
        File sharedPreferencesDir = new File(context.getFilesDir().getParent(), "shared_prefs");
        File databasesDir = new File(context.getFilesDir().getParent(), "databases");
        // Only the children of these directories are deleted; the directories themselves and the
        // files directory are left in place.
        deleteDirectories(context.getCacheDir(), sharedPreferencesDir, databasesDir);

        localStorage.resetTimeoutToDefault();

        // clear any preferred activities that were configured by the customer
        String packageName = context.getPackageName();
        logger.i("AccountStateManager", String.format("Clearing the preferred activities tied to %s.", packageName));
        context.getPackageManager().clearPackagePreferredActivities(packageName);
    }

    public Completable onAccountIntent(final Context context, Intent intent) {
        logger.i("AccountStateManager", "Intent received with action : " + intent.getAction());
        // Only this action triggers cleanup. Any other action returns an already completed
        // Completable and does no work.
        if ("com.amazon.dcp.sso.action.account.removed".equals(intent.getAction())) {
            // fromAction defers the work until subscription, so nothing is recorded or cleared
            // unless the caller subscribes. The metric is recorded before the data is cleared.
            return Completable.fromAction(() -> {
                metrics.record("AccountStateManager",
                        ScreensaverMetric.AccountDeregistered,
                        new RecordingType[]{RecordingType.CUSTOMER});
                clearAccountData(context);
            }).subscribeOn(Schedulers.io());
        }

        return Completable.complete();
    }

    /**
     * Does nothing once setup is marked complete, or when the account id is empty or in
     * non-member mode. Request failures are logged and not rethrown.
     */
    public void ensureAccountSetup(Context context) {
        if (settings.isSetupAccountComplete()) {
            return;
        }

        String accountId = accountInfo.getAccountId();
        // Setup runs only for a non-empty account id that is not in non-member mode. Otherwise the
        // method returns without setting the flag, so a later call checks again.
        if (!StringUtils.isEmpty(accountId) && !accountValidator.isNonMemberMode(context, accountId)) {
            logger.i("AccountStateManager", "Calling setup account");
            SetupAccountRequest request = new SetupAccountRequest();
            request.setTermsOfUse("1.0.0");
            try {
                // blockingAwait() waits for the request, so this call blocks the caller's thread.
                cdClient.getCDSCalls().getAccountCalls().setupAccount(request).blockingAwait();
                // The flag is set only after blockingAwait returns without throwing, so a failed
                // request is attempted again on the next call.
                settings.setSetupAccountComplete(true);
            } catch (Exception e) {
                logger.w("AccountStateManager", "Couldn't setup account", e);
            }
        }
    }

    private void deleteDirectories(File... dirs) {
        // Counts are per top-level child, not per file. deletedDirCounter counts children whose
        // recursive delete failed, and deletedFileCounter counts those fully removed. For example,
        // a cache directory holding three entries, one of which fails, logs "Failed to delete 1
        // files" and "Deleted 2 file(s)".
        int deletedDirCounter = 0;
        int deletedFileCounter = 0;
        for (File dir : dirs) {
            // A missing directory is skipped, and so is one whose list() returns null, which
            // happens when it cannot be read.
            if (dir.exists()) {
                String[] children = dir.list();
                if (children != null) {
                    for (String child : children) {
                        boolean sucess = deleteRecursively(new File(dir, child));
                        if (!sucess) {
                            deletedDirCounter++;
                        } else {
                            deletedFileCounter++;
                        }
                    }
                }
            }
        }

        if (deletedDirCounter > 0) {
            metrics.record("AccountStateManager", ScreensaverMetric.DeregistrationDirectoriesCleanupFailure);
            logger.w("AccountStateManager", String.format(Locale.US, "Failed to delete %d files", deletedDirCounter));
        }

        // The finished metric is recorded on every call, even after failures were recorded above.
        metrics.record("AccountStateManager", ScreensaverMetric.DeregistrationDirectoriesCleanupFinished);
        logger.i("AccountStateManager", String.format(Locale.US, "Deleted %d file(s)", deletedFileCounter));
    }

    /**
     * Depth-first: the children are removed before the entry itself, because File.delete fails on
     * a non-empty directory. The &= keeps visiting every child after a failure, and the
     * non-short-circuit & still attempts this entry's delete. The result is false if any
     * descendant or the entry itself could not be deleted.
     */
    private boolean deleteRecursively(File dir) {
        boolean success = true;
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    success &= deleteRecursively(new File(dir, child));
                }
            }
        }
        return success & dir.delete();
    }
}
