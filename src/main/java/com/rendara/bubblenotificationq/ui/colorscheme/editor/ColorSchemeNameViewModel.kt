package com.rendara.bubblenotificationq.ui.colorscheme.editor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

/**
 * State of the dialog that asks for a colour scheme's name: the name typed so far, and whether it
 * can be saved.
 */
class ColorSchemeNameViewModel : ViewModel() {
    val name = MutableLiveData<String>()

    /** A name can be saved once it holds more than blanks. */
    @get:JvmName("getIsValid")
    val isValid: LiveData<Boolean> = name.map { !it.isNullOrBlank() }
}
