/*
 * Backs up and restores the app's settings and three notification database tables as one JSON
 * file. backup() reads the config and table rows on the IO dispatcher, serializes them with Gson
 * into a fixed file under the app's files directory, and publishes a FileProvider content uri plus
 * a result message through LiveData. restore() only raises pickFile; the screen then passes the
 * chosen uri to restoreFromFileUri, which parses the JSON back into a BackupItem and writes the
 * settings and rows back. The LiveData fields work as one-shot signals, and each has a method that
 * sets it back to null.
 */
package com.rendara.bubblenotificationq.ui.backup

import android.app.Application
import android.content.ContextWrapper
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.config.PreferenceController
import com.rendara.bubblenotificationq.database.NotificationDatabase
import com.rendara.bubblenotificationq.util.PreferenceStore
import java.io.File
import java.io.FileWriter
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class BackupViewModel(application: Application) :
    AndroidViewModel(application) {
    /**
     * Shared database instance from getInstance; the backup reads and the restore inserts both go
     * through its three DAOs.
     */
    val database = NotificationDatabase.getInstance(application.applicationContext)

    /**
     * Holds the content uri of the written backup file after a successful backup; clearBackupUri
     * sets it back to null.
     */
    val backupUri = MutableLiveData<Uri>()

    val loading = MutableLiveData<Boolean>()

    /**
     * Text of a success or failure string resource for the last backup or restore; clearMessage
     * sets it to null.
     */
    val message = MutableLiveData<String>()

    /**
     * Set by restore(): the screen opens a file picker and hands the picked uri to
     * restoreFromFileUri.
     */
    val pickFile = MutableLiveData<Boolean>()

    private fun populateBackup() {
        viewModelScope.launch {
            val backupItem = getBackupData()
            val uri = writeFile(backupItem)
            // LiveData.value may only be assigned on the main thread, so the uri and the message
            // are set in this block.
            withContext(Dispatchers.Main) {
                if (uri != null) {
                    // The authority string must match a FileProvider declared for the app, and the
                    // file must lie in a path that provider exposes; the result is a content uri
                    // that other apps can be granted access to.
                    val backupUri = FileProvider.getUriForFile(
                        getApplication(),
                        "com.rendara.bubblenotificationq", uri
                    )
                    if (backupUri != null) {
                        this@BackupViewModel.backupUri.value = backupUri
                        this@BackupViewModel.message.value =
                            getApplication<Application>().getString(R.string.backup_success_message)
                    } else {
                        this@BackupViewModel.message.value =
                            getApplication<Application>().getString(R.string.backup_failed_message)
                    }
                } else {
                    this@BackupViewModel.message.value =
                        getApplication<Application>().getString(R.string.backup_failed_message)
                }
            }
        }
    }

    suspend fun getBackupData(): BackupItem {
        // DAO calls block, so the settings and all three tables are read on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            val config = PreferenceController.getOrCreate(getApplication()).config
            val packageInfos = database.getNotificationInfoDao().getAll()
            val icons = database.getNotificationIconDao().getAllChannels()
            val notifications = database.getPackageInfoDao().getAll()
            val databaseItem = DatabaseItem(packageInfos, icons, notifications)
            val backupItem = BackupItem(config, databaseItem)

            backupItem
        }
    }

    fun backup() {
        populateBackup()
    }

    fun clearMessage() {
        message.value = null
    }

    fun restore() {
        pickFile.value = true
    }

    fun onPickFileDone() {
        pickFile.value = null
    }

    fun showLoading() {
        loading.value = true
    }

    fun hideLoading() {
        // Loading is cleared to null rather than false, so observers see null when loading ends.
        loading.value = null
    }

    fun clearBackupUri() {
        backupUri.value = null
    }

    /**
     * An anonymous subclass lets Gson capture the full BackupItem type at runtime.
     */
    private class SettingsTypeToken : TypeToken<BackupItem>()

    suspend fun readSettingsFromUri(uri: Uri): BackupItem? {
        return withContext(Dispatchers.IO) {
            val context = getApplication<Application>().applicationContext
            try {
                context.contentResolver.openInputStream(uri)?.use {
                    // The type token gives Gson the full BackupItem type. A uri the resolver
                    // cannot open yields null, and any IO or JSON error is caught below and also
                    // yields null.
                    Gson().fromJson<BackupItem>(JsonReader(InputStreamReader(it)), SettingsTypeToken().type)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        }
    }

    suspend fun restoreData(backupItem: BackupItem
    ): Boolean =
        withContext(Dispatchers.IO) {
            try {
                // Settings are saved first and the inserts follow in order. If a later insert
                // throws, the steps already done are not undone and the method returns false.
                PreferenceStore.saveSettings(getApplication(), backupItem.preference)
                // A section that is null in the parsed file is skipped instead of failing the
                // restore.
                backupItem.database.packageInfo?.let { database.getNotificationInfoDao().insertAll(it) }
                backupItem.database.notificationInfo?.let { database.getPackageInfoDao().insertAll(it) }
                backupItem.database.channel?.let { database.getNotificationIconDao().insertAll(it) }
                true
            } catch (ex: Exception) {
                // A file without the backup's sections fails here; the caller reports it.
                Timber.e("Exception when restore data: " + ex.message)
                false
            }
        }

    fun restoreFromFileUri(uri: Uri) {
        viewModelScope.launch {
            val backupItem = readSettingsFromUri(uri)
            // Because of &&, restoreData runs only when parsing produced an item. An unreadable
            // file and a failed restore both end in the same failure message.
            if (backupItem != null && restoreData(backupItem)) {
                withContext(Dispatchers.Main) {
                    this@BackupViewModel.message.value =
                        getApplication<Application>().getString(R.string.restore_success_message)
                }
            } else {
                withContext(Dispatchers.Main) {
                    this@BackupViewModel.message.value =
                        getApplication<Application>().getString(R.string.restore_failed_message)
                }
            }
        }
    }

    suspend fun writeFile(backupItem: BackupItem): File? {
        return withContext(Dispatchers.IO) {
            val json = Gson().toJson(backupItem)
            val context = getApplication<Application>().applicationContext
            try {
                val cw = ContextWrapper(context.applicationContext)
                val dir = cw.filesDir
                val folder = File(dir, "shared")
                if (!folder.exists()) {
                    folder.mkdirs()
                }
                // Every backup reuses this one name, so each new backup replaces the previous
                // file.
                val file = File(folder, "backup.bb")
                Timber.d("filePath= " + file.path)
                if (!file.exists()) {
                    file.createNewFile()
                }
                // With append set to false the file is truncated, so no bytes from a longer
                // earlier backup remain. use closes the writer even if write throws.
                FileWriter(file, false).use { writer ->
                    writer.write(json)
                }
                file
            } catch (e: Exception) {
                e.printStackTrace()
                // A failure while creating the folder or writing the file returns null, which
                // populateBackup reports as a failed backup.
                null
            }
        }
    }
}
