/*
 * Screen that points to a separate app on the Play Store and lets the user skip on to
 * MainActivity.
 */
package com.privanix.roposovideostatuschat.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.privanix.roposovideostatuschat.R

class DownloadWhatsStatusActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download_whats_status)
    }

    fun onInstallClick(view: View) {
        // Catches any Exception, for example ActivityNotFoundException when no app handles the
        // https link; it is only printed.
        try {
            startActivity(Intent(
                Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=com.creatorisone.whatswebmanager"
                )
            ))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onClickSkip(view: View) {
        // This activity is not finished, so pressing back from MainActivity returns here.
        startActivity(Intent(this, MainActivity::class.java))
    }
}
