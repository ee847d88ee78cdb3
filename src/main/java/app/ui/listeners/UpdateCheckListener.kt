package app.ui.listeners

import android.content.IntentSender
import android.util.Log
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.privanix.roposovideostatuschat.ui.MainActivity

/**
 * Receives the result of the update check started in MainActivity.onCreate. The result is cast to
 * AppUpdateInfo, so any other ResultT throws ClassCastException.
 */
class UpdateCheckListener<ResultT>(val activity: MainActivity) : OnSuccessListener<ResultT> {

    override fun onSuccess(result: ResultT) {
        val appUpdateInfo = result as AppUpdateInfo
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))) {

                // launch the update flow
                try {
                    val updateOptions = AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE)
                    if (appUpdateInfo.isUpdateTypeAllowed(updateOptions)) {
                        // The outcome comes back to the activity under REQ_CODE_VERSION_UPDATE.
                        MainActivity.getAppUpdateManager(activity).startUpdateFlowForResult(
                                appUpdateInfo, activity, updateOptions,
                                MainActivity.REQ_CODE_VERSION_UPDATE,
                        )
                    }
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                }
                // Whether or not the flow started, returning here skips the DOWNLOADED check below.
                return
            }
        }
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            // the update is already downloaded, offer a restart
            MainActivity.showUpdateSnackbar(activity)
        } else {
            Log.e("MainActivity", "checkForAppUpdateAvailability: something else")
        }
    }
}
