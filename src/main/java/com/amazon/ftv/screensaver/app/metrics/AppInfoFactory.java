/*
 * Adapts MetricsModule.createAppInfo to Dagger's Factory interface, with create() and the static
 * methods usable without a factory instance.
 */
package com.amazon.ftv.screensaver.app.metrics;

import android.content.Context;

import com.amazon.ftv.screensaver.app.UserAgentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the UserAgentProvider that MetricsModule.createAppInfo builds from a Context. Every
 * get() fetches the Context again and calls the module again, and nothing is cached here.
 */
public final class AppInfoFactory implements Factory<UserAgentProvider> {
	private final MetricsModule module;

	private final Provider<Context> contextProvider;

	public AppInfoFactory(MetricsModule module, Provider<Context> contextProvider) {
		this.module = module;
		this.contextProvider = contextProvider;
	}

	@Override
	public UserAgentProvider get() {
		return provideInstance(module, contextProvider);
	}

	public static UserAgentProvider provideInstance(MetricsModule module, Provider<Context> contextProvider) {
		// The Context provider is read here, once per call, and proxyProvide makes the module
		// call.
		return proxyProvide(module, contextProvider.get());
	}

	public static AppInfoFactory create(MetricsModule module, Provider<Context> contextProvider) {
		return new AppInfoFactory(module, contextProvider);
	}

	public static UserAgentProvider proxyProvide(MetricsModule instance, Context context) {
		UserAgentProvider provided = instance.createAppInfo(context);
		// A null from createAppInfo throws NullPointerException with this message instead of being
		// returned.
		Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
		return provided;
	}
}
