/*
 * A ConstraintLayout that inflates one of three takeover layouts into itself and binds the
 * heading, subheading, body, hint, error, progress, footer and button views by id. Setters fill in
 * those views or show and hide them, and most tolerate views the chosen layout lacks. The positive
 * button takes focus at construction, and its focus listener tracks whether it still has it.
 * onButtonClicked uses that flag to report a click to the Presenter as positive or negative.
 */
package com.amazon.ftv.screensaver.app.basic;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;

import app.logging.Logger2;

public class TakeoverOverlayView extends ConstraintLayout {
    public interface Presenter {
        void onNegativeButtonClick(View view);

        void onPositiveButtonClick(View view);
    }

    private final Logger2 logger;
    private TextView headingText;
    private TextView subheadingText;
    private TextView footerText;
    private TextView bodyText;
    private TextView actionHintText;
    private Button positiveButton;
    private Button negativeButton;
    private TextView errorMessageText;
    private ProgressBar progressBar;
    private TakeoverOverlayView.Presenter presenter;
    /**
     * Stays true when the layout has no positive button; onButtonClicked then passes a null button
     * to onPositiveButtonClick.
     */
    private boolean positiveFocused = true;

    public TakeoverOverlayView(Context context, int layout) {
        this(context, (AttributeSet) null, 0, layout);
    }

    /**
     * A no-op when the inflated layout has no positive button.
     */
    public void focusPositiveButton() {
        if (this.positiveButton != null) {
            this.positiveButton.requestFocus();
        }

    }

    public void setActionHintText(
            String text) {
        if (this.actionHintText != null) {
            this.actionHintText.setText(text);
        }

    }

    public void setBody(int resId) {
        this.setBody(this.getContext().getString(resId));
    }

    public void setErrorStateVisibility(boolean show) {
        if (this.errorMessageText != null) {
            // 0 and 8 are View.VISIBLE and View.GONE. A layout without the error view ignores the
            // call.
            this.errorMessageText.setVisibility(show ? 0 : 8);
        }

    }

    /**
     * A null or empty value hides the footer with GONE instead of leaving an empty line. A layout
     * without a footer only logs a warning.
     */
    public void setFooter(
            String value) {
        if (this.footerText == null) {
            this.logger.w("TakeoverOverlayView", "The current layout does not support a footer. Ignoring.");
        } else {
            if (TextUtils.isEmpty(value)) {
                this.footerText.setVisibility(8);
            } else {
                this.footerText.setText(value);
                this.footerText.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Resource id 0 is skipped because it names no resource; the int overloads of setBody,
     * setSubtitle and setTitle lack this guard.
     */
    public void setNegativeButtonText(int resId) {
        if (resId != 0) {
            this.setNegativeButtonText(this.getContext().getString(resId));
        }
    }

    public void setPositiveButtonText(int resId) {
        if (resId != 0) {
            this.setPositiveButtonText(this.getContext().getString(resId));
        }
    }

    public void setPresenter(
            TakeoverOverlayView.Presenter presenter) {
        this.presenter = presenter;
    }

    public void setProgressBarVisibility(boolean show) {
        if (this.progressBar != null) {
            this.progressBar.setVisibility(show ? 0 : 8);
        }

    }

    public void setSubtitle(int resId) {
        this.setSubtitle(this.getContext().getString(resId));
    }

    public void setTitle(int resId) {
        this.setTitle(this.getContext().getString(resId));
    }

    public TakeoverOverlayView(Context context, AttributeSet attrs, int defStyleAttr,
                               int layout) {
        super(context, attrs, defStyleAttr);
        this.logger = ScreensaverApplication.getComponent().getLogger();
        // Fetched by the LAYOUT_INFLATER_SERVICE name; a missing service throws before any view is
        // bound.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        if (inflater == null) {
            throw new IllegalStateException("Unable to fetch layout inflater service from context");
        } else {
            this.inflateLayout(inflater, layout);
            // findViewById returns null for views the chosen layout lacks, which is why most
            // setters check for null.
            this.headingText = (TextView) this.findViewById(R.id.takeover_text_heading);
            this.subheadingText = (TextView) this.findViewById(R.id.takeover_text_subheading);
            this.bodyText = (TextView) this.findViewById(R.id.takeover_body);
            this.actionHintText = (TextView) this.findViewById(R.id.action_hint_text);
            this.errorMessageText = (TextView) this.findViewById(R.id.takeover_error_message);
            this.progressBar = (ProgressBar) this.findViewById(R.id.takeover_progress_bar);
            this.footerText = (TextView) this.findViewById(R.id.takeover_footer);
            this.negativeButton = (Button) this.findViewById(R.id.takeover_negative_button);
            this.positiveButton = (Button) this.findViewById(R.id.takeover_positive_button);
            if (this.positiveButton != null) {
                // Tracks focus so onButtonClicked knows which button the user is on. Requesting
                // focus at once makes positive the initial choice.
                this.positiveButton.setOnFocusChangeListener((v, hasFocus) -> {
                    this.positiveFocused = hasFocus;
                });
                this.positiveButton.requestFocus();
            }

        }
    }

    /**
     * Maps 0 to the default layout, 1 to the side layout and 2 to the single-button layout,
     * inflating into this view. Any other value, such as 3, is logged as a wtf and falls back to
     * the default.
     */
    private void inflateLayout(LayoutInflater inflater, int layoutType) {
        switch (layoutType) {
            case 0:
                inflater.inflate(R.layout.takeover_overlay, this);
                break;
            case 1:
                inflater.inflate(R.layout.takeover_overlay_side, this);
                break;
            case 2:
                inflater.inflate(R.layout.takeover_overlay_single_button, this);
                break;
            default:
                this.logger.wtf("TakeoverOverlayView", "Invalid layout specified, using default. (" + layoutType + ")");
                inflater.inflate(R.layout.takeover_overlay, this);
        }

    }

    /**
     * bodyText is used unchecked, so the layout must contain takeover_body or this throws
     * NullPointerException. setTitle has the same requirement for the heading.
     */
    public void setBody(String body) {
        this.bodyText.setText(body);
    }

    public void setNegativeButtonText(String text) {
        if (this.negativeButton != null) {
            this.negativeButton.setText(text);
        }

    }

    public void setPositiveButtonText(String text) {
        if (this.positiveButton != null) {
            this.positiveButton.setText(text);
        }

    }

    public void setSubtitle(String value) {
        if (this.subheadingText == null) {
            this.logger.w("TakeoverOverlayView", "The current layout does not support a subtitle. Ignoring.");
        } else {
            if (TextUtils.isEmpty(value)) {
                this.subheadingText.setVisibility(8);
            } else {
                this.subheadingText.setText(value);
                this.subheadingText.setVisibility(View.VISIBLE);
            }

        }
    }

    public void setTitle(String title) {
        this.headingText.setText(title);
    }

    /**
     * Nothing happens without a presenter. When focus moves from the positive button to the
     * negative one, positiveFocused becomes false and the negative click is reported.
     */
    public void onButtonClicked() {
        if (this.presenter != null) {
            TakeoverOverlayView.Presenter presenter = this.presenter;
            if (this.positiveFocused) {
                presenter.onPositiveButtonClick(this.positiveButton);
            } else {
                presenter.onNegativeButtonClick(this.negativeButton);
            }

        }
    }
}
