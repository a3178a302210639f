/*
 * Bottom-sheet screen where the user picks a theme mode and, for the scheduled mode, a start and
 * end time. onCreateView inflates the data-bound layout, gets a view model scoped to this fragment
 * and sends every row's clicks to onClick. Tapping a mode row only updates DarkModeViewModel.
 * Tapping a time row opens a TimePickerDialog whose result goes back to the view model as minutes
 * since midnight. Nothing is persisted until the apply button runs applyTheme, which commits the
 * selection and closes the sheet.
 */
package com.rendara.bubblenotificationq.ui.home.darkmode

import android.app.TimePickerDialog
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.databinding.DarkModeBinding

class DarkModeFragment : BottomSheetDialogFragment(), View.OnClickListener {

    private lateinit var binding: DarkModeBinding
    private lateinit var viewModel: DarkModeViewModel

    companion object {
        @JvmStatic
        fun newInstance(): BottomSheetDialogFragment {
            return DarkModeFragment()
        }
    }

    private fun applyTheme() {
        // Commits the selected mode, which also schedules or cancels the alarms, and dismisses the
        // sheet only after that call returns.
        viewModel.applyThemeMode()
        dismiss()
    }

    private fun showEndTimePicker() {
        // The picker reports hour and minute separately, and they are folded into minutes since
        // midnight, so 18:30 becomes 18 * 60 + 30 = 1110.
        val timeSetListener =
            TimePickerDialog.OnTimeSetListener { _, hour, minute ->
                viewModel.setEndTime(hour * 60 + minute)
            }
        // Opens at the current end time, split back into hour and minute with / 60 and % 60 (18:00
        // when none is set), and follows the device's 12/24-hour setting.
        TimePickerDialog(
            requireContext(),
            R.style.AppAlertDialogContent,
            timeSetListener,
            viewModel.endTimeMinutes / 60,
            viewModel.endTimeMinutes % 60,
            DateFormat.is24HourFormat(requireContext())
        ).show()
    }

    private fun showStartTimePicker() {
        val timeSetListener =
            TimePickerDialog.OnTimeSetListener { _, hour, minute ->
                viewModel.setStartTime(hour * 60 + minute)
            }
        TimePickerDialog(
            requireContext(),
            R.style.AppAlertDialogContent,
            timeSetListener,
            viewModel.startTimeMinutes / 60,
            viewModel.startTimeMinutes % 60,
            DateFormat.is24HourFormat(requireContext())
        ).show()
    }

    private fun selectThemeMode(themeMode: Int) {
        viewModel.setThemeMode(themeMode)
    }

    override fun onClick(v: View) {
        // Mode rows map to the integers stored by the view model and preferences: default 0, light
        // 1, dark 2, auto 3.
        when (v.id) {
            R.id.buttonApplyTheme -> {
                applyTheme()
            }
            R.id.light_container -> selectThemeMode(1)
            R.id.dark_container -> selectThemeMode(2)
            R.id.auto_container -> selectThemeMode(3)
            R.id.default_container -> selectThemeMode(0)
            R.id.start_container -> showStartTimePicker()
            R.id.end_container -> showEndTimePicker()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DarkModeBinding.inflate(inflater, container, false)
        // ViewModelProvider(this) scopes the view model to this fragment, so selections survive
        // configuration changes, while each new sheet instance starts from the stored preferences.
        viewModel = ViewModelProvider(this).get(DarkModeViewModel::class.java)
        binding.apply {
            lightContainer.setOnClickListener(this@DarkModeFragment)
            darkContainer.setOnClickListener(this@DarkModeFragment)
            defaultContainer.setOnClickListener(this@DarkModeFragment)
            autoContainer.setOnClickListener(this@DarkModeFragment)
            startContainer.setOnClickListener(this@DarkModeFragment)
            endContainer.setOnClickListener(this@DarkModeFragment)
            buttonApplyTheme.setOnClickListener(this@DarkModeFragment)
            // The lifecycle owner lets the layout's bindings observe the view model's LiveData and
            // refresh when a mode or time changes.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@DarkModeFragment.viewModel
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
