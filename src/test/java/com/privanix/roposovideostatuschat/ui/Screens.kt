package com.privanix.roposovideostatuschat.ui

import android.app.Activity
import android.content.Intent
import android.os.Build
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Test helpers: open a screen, tap a view by id, read the next intent a screen started. */
fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
    Robolectric.buildActivity(type, intent).setup().get()

fun tap(activity: Activity, id: Int) {
    activity.findViewById<android.view.View>(id).performClick()
}

fun started(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

/** What a chooser hands on, or the intent itself when it is no chooser. */
fun Intent.inner(): Intent = getParcelableExtra(Intent.EXTRA_INTENT) ?: this

fun waitLaunchDelay() = ShadowLooper.idleMainLooper(3300, TimeUnit.MILLISECONDS)

/** An email body: four blank lines to type in, then manufacturer, model and the running OS's version name. */
fun assertDeviceLines(text: String?) {
    val lines = text!!.split("\n")
    assertEquals(listOf("", "", "", "", Build.MANUFACTURER, Build.MODEL), lines.dropLast(1))
    assertEquals(Build.VERSION.SDK_INT, Build.VERSION_CODES::class.java.getField(lines.last()).getInt(null))
}
