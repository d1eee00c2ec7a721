/*
 * Builds a MinervaMetric through SaverComponent.createRoutingMetrics. The constructor or create
 * keeps the module, a Logger2 provider and fourteen MinervaMetric providers. get() sends them to
 * provideInstance, which resolves them, and provideFromModule then passes the values to the module
 * and rejects a null result. Argument position alone ties each provider to its slot, so the order
 * C to P has to match across the constructor, create, provideInstance, provideFromModule and get.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

/**
 * Supplies a MinervaMetric built by createRoutingMetrics from a Logger2 and fourteen other MinervaMetric
 * values. Nothing is cached: each get() resolves every provider again and calls the module again.
 */
public final class RoutingMetricsFactory implements Factory<MinervaMetric> {
    /**
     * Module whose createRoutingMetrics builds the result; the same instance is reused on every
     * get().
     */
    private final SaverComponent module;
    private final Provider<Logger2> themeProvider;
    /**
     * These fourteen share one type, so only their position keeps them apart. Swapping two in the
     * constructor, create or createRoutingMetrics call still compiles but feeds each metric into the wrong
     * slot.
     */
    private final Provider<MinervaMetric> providerC, providerD, providerE, providerF, providerG, providerH, providerI, providerJ, providerK, providerL, providerM, providerN, providerO, providerP;

    /**
     * Only stores references, so none of the sixteen providers is asked for a value until get()
     * runs.
     */
    public RoutingMetricsFactory(SaverComponent screensaverMetricsFactory, Provider<Logger2> provider,
                                     Provider<MinervaMetric> providerC, Provider<MinervaMetric> providerD, Provider<MinervaMetric> providerE,
                                     Provider<MinervaMetric> providerF, Provider<MinervaMetric> providerG, Provider<MinervaMetric> providerH,
                                     Provider<MinervaMetric> providerI, Provider<MinervaMetric> providerJ, Provider<MinervaMetric> providerK,
                                     Provider<MinervaMetric> providerL, Provider<MinervaMetric> providerM, Provider<MinervaMetric> providerN,
                                     Provider<MinervaMetric> providerO, Provider<MinervaMetric> providerP) {
        this.module = screensaverMetricsFactory;
        // themeProvider carries the Logger2 that goes first to createRoutingMetrics.
        this.themeProvider = provider;
        this.providerC = providerC;
        this.providerD = providerD;
        this.providerE = providerE;
        this.providerF = providerF;
        this.providerG = providerG;
        this.providerH = providerH;
        this.providerI = providerI;
        this.providerJ = providerJ;
        this.providerK = providerK;
        this.providerL = providerL;
        this.providerM = providerM;
        this.providerN = providerN;
        this.providerO = providerO;
        this.providerP = providerP;
    }

    /**
     * Static route to the constructor. Arguments keep the constructor's order, Logger2 first and
     * then metrics C through P.
     */
    public static RoutingMetricsFactory create(SaverComponent screensaverMetricsFactory, Provider<Logger2> provider,
                                                   Provider<MinervaMetric> providerC, Provider<MinervaMetric> providerD, Provider<MinervaMetric> providerE,
                                                   Provider<MinervaMetric> providerF, Provider<MinervaMetric> providerG, Provider<MinervaMetric> providerH,
                                                   Provider<MinervaMetric> providerI, Provider<MinervaMetric> providerJ, Provider<MinervaMetric> providerK,
                                                   Provider<MinervaMetric> providerL, Provider<MinervaMetric> providerM, Provider<MinervaMetric> providerN,
                                                   Provider<MinervaMetric> providerO, Provider<MinervaMetric> providerP) {
        return new RoutingMetricsFactory(screensaverMetricsFactory, provider, providerC, providerD, providerE, providerF, providerG, providerH, providerI, providerJ, providerK, providerL, providerM, providerN, providerO, providerP);
    }

    public static MinervaMetric provideInstance(SaverComponent screensaverMetricsFactory, Provider<Logger2> provider,
                                                Provider<MinervaMetric> providerC, Provider<MinervaMetric> providerD, Provider<MinervaMetric> providerE,
                                                Provider<MinervaMetric> providerF, Provider<MinervaMetric> providerG, Provider<MinervaMetric> providerH,
                                                Provider<MinervaMetric> providerI, Provider<MinervaMetric> providerJ, Provider<MinervaMetric> providerK,
                                                Provider<MinervaMetric> providerL, Provider<MinervaMetric> providerM, Provider<MinervaMetric> providerN,
                                                Provider<MinervaMetric> providerO, Provider<MinervaMetric> providerP) {
        // All sixteen providers are resolved left to right before createRoutingMetrics runs. If any one
        // throws, the whole build stops and the providers after it are never asked.
        return provideFromModule(
                screensaverMetricsFactory, provider.get(),
                providerC.get(), providerD.get(), providerE.get(),
                providerF.get(), providerG.get(), providerH.get(),
                providerI.get(), providerJ.get(), providerK.get(),
                providerL.get(), providerM.get(), providerN.get(),
                providerO.get(), providerP.get());
    }

    /**
     * Takes values that are already resolved, so a caller that already holds the instances can
     * build the metric without providers. metricC to metricP reach createRoutingMetrics in that
     * order, right after the Logger2.
     */
    public static MinervaMetric provideFromModule(SaverComponent screensaverMetricsFactory, Logger2 provider,
                                                  MinervaMetric metricC, MinervaMetric metricD, MinervaMetric metricE,
                                                  MinervaMetric metricF, MinervaMetric metricG, MinervaMetric metricH,
                                                  MinervaMetric metricI, MinervaMetric metricJ, MinervaMetric metricK,
                                                  MinervaMetric metricL, MinervaMetric metricM, MinervaMetric metricN,
                                                  MinervaMetric metricO, MinervaMetric metricP) {
        // The Logger2, named provider here even though it is a resolved value, goes first,
        // followed by the fourteen metrics in letter order C to P.
        MinervaMetric minervaMetric = screensaverMetricsFactory.createRoutingMetrics(
                provider,
                metricC, metricD, metricE, metricF, metricG,
                metricH, metricI, metricJ, metricK, metricL,
                metricM, metricN, metricO, metricP);
        // A null from createRoutingMetrics is rejected here with this message rather than handed on to
        // whatever receives the result.
        Preconditions.checkNotNull(minervaMetric, "Cannot return null from a non-@Nullable @Provides method");
        // This line is reached only with a non-null value, so get() never returns null from this
        // factory; a null makes checkNotNull throw NullPointerException instead.
        return minervaMetric;
    }

    /**
     * Passes the stored fields in the same C-to-P order the constructor received them, which keeps
     * each metric in its slot.
     */
    @Override
    public MinervaMetric get() {
        return provideInstance(module, themeProvider,
                providerC, providerD, providerE, providerF, providerG,
                providerH, providerI, providerJ, providerK, providerL,
                providerM, providerN, providerO, providerP);
    }
}
