/*
 * Manages the lifetime of one takeover overlay view. inflate builds the view from a TakeoverItem's
 * strings and wires its buttons. onKeyEvent turns remote keys into focus moves, clicks and
 * removal, and removeOverlay detaches the view and emits on the dismiss stream. The positive
 * button runs the item's hide action, then waits on its visibility stream off the main thread:
 * true removes the overlay, while false or an error shows the error state. The overlay field,
 * shared by all these paths, is null before inflate and after removal.
 */
package com.amazon.ftv.screensaver.app.basic;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;

import app.logging.Logger2;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

class TakeoverOverlayController {
    /**
     * Emits this controller on each removal; as a PublishSubject it does not replay, so later
     * subscribers miss earlier removals.
     */
    private final Subject<TakeoverOverlayController> dismissSubject = PublishSubject.create();
    private boolean inProgress = false;
    private Disposable positiveActionDisposable;
    private final Logger2 logger;
    private TakeoverOverlayView overlay;
    private final TakeoverItem takeover;

    TakeoverOverlayController(TakeoverItem takeoverItem) {
        this.takeover = takeoverItem;
        this.logger = ScreensaverApplication.getComponent().getLogger();
    }

    /**
     * Restores the clickability that onPositiveButton turned off so the user can retry, and shows
     * the error state in place of the progress bar.
     */
    private void onPositiveActionFailed(View focusedView, Throwable th) {
        if (this.overlay != null) {
            this.overlay.setProgressBarVisibility(false);
            this.overlay.setErrorStateVisibility(true);
        }
        focusedView.setClickable(true);
        if (th == null) {
            this.logger.e("TakeoverOverlay", "Async positive button action failed.");
        } else {
            this.logger.e("TakeoverOverlay", "Async positive button action failed.", th);
        }
    }

    /**
     * Disposing the pending action stops a late result from calling removeOverlay again. The
     * view's parent is cast to ViewGroup, and the dismiss event fires even when no overlay was
     * set.
     */
    private void removeOverlay() {
        if (this.overlay != null) {
            ((ViewGroup) this.overlay.getParent()).removeView(this.overlay);
        }
        if (this.positiveActionDisposable != null) {
            this.positiveActionDisposable.dispose();
            this.positiveActionDisposable = null;
        }
        this.overlay = null;
        this.inProgress = false;
        this.dismissSubject.onNext(this);
    }

    public TakeoverOverlayView getOverlay() {
        return this.overlay;
    }

    boolean isInProgress() {
        return this.inProgress;
    }

    /**
     * The item's string getters feed overlay setters of other names. For example, the negative
     * button text becomes the subtitle and the body becomes the negative button label, so a change
     * on either side must keep this pairing.
     */
    View inflate(ViewGroup viewGroup, boolean overlayActive, int displayIndex, long elapsedTime) {
        TakeoverItem.TakeoverStrings strings = this.takeover.getStrings();
        int layoutType = strings.getLayoutType();
        this.overlay = new TakeoverOverlayView(viewGroup.getContext(), layoutType);
        this.overlay.setTitle(strings.getTitle());
        this.overlay.setSubtitle(strings.getNegativeButtonText());
        this.overlay.setBody(strings.getActionHint());
        this.overlay.setActionHintText(strings.getFooter());
        this.overlay.setFooter(strings.getSubtitle());
        this.overlay.setNegativeButtonText(strings.getBody());
        this.overlay.setPositiveButtonText(strings.getErrorMessage());
        this.overlay.setErrorStateVisibility(false);
        this.overlay.setProgressBarVisibility(false);
        TakeoverItem.TakeoverActions actions = this.takeover.getActions();
        // The display state reaches the item before the presenter is bound and before
        // onNegativeClick runs its show.
        actions.onShow(overlayActive, displayIndex, elapsedTime);
        bindPresenter(actions);
        actions.onNegativeClick();
        this.inProgress = false;
        return this.overlay;
    }

    public TakeoverItem getTakeover() {
        return this.takeover;
    }

    public void setInProgress(boolean inProgress2) {
        this.inProgress = inProgress2;
    }

    Observable<TakeoverOverlayController> getDismissEvents() {
        return this.dismissSubject;
    }

    /**
     * Needs an inflated overlay, or requireNonNull throws. On key down (action 0), back, center
     * and menu (codes 4, 23, 82) are consumed with no effect, and left and right (21, 22) move
     * focus at once. On key up (action 1), back removes the overlay and center clicks the focused
     * button. Any other action returns false.
     */
    boolean onKeyEvent(KeyEvent keyEvent) {
        Objects.requireNonNull(this.overlay);
        if (keyEvent.getAction() == 0) {
            switch (keyEvent.getKeyCode()) {
                case 4:
                case 23:
                case 82:
                    return true;
                case 21:
                case 22:
                    // Left maps to focus direction 17 and right to 66, the values of
                    // View.FOCUS_LEFT and View.FOCUS_RIGHT.
                    moveFocus(keyEvent.getKeyCode() == 21 ? 17 : 66);
                    return true;
                default:
                    return false;
            }
        } else if (keyEvent.getAction() != 1) {
            return false;
        } else {
            switch (keyEvent.getKeyCode()) {
                case 4:
                    removeOverlay();
                    return true;
                case 21:
                case 22:
                    return true;
                case 23:
                    this.overlay.onButtonClicked();
                    return true;
                case 82:
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * A missing focused child and a missing focusable target in that direction are both logged and
     * ignored, so focus stays where it is.
     */
    private void moveFocus(int direction) {
        View focusedChild = this.overlay.getFocusedChild();
        if (focusedChild == null) {
            this.logger.d("TakeoverOverlay", "Ignoring navigation request. No button is currently focused.");
            return;
        }
        View focusSearch = focusedChild.focusSearch(direction);
        if (focusSearch == null) {
            this.logger.d("TakeoverOverlay", "Ignoring navigation request. No focusable component in that direction. (" + direction + ")");
            return;
        }
        focusSearch.requestFocus();
    }

    private void bindPresenter(final TakeoverItem.TakeoverActions actions) {
        this.overlay.setPresenter(new TakeoverOverlayView.Presenter() {
            @Override // com.amazon.ftv.screensaver.app.basic.TakeoverOverlayView.Presenter
            public void onPositiveButtonClick(View view) {
                TakeoverOverlayController.this.onPositiveButton(view);
            }

            @Override // com.amazon.ftv.screensaver.app.basic.TakeoverOverlayView.Presenter
            public void onNegativeButtonClick(View view) {
                // The negative path is synchronous: the item's dismiss runs, then the overlay is
                // removed and the dismiss event is emitted.
                actions.onDismiss();
                TakeoverOverlayController.this.removeOverlay();
            }
        });
    }

    /**
     * Making the button unclickable at once stops repeated presses from starting a second action
     * while one is pending.
     */
    private void onPositiveButton(final View focusedView) {
        if (focusedView != null) {
            focusedView.setClickable(false);
        }
        TakeoverItem.TakeoverActions actions = this.takeover.getActions();
        actions.onHide();
        this.overlay.setErrorStateVisibility(false);
        // A null stream means there is no asynchronous step, so the overlay is removed
        // immediately.
        if (actions.observeVisibility() == null) {
            removeOverlay();
            return;
        }
        // The progress bar shows only when the item reports itself dismissable.
        this.overlay.setProgressBarVisibility(actions.isDismissable());
        // The stream is subscribed on the io scheduler and its results arrive on the main thread,
        // where the views are changed. Without a focused view, a false or error result leaves the
        // overlay unchanged and shows no error state.
        this.positiveActionDisposable = actions.observeVisibility().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(success -> {
            if (success) {
                this.logger.i("TakeoverOverlay", "Async positive button action succeeded.");
                actions.onPositiveClick();
                removeOverlay();
            } else if (focusedView != null) {
                onPositiveActionFailed(focusedView, null);
            }
        }, th -> {
            if (focusedView != null) {
                onPositiveActionFailed(focusedView, th);
            }
        });
    }
}
