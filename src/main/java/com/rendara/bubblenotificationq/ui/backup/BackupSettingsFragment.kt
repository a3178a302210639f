/*
 * Binds BackupViewModel to the backup layout and turns its LiveData values into platform actions:
 * sharing a backup file, opening a file picker for restore, and showing toasts. Each observer acts
 * only on non-null values and then calls the view model's matching clear or done method. The file
 * the user picks comes back through onActivityResult and goes to restoreFromFileUri.
 */
package com.rendara.bubblenotificationq.ui.backup

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.databinding.BackupFragmentBinding
import timber.log.Timber

class BackupSettingsFragment : Fragment() {

    private val viewModel by viewModels<BackupViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = BackupFragmentBinding.inflate(inflater, container, false)

        binding.viewModel = viewModel
        // Using the view's lifecycle stops binding updates once the view is destroyed, even though
        // the fragment itself may live on.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.backupUri.observe(viewLifecycleOwner, { it: Uri? ->
            if (it != null) {
                val intent = Intent(Intent.ACTION_SEND).apply {
                    putExtra(Intent.EXTRA_TEXT, getString(R.string.backup_share_title))
                    putExtra(Intent.EXTRA_STREAM, it)
                    // Lets the app chosen in the share sheet read the backup content Uri, which it
                    // could not open otherwise.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    type = "text/*"
                }

                startActivity(Intent.createChooser(intent, getString(R.string.backup_share_via)))
                viewModel.clearBackupUri()
            }
        })

        viewModel.pickFile.observe(viewLifecycleOwner, {
            if (it != null) {
                val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                    type = "*/*"
                }
                val title = getString(R.string.restore_choose_file_title)
                // The request code 0 is never checked in onActivityResult, so any result delivered
                // here is treated as a restore file.
                startActivityForResult(Intent.createChooser(intent, title), 0)
                viewModel.onPickFileDone()
            }
        })

        viewModel.message.observe(viewLifecycleOwner, {
            if (it != null) {
                Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
                viewModel.clearMessage()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.d("uri = ${data?.data}")

        // A cancelled picker, or a result with no Intent or no Uri, is ignored and no restore
        // starts.
        if (resultCode == Activity.RESULT_OK && data != null) {
            data.data?.let { viewModel.restoreFromFileUri(it) }
        }
    }
}
