/*
 * IPC service from the speech client library that exposes this app's endpoint state reporter. It
 * takes its logger from the application's dependency component once, at construction. On each
 * request it fetches the EndpointStateReporter from that component again, and onHandleWork only
 * logs before delegating to the base class.
 */
package com.amazon.ftv.screensaver.app.endpointstate;

import amazon.speech.simclient.endpointstate.EndpointStateClientHandlerService;
import amazon.speech.simclient.endpointstate.IEndpointStateReporter;

import android.content.Intent;

import app.logging.Logger2;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;

/**
 * Implementation of the {@link EndpointStateClientHandlerService} IPC Service, which provides
 * this app's {@link IEndpointStateReporter}.
 */
public final class ScreensaverEndpointStateClientHandlerService extends EndpointStateClientHandlerService {
    private final Logger2 logger;

    public ScreensaverEndpointStateClientHandlerService() {
        // Reads the application's component in the constructor, so the component must already be
        // available when the service is instantiated.
        AppComponent component = ScreensaverApplication.getComponent();
        logger = component.getLogger();
    }

    /**
     * @return the {@link IEndpointStateReporter} that reports this app's endpoint state.
     */
    @Override
    public IEndpointStateReporter getEndpointStateReporter() {
        // The reporter is requested from the component on every call rather than cached in a
        // field.
        AppComponent component = ScreensaverApplication.getComponent();
        EndpointStateReporter endpointStateReporter = component.getEndpointStateReporter();
        logger.d("SSEndptStateClientHndlr", "getEndpointStateReporter: " + endpointStateReporter);
        return endpointStateReporter;
    }

    @Override
    protected void onHandleWork(Intent intent) {
        logger.d("SSEndptStateClientHndlr", "onHandleWork: " + intent);
        // The base class does the actual handling of the intent; this override only adds a log
        // line before it.
        super.onHandleWork(intent);
    }
}
