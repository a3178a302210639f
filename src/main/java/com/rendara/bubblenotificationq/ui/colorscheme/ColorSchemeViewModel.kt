/*
 * Holds the slot and the starting colour for ColorPickerDialog; the defaults match the dialog's
 * own fallbacks.
 */
package com.rendara.bubblenotificationq.ui.colorscheme

import android.app.Application
import android.graphics.Color
import androidx.lifecycle.AndroidViewModel

class ColorSchemeViewModel(application: Application) : AndroidViewModel(application) {
    var colorScheme: ColorScheme = ColorScheme.UNDEFINED
    var initColor: Int = Color.WHITE
}
