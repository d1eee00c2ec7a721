package f.a.e.a.b.a.screensaver;

import app.account.ScreensaverRotation;

import io.reactivex.Completable;

/**
 * Holds the last navigation direction and the type of the next transition.
 */
public class NavigationState {

    // the previous direction we scrolled in
    private ScreensaverRotation.RotationDirection direction;

    // the transition type for the next photo
    private int transitionType;

    /**
     * This is null until reset's lambda runs or update is called.
     */
    public ScreensaverRotation.RotationDirection getDirection() {
        return direction;
    }

    public int getTransitionType() {
        return transitionType;
    }

    public Completable reset() {
        return Completable.fromAction(
                () -> {
                    this.direction = ScreensaverRotation.RotationDirection.FORWARD;
                    this.transitionType = 0;
                }
        );
    }

    /**
     * Based on the new direction, this method will set the next transition.
     *
     * @param newDirection - the new direction being navigated
     * @param source the source raising this event
     */
    public void update(ScreensaverRotation.RotationDirection newDirection, int source) {
        // While direction is still null, any non-null newDirection counts as a change. Sources 1,
        // 2 and 4 share one mapping and source 3 uses another. Any other source gives 0.
        switch (source) {
            case 1:
            case 2:
            case 4:
                // 2 when the direction changed, 4 when it is the same
                transitionType = (direction != newDirection) ? 2 : 4;
                break;
            case 3:
                // 3 when the direction is the same, 1 when it changed
                transitionType = (direction == newDirection) ? 3 : 1;
                break;
            default:
                transitionType = 0;
        }
        // The direction is stored for every source, unknown ones included, so the next call
        // compares against it.
        direction = newDirection;
    }
}
