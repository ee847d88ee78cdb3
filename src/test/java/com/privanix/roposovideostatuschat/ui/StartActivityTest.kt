/*
 * Exercises the start screen under Robolectric: most tests wait out the launch delay, tap one
 * button and inspect the intent it started, unwrapping choosers with inner. With
 * checkActivities(true), Robolectric throws ActivityNotFoundException for intents that no activity
 * resolves. The failure tests use this to reach the screen's no-app paths.
 */
package com.privanix.roposovideostatuschat.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.privanix.roposovideostatuschat.R
import com.startapp.sdk.adsbase.StartAppAd
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {
    /**
     * Waits past the launch delay so the start card and its buttons are shown before any tap.
     */
    private fun startScreen(): StartActivity {
        val activity = open(StartActivity::class.java)
        waitLaunchDelay()
        return activity
    }

    @Test
    fun launchShowsStartCardAfterDelay() {
        val activity = open(StartActivity::class.java)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.pbStartAct).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btnNextTitle).visibility)
        waitLaunchDelay()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.pbStartAct).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvStartWelcome).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btnNextTitle).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cvStartBox).visibility)
        // The test expects the label with nothing after its prefix.
        assertEquals("Version: ", activity.findViewById<TextView>(R.id.versionName).text.toString())
        // This flag turns true only through enableAutoInterstitial, so the screen must have called
        // it during start-up.
        assertTrue(StartAppAd.autoInterstitialEnabled)
    }

    @Test
    fun startLeadsThroughGuideToHome() {
        val activity = startScreen()
        tap(activity, R.id.btnNextTitle)
        // The next button's intent opens the guide screen; there the install button goes to the
        // store page and the skip button goes home.
        val guide = open(DownloadWhatsStatusActivity::class.java, started(activity))
        tap(guide, R.id.btnInstall)
        assertEquals(
            "https://play.google.com/store/apps/details?id=com.creatorisone.whatswebmanager",
            started(guide).dataString
        )
        tap(guide, R.id.btnSkip)
        assertEquals(MainActivity::class.java.name, started(guide).component!!.className)
    }

    @Test
    fun contactDeveloperSendsDeviceLines() {
        val activity = startScreen()
        tap(activity, R.id.btnContactDeveloper)
        val chooser = started(activity)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the email intent under EXTRA_INTENT. inner unwraps it, and
        // assertDeviceLines checks the blank lines and device details in the body.
        val email = chooser.inner()
        assertArrayEquals(arrayOf("developer@contact.example"), email.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("Feedback/Contact Developer", email.getStringExtra(Intent.EXTRA_SUBJECT))
        assertDeviceLines(email.getStringExtra(Intent.EXTRA_TEXT))
        // No toast is expected, since by default Robolectric lets every intent start.
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun contactDeveloperWithoutEmailAppToasts() {
        val activity = startScreen()
        // From here the email intent has no handler and throws, so the screen must catch it and
        // toast instead of crashing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        tap(activity, R.id.btnContactDeveloper)
        assertEquals("There is no email client installed.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shareSendsAppNameAndStoreLink() {
        val activity = startScreen()
        tap(activity, R.id.btnShare)
        // inner returns the intent itself when share used no chooser, so either form passes.
        assertEquals(
            "Try The Best App\nVideo Status Guide\n\n" +
                "https://play.google.com/store/apps/details?id=com.privanix.roposovideostatuschat",
            started(activity).inner().getStringExtra(Intent.EXTRA_TEXT)
        )
    }

    @Test
    fun rateMoreAppsAndPrivacyOpenLinks() {
        val activity = startScreen()
        // Each tap's intent is read before the next tap, which keeps the three links in order.
        tap(activity, R.id.btnRateUs)
        assertEquals("market://details?id=com.privanix.roposovideostatuschat", started(activity).dataString)
        tap(activity, R.id.btnMoreApps)
        assertEquals("https://play.google.com/store/apps/developer?id=One Creator", started(activity).dataString)
        tap(activity, R.id.btnPrivacyPolicy)
        assertEquals("http://privacy.example/roposoguide/privacy_policy.html", started(activity).dataString)
    }

    @Test
    fun linksThatCannotOpenAreCaught() {
        val activity = startScreen()
        // This test holds no assertion and passes only if neither the privacy link nor the guide's
        // install link throws once unresolved intents fail. The guide screen is opened without an
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        tap(activity, R.id.btnPrivacyPolicy)
        tap(open(DownloadWhatsStatusActivity::class.java), R.id.btnInstall)
    }

    @Test
    fun backOpensExitScreen() {
        val activity = startScreen()
        // Back must start the exit screen and finish this one.
        activity.onBackPressed()
        assertEquals(SureToExitActivity::class.java.name, started(activity).component!!.className)
        assertTrue(activity.isFinishing)
    }
}
