/*
 * Drives the home screen under Robolectric, feeding each intent a tap started into the next screen
 * and checking titles and loaded URLs. The update tests swap in a FakeAppUpdateManager after setup
 * and step it through availability, acceptance and download. They idle the main looper so listener
 * calls land before each assertion.
 */
package com.privanix.roposovideostatuschat.ui

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.ui.listeners.UpdateCheckListener
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.privanix.roposovideostatuschat.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.google.android.material.R as MaterialR

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun titleReplacesProgressAfterDelay() {
        val activity = open(MainActivity::class.java)
        // The title stays hidden until waitLaunchDelay idles the main looper for 3.3 s and the
        // screen's delayed swap runs.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvTitle).visibility)
        waitLaunchDelay()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.pbMainAct).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvTitle).visibility)
        tap(activity, R.id.btnRateUs)
        assertEquals("market://details?id=com.privanix.roposovideostatuschat", started(activity).dataString)
    }

    @Test
    fun guideButtonsOpenTheirPages() {
        val pages = mapOf(
            R.id.btnWhatIs to "a", R.id.btnHistory to "b", R.id.btnInformation to "c",
            R.id.btnAllAbout to "d", R.id.btnChatToBuy to "e", R.id.btnFeature to "f"
        )
        val activity = open(MainActivity::class.java)
        for ((button, page) in pages) {
            tap(activity, button)
            // started reads intents in start order, so reading right after each tap pairs every
            // intent with its own button.
            val steps = open(ViewStepsActivity::class.java, started(activity))
            val webView = steps.findViewById<WebView>(R.id.webView)
            assertEquals("file:///android_asset/$page/index.html", shadowOf(webView).lastLoadedUrl)
            assertEquals((activity.findViewById<TextView>(button)).text, steps.title)
        }
    }

    @Test
    fun downloadFormsOpensFormsScreenAndFormLinks() {
        val activity = open(MainActivity::class.java)
        tap(activity, R.id.btnDownloadForms)
        // The forms button gives ViewStepsActivity no link or the marker "1", so it finishes at
        // once; the forms screen is built from the intent that redirect started.
        val redirect = open(ViewStepsActivity::class.java, started(activity))
        assertTrue(redirect.isFinishing)
        val forms = open(DownloadFormsActivity::class.java, started(redirect))
        tap(forms, R.id.btnPermitForm)
        val steps = open(ViewStepsActivity::class.java, started(forms))
        assertEquals("Permit Form", steps.title)
        val webView = steps.findViewById<WebView>(R.id.webView)
        assertEquals("https://parivahan.gov.in/parivahan/en/node/1886", shadowOf(webView).lastLoadedUrl)
    }

    private fun fakeUpdates(activity: MainActivity): FakeAppUpdateManager {
        val fake = FakeAppUpdateManager(activity)
        // Set after open, because setup has already run onCreate; update calls from here on reach
        // the fake.
        activity.mAppUpdateManager = fake
        return fake
    }

    private fun checkForUpdate(activity: MainActivity, fake: FakeAppUpdateManager) {
        // Runs the screen's own UpdateCheckListener on the fake's update info, and idling delivers
        // the result before the caller asserts.
        fake.appUpdateInfo.addOnSuccessListener(TaskExecutors.MAIN_THREAD, UpdateCheckListener<AppUpdateInfo>(activity))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Null while no snackbar with an action is on screen.
     */
    private fun snackbarAction(activity: MainActivity): TextView? =
        activity.findViewById(MaterialR.id.snackbar_action)

    @Test
    fun flexibleUpdateDownloadsThenRestartCompletesIt() {
        val activity = open(MainActivity::class.java)
        val fake = fakeUpdates(activity)
        fake.registerListener(activity.installStateListener)
        // The fake offers version code 2, and the visible confirmation dialog shows the check
        // started a flexible update flow.
        fake.setUpdateAvailable(2)
        checkForUpdate(activity, fake)
        assertTrue(fake.isConfirmationDialogVisible)
        fake.userAcceptsUpdate()
        fake.downloadStarts()
        assertNull(snackbarAction(activity))
        fake.downloadCompletes()
        // Idling delivers the DOWNLOADED state to the registered listener, which shows the
        // snackbar; clicking RESTART must complete the update, which the fake marks with its
        // install splash screen.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            "An update has just been downloaded.",
            activity.findViewById<TextView>(MaterialR.id.snackbar_text).text.toString()
        )
        val restart = snackbarAction(activity)!!
        assertEquals("RESTART", restart.text.toString())
        restart.performClick()
        assertTrue(fake.isInstallSplashScreenVisible)
    }

    @Test
    fun checkAfterDownloadOffersRestart() {
        val activity = open(MainActivity::class.java)
        val fake = fakeUpdates(activity)
        // With no install state listener registered, the finished download shows nothing, so the
        // second check must see the downloaded state and offer RESTART itself.
        fake.setUpdateAvailable(2)
        checkForUpdate(activity, fake)
        fake.userAcceptsUpdate()
        fake.downloadStarts()
        fake.downloadCompletes()
        assertNull(snackbarAction(activity))
        checkForUpdate(activity, fake)
        assertEquals("RESTART", snackbarAction(activity)!!.text.toString())
    }
}
