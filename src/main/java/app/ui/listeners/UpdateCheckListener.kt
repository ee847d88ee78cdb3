package app.ui.listeners

import android.content.IntentSender
import android.util.Log
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.privanix.roposovideostatuschat.ui.MainActivity

/**
 * Receives the result of the update check started in MainActivity.onCreate. The result is cast to
 * AppUpdateInfo, so any other ResultT throws ClassCastException.
 */
class UpdateCheckListener<ResultT>(val activity: MainActivity) : OnSuccessListener<ResultT> {

    override fun onSuccess(result: ResultT) {
        val appUpdateInfo = result as AppUpdateInfo
        if (appUpdateInfo.updateAvailability() == 2) {
            if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(0))) {

                // launch the update flow
                try {
                    val updateOptions = AppUpdateOptions.defaultOptions(0)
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
                // Whether or not the flow started, returning here skips the d == 11 check below.
                return
            }
        }
        if (appUpdateInfo.installStatus() == 11) {
            // the update is already downloaded, offer a restart
            MainActivity.showUpdateSnackbar(activity)
        } else {
            Log.e("MainActivity", "checkForAppUpdateAvailability: something else")
        }
    }
}
