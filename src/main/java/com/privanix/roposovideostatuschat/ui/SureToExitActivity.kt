/*
 * Exit screen opened from StartActivity's back press. It has a rating bar wired to RatingListener,
 * a button and the back key that both return to StartActivity, and an exit button that only
 * finishes this screen.
 */
package com.privanix.roposovideostatuschat.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RatingBar
import androidx.appcompat.app.AppCompatActivity
import app.ui.listeners.RatingListener
import com.privanix.roposovideostatuschat.R

class SureToExitActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sure_to_exit)
        val ratingBar = findViewById<RatingBar>(R.id.ratingBar)
        ratingBar.onRatingBarChangeListener = RatingListener(this)
    }

    fun onClickSstartApp(view: View) {
        startActivity(Intent(this, StartActivity::class.java))
        finish()
    }

    override fun onBackPressed() {
        startActivity(Intent(this, StartActivity::class.java))
        finish()
    }

    fun fbBtnExitClick(view: View) {
        // When this screen was opened from StartActivity's back press, that screen has already
        // finished itself.
        finish()
    }
}
