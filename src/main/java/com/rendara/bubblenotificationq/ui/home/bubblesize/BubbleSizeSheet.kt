/*
 * Shows a bottom sheet where the user picks the bubble size in dp with a seek bar, sees it
 * previewed on an image, and saves it with the Apply button. onCreateView reads the stored size
 * and puts it in the view model. onViewCreated then uses that value to place the seek bar. Each
 * seek bar move writes back to the view model, whose LiveData resizes the preview. The preference
 * is written only on Apply, or when the stored value is below 16, and Apply also closes the sheet.
 */
package com.rendara.bubblenotificationq.ui.home.bubblesize

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.ViewIds
import com.rendara.bubblenotificationq.util.PreferenceStore

class BubbleSizeSheet : BottomSheetDialogFragment(), View.OnClickListener {

    companion object {
        @JvmStatic
        fun newInstance(): BottomSheetDialogFragment = BubbleSizeSheet()
    }

    private val viewModel by viewModels<BubbleSizeViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_bubble_size, container, false)

        // retrieve saved preference; below the minimum of 16 dp the default of 56 dp is stored
        var size = PreferenceStore.getBubbleSize(requireContext())
        // For example, a stored 0 becomes 56 and is written back, so the next time the sheet opens
        // it reads 56 directly.
        if (size < 16) {
            size = 56
            applyBubbleSize(size)
        }

        // This runs each time the view is created, so it replaces any unapplied size held by the
        // view model with the stored one. It must come before onViewCreated, which reads
        // viewModel.size to place the seek bar.
        viewModel.size = size

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(ViewIds.btnApply)
            .setOnClickListener(this)

        // the seek bar starts at the minimum size of 16 dp
        requireView().findViewById<SeekBar>(ViewIds.sbBubbleSize).progress  = viewModel.size - 16
        // The seek bar only reports progress, so progress and size differ by the same 16 offset in
        // both directions.
        requireView().findViewById<SeekBar>(ViewIds.sbBubbleSize).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                timber.log.Timber.d("onProgressChanged, progress= $progress")

                // For example, progress 40 gives a size of 56, which passes through the view
                // model's setter and updates the preview only when the value changes.
                viewModel.size = progress + 16
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        // LiveData hands the observer its current value once the view lifecycle starts, so the
        // preview matches the initial size without a seek bar move.
        viewModel.sizeLiveData.observe(
            viewLifecycleOwner, Observer {
                val layoutParams = requireView().findViewById<ImageView>(ViewIds.ivBubble).layoutParams

                // The size is converted from dp to pixels for the current screen density and
                // truncated by toInt; for example, 56 dp at density 2.0 gives 112 px.
                layoutParams.width = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    it.toFloat(),
                    resources.displayMetrics
                ).toInt()
                layoutParams.height = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    it.toFloat(),
                    resources.displayMetrics
                ).toInt()

                // The params object is assigned back rather than only changed in place, so the
                // view requests a new layout and the preview actually resizes.
                requireView().findViewById<ImageView>(ViewIds.ivBubble).layoutParams  = layoutParams
            }
        )
    }

    /**
     * Only the Apply button is handled; it saves whatever size the view model holds at that
     * moment.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnApply -> {
                applyBubbleSize(viewModel.size)

                dismiss()
            }
        }
    }

    private fun applyBubbleSize(size: Int) {
        PreferenceStore.setBubbleSize(requireContext(), size)
    }
}
