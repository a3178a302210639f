package com.rendara.bubblenotificationq.ui.colorscheme.editor

import android.app.Application
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.database.NotificationDatabase
import com.rendara.bubblenotificationq.database.entity.ColorConfig
import com.rendara.bubblenotificationq.config.PreferenceController
import com.rendara.bubblenotificationq.ui.colorscheme.ColorScheme
import com.rendara.bubblenotificationq.util.PreferenceStore
import com.rendara.payment.data.local.LocalBillingDb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 *  색상 체계 편집기의 상태와 동작을 관리하는 ViewModel
 *  - 편집 중인 색상 구성(ColorConfig)의 상태 관리
 *  - 편집기 모드 전환 처리
 *  - 색상 체계의 적용(apply), 저장(save), 변경 감지(dirty) 관리
 *  - BillingDb의 결제 상태 제공
 *  - 스크롤 위치 등 UI 상태 보존
 *
 *  Application 기반으로 동작하며, UI(Fragment/Activity)와 분리된 상태 관리를 제공합니다.
 */
class ColorSchemePagerViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * 알림용 로컬 DB 인스턴스
     * - Application 컨텍스트 사용
     * - getColorConfigDao()를 통해 ColorConfig 테이블 접근
     */
    val database: NotificationDatabase = NotificationDatabase.getInstance(application.applicationContext)

    /** 사용자 결제 상태를 조회하기 위해 생성된 로컬 DB */
    private val billingDb by lazy { LocalBillingDb.getInstance(application.applicationContext) }

    /** 결제 상태 LiveData */
    val billingStatus = billingDb.premiumStatusDao.getPremiumStatus()

    /**
     * 현재 편집 중인 색상 구성의 ID
     * - 값이 없으면 적용 시 -1L이 사용됩니다.
     *
     * - 값이 바뀌면 해당 색상 구성을 DB에서 불러옵니다.
     * - 색상 체계를 적용할 때 사용됩니다.
     */
    val schemeId = MutableLiveData<Long>()

    /**
     * 현재 편집 중인 색상 구성 객체
     * - 변경사항은 즉시 이 객체에 반영되며, 데이터베이스 저장 전까지 메모리에서만 유지됨
     * - 초기값은 기본 ColorConfig 객체 (모든 색상값은 해당 타입 객체의 기본값으로 설정됨)
     */
    private var scheme = ColorConfig()

    /** 색상 체계 LiveData (UI 바인딩용) */
    private val schemeLive = MutableLiveData<ColorConfig>()

    /** 스키마 ID 변경 이벤트에 반응하는 Mediator */
    val schemeMediator = MediatorLiveData<ColorConfig>().apply {
        // 스키마 ID가 바뀔 때마다 스키마를 로드
        this.addSource(schemeId) { id ->
            // DB에서 조회 후 편집 중인 스키마로 설정
            viewModelScope.launch {
                // If no row matches the id, scheme is kept as it is and re-emitted. On first load
                // that is the default ColorConfig. This only runs while schemeMediator has an
                // active observer.
                val config = database.getColorConfigDao().getById(id)
                if (config != null) {
                    schemeLive.value = config
                    // The loaded config becomes the edited object. schemeLive and scheme then
                    // share one instance, so later setter calls also change what schemeLive holds.
                    scheme = config
                } else {
                    // 기본 스키마 반환
                    schemeLive.value = scheme  // 기본 구성은 scheme 객체 그대로 사용
                }
            }
        }
    }

    /** 스키마가 변경되었는지 여부 */
    private val schemeChanged = MutableLiveData(false)

    /** 스크롤 위치 저장용 (UI 바인딩용) */
    val scrollPosition = MutableLiveData(0L)

    /** 설정이 변경되었는지 여부 (UI 바인딩용) */
    val dirty = MutableLiveData(false)

    /** 편집기 모드 상태(LiveData) */
    private val mode = MutableLiveData<EditorMode>()

    /** 편집 중인 색상 체계(LiveData) 반환 */
    val schemeLiveData: MutableLiveData<ColorConfig>
        get() = schemeLive

    /** 편집기 모드 상태(LiveData) 반환 */
    val modeLiveData: MutableLiveData<EditorMode>
        get() = mode

    /** 편집 중인 색상 체계 반환(안전 접근) */
    fun getCurrentScheme(): ColorConfig = schemeLive.value ?: scheme

    /** 현재 스키마 이름 반환 */
    fun getSchemeName(): String = scheme.name

    /** 현재 모드 반환 */
    fun getCurrentMode(): EditorMode = mode.value ?: EditorMode.MODE_DETAIL

    /** 스키마 적용 */
    fun applyConfig(): Job {
        // Runs in viewModelScope, so the apply is cancelled if the ViewModel is cleared before it
        // finishes.
        return viewModelScope.launch {
            val context = getApplication<Application>()
            // When no id is set, -1 is written to both the preference and the DB active flag.
            // refresh runs only after both writes have finished.
            PreferenceStore.setCurrentScheme(context, schemeId.value ?: -1L)
            // DB 상태도 함께 반영
            database.getColorConfigDao().activate(schemeId.value ?: -1)
            PreferenceController.getOrCreate(context).reload()

            // UI 스레드에서 토스트 메시지 표시
            withContext(Dispatchers.Main) {
                Toast.makeText(
                    context,
                    context.getString(R.string.color_scheme_applied_message),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /** 스크롤 위치 초기화 */
    fun resetScrollPosition() {
        scrollPosition.value = 0L
    }

    /** dirty 플래그 초기화 */
    fun clearDirty() {
        dirty.value = false
    }

    /** 스키마 저장 */
    fun saveConfig() {
        viewModelScope.launch {
            val context = getApplication<Application>()
            val dao = database.getColorConfigDao()
            // 이름 중복 체크
            val duplicate = dao.getByNameExcludingId(scheme.id, scheme.name)
            if (duplicate != null) {
                // UI 스레드에서 토스트 메시지 표시
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        context,
                        context.getString(R.string.color_scheme_duplicate_name_message),
                        Toast.LENGTH_SHORT
                    ).show()
                    // Marks the scheme dirty again half a second after the toast, so the rejected
                    // edits stay flagged as unsaved. delay suspends the coroutine without blocking
                    // the main thread.
                    delay(500)
                    markDirty()
                }
                return@launch
            }

            // Only a positive id counts as a successful save. For zero or a negative result, no
            // message is shown and the editor state is unchanged.
            val id = dao.insert(scheme)

            if (id > 0) {
                withContext(Dispatchers.Main) {
                    // For a newly inserted scheme the id differs, so the mediator reloads it from
                    // the database. When an existing scheme is saved again, the id is the same and
                    // no reload happens.
                    setSchemeId(id)
                    setMode(EditorMode.MODE_DETAIL)
                    Toast.makeText(
                        context,
                        context.getString(R.string.color_scheme_saved_message),
                        Toast.LENGTH_SHORT
                    ).show()

                    // 편집 스키마가 활성 상태인 경우에만 적용
                    val isEnabled = schemeLive.value?.state == 1
                    // Applies only when the edited scheme is already the active one (state 1).
                    // applyConfig starts its own coroutine, so the saved toast appears first. The
                    // pager closes (and clears this scope) only once it has finished.
                    if (isEnabled) {
                        applyConfig().join()
                    }
                    savedSchemeId.value = id
                }
            }
        }
    }

    /** 스키마 ID 변경 (값이 변경될 때만 설정) */
    fun setSchemeId(id: Long) {
        // Skips an equal id so the mediator does not query the database again for the same scheme.
        if (schemeId.value == null || schemeId.value != id) {
            schemeId.value = id
        }
    }

    /** 스키마 변경됨 표시 (값이 변경될 때만 설정) */
    fun markDirty() {
        // Setting true only once avoids sending repeated notifications to dirty observers.
        if (dirty.value != true) dirty.value = true
    }

    /**
     * 스키마 색상 설정
     * @param colorScheme 색상 스키마
     * @param color 색상 값
     * @param isDarkMode 다크 모드 여부
     */
    fun setSchemeColor(colorScheme: ColorScheme, color: Int, isDarkMode: Boolean) {
        // Each ColorScheme entry maps to one light field and one Dark field. The isDarkMode flag
        // decides which one the color is written to.
        if (!isDarkMode) {
            // 일반 모드일 경우
            when (colorScheme) {
                // 들어오는 메시지 배경 색상
                ColorScheme.INCOMING_BACKGROUND -> scheme.setIncomingBackground(color)
                // 나가는 메시지 배경 색상
                ColorScheme.OUTGOING_BACKGROUND -> scheme.setOutgoingBackground(color)
                // 들어오는 메시지 텍스트 색상
                ColorScheme.INCOMING_TEXT_COLOR -> scheme.setIncomingTextColor(color)
                // 나가는 메시지 텍스트 색상
                ColorScheme.OUTGOING_TEXT_COLOR -> scheme.setOutgoingTextColor(color)
                // 알림 컨테이너 배경 색상
                ColorScheme.CONTAINER_BACKGROUND -> scheme.setContainerBackground(color)
                // 애플리케이션 이름 텍스트 색상
                ColorScheme.APPLICATION_NAME_TEXT_COLOR -> scheme.setApplicationNameTextColor(color)
                // 알림 제목 텍스트 색상
                ColorScheme.NOTIFICATION_TITLE_TEXT_COLOR -> scheme.setNotificationTitleTextColor(color)
                // 알림 시간 텍스트 색상
                ColorScheme.NOTIFICATION_TIME_TEXT_COLOR -> scheme.setNotificationTimeTextColor(color)
                // 미리보기 배경 색상
                ColorScheme.PREVIEW_BACKGROUND -> scheme.setPreviewBackground(color)
                // 미리보기 텍스트 색상
                ColorScheme.PREVIEW_TEXT_COLOR -> scheme.setPreviewTextColor(color)
                // 공통 아이콘 색조
                ColorScheme.COMMON_ICON_TINT -> scheme.setCommonIconTint(color)
                // 닫기 아이콘 색조
                ColorScheme.CLOSE_ICON_TINT -> scheme.setCloseIconTint(color)
                // 액션 텍스트 색상
                ColorScheme.ACTION_TEXT_COLOR -> scheme.setActionTextColor(color)
                // 응답 배경 색상
                ColorScheme.REPLY_BACKGROUND -> scheme.setReplyBackground(color)
                // 응답 힌트 텍스트 색상
                ColorScheme.REPLY_HINT_TEXT_COLOR -> scheme.setReplyHintTextColor(color)
                // 클리어 아이콘 색조
                ColorScheme.CLEAR_ICON_TINT -> scheme.setClearIconTint(color)
                // 앱 아이콘 배경 색상
                ColorScheme.APP_ICON_BACKGROUND -> scheme.setAppIconBackground(color)
                // 전송 버튼 배경 색상
                ColorScheme.SEND_BACKGROUND -> scheme.setSendBackground(color)
                // 말풍선 배경 색상
                ColorScheme.BUBBLE_BACKGROUND -> scheme.setBubbleBackground(color)
                // 말풍선 텍스트 색상
                ColorScheme.BUBBLE_TEXT_COLOR -> scheme.setBubbleTextColor(color)
                ColorScheme.UNDEFINED -> {}
            }
        } else {
            // 다크 모드일 경우
            when (colorScheme) {
                // 들어오는 메시지 배경 색상
                ColorScheme.INCOMING_BACKGROUND -> scheme.setIncomingBackgroundDark(color)
                // 나가는 메시지 배경 색상
                ColorScheme.OUTGOING_BACKGROUND -> scheme.setOutgoingBackgroundDark(color)
                // 들어오는 메시지 텍스트 색상
                ColorScheme.INCOMING_TEXT_COLOR -> scheme.setIncomingTextColorDark(color)
                // 나가는 메시지 텍스트 색상
                ColorScheme.OUTGOING_TEXT_COLOR -> scheme.setOutgoingTextColorDark(color)
                // 알림 컨테이너 배경 색상
                ColorScheme.CONTAINER_BACKGROUND -> scheme.setContainerBackgroundDark(color)
                // 애플리케이션 이름 텍스트 색상
                ColorScheme.APPLICATION_NAME_TEXT_COLOR -> scheme.setApplicationNameTextColorDark(color)
                // 알림 제목 텍스트 색상
                ColorScheme.NOTIFICATION_TITLE_TEXT_COLOR -> scheme.setNotificationTitleTextColorDark(color)
                // 알림 시간 텍스트 색상
                ColorScheme.NOTIFICATION_TIME_TEXT_COLOR -> scheme.setNotificationTimeTextColorDark(color)
                // 미리보기 배경 색상
                ColorScheme.PREVIEW_BACKGROUND -> scheme.setPreviewBackgroundDark(color)
                // 미리보기 텍스트 색상
                ColorScheme.PREVIEW_TEXT_COLOR -> scheme.setPreviewTextColorDark(color)
                // 공통 아이콘 색조
                ColorScheme.COMMON_ICON_TINT -> scheme.setCommonIconTintDark(color)
                // 닫기 아이콘 색조
                ColorScheme.CLOSE_ICON_TINT -> scheme.setCloseIconTintDark(color)
                // 액션 텍스트 색상
                ColorScheme.ACTION_TEXT_COLOR -> scheme.setActionTextColorDark(color)
                // 응답 배경 색상
                ColorScheme.REPLY_BACKGROUND -> scheme.setReplyBackgroundDark(color)
                // 응답 힌트 텍스트 색상
                ColorScheme.REPLY_HINT_TEXT_COLOR -> scheme.setReplyHintTextColorDark(color)
                // 클리어 아이콘 색조
                ColorScheme.CLEAR_ICON_TINT -> scheme.setClearIconTintDark(color)
                // 앱 아이콘 배경 색상
                ColorScheme.APP_ICON_BACKGROUND -> scheme.setAppIconBackgroundDark(color)
                // 전송 버튼 배경 색상
                ColorScheme.SEND_BACKGROUND -> scheme.setSendBackgroundDark(color)
                // 말풍선 배경 색상
                ColorScheme.BUBBLE_BACKGROUND -> scheme.setBubbleBackgroundDark(color)
                // 말풍선 텍스트 색상
                ColorScheme.BUBBLE_TEXT_COLOR -> scheme.setBubbleTextColorDark(color)
                ColorScheme.UNDEFINED -> {}
            }
        }

        // 변경된 스키마를 반영하고 변경됨을 표시
        schemeLive.value = scheme
        schemeChanged.value = true
    }

    /** 스키마 이름 설정 */
    fun setSchemeName(name: String) {
        // Only the shared object is changed. schemeLive is not set, so its observers are not
        // notified of the new name, but getSchemeName reads it directly.
        scheme.name = name
        schemeChanged.value = true
    }

    /** 편집기 모드 설정 (값이 변경될 때만 설정) */
    fun setMode(mode: EditorMode) {
        // Assigning an equal mode is skipped so mode observers are not triggered again.
        if (this.mode.value != mode) {
            this.mode.value = mode
        }
    }

    /** The id a save stored; the pager closes on a positive one. */
    private val savedSchemeId = MutableLiveData<Long>()

    /** True while the name dialog is to be shown. */
    val showNameDialog = MutableLiveData(false)

    fun getSavedSchemeId(): LiveData<Long> = savedSchemeId

    fun finishSave() {
        savedSchemeId.value = 0L
    }

    /** Saving asks for the name first; saveConfig stores the scheme under it. */
    fun save() {
        showNameDialog.value = true
    }

    fun onNameDialogShown() {
        showNameDialog.value = false
    }
}

// ColorConfig's colours are Kotlin properties; setSchemeColor sets them in the Java form.
private fun ColorConfig.setIncomingBackground(color: Int) { incomingBackground = color }
private fun ColorConfig.setOutgoingBackground(color: Int) { outgoingBackground = color }
private fun ColorConfig.setIncomingTextColor(color: Int) { incomingTextColor = color }
private fun ColorConfig.setOutgoingTextColor(color: Int) { outgoingTextColor = color }
private fun ColorConfig.setContainerBackground(color: Int) { containerBackground = color }
private fun ColorConfig.setApplicationNameTextColor(color: Int) { applicationNameTextColor = color }
private fun ColorConfig.setNotificationTitleTextColor(color: Int) { notificationTitleTextColor = color }
private fun ColorConfig.setNotificationTimeTextColor(color: Int) { notificationTimeTextColor = color }
private fun ColorConfig.setPreviewBackground(color: Int) { previewBackground = color }
private fun ColorConfig.setPreviewTextColor(color: Int) { previewTextColor = color }
private fun ColorConfig.setCommonIconTint(color: Int) { commonIconTint = color }
private fun ColorConfig.setCloseIconTint(color: Int) { closeIconTint = color }
private fun ColorConfig.setActionTextColor(color: Int) { actionTextColor = color }
private fun ColorConfig.setReplyBackground(color: Int) { replyBackground = color }
private fun ColorConfig.setReplyHintTextColor(color: Int) { replyHintTextColor = color }
private fun ColorConfig.setClearIconTint(color: Int) { clearIconTint = color }
private fun ColorConfig.setAppIconBackground(color: Int) { appIconBackground = color }
private fun ColorConfig.setSendBackground(color: Int) { sendBackground = color }
private fun ColorConfig.setBubbleBackground(color: Int) { bubbleBackground = color }
private fun ColorConfig.setBubbleTextColor(color: Int) { bubbleTextColor = color }
private fun ColorConfig.setIncomingBackgroundDark(color: Int) { incomingBackgroundDark = color }
private fun ColorConfig.setOutgoingBackgroundDark(color: Int) { outgoingBackgroundDark = color }
private fun ColorConfig.setIncomingTextColorDark(color: Int) { incomingTextColorDark = color }
private fun ColorConfig.setOutgoingTextColorDark(color: Int) { outgoingTextColorDark = color }
private fun ColorConfig.setContainerBackgroundDark(color: Int) { containerBackgroundDark = color }
private fun ColorConfig.setApplicationNameTextColorDark(color: Int) { applicationNameTextColorDark = color }
private fun ColorConfig.setNotificationTitleTextColorDark(color: Int) { notificationTitleTextColorDark = color }
private fun ColorConfig.setNotificationTimeTextColorDark(color: Int) { notificationTimeTextColorDark = color }
private fun ColorConfig.setPreviewBackgroundDark(color: Int) { previewBackgroundDark = color }
private fun ColorConfig.setPreviewTextColorDark(color: Int) { previewTextColorDark = color }
private fun ColorConfig.setCommonIconTintDark(color: Int) { commonIconTintDark = color }
private fun ColorConfig.setCloseIconTintDark(color: Int) { closeIconTintDark = color }
private fun ColorConfig.setActionTextColorDark(color: Int) { actionTextColorDark = color }
private fun ColorConfig.setReplyBackgroundDark(color: Int) { replyBackgroundDark = color }
private fun ColorConfig.setReplyHintTextColorDark(color: Int) { replyHintTextColorDark = color }
private fun ColorConfig.setClearIconTintDark(color: Int) { clearIconTintDark = color }
private fun ColorConfig.setAppIconBackgroundDark(color: Int) { appIconBackgroundDark = color }
private fun ColorConfig.setSendBackgroundDark(color: Int) { sendBackgroundDark = color }
private fun ColorConfig.setBubbleBackgroundDark(color: Int) { bubbleBackgroundDark = color }
private fun ColorConfig.setBubbleTextColorDark(color: Int) { bubbleTextColorDark = color }
