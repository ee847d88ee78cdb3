/*
 * Hosts the main menu and drives the in-app update flow. onCreate creates the AppUpdateManager,
 * registers installStateListener and asks for update info, which UpdateCheckListener receives on
 * the main thread and may use to start a flexible update. While the update downloads,
 * installStateListener shows the restart snackbar on DOWNLOADED and unregisters itself on
 * INSTALLED; onDestroy unregisters it too. Menu clicks store a title and URL in currentTitle and
 * currentURL, and openWebContent sends both to ViewStepsActivity. The companion functions take the
 * activity so the listener classes can reach its manager and views.
 */
package com.privanix.roposovideostatuschat.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import app.ui.listeners.CompleteUpdateClickListener
import app.ui.listeners.UpdateCheckListener
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.privanix.roposovideostatuschat.R

class MainActivity : AppCompatActivity() {
    lateinit var currentURL: String
    lateinit var currentTitle: String
    /**
     * Set only inside the onCreate try; if creation fails it stays uninitialized and
     * getAppUpdateManager throws UninitializedPropertyAccessException.
     */
    lateinit var mAppUpdateManager: AppUpdateManager
    /**
     * Kept in a property so the same instance can be unregistered, both here on INSTALLED and in
     * onDestroy.
     */
    var installStateListener: InstallStateUpdatedListener =
        object : InstallStateUpdatedListener {
            override fun onStateUpdate(installState: InstallState) {
                try {
                    if (installState.installStatus() == InstallStatus.DOWNLOADED) {
                        // After the update is downloaded, show a notification and request user confirmation to restart the app.
                        showUpdateSnackbar(this@MainActivity)
                    } else if (installState.installStatus() == InstallStatus.INSTALLED) {
                        getAppUpdateManager(this@MainActivity).unregisterListener(this)
                    } else {
                        Log.i("MainActivity", "InstallStateUpdatedListener: state: " + installState.installStatus())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Empty defaults let openWebContent read both fields before any menu click has set them.
        currentURL = ""
        currentTitle = ""
        try {
            mAppUpdateManager = AppUpdateManagerFactory.create(this)
            // Registered before the update check, so state changes from a flow that
            // UpdateCheckListener starts reach the listener.
            mAppUpdateManager.registerListener(installStateListener)
            val result: Task<AppUpdateInfo> = mAppUpdateManager.appUpdateInfo
            // UpdateCheckListener casts the result to AppUpdateInfo, which matches the Task type here.
            result.addOnSuccessListener(TaskExecutors.MAIN_THREAD, UpdateCheckListener<AppUpdateInfo>(this))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // After 3300 ms, showContent replaces the progress bar with the title.
        Handler().postDelayed({ showContent(this@MainActivity) }, 3300)
    }

    override fun onDestroy() {
        // The guard covers the case where AppUpdateManagerFactory.create threw in onCreate.
        if (this::mAppUpdateManager.isInitialized) mAppUpdateManager.unregisterListener(installStateListener)
        super.onDestroy()
    }

    fun onRateusClick(view: View) {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
            )
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    fun onDownloadFormsClick(view: View) {
        // The link extra becomes the literal "1", the same value DownloadFormsActivity treats
        // specially; the title keeps whatever the last menu click set, which is empty on the first
        // click.
        currentURL = "1"
        openWebContent()
    }

    fun openWebContent() {
        startActivity(
                Intent(
                        this,
                        ViewStepsActivity::class.java
                ).putExtra("link", currentURL).putExtra("title", currentTitle)
        )
    }

    fun onClickAllAboutRoposo(view: View) {
        currentTitle = getString(R.string.all_about_roposo)
        currentURL = "file:///android_asset/d/index.html"
        openWebContent()
    }

    fun onClickChatToBuy(view: View) {
        currentTitle = getString(R.string.chat_to_by)
        currentURL = "file:///android_asset/e/index.html"
        openWebContent()
    }

    fun onClickHistoyRoposo(view: View) {
        currentTitle = getString(R.string.history_of_roposo)
        currentURL = "file:///android_asset/b/index.html"
        openWebContent()
    }

    fun onClickInfoAboutRoposo(view: View) {
        currentTitle = getString(R.string.information_about_roposo)
        currentURL = "file:///android_asset/c/index.html"
        openWebContent()
    }

    fun onClickRoposoFeature(view: View) {
        currentTitle = getString(R.string.roposo_feature)
        currentURL = "file:///android_asset/f/index.html"
        openWebContent()
    }

    fun onClickWhatisRoposo(view: View) {
        currentTitle = getString(R.string.what_is_roposo_app)
        currentURL = "file:///android_asset/a/index.html"
        openWebContent()
    }

    companion object {
        /**
         * Request code that UpdateCheckListener passes to startUpdateFlowForResult.
         */
        const val REQ_CODE_VERSION_UPDATE = 201

        @JvmStatic
        fun showUpdateSnackbar(activity: MainActivity) {
            try {
                // Needs a view with id ActMain in the current layout as the snackbar's anchor.
                val install = Snackbar.make(
                        activity.findViewById(R.id.ActMain),
                        "An update has just been downloaded.",
                        Snackbar.LENGTH_LONG
                )
                val updateClickListener = CompleteUpdateClickListener(
                        activity
                )
                val snackbarLayout = install.view as ViewGroup
                // The cast relies on the Material snackbar layout putting a SnackbarContentLayout
                // at child 0; any other layout throws ClassCastException, which is not caught
                // here.
                val snackbarContent = snackbarLayout.getChildAt(0) as SnackbarContentLayout
                val snackbarAction: TextView = snackbarContent.actionView

                val installAction = "RESTART"
                if (!TextUtils.isEmpty(installAction)) {
                    // The click runs updateClickListener, then dismisses the snackbar.
                    install.setAction(installAction, updateClickListener)
                } else {
                    snackbarAction.visibility = View.GONE
                    snackbarAction.setOnClickListener(null)
                }
                // Change Button Color
                val buttonColor: Int = activity.resources.getColor(R.color.colorPrimaryDark)
                snackbarAction.setTextColor(buttonColor)
                install.show()
            } catch (e: Resources.NotFoundException) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun getAppUpdateManager(activity: MainActivity): AppUpdateManager {
            return activity.mAppUpdateManager
        }

        @JvmStatic
        fun showContent(activity: MainActivity) {
            val pb: ProgressBar = activity.findViewById(R.id.pbMainAct)
            pb.visibility = View.GONE
            val tv: TextView = activity.findViewById(R.id.tvTitle)
            tv.visibility = View.VISIBLE
        }
    }
}
