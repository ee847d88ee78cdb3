/*
 * Shows a loading state for 3300 ms, then reveals the next button and content card through
 * showStartContent. It enables StartApp auto-interstitial ads on creation, and its click handlers
 * open the Play Store, a share chooser, an email to the developer, the privacy page, or
 * DownloadWhatsStatusActivity. Back goes to SureToExitActivity and finishes this screen.
 */
package com.privanix.roposovideostatuschat.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.privanix.roposovideostatuschat.R
import com.startapp.sdk.adsbase.AutoInterstitialPreferences
import com.startapp.sdk.adsbase.StartAppAd
import java.lang.reflect.Field

class StartActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun showStartContent(activity: StartActivity) {
            val btnNextButton: ExtendedFloatingActionButton = activity.findViewById(R.id.btnNextTitle)
            btnNextButton.visibility = View.VISIBLE
            val pb: ProgressBar = activity.findViewById(R.id.pbStartAct)
            pb.visibility = View.GONE
            val tv: TextView = activity.findViewById(R.id.tvStartWelcome)
            tv.visibility = View.GONE
            val cvBox: CardView = activity.findViewById(R.id.cvStartBox)
            cvBox.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)
        // Turns on StartApp automatic interstitials with a default AutoInterstitialPreferences
        // object.
        StartAppAd.enableAutoInterstitial()
        StartAppAd.setAutoInterstitialPreferences(AutoInterstitialPreferences())
        Handler().postDelayed({ showStartContent(this@StartActivity) }, 3300)
        val tv: TextView = findViewById(R.id.versionName )
        val version = "Version: "
        tv.text = version
    }

    override fun onBackPressed() {
        // Because this screen is replaced by SureToExitActivity, back never leaves the app
        // directly from here; that screen offers the exit.
        startActivity(Intent(this, SureToExitActivity::class.java))
        finish()
    }

    fun onContactDeveloperClick(view: View) {
        // Builds the same email as the low-rating path of RatingListener: fixed recipient and
        // subject, and a body of four empty lines, then manufacturer, model and OS name.
        val to = arrayOf("developer@contact.example")
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.data = Uri.parse("mailto:")
        emailIntent.type = "text/plain"
        val fields: Array<Field> = Build.VERSION_CODES::class.java.getFields()
        // Same lookup as RatingListener: the name of the VERSION_CODES int field whose value is
        // SDK_INT. For example, SDK_INT 29 reads Q.
        val field: Field = fields.first { it.type == Int::class.java && it.getInt(null) == Build.VERSION.SDK_INT }
        // If no field matched, the first call above has already thrown NoSuchElementException.
        val osName = field.getName()
        emailIntent.putExtra(Intent.EXTRA_EMAIL, to)
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback/Contact Developer")
        emailIntent.putExtra(
            Intent.EXTRA_TEXT,
            """
                
                
                
                
                ${Build.MANUFACTURER}
                ${Build.MODEL}
                $osName
                """.trimIndent()
        )
        // With no email client, the toast replaces the chooser; no other exception is caught.
        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."))
            Log.i("Finished email", "")
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(
                this,
                "There is no email client installed.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun onMoreAppsClick(view: View) {
        // Unlike the other external links in this class, this startActivity has no try, so an
        // ActivityNotFoundException propagates.
        startActivity(
            Intent(

                Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/developer?id=" +
                            "One Creator"
                )
            )
        )
    }

    fun onShareClicked(view: View) {
        val sendIntent = Intent()
            .setAction(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(
                Intent.EXTRA_TEXT,
                "Try The Best App\n${getString(R.string.app_name)}" +
                        "\n\nhttps://play.google.com/store/apps/details?id=com.privanix.roposovideostatuschat"
            )
        // Going through createChooser lets the user pick a target each time instead of a default
        // app.
        startActivity(
            Intent.createChooser(
                sendIntent,
                "Share app to"
            )
        )
    }

    fun onRateUsClick(view: View) {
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

    fun onStartClicked(view: View) {
        // DownloadWhatsStatusActivity sits between this screen and MainActivity; this one is not
        // finished, so back returns here.
        startActivity(Intent(this, DownloadWhatsStatusActivity::class.java))
    }

    fun privacyPolicyOnClick(view: View) {
        // Catches any Exception, including ActivityNotFoundException for the http link, and only
        // prints it.
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://privacy.example/roposoguide/privacy_policy.html")
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
