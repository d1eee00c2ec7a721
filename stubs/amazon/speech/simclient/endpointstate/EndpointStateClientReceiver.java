// Stand-in for the voice client library (amazon.speech.simclient): receives the voice service's
// endpoint state broadcasts and hands each to the app's handler service as queued work.
package amazon.speech.simclient.endpointstate;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public abstract class EndpointStateClientReceiver extends BroadcastReceiver {
    public abstract Integer getJobID();

    public abstract ComponentName getJobIntentServiceComponentName(String packageName);

    @Override
    public void onReceive(Context context, Intent intent) {
        EndpointStateClientHandlerService.enqueueWork(context, intent,
                getJobIntentServiceComponentName(context.getPackageName()), getJobID());
    }
}
