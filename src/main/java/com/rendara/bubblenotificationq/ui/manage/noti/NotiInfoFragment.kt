/*
 * Shows and edits the notification settings for one app entry, identified by the packageName and
 * hashKey fragment arguments that are handed to NotiInfoViewModel. The stored mode picks a radio
 * button, and radio changes are mapped back to an importance from 0 to 3 for the view model. Two
 * LiveData flags from the view model open the system ringtone picker or a settings dialog, and
 * each flag is dismissed right after it is handled. The picked ringtone returns through
 * onActivityResult under request code 0 and goes to setRingtone.
 */
package com.rendara.bubblenotificationq.ui.manage.noti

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
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.databinding.FragmentNotiInfoBinding
import com.rendara.bubblenotificationq.database.entity.Channel
import com.rendara.bubblenotificationq.database.entity.NotificationInfo
import com.rendara.bubblenotificationq.ui.manage.info.ChannelListAdapter
import com.rendara.bubblenotificationq.ui.settings.SettingsDialogs
import timber.log.Timber

class NotiInfoFragment : Fragment() {

    private lateinit var binding: FragmentNotiInfoBinding
    private lateinit var viewModel: NotiInfoViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentNotiInfoBinding.inflate(inflater, container, false)

        viewModel = ViewModelProvider(this).get(NotiInfoViewModel::class.java)

        // Missing arguments fall back to empty strings, so the view model gets a non-null package
        // name and hash key in every case.
        val packageName = arguments?.getString("packageName", "") ?: ""
        val hashKey = arguments?.getString("hashKey", "") ?: ""

        viewModel.setPackageName(packageName)
        viewModel.setHashKey(hashKey)

        viewModel.notificationInfo.observe(viewLifecycleOwner, Observer { notificationInfo ->
            Timber.d("notification info changed: $notificationInfo")
            // Mode 0 selects silent, 1 vibrate and 2 sound; a null info or any other value selects
            // the default button. For example, mode 1 checks radio_vibrate.
            val idMode = when (notificationInfo?.mode) {
                0 -> R.id.radio_silent
                1 -> R.id.radio_vibrate
                2 -> R.id.radio_sound
                else -> R.id.radio_default_mode
            }
            // Whenever this changes the checked button, the listener set in onViewCreated fires
            // and sends the matching importance back through setImportance.
            binding.radioGroup.check(idMode)
        })

        // Both observers act only on true and then tell the view model to dismiss. One true value
        // therefore opens the picker or dialog once, rather than again on every later emission.
        viewModel.paywall.observe(viewLifecycleOwner, RingtonePickObserver<Any?>(viewModel, this))
        viewModel.upsell.observe(viewLifecycleOwner, SettingsDialogObserver<Any?>(viewModel, this))

        // Only selection is handled, and a null channel is ignored.
        binding.setInfoViewModel(object : ChannelListAdapter.ChannelActionListener {
            override fun onItemSelected(channel: Channel?) {
                if (channel != null) {
                    viewModel.toggleChannel(channel)
                }
            }

            override fun onItemOpen(channel: Channel?) {

            }
        })

        binding.setNotiViewModel(viewModel)
        // The binding's expressions follow LiveData updates only while this view lifecycle owner
        // is set.
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.layoutTwo.setOnClickListener {
            viewModel.toggleEnabled()
        }

        binding.layoutThree.setOnClickListener {
            viewModel.toggleBadge()
        }

        // Mode values: 0 silent, 1 vibrate, 2 sound, 3 default
        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            val importance = when (checkedId) {
                R.id.radio_silent -> 0
                R.id.radio_vibrate -> 1
                R.id.radio_sound -> 2
                else -> 3
            }
            viewModel.setImportance(importance)
        }

        binding.actionButton.setOnClickListener {
            viewModel.openAppSettings(viewModel.packageName.value)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun showRingtonePicker() {
        val intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true)
        intent.putExtra(
            RingtoneManager.EXTRA_RINGTONE_TYPE,
            RingtoneManager.TYPE_NOTIFICATION
        )
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false)
        val notificationInfo: NotificationInfo? = viewModel.notificationInfo.value
        // The stored ringtone string is parsed so the picker can preselect it. If the info or
        // ringtone is null, the default notification sound is preselected instead.
        val uri = notificationInfo?.ringtone?.let {
            Uri.parse(it)
        } ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, uri)
        try {
            // Request code 0 is the code that onActivityResult checks for.
            startActivityForResult(intent, 0)
        } catch (e: ActivityNotFoundException) {
            // No ringtone picker available
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick returns early, leaving the saved ringtone unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == 0) {
            // The picked URI can be null and is passed to setRingtone as is.
            val uri: Uri? = data?.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
            viewModel.setRingtone(uri)
        }
    }

    private class RingtonePickObserver<T>(
        val viewModel: NotiInfoViewModel,
        val notiInfoFragment: NotiInfoFragment
    ):Observer<Boolean?>{
        /**
         * The flag here is the paywall value; only true opens the ringtone picker.
         */
        override fun onChanged(isUpsell: Boolean?) {
            if (isUpsell == true) {
                notiInfoFragment.showRingtonePicker()
                viewModel.dismissPaywall()
            }
        }
    }

    private class SettingsDialogObserver<T>(
            val viewModel: NotiInfoViewModel,
            val notiInfoFragment: NotiInfoFragment)
        : Observer<Boolean?> {

        override fun onChanged(isUpsell: Boolean?) {
            if (isUpsell == true) {
                // The dialog uses the child fragment manager, so it is tied to this fragment.
                SettingsDialogs.show(notiInfoFragment.childFragmentManager)
                viewModel.dismissUpsell()
            }
        }
    }
}
