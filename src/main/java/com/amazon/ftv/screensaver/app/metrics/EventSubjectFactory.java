/*
 * Exposes the subject from ApplicationModule.provideThermalEventSubject as a Factory. get() goes
 * through provideInstance and provideSubject to the module and fails on a null result. Nothing is
 * cached here, so whether callers share one subject depends on the module.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.basic.ScreensaverEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.reactivex.subjects.Subject;

public final class EventSubjectFactory implements Factory<Subject<ScreensaverEvent>> {

  private final ApplicationModule module;

  public EventSubjectFactory(ApplicationModule module) {
    this.module = module;
  }

  public static EventSubjectFactory create(ApplicationModule module) {
    return new EventSubjectFactory(module);
  }

  public static Subject<ScreensaverEvent> provideInstance(ApplicationModule module) {
    return provideSubject(module);
  }

  public static Subject<ScreensaverEvent> provideSubject(ApplicationModule instance) {
    Subject<ScreensaverEvent> subject = instance.provideThermalEventSubject();
    // A null subject throws NullPointerException instead of being handed to subscribers.
    Preconditions.checkNotNull(subject, "Cannot return null from a non-@Nullable @Provides method");
    return subject;
  }

  @Override
  public Subject<ScreensaverEvent> get() {
    return provideInstance(module);
  }
}
