package com.rendara.bubblenotificationq.ui.colorscheme.editor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.rendara.bubblenotificationq.databinding.ColorSchemeNameBinding

/**
 * Asks for the name a colour scheme is saved under. Save stays disabled until the name holds more
 * than blanks; the name goes to the parent fragment if it implements Listener.
 */
class NameDialogFragment : DialogFragment() {

    interface Listener {
        fun onNameSubmitted(name: String)
    }

    private var listener: Listener? = null

    private val viewModel: ColorSchemeNameViewModel by viewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)

        parentFragment.let {
            if (it is Listener) {
                listener = it
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (viewModel.name.value == null) {
            viewModel.name.value = arguments?.getString("name") ?: ""
        }
        val binding = ColorSchemeNameBinding.inflate(inflater, container, false).apply {
            viewModel = this@NameDialogFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }
        // The layout shows the name; the typed text is written back here.
        binding.nameInput.doAfterTextChanged { viewModel.name.value = it?.toString() }
        binding.saveButton.setOnClickListener {
            listener?.onNameSubmitted(viewModel.name.value!!.trim())
            dismiss()
        }
        return binding.root
    }

    companion object {
        /**
         * Looking up by tag keeps repeated taps from stacking a second dialog.
         */
        fun show(fragmentManager: FragmentManager, currentName: String) {
            val fragment = fragmentManager.findFragmentByTag("schemeName") ?: NameDialogFragment()

            if (!fragment.isAdded) {
                fragment.arguments = Bundle().apply { putString("name", currentName) }
                (fragment as DialogFragment).show(fragmentManager, "schemeName")
            }
        }
    }
}
