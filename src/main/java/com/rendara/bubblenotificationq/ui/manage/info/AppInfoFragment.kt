/*
 * Shows and edits one package's settings: its notifications, its channels with per-channel
 * switches, a mode radio group, and enable, mute and ringtone options. The package name from the
 * fragment arguments goes to AppInfoViewModel, whose LiveData then drive both adapters, the radio
 * group and the data-bound layout. User input flows back through view model calls. Ringtone and
 * upgrade requests arrive as boolean flags that the fragment acts on and then clears. The picker's
 * result returns in onActivityResult under request code 0.
 */
package com.rendara.bubblenotificationq.ui.manage.info

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.database.entity.Channel
import com.rendara.bubblenotificationq.database.entity.NotificationInfoWrapper
import com.rendara.bubblenotificationq.databinding.FragmentAppInfoBinding
import com.rendara.bubblenotificationq.ui.settings.SettingsDialogs
import timber.log.Timber

class AppInfoFragment :
    Fragment() {
    private lateinit var binding: FragmentAppInfoBinding
    private lateinit var viewModel: AppInfoViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentAppInfoBinding.inflate(inflater, container, false)
        val adapter = NotificationInfoAdapter(
            object : NotificationInfoAdapter.NotificationActionListener {
                // Opens the notification detail screen with the same keys ManageAppActivity uses,
                // so its title listener shows this notification's title.
                override fun onItemClick(info: NotificationInfoWrapper) {
                    val args = Bundle().apply {
                        putString("packageName", info.packageName)
                        putString("hashKey", info.hashKey)
                        putString("title", info.title)
                    }
                    findNavController().navigate(R.id.notiInfoFragment, args)
                }
            },
        )
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        binding.notificationList.addItemDecoration(dividerItemDecoration)
        binding.notificationList.adapter = adapter

        val channelAdapter = ChannelListAdapter(
            object : ChannelListAdapter.ChannelActionListener {
                override fun onItemOpen(item: Channel?) {
                    Timber.d("onItemClick: $item")
                }

                override fun onItemSelected(item: Channel?) {
                    Timber.d("onSwitchClick: $item")
                    // Null items are ignored. viewModel is assigned further down, but it is set
                    // before any row can be tapped.
                    item?.also { viewModel.toggleChannel(it) }
                }
            },
        )
        val channelDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
            // Channel rows use a full-width divider, while the notification list keeps the default
            // one.
            setDrawable(resources.getDrawable(R.drawable.divider_full_width, null))
        }
        binding.channelList.addItemDecoration(channelDecoration)
        binding.channelList.adapter = channelAdapter

        viewModel = ViewModelProvider(this)[AppInfoViewModel::class.java]
        // A missing packageName argument becomes an empty string rather than null before it
        // reaches selectPackage.
        val packageName = arguments?.getString("packageName", "") ?: ""
        viewModel.selectPackage(packageName)

        // Mode values: 0 silent, 1 vibrate, 2 sound, anything else the default mode.
        viewModel.packageInfo.observe(
            viewLifecycleOwner,
            Observer { info ->
                binding.radioGroup.check(
                    when (info?.mode) {
                        // When the checked id changes, RadioGroup.check also calls the listener
                        // set in onViewCreated, so a mode of 1 also leads to
                        // setChannelImportance(1).
                        2 -> R.id.radio_sound
                        1 -> R.id.radio_vibrate
                        0 -> R.id.radio_silent
                        else -> R.id.radio_default_mode
                    }
                )
            },
        )
        viewModel.channels.observe(
            viewLifecycleOwner,
            Observer {
                // The LiveData named channels feeds the notification list adapter. channelItems
                // feeds the channel list.
                Timber.d("notification infos changed: $it")
                adapter.submitList(it)
            },
        )
        viewModel.channelItems.observe(
            viewLifecycleOwner,
            Observer {
                channelAdapter.submitList(it)
            },
        )
        viewModel.showPremiumDialog.observe(
            viewLifecycleOwner,
            Observer { value ->
                if (value == true) {
                    showRingtonePicker()
                    // The flag is cleared right after use, so a true value re-delivered to a new
                    // observer, such as after the view is recreated, does not open the picker
                    // again.
                    viewModel.dismissPremiumDialog()
                }
            },
        )

        viewModel.showUpgradeDialog.observe(
            viewLifecycleOwner,
            Observer { value ->
                if (value == true) {
                    // Shown through the child fragment manager and cleared the same way as the
                    // ringtone flag.
                    SettingsDialogs.show(childFragmentManager)
                    viewModel.dismissUpgradeDialog()
                }
            },
        )
        // The layout reads from viewModel, and setting the lifecycle owner lets its LiveData
        // expressions refresh the views.
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.switchPackageContainer.setOnClickListener {
            viewModel.togglePackageEnabled()
        }
        binding.premiumLayout.setOnClickListener {
            viewModel.togglePackageMuted()
        }
        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            val importance = when (checkedId) {
                // This is the inverse of the mode mapping in onCreateView. Any other id, the
                // default button included, is sent as 3.
                R.id.radio_silent -> 0
                R.id.radio_sound -> 2
                R.id.radio_vibrate -> 1
                else -> 3
            }
            viewModel.setChannelImportance(importance)
        }
        binding.deviceSettingsButton.setOnClickListener {
            // The cast requires packageName to hold a non-null String at the moment of the tap.
            viewModel.openAppSettings(viewModel.packageName.value as String)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun showRingtonePicker() {
        val intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
        // The picker offers a Default entry but no Silent entry. It preselects the package's
        // stored ringtone, or the system default notification sound when none is stored.
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true)
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION)
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false)
        val uri = viewModel.packageInfo.value?.ringtone?.let {
            Uri.parse(it)
        } ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, uri)
        try {
            // Request code 0 is the one onActivityResult checks. If no app handles the picker
            // intent, the exception is only printed.
            startActivityForResult(intent, 0)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            // The picked URI may be null and is passed on unchanged. A cancelled picker returns a
            // result other than RESULT_OK and is ignored.
            val uri: Uri? = intent?.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
            viewModel.onRingtonePicked(uri)
        }
    }
}
