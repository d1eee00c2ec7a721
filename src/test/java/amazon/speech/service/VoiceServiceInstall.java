package amazon.speech.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import org.robolectric.Robolectric;

/** Installs the voice service stand-in as the device has it: resolvable and bindable for its bind intent. */
public final class VoiceServiceInstall {
    private VoiceServiceInstall() {
    }

    public static EndpointStateService install(Application context) {
        Intent bind = new Intent("amazon.speech.simclient.endpointstate.BIND.V2");
        ComponentName component = new ComponentName("amazon.speech", EndpointStateService.class.getName());
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.serviceInfo = new ServiceInfo();
        resolveInfo.serviceInfo.packageName = component.getPackageName();
        resolveInfo.serviceInfo.name = component.getClassName();
        resolveInfo.serviceInfo.permission = "amazon.speech.permission.SEND_DATA_TO_ALEXA";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(bind, resolveInfo);
        EndpointStateService service = Robolectric.setupService(EndpointStateService.class);
        shadowOf(context).setComponentNameAndServiceForBindService(component,
                service.onBind(bind));
        return service;
    }
}
