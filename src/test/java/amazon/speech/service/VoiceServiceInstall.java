package amazon.speech.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import org.robolectric.Robolectric;

/**
 * Installs the voice service stand-in as the device has it: its endpoint-state and event services,
 * each resolvable and bindable for its bind intent. Returns the event service, which keeps the
 * events it is sent.
 */
public final class VoiceServiceInstall {
    private VoiceServiceInstall() {
    }

    public static EventService install(Application context) {
        install(context, "amazon.speech.simclient.endpointstate.BIND.V2", EndpointStateService.class);
        return install(context, "amazon.speech.simclient.event.BIND", EventService.class);
    }

    private static <S extends Service> S install(Application context, String action, Class<S> type) {
        Intent bind = new Intent(action);
        ComponentName component = new ComponentName("amazon.speech", type.getName());
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.serviceInfo = new ServiceInfo();
        resolveInfo.serviceInfo.packageName = component.getPackageName();
        resolveInfo.serviceInfo.name = component.getClassName();
        resolveInfo.serviceInfo.permission = "amazon.speech.permission.SEND_DATA_TO_ALEXA";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(bind, resolveInfo);
        S service = Robolectric.setupService(type);
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(new Intent(bind).setComponent(component),
                component, service.onBind(bind));
        return service;
    }
}
