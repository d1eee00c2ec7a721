/*
 * Setup screen that lists the user's photo collections in a grid and saves the one picked. The
 * view model drives it through three LiveData streams: the collections list fills the grid and
 * reveals the body, loadingFlag set to true shows the error screen, and a navigation event starts
 * the next activity. Picking a collection puts up a saving overlay and locks the grid. Only the
 * navigation observer removes that overlay and puts focus back on the chosen item.
 */
package com.amazon.ftv.screensaver.app.screensavers.basic.oobe.activity

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.util.Pair
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.logging.Logger2
import com.amazon.clouddrive.cdasdk.dps.collections.CollectionsResponse
import com.amazon.ftv.screensaver.R
import com.amazon.ftv.screensaver.app.ScreensaverApplication
import com.amazon.ftv.screensaver.app.oobe.CollectionSelectionListener
import com.amazon.ftv.screensaver.app.oobe.OobeActivity
import com.amazon.ftv.screensaver.app.oobe.model.CollectionsAdapter
import com.amazon.ftv.screensaver.app.oobe.personalization.viewmodel.PhotosCollectionSelectionViewModel
import userphotos.screensaver.UserPhotosServiceLocator

class OOBEPhotosCollectionSelectionActivity
    : OobeActivity(), CollectionSelectionListener {
    private val VIEW_NAME = "ChooseACollection"
    private val logger: Logger2
    private var loadingLayout: ConstraintLayout? = null
    private var loadingDots: AnimationDrawable? = null
    private var errorScreen: ConstraintLayout? = null
    private var errorButton: Button? = null
    private var collectionsRecyclerView: RecyclerView? = null
    private var adapter: CollectionsAdapter? = null
    private var layoutManager: GridLayoutManager? = null
    // This is the same list instance the adapter reads, so the collections observer edits it in
    // place and then notifies the adapter.
    private var collections: MutableList<CollectionsResponse>? = null
    // Taken from the restoreAction intent extra, possibly null, and passed unchanged to
    // selectCollection.
    private var restoreAction6: String? = null
    private var viewModel: PhotosCollectionSelectionViewModel? = null
    // Adapter position of the last selection, used by hideLoadingState to restore focus.
    private var focusPosition = 0

    init {
        logger = ScreensaverApplication.getComponent().logger
    }

    override fun getPageName(): String {
        return VIEW_NAME
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_oobe_photos_collection_selection)
        val powerManager = ScreensaverApplication.getComponent().getPowerManager()
        val cdClient = ScreensaverApplication.getComponent().getCdClient()
        // The service locator is initialized before the view model is created. Views are bound
        // before observing because the observers use the views, adapter and list that bindViews
        // sets up.
        UserPhotosServiceLocator.initialize(powerManager, cdClient)
        viewModel = ViewModelProviders.of(this).get(PhotosCollectionSelectionViewModel::class.java)
        restoreAction6 = intent.getStringExtra("restoreAction")
        bindViews()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // The timer starts on every resume, and showCollectionGrid resets it once collections
        // arrive.
        viewModel?.startTimer()
    }

    /**
     * When a Collection is selected, save the Collection selection.
     */
    override fun onCollectionSelected(collection: CollectionsResponse?, position: Int) {
        // A null collection sends no click event, but it still locks the grid and is passed to
        // selectCollection.
        collection?.let { sendClickEvent(it.collectionType) }
        focusPosition = position
        sendViewEvent()
        viewModel?.selectCollection(collection, restoreAction6)
    }

    override fun sendBackEvent(eventType: String?) {
        // The event name comes from loadingFlag rather than eventType: ErrorBack when the flag is
        // true (the error screen is showing), otherwise Back.
        val event = if (viewModel?.loadingFlag?.value == true) "ErrorBack" else "Back"
        super.sendBackEvent(event)
    }

    /**
     * Shows the saving state and blocks further selection while the chosen collection is saved
     */
    private fun sendViewEvent() {
        val loadingText = findViewById<TextView>(R.id.collection_selection_loading_text)
        loadingText.text = getString(R.string.adrive_gallery_oobe_collection_selection_saving_text)
        // At 0.9 alpha the overlay covers the grid with the saving text while clicks are disabled
        // and the layout is frozen. hideLoadingState undoes all of these steps.
        loadingLayout?.alpha = .9f
        loadingDots?.start()
        loadingLayout?.visibility = View.VISIBLE
        adapter?.setClickEnabled(false)
        collectionsRecyclerView?.setLayoutFrozen(true)
    }

    /**
     * Hides the loading screen and returns focus to the selected collection
     */
    private fun hideLoadingState() {
        loadingDots?.stop()
        loadingLayout?.visibility = View.GONE
        adapter?.setClickEnabled(true)
        collectionsRecyclerView?.setLayoutFrozen(false)
        collectionsRecyclerView?.let {
            // findViewByPosition returns null when that item is not laid out, and then no focus is
            // requested.
            val selectedView = it.layoutManager?.findViewByPosition(focusPosition)
            selectedView?.requestFocus()
        }
    }

    /**
     * Shows the collection grid upon successfully loading all views and data
     */
    private fun showCollectionGrid() {
        loadingDots?.stop()
        loadingLayout?.visibility = View.GONE
        findViewById<LinearLayout>(R.id.body).visibility = View.VISIBLE
        collectionsRecyclerView?.visibility = View.VISIBLE
        viewModel?.resetTimer()
    }

    /**
     * Binds the layout's views to variables and prepares the loading dots animation
     */
    private fun bindViews() {
        loadingLayout = findViewById(R.id.loading_layout)
        // The cast is not null-safe, so a missing view or a background that is not an
        // AnimationDrawable throws here. The dots start at once so the spinner shows while
        // collections load.
        loadingDots = (findViewById<ImageView?>(R.id.collection_selection_loading_dots)
                ?.background as AnimationDrawable)
        loadingDots?.start()
        errorScreen = findViewById(R.id.error_screen)
        errorButton = findViewById(R.id.error_confirmation_button)
        // The error button behaves like the back key.
        errorButton?.setOnClickListener { v: View? -> onBackPressed() }
        collectionsRecyclerView = findViewById(R.id.oobe_collection_selection_recycler_view)
        collections = ArrayList()
        adapter = CollectionsAdapter(this, collections!!)
        // The span count is NUM_ROWS, which is 4.
        layoutManager = GridLayoutManager(this, NUM_ROWS)
        collectionsRecyclerView?.layoutManager = layoutManager
        collectionsRecyclerView?.adapter = adapter
    }

    /**
     * Observe and handle changes in the ViewModel
     */
    private fun observeViewModel() {
        viewModel?.navigationEvents?.observe(
            this, Observer<Pair<Class<*>?, Bundle?>> { navigationData: Pair<Class<*>?, Bundle?> ->
            val intent = Intent(this, navigationData.first)
            if (navigationData.second != null) {
                intent.putExtras(navigationData.second ?: Bundle.EMPTY)
            }
            // The overlay is cleared before leaving, so returning to this screen finds the grid
            // unlocked with focus on the chosen item.
            hideLoadingState()
            startActivity(intent)
        }
        )
        viewModel?.collectionsLiveData?.observe(
            this,
            Observer<List<CollectionsResponse>?> { newCollections: List<CollectionsResponse>? ->
                collections?.clear()
                // The list contents are replaced, not appended to, and the non-null assertion
                // throws if a null list is posted.
                collections?.addAll(newCollections!!)
                adapter?.notifyDataSetChanged()
                showCollectionGrid()
            }
        )
        // A true value means the fetch failed, so the error screen appears with focus on its
        // button; false or null hides it.
        viewModel?.loadingFlag?.observe(
            this,
            Observer<Boolean?> { isFailed: Boolean? ->
                if (isFailed == true) {
                    logger.d(LOG_TAG, "Collection fetch failed, displaying error state")
                    errorScreen?.visibility = View.VISIBLE
                    errorButton?.requestFocus()
                } else {
                    errorScreen?.visibility = View.GONE
                }
            }
        )
    }

    companion object {
        private const val LOG_TAG = "OOBEPhotosCollectionSelectionActivity"
        /**
         * Used as the grid's span count.
         */
        private const val NUM_ROWS = 4
    }
}
