package com.privanix.roposovideostatuschat.ui

import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.privanix.roposovideostatuschat.R

/**
 * Shows the "title" extra as the screen's title and loads the "link" extra in a WebView. The
 * marker "1", or no link at all, stands for the forms screen, which opens in this one's place.
 */
class ViewStepsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val link = intent.getStringExtra("link")
        if (link == null || link == "1") {
            startActivity(Intent(this, DownloadFormsActivity::class.java))
            finish()
            return
        }
        setContentView(R.layout.activity_view_steps)
        title = intent.getStringExtra("title")
        val webView: WebView = findViewById(R.id.webView)
        webView.loadUrl(link)
    }
}
