package app.ui.listeners

import android.content.IntentSender
import android.util.Log
import c.b.b.d.a.a.k
import c.b.b.d.a.a.l
import c.b.b.d.a.h.b_2
import com.privanix.roposovideostatuschat.ui.MainActivity

/**
 * Receives the result of the update check started in MainActivity.onCreate. The result is cast to
 * k, so any other ResultT throws ClassCastException.
 */
class UpdateCheckListener<ResultT>(val activity: MainActivity) : b_2<ResultT> {

    override fun a(result: ResultT) {
        val appUpdateInfo = result as k
        if (appUpdateInfo.c == 2) {
            if (appUpdateInfo.a(l.a(0)) != null) {

                // launch the update flow
                try {
                    MainActivity.getAppUpdateManager(activity)
                    val updateOptions = l.a(0)
                    if (appUpdateInfo.a(updateOptions) != null) {
                        // The outcome comes back to the activity under REQ_CODE_VERSION_UPDATE.
                        activity.startIntentSenderForResult(
                                appUpdateInfo.a(updateOptions).intentSender,
                                MainActivity.REQ_CODE_VERSION_UPDATE,
                                null, 0, 0, 0, null
                        )
                    }
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                }
                // Whether or not the flow started, returning here skips the d == 11 check below.
                return
            }
        }
        if (appUpdateInfo.d == 11) {
            // the update is already downloaded, offer a restart
            MainActivity.showUpdateSnackbar(activity)
        } else {
            Log.e("MainActivity", "checkForAppUpdateAvailability: something else")
        }
    }
}
