/*
 * Supplies ThermalNotificationBroadcastReceiver instances to dependency injection. It resolves a
 * logger, a context and an event subject from providers and passes them to the module's
 * provideThermalReceiver. get() delegates to createInstance, which pulls each provider and then
 * calls provideReceiver. As a result, every get() asks the module again, while the constructor and
 * create only store references.
 */
package com.amazon.ftv.screensaver.app.metrics;

import android.content.Context;

import com.amazon.ftv.screensaver.app.basic.ScreensaverEvent;
import com.amazon.ftv.screensaver.app.receivers.ThermalNotificationBroadcastReceiver;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.logging.Logger2;
import io.reactivex.subjects.Subject;

@SuppressWarnings("checkstyle:MissingJavadocType")
public final class ReceiverFactory implements Factory<ThermalNotificationBroadcastReceiver> {
  private final ApplicationModule module;

  private final Provider<Logger2> clientProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Subject<ScreensaverEvent>> subjectProvider;

  public ReceiverFactory(
      ApplicationModule module,
    Provider<Logger2> clientProvider,
    Provider<Context> contextProvider,
    Provider<Subject<ScreensaverEvent>> subjectProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.contextProvider = contextProvider;
    this.subjectProvider = subjectProvider;
  }

  public static ReceiverFactory create(
    ApplicationModule module,
    Provider<Logger2> clientProvider,
    Provider<Context> contextProvider,
    Provider<Subject<ScreensaverEvent>> subjectProvider) {
    return new ReceiverFactory(module, clientProvider, contextProvider, subjectProvider);
  }

  public static ThermalNotificationBroadcastReceiver createInstance(
    ApplicationModule module,
    Provider<Logger2> clientProvider,
    Provider<Context> contextProvider,
    Provider<Subject<ScreensaverEvent>> subjectProvider) {
    // Providers are resolved on every call in logger, context, subject order. Unlike the
    // provideChecked methods, neither the inputs nor the receiver are null-checked here.
    return provideReceiver(module, clientProvider.get(), contextProvider.get(), subjectProvider.get());
  }

  /**
   * Lets callers that already hold the three dependencies skip the providers. It adds nothing
   * beyond the module call.
   */
  public static ThermalNotificationBroadcastReceiver provideReceiver(
      ApplicationModule module,
    Logger2 client,
    Context context,
    Subject<ScreensaverEvent> subject) {
    return module.provideThermalReceiver(client, context, subject);
  }

  @Override
  public ThermalNotificationBroadcastReceiver get() {
    return createInstance(module, clientProvider, contextProvider, subjectProvider);
  }
}
