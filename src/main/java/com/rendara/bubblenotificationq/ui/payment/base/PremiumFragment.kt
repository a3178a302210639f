/*
 * Shows one purchasable product, identified by the SKU argument that PaymentActivity sets.
 * onCreate has to run first, because it stores the SKU that the lazy factory, and through it the
 * view model, need. When the SKU is missing it finishes the activity instead. onCreateView binds
 * the layout to the view model, and onViewCreated sets the Lottie logo and routes purchase button
 * clicks to makePurchase.
 */
package com.rendara.bubblenotificationq.ui.payment.base

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.airbnb.lottie.LottieAnimationView
import com.rendara.bubblenotificationq.ViewIds
import com.rendara.bubblenotificationq.databinding.PremiumBinding

class PremiumFragment : Fragment() {

    private lateinit var binding : PremiumBinding

    private lateinit var sku : String

    /**
     * Because this is lazy, sku is read only on the first view model access, after onCreate has
     * assigned it.
     */
    private val viewModelFactory by lazy {
        PaymentViewModelFactory(requireActivity().application, sku)
    }

    private val viewModel: PaymentViewModel by viewModels {
        viewModelFactory
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val arguments = arguments
        val sku = arguments?.getString(EXTRA_SKU)

        // A null or empty SKU ends the host activity, and the early return leaves sku unassigned.
        if (TextUtils.isEmpty(sku)) {
            requireActivity().finish()
            return
        }
        this.sku = sku!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PremiumBinding.inflate(inflater, container, false)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val logo = iconForSku(sku)
        if (!TextUtils.isEmpty(logo)) {
            requireView().findViewById<LottieAnimationView>(ViewIds.logo).setAnimation(logo)
        }

        val purchaseButton = binding.purchaseButton
        purchaseButton.setOnClickListener {
            // A click made before the billing item has loaded finds the value still null and does
            // nothing.
            viewModel.premiumSkuDetail.value?.let { skuDetails ->
                viewModel.makePurchase(requireActivity(), skuDetails)
            }
        }
    }


    /**
     * Only the coffee SKU gets its own animation; every other SKU, known or not, uses the premium
     * one.
     */
    private fun iconForSku(sku: String) : String {
        return when (sku) {
            "buy_me_a_coffee" -> "ic_coffee.json"
            "upgrade_premium" -> "ic_premium.json"
            "upgrade_premium_discount" -> "ic_premium.json"
            else -> "ic_premium.json"
        }
    }

    companion object {
        private const val EXTRA_SKU = "sku"

        const val TAG = "premiumFragment"
    }
}
