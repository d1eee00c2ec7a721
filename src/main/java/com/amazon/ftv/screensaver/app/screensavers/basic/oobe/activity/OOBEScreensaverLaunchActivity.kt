/*
 * Shows the setup screen that offers a choice between the user's photos and the default
 * collection, and forwards clicks, resume and back presses to the view model. The view model
 * drives navigation by emitting either an activity class with optional extras or a ready intent,
 * which this activity then starts. A loading flag from the view model disables both buttons and
 * shows animated dots. While loading, focusing the default-collection button leaves the background
 * unchanged, and a back press is reported as a cancel. Two intent extras read in onCreate are
 * passed through to the view model on each action.
 */
package com.amazon.ftv.screensaver.app.screensavers.basic.oobe.activity

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.core.util.component1
import androidx.core.util.component2
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.amazon.ftv.screensaver.R
import com.amazon.ftv.screensaver.app.oobe.OobeActivity
import com.amazon.ftv.screensaver.app.oobe.personalization.viewmodel.OOBEScreensaverLaunchViewModel

class OOBEScreensaverLaunchActivity : OobeActivity() {
    private var raltetraTreatment: String? = null
    private var restoreAction: String? = null
    private var yourPhotosButton: Button? = null
    private var defaultCollectionButton: Button? = null
    private var loadingDots: ImageView? = null
    private var viewModel: OOBEScreensaverLaunchViewModel? = null

    override fun getPageName() =  "ChooseYourScreensaverOOBE"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_oobe_launch_screensaver)
        // Either extra may be null when the caller omitted it, and it is passed on as is.
        raltetraTreatment = intent.getStringExtra("raltetraTreatment")
        restoreAction = intent.getStringExtra("restoreAction")
        // ViewModelProviders returns the same view model for this activity across configuration
        // changes.
        viewModel = ViewModelProviders.of(this).get(OOBEScreensaverLaunchViewModel::class.java)
        // Finds the views and sets their listeners. It must come before observeViewModel, because
        // the loading observer uses the views found here.
        sendViewEvent()
        observeViewModel()
    }

    private fun sendViewEvent() {
        yourPhotosButton = findViewById(R.id.your_photos_button)
        defaultCollectionButton = findViewById(R.id.amazon_collection_button)
        loadingDots = findViewById(R.id.your_photos_button_loading_dots)
        yourPhotosButton?.setOnClickListener {
            sendClickEvent(CLICK_BUTTON_YOUR_PHOTOS)
            viewModel?.selectYourPhotos(raltetraTreatment, restoreAction)
        }
        defaultCollectionButton?.setOnClickListener {
            sendClickEvent(CLICK_BUTTON_DEFAULT_COLLECTION)
            viewModel?.selectDefaultCollection(restoreAction)
        }
        val backgroundLayout = findViewById<View>(R.id.layout_background)
        // The your-photos button switches the background on focus even while loading, unlike the
        // default-collection listener below.
        yourPhotosButton?.onFocusChangeListener = BackgroundFocusListener(backgroundLayout)
        defaultCollectionButton?.onFocusChangeListener = View.OnFocusChangeListener{
            _, hasFocus ->
            if (hasFocus) {
                // A missing view model or an unset loading value counts as not loading.
                val isLoading = viewModel?.isLoading()?.value ?: false
                if (!isLoading) {
                    backgroundLayout.setBackgroundResource(R.drawable.bg_oobe_launch_screensaver_amazon_collection)
                }
            }
        }
        // Puts initial focus on the your-photos button.
        yourPhotosButton?.requestFocus()
    }

    private fun observeViewModel() {
        // The navigation value is destructured into an activity class and optional extras through
        // androidx component1 and component2, and the extras are added only when non-null.
        viewModel?.getNavigation()?.observe(this, Observer {(clazz, extras) ->
            val intent = Intent(this, clazz)
            extras?.let { intent.putExtras(it) }
            startActivity(intent)
        })
        viewModel?.getIntent()?.observe(this, Observer { intent ->
            startActivity(intent)
        })
        viewModel?.isLoading()?.observe(this, Observer { isLoading ->
            yourPhotosButton?.isEnabled = !isLoading
            defaultCollectionButton?.isEnabled = !isLoading
            // The cast requires the dots view's background to be an AnimationDrawable.
            val loadingDotsAnimation = loadingDots?.background as AnimationDrawable
            if (isLoading) {
                loadingDots?.visibility = View.VISIBLE
                loadingDotsAnimation.start()
            } else {
                loadingDots?.visibility = View.GONE
                loadingDotsAnimation.stop()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        viewModel?.onResume()
    }

    override fun onBackPressed() {
        // Reported as a cancel while loading and as a plain back otherwise. super.onBackPressed is
        // not called, so the view model alone decides what back does.
        val isLoading = viewModel?.isLoading()?.value ?: false
        sendBackEvent(if (isLoading) BACK_BUTTON_API_REQUEST_IN_PROGRESS else CLICK_BUTTON_BACK)
        viewModel?.onBack(restoreAction)
    }

    /**
     * Sets the your-photos background on the given view each time the watched view gains focus,
     * and leaves it unchanged when focus is lost.
     */
    class BackgroundFocusListener constructor(private val view: View): View.OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) {
                view.setBackgroundResource(com.amazon.ftv.screensaver.R.drawable.bg_oobe_launch_screensaver_your_photos)
            }
        }
    }

    companion object {
        private const val CLICK_BUTTON_YOUR_PHOTOS = "YourPhotos"
        private const val CLICK_BUTTON_DEFAULT_COLLECTION = "AcmeCollection"
        private const val CLICK_BUTTON_BACK = "Back"
        private const val BACK_BUTTON_API_REQUEST_IN_PROGRESS = "CancelRequest"
    }
}
