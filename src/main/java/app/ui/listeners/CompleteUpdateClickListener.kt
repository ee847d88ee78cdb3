/*
 * Snackbar action that asks the activity's AppUpdateManager to complete a downloaded flexible
 * update, which installs it and restarts the app.
 */
package app.ui.listeners

import android.view.View
import com.privanix.roposovideostatuschat.ui.MainActivity

class CompleteUpdateClickListener(val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (MainActivity.getAppUpdateManager(activity) != null) {
            MainActivity.getAppUpdateManager(activity).completeUpdate()
        }
    }
}
