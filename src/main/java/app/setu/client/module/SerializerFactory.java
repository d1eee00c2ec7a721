/*
 * Supplies the Gson configured by SetuModule.createSerializer. Each get builds a new instance,
 * which the component's DoubleCheck wrapper reduces to one shared serializer.
 */
package app.setu.client.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SerializerFactory implements Factory<Gson> {
    private final SetuModule setuModule;

    public SerializerFactory(SetuModule setuModule) {
        this.setuModule = setuModule;
    }

    public static SerializerFactory create(SetuModule setuModule) {
        return new SerializerFactory(setuModule);
    }

    public static Gson provideSerializer(SetuModule module) {
        return Preconditions.checkNotNull(module.createSerializer(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Gson get() {
        return provideSerializer(setuModule);
    }
}
