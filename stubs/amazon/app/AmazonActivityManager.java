// Stand-in for the device OS's activity manager (amazon.app.AmazonActivityManager), the activity
// system service on the device: tells observers which activity came to the front and whether the
// home screen is in front.
package amazon.app;

import android.content.ComponentName;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AmazonActivityManager {
    public interface IActivitySwitchObserver {
        void onActivityResume(ComponentName componentName);
    }

    private final List<IActivitySwitchObserver> observers = new CopyOnWriteArrayList<>();
    private final String homePackage;
    private volatile ComponentName front;

    /** homePackage is the package of the home screen, which is in front at first. */
    public AmazonActivityManager(String homePackage) {
        this.homePackage = homePackage;
    }

    public boolean isOnHomeStack() {
        ComponentName current = front;
        return current == null || current.getPackageName().equals(homePackage);
    }

    public void registerActivitySwitchObserver(IActivitySwitchObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /** Brings the activity to the front and tells the observers. */
    public void resumeActivity(ComponentName componentName) {
        front = componentName;
        for (IActivitySwitchObserver observer : observers) {
            observer.onActivityResume(componentName);
        }
    }
}
