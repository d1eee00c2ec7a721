package com.amazon.ftv.screensaver.app;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowJobScheduler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the work the app hands its JobIntentServices, as the job scheduler would. Robolectric's
 * scheduler keeps the jobs but drops their work items; this shadow keeps them too.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class JobWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {
    private static final List<Object[]> queued = new ArrayList<>();

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem work) {
        queued.add(new Object[] {job, work});
        return super.enqueue(job, work);
    }

    @Resetter
    public static void reset() {
        queued.clear();
    }

    /** Hands each queued item, and any it queues in turn, to a new instance of its service. */
    public static int runAll() throws Exception {
        int count = 0;
        while (runNext() != null) {
            count++;
        }
        return count;
    }

    /** Hands the first queued item to a new instance of its service; its class name, or null if none is queued. */
    public static String runNext() throws Exception {
        if (queued.isEmpty()) {
            return null;
        }
        Method onHandleWork = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        Object[] next = queued.remove(0);
        Class<? extends Service> type = Class.forName(((JobInfo) next[0]).getService().getClassName())
                .asSubclass(Service.class);
        ServiceController<? extends Service> service = Robolectric.buildService(type).create();
        onHandleWork.invoke(service.get(), ((JobWorkItem) next[1]).getIntent());
        service.destroy();
        return type.getName();
    }
}
