/*
 * Shows a dialog where the user picks a colour for one ColorScheme slot and sends the choice to
 * the parent fragment. show() puts the slot and the starting colour into the fragment arguments,
 * and onCreate copies them into a ColorSchemeViewModel. onCreateDialog builds a small swatch above
 * a ColorPickerView, and the OK button reads the picker's current colour. The result reaches the
 * parent only if the parent fragment implements Listener, which onAttach checks.
 */
package com.rendara.bubblenotificationq.ui.colorscheme

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.rendara.bubblenotificationq.R
import top.defaults.colorpicker.ColorObserver
import timber.log.Timber
import top.defaults.colorpicker.ColorPickerView

class ColorPickerDialog: androidx.fragment.app.DialogFragment() {


    interface Listener {
        fun onColorPicked(colorScheme: ColorScheme, color: Int)
    }

    /**
     * Stays null when the parent fragment is not a Listener; OK then only logs the colour.
     */
    private var listener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment is Listener) {
            listener = parentFragment as Listener
        }
    }

    private lateinit var dialogViewModel: ColorSchemeViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dialogViewModel = ViewModelProvider(this).get(ColorSchemeViewModel::class.java)
        dialogViewModel.colorScheme = (arguments?.get("color_scheme") ?: ColorScheme.UNDEFINED) as ColorScheme
        // Bundle.getInt gives 0 for an absent key, so Color.WHITE applies only when the whole
        // arguments bundle is null.
        dialogViewModel.initColor = arguments?.getInt("init_color") ?: Color.WHITE
    }

    private object EmptyClickListener: DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dpRatio = resources.displayMetrics.density
        // Declared lateinit outside the builders so that the observer and the OK handler, which
        // run later, can reach the swatch and the picker.
        lateinit var colorDiff: View
        lateinit var colorPicker: ColorPickerView
        val vdialog = LinearLayout(requireContext()).also {ld ->
            ld.orientation = LinearLayout.VERTICAL
            colorDiff = View(requireContext()).also {cd ->
                cd.setBackgroundColor(dialogViewModel.initColor)
                // The swatch is 24dp wide and 8dp high and sits its own width in from the end
                // edge; at density 2.0 this is a 48x16 px strip with a 48 px end margin.
                val colorDiffWidth = (24*dpRatio).toInt()
                ld.addView(cd, LinearLayout.LayoutParams(colorDiffWidth, (8*dpRatio).toInt()).also {
                    it.gravity = Gravity.END
                    it.marginEnd = colorDiffWidth
                })
            }
            colorPicker = ColorPickerView(requireContext()).also {cp ->
                cp.setInitialColor(Color.BLUE)
                cp.setEnabledAlpha(true)
                cp.setEnabledBrightness(true)
                cp.setInitialColor(Color.RED)
                cp.setInitialColor(dialogViewModel.initColor)
                cp.subscribe(object: ColorObserver {
                    override fun onColor(newColor: Int, fromUser: Boolean, success: Boolean) {
                        // Only changes made by the user repaint the swatch, so it shows initColor
                        // until the user drags.
                        if (fromUser)
                            colorDiff.setBackgroundColor(newColor)
                    }
                })
                ld.addView(cp, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            }
        }
        val builder = AlertDialog.Builder(requireContext()).also { b ->
            b.setTitle(getString(R.string.color_picker_dialog_title))
            b.setPositiveButton(android.R.string.ok, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    Timber.d("color picked: ${colorPicker.color}")
                    // Reads the picker when OK is clicked, so the colour reported is the last one
                    // selected, alpha included.
                    listener?.onColorPicked(dialogViewModel.colorScheme, colorPicker.color)
                }
            }).also {
                // Cancel only closes the dialog and sends no callback.
                b.setNegativeButton(android.R.string.cancel, EmptyClickListener)
            }.also {
                b.setView(vdialog)
            }
        }
        return builder.create()
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Reuses any fragment already tagged "colorPicker" and gives it fresh arguments. It is
         * shown only if it is not yet added. Arguments are read only in onCreate, so a dialog
         * already on screen keeps its current slot and colour.
         */
        fun show(fragmentManager: FragmentManager, colorScheme: ColorScheme, color: Int) {
            val f = fragmentManager.findFragmentByTag("colorPicker") ?: ColorPickerDialog()

            val args = Bundle()
            args.putSerializable("color_scheme", colorScheme)
            args.putInt("init_color", color)

            f.arguments = args

            if (!f.isAdded)
                (f as ColorPickerDialog).show(fragmentManager, "colorPicker")
        }
    }
}
