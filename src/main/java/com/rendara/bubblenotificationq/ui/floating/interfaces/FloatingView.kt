package com.rendara.bubblenotificationq.ui.floating.interfaces

import android.content.res.Configuration
import com.rendara.bubblenotificationq.config.Config
import com.rendara.bubblenotificationq.database.entity.DbNotification
import com.rendara.bubblenotificationq.database.entity.NotificationSummary

/**
 * Display contract for the floating UI: single notifications, lists, app summaries, an empty state
 * and a badge count. onDestroy releases resources.
 */
interface FloatingView {
    // 모든 뷰 숨기기
    fun hideAll()

    // 설정 변경 처리
    fun onConfigurationChanged(newConfig: Configuration)

    // 배지 카운트 설정
    fun setBadgeCount(count: Int)

    // 앱 설정 표시
    fun showApp(config: Config)

    // 단일 알림 표시
    fun showNotification(notification: DbNotification)

    // 알림 목록 표시
    fun showNotifications(notifications: List<DbNotification>)

    // 앱 요약 정보 표시
    fun showApps(summaries: List<NotificationSummary>)

    // 비어 있는 상태 표시
    fun showEmpty()

    // 항목 전체 삭제
    fun clearItems()

    // 리소스 정리
    fun onDestroy()
}
