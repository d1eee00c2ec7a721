// Stand-in for the voice client library (amazon.speech.simclient): the base of clients of a voice
// service. The service is found by its bind intent and the permission it is protected with; on
// this host none is installed unless a test or the start command registers one. Calls made before
// the connection arrives are held and delivered once it does (they are one-way binder calls).
package amazon.speech.simclient.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseClient<T> {
    private static final String TAG = "BaseClient";

    private final Class<T> serviceClass;
    private final Context context;
    private final Intent bindIntent;
    private final String permission;
    private final ServiceConnectionManager connectionManager;
    private final List<Runnable> pendingCalls = new ArrayList<>();
    private BaseClientServiceConnection connection;
    private T service;
    private boolean teardownRequested;

    protected BaseClient(Class<T> serviceClass, Context context, Intent bindIntent, String permission,
            ServiceConnectionManager connectionManager) {
        this.serviceClass = serviceClass;
        this.context = context;
        this.bindIntent = bindIntent;
        this.permission = permission;
        this.connectionManager = connectionManager;
    }

    /** Whether a service answering the intent and protected by the permission is installed. */
    public static boolean serviceExists(Context context, Intent intent, String permission) {
        return findService(context, intent, permission) != null;
    }

    private static ComponentName findService(Context context, Intent intent, String permission) {
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services != null) {
            for (ResolveInfo resolveInfo : services) {
                ServiceInfo serviceInfo = resolveInfo.serviceInfo;
                if (serviceInfo != null && (permission == null || permission.equals(serviceInfo.permission))) {
                    return new ComponentName(serviceInfo.packageName, serviceInfo.name);
                }
            }
        }
        return null;
    }

    protected abstract BaseClientServiceConnection createServiceConnection();

    /**
     * The service; binds on first use. Until the connection arrives, calls go to a stand-in that
     * holds them for the service.
     */
    protected T getService() throws RemoteException {
        synchronized (this) {
            if (service != null) {
                return service;
            }
            if (connection == null) {
                ComponentName component = findService(context, bindIntent, permission);
                if (component == null) {
                    throw new RemoteException("Service is not available: " + bindIntent.getAction());
                }
                BaseClientServiceConnection newConnection = createServiceConnection();
                if (!connectionManager.bind(context, new Intent(bindIntent).setComponent(component), newConnection)) {
                    throw new RemoteException("Unable to bind service " + component);
                }
                connection = newConnection;
            }
        }
        return serviceClass.cast(Proxy.newProxyInstance(serviceClass.getClassLoader(),
                new Class<?>[] {serviceClass}, (proxy, method, args) -> {
                    callWhenConnected(method, args);
                    return null;
                }));
    }

    private void callWhenConnected(Method method, Object[] args) {
        T connected;
        synchronized (this) {
            connected = service;
            if (connected == null) {
                pendingCalls.add(() -> call(method, args));
                return;
            }
        }
        invoke(connected, method, args);
    }

    private void call(Method method, Object[] args) {
        T connected;
        synchronized (this) {
            connected = service;
        }
        if (connected != null) {
            invoke(connected, method, args);
        }
    }

    private void invoke(T target, Method method, Object[] args) {
        try {
            method.invoke(target, args);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "Call to service failed: " + method.getName(), e.getCause());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "Call to service failed: " + method.getName(), e);
        }
    }

    /** Unbinds; calls still held are delivered first, once the connection arrives. */
    public void teardown() {
        synchronized (this) {
            if (connection == null) {
                return;
            }
            if (!pendingCalls.isEmpty()) {
                teardownRequested = true;
                return;
            }
        }
        unbind();
    }

    private void unbind() {
        BaseClientServiceConnection bound;
        synchronized (this) {
            bound = connection;
            connection = null;
            service = null;
            teardownRequested = false;
        }
        if (bound != null) {
            connectionManager.unbind(context, bound);
        }
    }

    private void onConnected(BaseClientServiceConnection from, T connected) {
        List<Runnable> calls;
        boolean unbindAfter;
        synchronized (this) {
            if (from != connection) {
                return;
            }
            service = connected;
            calls = new ArrayList<>(pendingCalls);
            pendingCalls.clear();
            unbindAfter = teardownRequested;
        }
        for (Runnable call : calls) {
            call.run();
        }
        if (unbindAfter) {
            unbind();
        }
    }

    private synchronized void onDisconnected(BaseClientServiceConnection from) {
        if (from == connection) {
            service = null;
        }
    }

    protected abstract class BaseClientServiceConnection implements ServiceConnection {
        protected abstract T convertIBinderToService(IBinder service);

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            onConnected(this, convertIBinderToService(binder));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            onDisconnected(this);
        }
    }
}
