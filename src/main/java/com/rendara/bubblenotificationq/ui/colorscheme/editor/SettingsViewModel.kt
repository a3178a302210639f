package com.rendara.bubblenotificationq.ui.colorscheme.editor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/**
 * 설정 화면의 상태를 관리하는 뷰모델입니다.
 */
class SettingsViewModel(application: Application) : AndroidViewModel(application) {

    // 설정 플래그를 관찰하는 LiveData
    val darkMode = MutableLiveData<Boolean>(false)

    /**
     * An equal value is not set again, so observers are not notified twice.
     */
    fun setDarkMode(it: Boolean) {
        // 변경값이 현재 값과 다른 경우에만 설정
        if (darkMode.value != it) darkMode.value = it
    }
}
