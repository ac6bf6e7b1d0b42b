/*
 * Shows a collection of beaches as cards in one of three layouts (carousel, grid or list) and
 * keeps them in sync with the shared Beaches data. A context (favorites, near me or an island)
 * picks and orders the beaches, setCards may mix advertisement cards in, and onCardsChanged pushes
 * the result to whichever adapters currently exist and flips between the list, empty and error
 * pages. Each display-mode change replaces the RecyclerView and its adapter, nulling the other two
 * adapters. When dragging is enabled, an ItemTouchHelper reorders favorites, hiding ads during the
 * drag and rebuilding the cards from the stored order afterwards.
 */
package com.quadeza.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ViewFlipper
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.google.android.material.button.MaterialButton
import com.quadeza.app.R
import com.quadeza.app.activities.MainActivity
import com.quadeza.app.adapters.BeachesCarouselAdapter
import com.quadeza.app.adapters.BeachesGridAdapter
import com.quadeza.app.adapters.BeachesListAdapter
import com.quadeza.app.custom.CarouselRecyclerView
import com.quadeza.app.custom.PreCachingGridLayoutManager
import com.quadeza.app.enums.BeachesContext
import com.quadeza.app.enums.CardsDisplayMode
import com.quadeza.app.interfaces.AdvertisementInterface
import com.quadeza.app.models.Advertisement
import com.quadeza.app.models.AdvertisementCard
import com.quadeza.app.models.Beach
import com.quadeza.app.models.BeachCard
import com.quadeza.app.models.BetterCard
import com.quadeza.app.models.Mrec
import com.quadeza.app.objects.AdvertisementObject
import com.quadeza.app.objects.Beaches
import com.quadeza.app.services.GooglePlayBilling
import com.quadeza.app.shared_preferences.SharedPreferences
import com.quadeza.app.utility.asCards
import com.quadeza.app.utility.filterBeaches
import com.quadeza.app.utility.filterByIsland
import com.quadeza.app.utility.filterFavorites
import com.quadeza.app.utility.sortByDistance
import com.quadeza.app.utility.sortByUserOrder
import java.util.Collections
import jp.wasabeef.recyclerview.animators.SlideInRightAnimator
import kotlin.collections.emptyList
import kotlin.math.ceil
import kotlin.math.floor

class BeachesFragment : Fragment(), AdvertisementInterface {

    /**
     * Only the adapter for the current display mode is non-null; the setup methods create one and
     * null the other two, so every adapter call below uses safe calls.
     */
    private var carouselAdapter: BeachesCarouselAdapter?  = null
    private var gridAdapter: BeachesGridAdapter?  = null
    private var listAdapter: BeachesListAdapter?  = null
    private var recyclerView: RecyclerView? = null

    /**
     * The cards currently shown, beaches mixed with advertisement cards; the ad cards are stripped
     * by filterBeaches and re-added by setCards.
     */
    private var cards: ArrayList<BetterCard> = ArrayList()
    /**
     * When false, the next onCardsChanged skips the adapter of the current mode, then sets this
     * back to true.
     */
    var bShouldAnimateListChanges = true

    /**
     * Assigning a new mode rebuilds the RecyclerView at once, so the fragment's view must already
     * exist.
     */
    var cardsDisplayMode: CardsDisplayMode = CardsDisplayMode.CAROUSEL
    set(value) {
        field = value
        onCardsDisplayModeChanged()
    }

    /**
     * Extra arguments from displayBeachesInContext; the ISLANDS context reads an Int under the key
     * "islandId".
     */
    private var params: Array<out Pair<String, Any>> = arrayOf()

    private var itemTouchHelper: ItemTouchHelper? = null
    /**
     * True while a drag is in progress, which keeps setCards from inserting ads.
     */
    var bIsReordering = false

    /**
     * Setting this strips existing ad cards and runs setCards again, so ads are re-spread for the
     * new settings; with no cards yet nothing is rebuilt.
     */
    var mrecSettings: Mrec? = null
    set(value) {
        field = value
        if (cards.isNotEmpty())
            setCards(ArrayList(cards.filterBeaches().asCards()))
    }

    var beachesContext = BeachesContext.FAVORITES

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_beaches, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViews()
    }

    override fun onStart() {
        super.onStart()

        // Restores the saved display mode, and assigns it only if it differs, because each
        // assignment rebuilds the RecyclerView; a saved string that is not an enum name makes
        // valueOf throw.
        SharedPreferences(requireContext()).beachDisplayMode?.let {
            val displayMode = CardsDisplayMode.valueOf(it)
            if (cardsDisplayMode != displayMode)
                cardsDisplayMode = displayMode
        }

        // Callbacks are registered under the key "BeachesFragment" here and removed in onStop, so
        // they fire only while the fragment is started.
        Beaches.setOnBeachesUpdated {getBeachesForContext()}

        Beaches.addOnRequestFailed("BeachesFragment") {
            displayErrorPage()
        }

        // On a successful request, only the island context is reloaded here; other contexts rely
        // on the beaches-updated callback.
        Beaches.addOnRequestSuccessful("BeachesFragment") {
            if (beachesContext == BeachesContext.ISLANDS)
                getBeachesForContext()
        }
    }

    override fun onStop() {
        Beaches.setOnBeachesUpdated(null)
        Beaches.removeOnRequestFailed("BeachesFragment")
        Beaches.removeOnRequestSuccessful("BeachesFragment")
        super.onStop()
    }

    /**
     * Builds the view for the initial mode, then starts ad setup, which may re-run setCards once
     * campaign data exists.
     */
    private fun setViews() {
        when (cardsDisplayMode) {
            CardsDisplayMode.CAROUSEL -> {
                setupCarouselView()
            }
            CardsDisplayMode.GRID -> {
                setupGridView()
            }
            CardsDisplayMode.LIST -> {
                setupListView()
            }
            else -> {}
        }

        handleMrecAds()
    }

    private fun setupCarouselView() {
        recyclerView?.invalidate()

        // The container holds a single RecyclerView, so the old one is removed before the new one
        // is added.
        requireView().findViewById<FrameLayout>(R.id.fragment_beaches_list_container).removeAllViews()

        carouselAdapter = BeachesCarouselAdapter(requireActivity(), cards)
        recyclerView = CarouselRecyclerView(requireContext())
        requireView().findViewById<FrameLayout>(R.id.fragment_beaches_list_container).addView(recyclerView)
        recyclerView!!.clipToPadding = false
        recyclerView!!.overScrollMode = View.OVER_SCROLL_NEVER
        recyclerView!!.clipChildren = false
        recyclerView!!.adapter  = carouselAdapter

        gridAdapter = null
        listAdapter = null
    }

    private fun setupGridView() {
        recyclerView?.invalidate()

        requireView().findViewById<FrameLayout>(R.id.fragment_beaches_list_container).removeAllViews()

        gridAdapter = BeachesGridAdapter(requireActivity(), cards)
        recyclerView = RecyclerView(requireContext())
        requireView().findViewById<FrameLayout>(R.id.fragment_beaches_list_container).addView(recyclerView)
        val displayMetrics = resources.displayMetrics
        // Number of grid columns: screen width divided by 518 px, rounded down, at least 1; for
        // example 1080 px gives 2 columns and 400 px gives 1.
        val maxCount = floor(displayMetrics.widthPixels / 518.0f).toInt().run {
            if (this < 1) {
                return@run 1
            }
            return@run this
        }
        recyclerView!!.layoutManager = PreCachingGridLayoutManager(requireActivity(), maxCount, GridLayoutManager.VERTICAL, false)
        recyclerView!!.adapter  = gridAdapter

        val animator = SlideInRightAnimator()
        animator.addDuration = 250
        animator.removeDuration = 250
        recyclerView!!.itemAnimator = animator

        carouselAdapter = null
        listAdapter = null
    }

    private fun setupListView() {
        recyclerView?.invalidate()

        requireView().findViewById<FrameLayout>(R.id.fragment_beaches_list_container).removeAllViews()

        listAdapter = BeachesListAdapter(requireActivity(), cards)
        recyclerView = RecyclerView(requireContext())
        requireView().findViewById<FrameLayout>(R.id.fragment_beaches_list_container).addView(recyclerView)
        val displayMetrics = resources.displayMetrics
        // The list uses wider 850 px cells: 1080 px gives 1 column and 1800 px gives 2, never
        // fewer than 1.
        val maxCount = floor(displayMetrics.widthPixels / 850.0f).toInt().run {
            if (this < 1) {
                return@run 1
            }
            return@run this
        }
        recyclerView!!.layoutManager = PreCachingGridLayoutManager(requireActivity(), maxCount, GridLayoutManager.VERTICAL, false)
        recyclerView!!.adapter  = listAdapter

        val animator = SlideInRightAnimator()
        animator.addDuration = 250
        animator.removeDuration = 250
        recyclerView!!.itemAnimator = animator

        carouselAdapter = null
        gridAdapter = null
    }

    /**
     * If campaigns are not loaded yet, a one-shot listener retries this method once they arrive
     * and then unregisters itself; otherwise mrecAdsCount is assigned to mrecSettings, whose
     * setter rebuilds the cards.
     */
    private fun handleMrecAds() {
        if (AdvertisementObject.campaigns == null) {
            AdvertisementObject.addOnCampaignsLoadedListener("beach_fragment") {
                handleMrecAds()
                AdvertisementObject.removeOnCampaignsLoadedListener("beach_fragment")
            }
        } else {
            mrecSettings = mrecAdsCount
        }
    }

    /**
     * Stores the context and its parameters before loading, because the update callbacks call
     * getBeachesForContext later with whatever was stored last.
     */
    fun displayBeachesInContext(context: BeachesContext, vararg params: Pair<String, Any>) {
        this.beachesContext = context
        this.params = params
        getBeachesForContext()
    }

    private fun getBeachesForContext() {

        // Callbacks can arrive while the fragment is detached, when requireContext would throw, so
        // loading is skipped then.
        if (!isAdded)
            return

        when (beachesContext) {
            BeachesContext.FAVORITES -> {
                setCards(ArrayList(Beaches.beaches.filterFavorites(requireContext()).sortByUserOrder(requireContext()).asCards()))
            }
            BeachesContext.NEAR_ME -> {
                setCards(ArrayList(Beaches.getBeachesNearUser(requireContext()).asCards().toList()))
            }
            BeachesContext.ISLANDS -> {

                // A missing "islandId" or a non-Int value becomes -1, which throws below; 0 means
                // every island, sorted by distance.
                val islandId = params.find { it.first == "islandId" }?.second.run {
                    if (this is Int)
                        return@run this
                    else
                        return@run -1
                }

                if (islandId == -1)
                    throw Exception("islandId must be specified if using BeachesContext.ISLANDS")

                if (islandId == 0) {
                    setCards(ArrayList(Beaches.beaches.sortByDistance(requireContext()).asCards()))
                } else {
                    setCards(ArrayList(Beaches.beaches.filterByIsland(islandId).sortByDistance(requireContext()).asCards()))
                }
            }
        }
    }

    /**
     * Ads are added only when there is no valid subscription, mrecSettings has a positive count
     * and no drag is in progress; otherwise the list is stored as given.
     */
    private fun setCards(value: ArrayList<BetterCard>) {
        var finalValue: ArrayList<BetterCard> = value
        if (!GooglePlayBilling.hasValidSubscription()) {
            if (mrecSettings != null) {
                if (mrecSettings!!.count > 0) {
                    if (!bIsReordering)
                        finalValue = ArrayList(value.insertAds())
                }
            }
        }
        cards = finalValue
        onCardsChanged()
    }

    /**
     * Publishes the beaches-only list to Beaches.beachesInContext before anything else, even when
     * the error page is shown next.
     */
    private fun onCardsChanged() {
        Beaches.beachesInContext = cards.filterBeaches()
        if (Beaches.response != null) {
            if (!Beaches.response!!.isSuccessful()) {
                displayErrorPage()
                return
            }
        }
        when {
            // Normally every live adapter gets the new cards; after a drag, the current mode's
            // adapter is skipped, since it already shows the moved order.
            bShouldAnimateListChanges -> {
                carouselAdapter?.setCards(cards)
                gridAdapter?.setCards(cards)
                listAdapter?.setCards(cards)
            }
            else -> {
                when (cardsDisplayMode) {
                    CardsDisplayMode.CAROUSEL -> {
                        gridAdapter?.setCards(cards)
                        listAdapter?.setCards(cards)
                    }
                    CardsDisplayMode.GRID -> {
                        carouselAdapter?.setCards(cards)
                        listAdapter?.setCards(cards)
                    }
                    CardsDisplayMode.LIST -> {
                        carouselAdapter?.setCards(cards)
                        gridAdapter?.setCards(cards)
                    }
                    else -> {}
                }

                bShouldAnimateListChanges = true
            }
        }

        // The view flipper's children are used as 0 for the cards, 1 for the empty page and 2 for
        // the error page.
        if (cards.isEmpty())
            displayEmptyPage()
        else
            view?.findViewById<ViewFlipper>(R.id.fragment_beaches_view_flipper)?.displayedChild = 0
    }

    /**
     * Ad cards are stripped before the view is rebuilt, and the new RecyclerView is then handed to
     * the touch helper so dragging keeps working in the new layout.
     */
    private fun onCardsDisplayModeChanged() {
        if (cards.isNotEmpty()) {
            removeAds()
            view?.findViewById<ViewFlipper>(R.id.fragment_beaches_view_flipper)?.displayedChild = 0
        }
        when (cardsDisplayMode) {
            CardsDisplayMode.CAROUSEL -> {
                setupCarouselView()
                itemTouchHelper?.attachToRecyclerView(recyclerView!!)
            }
            CardsDisplayMode.GRID -> {
                setupGridView()
                if (itemTouchHelper != null)
                    setDragAndDropToRecyclerView(recyclerView!!)
            }
            CardsDisplayMode.LIST -> {
                setupListView()
                if (itemTouchHelper != null)
                    setDragAndDropToRecyclerView(recyclerView!!)
            }
            else -> {}
        }
    }

    override fun getLeaderBoardViews(): List<LinearLayout> {
        return emptyList()
    }

    override fun getBannerAdView(): AdView? {
        return null
    }

    private fun displayEmptyPage() {
        val inflater = LayoutInflater.from(requireContext())
        // Favorites get their own empty layout, whose button opens the nearby beaches in
        // MainActivity; the other contexts share a generic one.
        val view = when (beachesContext) {
            BeachesContext.FAVORITES -> inflater.inflate(R.layout.layout_favorites_empty, requireView().findViewById(R.id.fragment_beaches_collection_empty), false)
            BeachesContext.NEAR_ME -> inflater.inflate(R.layout.layout_collection_empty, requireView().findViewById(R.id.fragment_beaches_collection_empty), false)
            BeachesContext.ISLANDS -> inflater.inflate(R.layout.layout_collection_empty, requireView().findViewById(R.id.fragment_beaches_collection_empty), false)
        }

        if (beachesContext == BeachesContext.FAVORITES)
            view.findViewById<MaterialButton>(R.id.layout_favorites_empty).setOnClickListener {
                if (requireActivity() is MainActivity)
                    (requireActivity() as MainActivity).displayNearByBeaches()
            }

        requireView().findViewById<FrameLayout>(R.id.fragment_beaches_collection_empty).removeAllViews()
        requireView().findViewById<FrameLayout>(R.id.fragment_beaches_collection_empty).addView(view)
        // The switch to child 1 is posted, so it runs after the new view is added; this.view is
        // used because the local name view shadows the fragment's view.
        view.post { this.view?.findViewById<ViewFlipper>(R.id.fragment_beaches_view_flipper)?.displayedChild = 1 }
    }

    private fun displayErrorPage() {
        requireView().findViewById<ViewFlipper>(R.id.fragment_beaches_view_flipper)?.displayedChild = 2
        // The retry button starts a new beaches request, whose callbacks registered in onStart
        // reload the cards.
        requireView().findViewById<MaterialButton>(R.id.layout_collection_error).setOnClickListener {
            Beaches.getBeaches(requireContext())
        }
    }

    /**
     * Enabling builds a fresh ItemTouchHelper and attaches it to the current RecyclerView;
     * disabling detaches any existing helper and drops it, so later mode changes do not re-attach
     * it.
     */
    private fun handleDragAndDropImplementation() {
        if (bIsDraggable) {
            val callback = object : ItemTouchHelper.Callback() {

                // A beaches-only copy taken again when a drag starts, so it holds the cards shown
                // then; adapter positions from onMove index into it and into the stored favorites
                // order.
                private var cards: List<Beach> = this@BeachesFragment.cards.filterBeaches()

                // Cards the adapter reports as not draggable get idle flags and cannot be picked
                // up; all others can move in four directions.
                override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                    when (cardsDisplayMode) {
                        CardsDisplayMode.CAROUSEL -> {
                            if (!carouselAdapter!!.isDraggable(viewHolder.adapterPosition))
                                return makeFlag(ItemTouchHelper.ACTION_STATE_IDLE, ItemTouchHelper.ACTION_STATE_IDLE)
                        }
                        CardsDisplayMode.GRID -> {
                            if (!gridAdapter!!.isDraggable(viewHolder.adapterPosition))
                                return makeFlag(ItemTouchHelper.ACTION_STATE_IDLE, ItemTouchHelper.ACTION_STATE_IDLE)
                        }
                        CardsDisplayMode.LIST -> {
                            if (!listAdapter!!.isDraggable(viewHolder.adapterPosition))
                                return makeFlag(ItemTouchHelper.ACTION_STATE_IDLE, ItemTouchHelper.ACTION_STATE_IDLE)
                        }
                        else -> {}
                    }

                    return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
                }

                // Positions are swapped in the local copy, in the stored favorites order and in
                // each live adapter, so all three stay in step during the drag.
                override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                    val fromPosition = viewHolder.adapterPosition
                    val toPosition = target.adapterPosition

                    if (fromPosition == toPosition)
                        return true

                    Collections.swap(cards, fromPosition, toPosition)
                    SharedPreferences(requireContext()).swapFavorites(fromPosition, toPosition)
                    carouselAdapter?.movedCards(fromPosition, toPosition)
                    gridAdapter?.movedCards(fromPosition, toPosition)
                    listAdapter?.movedCards(fromPosition, toPosition)
                    return true
                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                }

                // A drag that starts on a card that is not draggable returns early, so no dimming,
                // ad hiding or reordering state is applied.
                override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {

                    if (viewHolder != null) {
                        when (cardsDisplayMode) {
                            CardsDisplayMode.CAROUSEL -> {
                                if (!carouselAdapter!!.isDraggable(viewHolder.adapterPosition))
                                    return
                            }
                            CardsDisplayMode.GRID -> {
                                if (!gridAdapter!!.isDraggable(viewHolder.adapterPosition))
                                    return
                            }
                            CardsDisplayMode.LIST -> {
                                if (!listAdapter!!.isDraggable(viewHolder.adapterPosition))
                                    return
                            }
                            else -> {}
                        }
                    }

                    super.onSelectedChanged(viewHolder, actionState)

                    // At drag start the card is dimmed, ads are hidden in the current adapter, and
                    // the local copy is taken again from the cards shown at that moment.
                    if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                        viewHolder?.itemView?.alpha = 0.5f

                        bIsReordering = true
                        disableAdsForReordering()
                        cards = this@BeachesFragment.cards.filterBeaches()
                    }
                }

                override fun isLongPressDragEnabled(): Boolean {
                    return true
                }

                // Runs when the drag ends: it restores opacity, clears the reordering flag and
                // lets the current adapter show ads again.
                override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                    super.clearView(recyclerView, viewHolder)
                    viewHolder.itemView.alpha = 1.0f

                    bIsReordering = false
                    enableAdsForReordering()

                    // Makes the following setCards skip the adapter of the current mode, which
                    // already shows the new order.
                    bShouldAnimateListChanges = false
                    // Rebuilds the cards from the stored order without animation; bIsReordering is
                    // cleared first so ads are inserted again.
                    setCards(ArrayList(cards.sortByUserOrder(requireContext()).asCards()))
                }
            }

            itemTouchHelper = ItemTouchHelper(callback)
            // Every branch attaches to the current RecyclerView, so the helper works with
            // whichever layout is showing.
            when (cardsDisplayMode) {
                CardsDisplayMode.CAROUSEL -> {
                    setDragAndDropToRecyclerView(recyclerView!!)
                }
                CardsDisplayMode.GRID -> {
                    setDragAndDropToRecyclerView(recyclerView!!)
                }
                CardsDisplayMode.LIST -> {
                    setDragAndDropToRecyclerView(recyclerView!!)
                }
                else -> {}
            }
        } else {
            if (itemTouchHelper != null) {
                setDragAndDropToRecyclerView(null)
                itemTouchHelper = null
            }
        }
    }

    private fun setDragAndDropToRecyclerView(recyclerView: RecyclerView?) {
        itemTouchHelper?.attachToRecyclerView(recyclerView)
    }

    /**
     * Rebuilds the cards from their beaches only; setCards re-inserts ads if the subscription and
     * mrec conditions still allow it.
     */
    fun removeAds() {
        setCards(ArrayList(cards.filterBeaches().asCards()))
    }

    /**
     * Only users without a valid subscription see ads, so only they need them hidden during a
     * drag.
     */
    private fun disableAdsForReordering() {
        if (!GooglePlayBilling.hasValidSubscription()) {
            when (cardsDisplayMode) {
                CardsDisplayMode.CAROUSEL -> carouselAdapter?.onAdsDisabled()
                CardsDisplayMode.GRID -> gridAdapter?.onAdsDisabled()
                CardsDisplayMode.LIST -> listAdapter?.onAdsDisabled()
                else -> {}
            }
        }
    }

    private fun enableAdsForReordering() {
        if (!GooglePlayBilling.hasValidSubscription()) {
            when (cardsDisplayMode) {
                CardsDisplayMode.CAROUSEL -> carouselAdapter?.onAdsEnabled()
                CardsDisplayMode.GRID -> gridAdapter?.onAdsEnabled()
                CardsDisplayMode.LIST -> listAdapter?.onAdsEnabled()
                else -> {}
            }
        }
    }

    /**
     * Each assignment, even of the same value, creates or removes the drag helper at once.
     */
    var bIsDraggable: Boolean = false
        set(value) {
            field = value
            handleDragAndDropImplementation()
        }

    /**
     * Replaces the first card whose beach id matches and tells each live adapter about that index;
     * the return leaves the whole method, so later matches are not touched.
     */
    fun updateBeach(beach: Beach) {
        cards.forEachIndexed {i, card ->
            if (card is BeachCard && card.beach.id == beach.id) {
                cards[i] = BeachCard(beach)
                carouselAdapter?.updateCard(i, cards[i])
                gridAdapter?.updateCard(i, cards[i])
                listAdapter?.updateCard(i, cards[i])
                return
            }
        }
    }

    /**
     * Removes the matching card, notifies the adapters at its index, then runs onCardsChanged so
     * the empty page appears if nothing is left; the return stops the iteration right after the
     * removal.
     */
    fun removeBeach(beach: Beach) {
        cards.forEachIndexed { i, card ->
            if (card is BeachCard && card.beach.id == beach.id) {
                cards.removeAt(i)

                carouselAdapter?.removeCard(i)
                gridAdapter?.removeCard(i)
                listAdapter?.removeCard(i)

                onCardsChanged()
                return
            }
        }
    }

    // Spreads advertisement cards between the cards, alternating floor and ceil of the span
    private fun List<BetterCard>.insertAds() : List<BetterCard> {

        if (this.size <= 0)
            return this

        if (mrecSettings == null)
            return this

        val result = ArrayList<BetterCard>()

        // The ad count is kept between 1 and size minus 1 (at least 1), and span is the average
        // run of cards between ads, never below 2. Example: 10 cards with count 3 gives span 2.5,
        // so ads follow runs of 2, 3 and 2 cards, giving 13 items.
        val adsCount = mrecSettings!!.count.coerceIn(1, (this.size - 1).coerceAtLeast(1))
        var span = -1.0

        if (mrecSettings!!.count > 0)
            span = this.size.toDouble() / (adsCount + 1)

        if (span < 2)
            span = 2.0

        var spanCount = 0
        var insertedAds = 0

        this.forEachIndexed { i, item ->
            spanCount++
            result.add(item)
            val gap = when {
                insertedAds % 2 == 0 -> floor(span).toInt()
                else -> ceil(span).toInt()
            }

            // No ad is ever placed after the last card, and insertion stops once adsCount ads are
            // in; a single card therefore never gets an ad.
            if (gap == spanCount && i != this.lastIndex && insertedAds != adsCount) {
                result.add(AdvertisementCard(Advertisement(mrecSettings!!)))
                spanCount = 0
                insertedAds++
            }
        }

        return result
    }
}
