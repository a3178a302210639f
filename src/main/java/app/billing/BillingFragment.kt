/*
 * Shows two lists of billing items from SkuViewModel, subscriptions and in-app purchases, each in
 * its own RecyclerView and adapter. onCreateView inflates the binding and attaches the view model,
 * and onViewCreated must follow it to wire the adapters and observe each LiveData. A row click
 * comes back through onPurchaseClick, which starts the purchase.
 */
package app.billing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.billing.binding.view.FragmentBillingBinding
import com.rendara.payment.data.local.entity.BillingItem

open class BillingFragment : Fragment(), BillingAdapter.Listener {

    private lateinit var viewModel: SkuViewModel
    private lateinit var binding: FragmentBillingBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = FragmentBillingBinding.inflate(inflater, container, false)
        // The view model is scoped to this fragment, so the same SkuViewModel survives
        // configuration changes.
        viewModel = ViewModelProvider(this).get(SkuViewModel::class.java)
        binding.setViewModel(viewModel)
        // Lets LiveData expressions in the layout follow the view's lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val subsAdapter = createAdapter()
        binding.billingList.let {
            it.addItemDecoration(SpacingDecoration())
            it.setAdapter(subsAdapter)
        }

        // Because it is tied to viewLifecycleOwner, the observer is removed with the view, so a
        // recreated view does not stack duplicate observers.
        viewModel.subscriptions.observe(viewLifecycleOwner, FirstListObserver(subsAdapter))


        // Only the subscription list goes through createAdapter; this list always uses a plain
        // BillingAdapter.
        val inappAdapter = BillingAdapter(this)
        binding.inappList.let {
            it.addItemDecoration(SpacingDecoration())
            it.setAdapter(inappAdapter)
        }

        viewModel.purchases.observe(viewLifecycleOwner, SecondListObserver(inappAdapter))
    }

    override fun onPurchaseClick(item: BillingItem) {

        // A detached fragment has no activity, so the click is ignored.
        activity?.let {
            viewModel.makePurchase(it, item)
        }
    }

    open fun createAdapter(): BillingAdapter {
        return BillingAdapter(this)
    }

    class FirstListObserver(
        private val adapter: BillingAdapter

    ) : Observer<List<BillingItem>> {

        override fun onChanged(t: List<BillingItem>) {
            adapter.submitList(t)
        }
    }

    class SecondListObserver(
        private val adapter: BillingAdapter
    ) : Observer<List<BillingItem>> {

        override fun onChanged(t: List<BillingItem>) {
            adapter.submitList(t)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
