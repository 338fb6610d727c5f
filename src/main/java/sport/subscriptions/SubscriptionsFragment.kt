/*
 * Shows the user's sport subscriptions in a list and switches between loader, list and error views
 * as the view model's state changes. Some success states also show a dialog once. On view creation
 * it restores the dialog flag from saved state, attaches the adapter, observes viewStateLiveData
 * and starts a load only if no state exists yet. Each success-type state rebuilds the whole list:
 * a placeholder, then each parent subscription followed by its related ones. Tapping a card opens
 * a details screen, and confirming a dialog opens the payment screen; all dialog paths share the
 * saved isDialogShown flag.
 */
package sport.subscriptions

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.analytics2.EventLogger
import app.arguments.SportPaymentArguments
import base.BaseLayoutFragment
import app.intent.ActivityNavigator
import app.ui.ext.FragmentViewBindingDelegate
import app.util3.observeNotNull
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentSportSubscriptionsBinding
import pl.jalralin.moje.network.model.sport.SubscriptionDetailsDTO
import pl.jalralin.moje.sport.views.subscriptions.list.SportCardRenderer
import list.ListItem
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import sport.codes.MySubscriptionsLabels
import avatar.SportSubscriptionDetailsFragment
import sport.subscriptions.SportSubscriptionsViewModel.SubscriptionsViewState
import branotor.SportDialogs
import syritro.SportSubscriptionDialog
import app.arguments.SportSubscription
import subscription.toModel
import subscription.toModels
import ui.dialog.StandardDialog
import app.subscription.PlaceholderItem
import app.subscription.SportSubscriptionListItem
import app.subscription.SubscriptionCardRenderer

class SubscriptionsFragment :
    BaseLayoutFragment(R.layout.fragment_sport_subscriptions) {
    private val binding by FragmentViewBindingDelegate(FragmentSportSubscriptionsBinding::class.java, this)
    private val viewModel: SportSubscriptionsViewModel by viewModel()
    private val analyticsTracker: EventLogger by inject()
    private val dialogFactory: ActivityNavigator by inject()
    private val dialogManager: SportDialogs by inject()

    /**
     * Created in setupRecyclerView and cleared in onDestroyView, so a recreated view gets a new
     * adapter; calls go through ?. because it is null once the view is gone.
     */
    private var adapter: RendererAdapter? = null

    // Survives configuration changes so that a dialog is not shown twice
    private var isDialogShown: Boolean = false

    private fun hideLoaderView() {
        binding.loaderBinding.loadingView.isVisible = false
    }

    private fun showContent() {
        hideLoaderView()
        binding.recyclerView.visibility = View.VISIBLE
        binding.errorView.hide()
    }

    private fun showError() {
        hideLoaderView()
        binding.recyclerView.visibility = View.GONE
        binding.errorView.apply {
            show()
            // Re-registered on every error; the retry always starts a new load.
            setRefreshAction { onRetry() }
        }
    }

    private fun onRetry() {
        viewModel.loadSubscriptions()
    }

    private fun showLoading() {
        binding.loaderBinding.loadingView.isVisible = true
        binding.recyclerView.isVisible = false
        binding.errorView.hide()
    }

    private fun showConfirmationDialog(subscriptions: List<SubscriptionDetailsDTO>) {
        // Skips if a dialog was already shown; here the flag is set only when the user confirms,
        // in onConfirmDialog, not when the dialog opens.
        if (isDialogShown) return
        dialogManager.showActionDialog(context) { onConfirmDialog(subscriptions, it) }
    }

    private fun onConfirmDialog(
        subscriptions: List<SubscriptionDetailsDTO>,
        dialog: StandardDialog,
    ) {
        // Set before dismissing, so a later SuccessPaymentTimeout state does not show the dialog
        // again; the DTOs are then converted and handed to the payment screen.
        isDialogShown = true
        dialog.dismiss()
        openPayment(subscriptions.toModels())
    }

    private fun showSubscriptionInfo() {
        if (isDialogShown) return
        // Set before showing, so SuccessSportStatusNotUpToDate delivered again, for example when
        // observing resumes after the view is recreated, shows the message only once.
        isDialogShown = true
        dialogManager.showMessageDialog(context)
    }

    private fun showNotActiveDialog(
        isParent: Boolean,
        subscriptions: List<SubscriptionDetailsDTO>,
    ) {
        if (isDialogShown) return
        isDialogShown = true
        // isParent picks the dialog variant: true for the payer state and false for the not-payer
        // state; the tag names the dialog in the fragment manager.
        SportSubscriptionDialog.newInstance(isParent).apply {
            setDismissListener(
                object : SportSubscriptionDialog.DialogListener {
                    override fun onConfirm() {
                        // Confirming opens payment for every subscription carried by the state,
                        // not only the parent ones.
                        onSubscriptionsConfirmed(subscriptions.toModels())
                    }

                    override fun onDismiss() {
                        // no op
                    }
                },
            )
            show(parentFragmentManager, SUBSCRIPTION_NOT_ACTIVE_DIALOG_TAG)
        }
    }

    private fun onSubscriptionsConfirmed(subscriptions: List<SportSubscription>) {
        openPayment(subscriptions)
    }

    private fun createAdapter(): RendererAdapter {
        return RendererAdapter().apply {
            // SubscriptionCardRenderer gets a click callback that routes the tapped item to
            // onSubmitSelection.
            registerRenderer(SportCardRenderer(requireContext()))
            registerRenderer(
                SubscriptionCardRenderer(requireContext()) { sportSubscriptionListItem ->
                    onSubmitSelection(sportSubscriptionListItem)
                },
            )
        }
    }

    private fun onSubmitSelection(listItem: SportSubscriptionListItem) {
        analyticsTracker.setEventSink(MySubscriptionsLabels.INSTANCE.infoLabel)
        // Reads the adapter's current items and keeps only payable SportSubscriptionListItem
        // entries, so the placeholder and other item types are dropped; each is converted with its
        // parent flag. Example: [placeholder, payable parent, its two children] gives three
        // models. If the adapter is null the result is empty.
        val selected = adapter?.items?.filterIsInstance<SportSubscriptionListItem>()
            ?.filter { it.isPayable }
            ?.map { it.subscriptionDTO.toModel(it.isParent) }
            ?: emptyList()

        openFragment(
            SportSubscriptionDetailsFragment.newInstance(
                listItem.subscriptionDTO,
                listItem.companyName,
                isParent = listItem.isParent,
                isPayable = listItem.isPayable,
                allPayableSubscriptions = selected,
            ),
        )
    }

    private fun showSubscriptions(subscriptions: List<SubscriptionDetailsDTO>) {
        showContent()
        val list = mutableListOf<ListItem>()
        // Always first, so even NoSubscriptions leaves one item in the list.
        list.add(PlaceholderItem())
        for (item in subscriptions) {
            // Payability is read only from the parent's paymentSubscription and must be exactly
            // true; a null subscription counts as false. The parent's related items below get the
            // same value.
            val isPayable = item.parentSubscriptionDTO.paymentSubscription?.payer == true
            list.add(
                SportSubscriptionListItem(
                    item.parentSubscriptionDTO,
                    isParent = true,
                    isPayable = isPayable,
                    companyName = item.companyName,
                ),
            )
            list.addAll(
                item.relatedSubscriptionDataDTOs.map {
                    SportSubscriptionListItem(
                        it,
                        isParent = false,
                        isPayable = isPayable,
                        companyName = item.companyName,
                    )
                },
            )
        }
        // Hands over a read-only copy, so the adapter never sees later changes to the local list.
        adapter?.updateList(list.toList())
    }

    private fun setupRecyclerView() {
        // Keeps an existing adapter; after onDestroyView it is null, so a new one is built here.
        if (adapter == null) {
            adapter = createAdapter()
        }
        binding.recyclerView.adapter = adapter
    }

    private fun loadSubscriptionsIfEmpty() {
        // Null means this view model has never loaded. After a configuration change the view model
        // and its last state are kept, and the observer redelivers that state instead of
        // reloading.
        if (viewModel.viewStateLiveData.value == null) {
            viewModel.loadSubscriptions()
        }
    }

    private fun openPayment(subscriptions: List<SportSubscription>) {
        dialogFactory.openSportPayment(activity, SportPaymentArguments(subscriptions, false))
    }

    private fun observeState() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed; null values are
        // not passed on.
        viewModel.viewStateLiveData.observeNotNull(viewLifecycleOwner) { onStateChanged(it) }
    }

    private fun onStateChanged(state: SubscriptionsViewState) {
        // Every branch except Loading and Error rebuilds the list first and only then may open a
        // dialog, so the list is filled behind the dialog.
        when (state) {
            is SubscriptionsViewState.Success -> {
                showSubscriptions(state.subscriptions)
            }

            is SubscriptionsViewState.Loading -> {
                showLoading()
            }

            is SubscriptionsViewState.Error -> {
                showError()
            }

            is SubscriptionsViewState.SuccessSportStatusNotUpToDate -> {
                showSubscriptions(state.subscriptions)
                showSubscriptionInfo()
            }

            is SubscriptionsViewState.SuccessDialogNotActivePayer -> {
                showSubscriptions(state.subscriptions)
                showNotActiveDialog(true, state.subscriptions)
            }

            is SubscriptionsViewState.SuccessDialogNotActiveNotPayer -> {
                showSubscriptions(state.subscriptions)
                showNotActiveDialog(false, state.subscriptions)
            }

            is SubscriptionsViewState.SuccessPaymentTimeout -> {
                showSubscriptions(state.subscriptions)
                showConfirmationDialog(state.subscriptions)
            }

            SubscriptionsViewState.NoSubscriptions -> {
                showSubscriptions(emptyList())
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the next view does not reuse an adapter bound to the destroyed
        // RecyclerView.
        adapter = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the flag so a recreated fragment does not show any dialog again.
        outState.putBoolean(IS_SUBSCRIPTION_DIALOG_SHOWN_EXTRA, isDialogShown)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restores only when the key is present; on first creation the flag stays false.
        savedInstanceState?.let {
            if (it.containsKey(IS_SUBSCRIPTION_DIALOG_SHOWN_EXTRA)) {
                isDialogShown = it.getBoolean(IS_SUBSCRIPTION_DIALOG_SHOWN_EXTRA)
            }
        }
        // The adapter must exist before observing, because a delivered state calls
        // showSubscriptions, which writes into the adapter; the load starts after the observer is
        // registered.
        setupRecyclerView()
        observeState()
        loadSubscriptionsIfEmpty()
    }

    companion object {
        private const val IS_SUBSCRIPTION_DIALOG_SHOWN_EXTRA = "is_subscription_dialog_shown_extra"
        private const val SUBSCRIPTION_NOT_ACTIVE_DIALOG_TAG = "subscription_not_active_dialog_tag"

        /**
         * Builds the fragment with no arguments; its data comes from the view model.
         */
        fun create() = SubscriptionsFragment()
    }
}
