/*
 * Tests the exit screen: back and start return to the start screen, and exit only finishes. A
 * rating set on the bar acts at once, so the started intent and toasts are read right after. Four
 * stars open the store page, while ratings of 3.5 and 1 ask for feedback by email.
 */
package com.privanix.roposovideostatuschat.ui

import android.content.Intent
import android.widget.RatingBar
import com.privanix.roposovideostatuschat.R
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
class SureToExitActivityTest {
    /**
     * Setting the rating in code must trigger the screen's rating handling without any tap.
     */
    private fun rate(rating: Float): SureToExitActivity {
        val activity = open(SureToExitActivity::class.java)
        activity.findViewById<RatingBar>(R.id.ratingBar).rating = rating
        return activity
    }

    @Test
    fun backAndStartReopenStartScreenAndExitFinishes() {
        // Each case uses a fresh screen, because each of the three actions finishes the screen it
        // runs on.
        val back = open(SureToExitActivity::class.java)
        back.onBackPressed()
        assertEquals(StartActivity::class.java.name, started(back).component!!.className)
        assertTrue(back.isFinishing)
        val start = open(SureToExitActivity::class.java)
        tap(start, R.id.btnStartApp)
        assertEquals(StartActivity::class.java.name, started(start).component!!.className)
        assertTrue(start.isFinishing)
        val exit = open(SureToExitActivity::class.java)
        tap(exit, R.id.btnExit)
        assertNull(shadowOf(exit).nextStartedActivity)
        assertTrue(exit.isFinishing)
    }

    @Test
    fun fourStarsOpenStoreAndThank() {
        val activity = rate(4f)
        assertEquals("market://details?id=com.privanix.roposovideostatuschat", started(activity).dataString)
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun threeAndAHalfStarsAskForFeedbackByEmail() {
        val activity = rate(3.5f)
        val email = started(activity).inner()
        assertArrayEquals(arrayOf("feedback@contact.example"), email.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertDeviceLines(email.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("Tell us how we can improve the app", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun lowRatingWithoutEmailAppToastsBoth() {
        // Set before rate so the feedback email fails at once. The no-email toast must come first
        // and the improve toast last, since getTextOfLatestToast sees only the final one.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        rate(1f)
        assertTrue(ShadowToast.showedToast("There is no email client installed."))
        assertEquals("Tell us how we can improve the app", ShadowToast.getTextOfLatestToast())
    }
}
