/*
 * Shows a live preview of the notification template and the floating preview view, filled with
 * sample messages, and lets the user tap parts of it to pick colors for the scheme being edited.
 * onCreate stores the dark mode flag from the arguments in a fragment-scoped view model.
 * onViewCreated fills the preview, registers click listeners and observes both that flag and the
 * parent's scheme LiveData. A tap goes through showColorPicker, which opens ColorPickerDialog only
 * in edit mode, and onColorPicked writes the result to the shared view model. Each observed change
 * rebuilds a Config and pushes it to both previews.
 */
package com.rendara.bubblenotificationq.ui.colorscheme.editor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.ViewIds
import com.rendara.bubblenotificationq.config.Config
import com.rendara.bubblenotificationq.database.entity.ColorConfig
import com.rendara.bubblenotificationq.database.entity.DbNotification
import com.rendara.bubblenotificationq.database.entity.NotificationSummary
import com.rendara.bubblenotificationq.databinding.ColorSchemeFragmentBinding
import com.rendara.bubblenotificationq.ui.colorscheme.ColorPickerDialog
import com.rendara.bubblenotificationq.ui.colorscheme.ColorScheme
import com.rendara.bubblenotificationq.ui.colorscheme.ColorSchemeClickHandler
import com.rendara.bubblenotificationq.ui.colorscheme.NotificationViewTemplate
import com.rendara.bubblenotificationq.ui.floating.NotificationFly
import timber.log.Timber

/**
 * Serves as the click listener for the preview's text views and as the listener that
 * ColorPickerDialog reports picked colors to.
 */
class ColorSchemeEditorFragment : Fragment(), ColorPickerDialog.Listener, View.OnClickListener {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ColorSchemeFragmentBinding

    // Shared with the parent fragment
    private val editorViewModel: ColorSchemePagerViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    // View model of this fragment holding the dark mode flag
    private val settingsViewModel: SettingsViewModel by viewModels()

    /**
     * Supplies the color the picker opens on, while applyConfigToViews reads schemeLiveData.value
     * instead.
     */
    private fun getCurrentConfig(): ColorConfig {
        return editorViewModel.getCurrentScheme()
    }

    /**
     * Both sample messages use hashKey "hashKey", which matches the first summary entry. They
     * differ in selfMessage: false for the incoming sample text and true for the outgoing one.
     */
    private fun setupPreviewNotifications() {
        // Create sample notifications for preview
        val incomingNotification = DbNotification.createSample(
            databaseId = 0L,
            hashKey = "hashKey",
            title = getString(R.string.color_scheme_notification_title),
            text = getString(R.string.color_scheme_incoming_message),
            packageName = requireContext().packageName,
            selfMessage = false
        )

        // Fill the template view with the sample notifications
        val template = binding.rootLayout.findViewById<NotificationViewTemplate>(ViewIds.template_notification_view)
        // Two entries with distinct hash keys and keys, and only the first matches the samples'
        // hashKey.
        val summary: List<NotificationSummary> = listOf(
            NotificationSummary("hashKey", getString(R.string.color_scheme_notification_title), 0, "", "key1"),
            NotificationSummary("hashKey1", getString(R.string.color_scheme_notification_title), 0, "", "key2")
        )
        
        template.setNotificationsSummary(summary)
        template.setCurrentNotification(incomingNotification)
        template.setNotificationsForCurrent(listOf(
            incomingNotification,
            DbNotification.createSample(
                databaseId = 1L,
                hashKey = "hashKey",
                title = getString(R.string.color_scheme_sender),
                text = getString(R.string.color_scheme_outgoing_message),
                packageName = requireContext().packageName,
                selfMessage = true
            )
        ))

        // Made visible here so that the reply area is part of the preview.
        val replyField = requireView().findViewById<TextView>(ViewIds.tvReply)
        replyField.visibility = View.VISIBLE
    }

    /**
     * Does nothing until schemeLiveData holds a value. Each call builds a new Config rather than
     * changing an existing one. The same instance goes to the template and the fly view, so both
     * previews use one theme and one color set.
     */
    private fun applyConfigToViews() {
        val colorConfig = editorViewModel.schemeLiveData.value
        colorConfig?.let {
            val config = Config()
            config.showFlyView = true
            config.dimOutside = true
            // 2 selects the dark theme, 1 the light one; a missing dark mode value counts as dark
            config.themeMode = if (settingsViewModel.darkMode.value != false) 2 else 1
            config.colorConfig = colorConfig

            // Apply configuration to the templated notifications view
            val template = binding.rootLayout.findViewById<NotificationViewTemplate>(ViewIds.template_notification_view)
            template.setConfig(config)
            val flyContainer = binding.rootLayout.findViewById<FrameLayout>(ViewIds.previewContainer)

            // Apply configuration to fly view for previews
            flyContainer.findViewById<NotificationFly>(ViewIds.fly_container).config = config
        }
    }

    private fun showColorPicker(colorSchemeElementName: ColorScheme) {
        Timber.d("showColorPicker: scheme= $colorSchemeElementName")
        if (editorViewModel.getCurrentMode() != EditorMode.MODE_EDIT) return // color editing is disabled in detail mode
        // The picker opens on the color stored for the current mode, and a missing dark flag
        // resolves as light here. Example: dark flag true and INCOMING_TEXT_COLOR give
        // config.incomingTextColorDark.
        ColorPickerDialog.show(
            childFragmentManager,
            colorSchemeElementName,
            ColorResolverHolder.resolveColor(colorSchemeElementName, settingsViewModel.darkMode.value ?: false, getCurrentConfig())
        )
    }

    /**
     * The picked color goes to the view model shared with the parent, tagged with the current dark
     * flag. This method does not touch the views; they update only through the schemeLiveData
     * observer set in onViewCreated.
     */
    override fun onColorPicked(colorSchemeElementName: ColorScheme, pickedColor: Int) {
        Timber.d("onColorPick, scheme = $colorSchemeElementName color = $pickedColor")
        // Throws NullPointerException if darkMode has no value; onCreate passes the flag to
        // setDarkMode before any view exists.
        val darkMode = settingsViewModel.darkMode.value!!
        editorViewModel.setSchemeColor(colorSchemeElementName, pickedColor, darkMode)
    }

    /**
     * A null view or an id not listed here is ignored. fly_container maps to the preview
     * background, the only background reachable by direct click; other elements come through the
     * template's ColorSchemeClickHandler.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvIncoming -> showColorPicker(ColorScheme.INCOMING_TEXT_COLOR)
            R.id.tvOutgoing -> showColorPicker(ColorScheme.OUTGOING_TEXT_COLOR)
            R.id.tvApplicationName -> showColorPicker(ColorScheme.APPLICATION_NAME_TEXT_COLOR)
            R.id.tvNotificationTitle -> showColorPicker(ColorScheme.NOTIFICATION_TITLE_TEXT_COLOR)
            R.id.tvNotificationPostedTime -> showColorPicker(ColorScheme.NOTIFICATION_TIME_TEXT_COLOR)
            R.id.tvBubbleText -> showColorPicker(ColorScheme.BUBBLE_TEXT_COLOR)
            R.id.tvReplyText -> showColorPicker(ColorScheme.ACTION_TEXT_COLOR)
            R.id.tvReplyHintText -> showColorPicker(ColorScheme.REPLY_HINT_TEXT_COLOR)
            R.id.fly_container -> showColorPicker(ColorScheme.PREVIEW_BACKGROUND)
            R.id.tvPreviewText -> showColorPicker(ColorScheme.PREVIEW_TEXT_COLOR)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle and a missing key both give false, that is, light mode.
        val darkMode = arguments?.getBoolean("dark_mode") ?: false
        settingsViewModel.setDarkMode(darkMode)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ColorSchemeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val template = binding.rootLayout.findViewById<NotificationViewTemplate>(ViewIds.template_notification_view)
        // Taps on the template's messages reach the same showColorPicker path, so the edit-mode
        // check applies to them too.
        template.messageClickHandler = ColorSchemeClickHandler(object : ColorSchemeClickHandler.ColorSchemeListener {
            override fun onSchemeChosen(scheme: ColorScheme) {
                showColorPicker(scheme)
            }
        })

        setupPreviewNotifications()

        // The bubble shows the first letter of the notification title
        val notificationAssignment = resources.getString(R.string.color_scheme_notification_title)
        // Takes the first character of the title string; an empty string would throw
        // StringIndexOutOfBoundsException.
        binding.colorSchemeText2.text = notificationAssignment[0].toString()

        requireView().findViewById<TextView>(ViewIds.tvIncoming).setOnClickListener(this)
        requireView().findViewById<TextView>(ViewIds.tvOutgoing).setOnClickListener(this)
        requireView().findViewById<TextView>(ViewIds.tvApplicationName).setOnClickListener(this)
        requireView().findViewById<TextView>(ViewIds.tvNotificationTitle).setOnClickListener(this)
        requireView().findViewById<TextView>(ViewIds.tvNotificationPostedTime).setOnClickListener(this)
        requireView().findViewById<TextView>(ViewIds.tvBubbleText).setOnClickListener(this)
        requireView().findViewById<TextView>(ViewIds.tvReplyText).setOnClickListener(this)
        requireView().findViewById<TextView>(ViewIds.tvReplyHintText).setOnClickListener(this)

        val flyContainer = binding.rootLayout.findViewById<FrameLayout>(ViewIds.previewContainer)
        flyContainer.findViewById<NotificationFly>(ViewIds.fly_container).setOnClickListener(this)
        requireView().findViewById<TextView>(ViewIds.tvPreviewText).setOnClickListener(this)

        // Both observers redraw through applyConfigToViews. LiveData delivers a value that is
        // already set once the view lifecycle starts, so the preview is filled without a separate
        // initial call.
        settingsViewModel.darkMode.observe(viewLifecycleOwner) { applyConfigToViews() }

        editorViewModel.schemeLiveData.observe(viewLifecycleOwner) {
            Timber.d("color config changed: $it")
            applyConfigToViews()
        }
    }

}
