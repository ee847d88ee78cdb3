package app.ui.listeners

import android.view.View
import c.b.b.d.a.a.e
import c.b.b.d.a.a.i
import c.b.b.d.a.h.k
import com.privanix.roposovideostatuschat.ui.MainActivity

/**
 * Click handler for the RESTART action on the snackbar built in MainActivity.showUpdateSnackbar.
 */
class CompleteUpdateClickListener(val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (MainActivity.getAppUpdateManager(activity) != null) {
            val appUpdateManager: c.b.b.d.a.a.b_2 = MainActivity.getAppUpdateManager(activity)
            val updateService = appUpdateManager.a
            val packageName = appUpdateManager.c_4.packageName
            // If updateService.a is null, only i.b() runs and no task is created.
            if (updateService.a != null) {
                i.e.a(4, "completeUpdate(%s)", arrayOf(packageName))
                val task = k<Void>()
                updateService.a.b(e(updateService, task, task, packageName))
            } else {
                i.b()
            }
        }
    }
}
