/*
 * Turns a rating on the exit screen into one of two actions: four stars or more opens the app's
 * Play Store page, anything lower opens an email chooser prefilled with device details. Each path
 * ends with its own toast, shown whether or not the launched activity started.
 */
package app.ui.listeners

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.RatingBar
import android.widget.Toast
import com.privanix.roposovideostatuschat.R
import com.privanix.roposovideostatuschat.ui.SureToExitActivity
import java.lang.reflect.Field

class RatingListener(val activity: SureToExitActivity) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        // The threshold is inclusive: 4.0 and 4.5 go to the store, while 3.5 goes to email.
        if (rating >= 4) {
            try {
                activity.startActivity(Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + activity.packageName)
                ))
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
            Toast.makeText(
                    activity,
                    activity.getString(R.string.thank_you_for_feedback),
                    Toast.LENGTH_LONG
            ).show()
        } else {
            val to = arrayOf("feedback@contact.example")
            val emailIntent = Intent(Intent.ACTION_SEND)
            emailIntent.data = Uri.parse("mailto:")
            emailIntent.type = "text/plain"
            // The OS name is the name of the VERSION_CODES int field whose value is SDK_INT. For
            // example, SDK_INT 30 reads R.
            val fields: Array<Field> = Build.VERSION_CODES::class.java.getFields()
            // first throws NoSuchElementException if no int field of VERSION_CODES equals SDK_INT.
            val field: Field = fields.first { it.type == Int::class.java && it.getInt(null) == Build.VERSION.SDK_INT }
            val osName = field.getName()
            emailIntent.putExtra(Intent.EXTRA_EMAIL, to)
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback/Contact Developer")
            // trimIndent drops the blank first and last lines and the shared indent, so the body
            // is four empty lines followed by manufacturer, model and OS name, one per line.
            emailIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    """
                
                
                
                
                ${Build.MANUFACTURER}
                ${Build.MODEL}
                $osName
                """.trimIndent()
            )
            try {
                activity.startActivity(Intent.createChooser(emailIntent, "Send mail..."))
                Log.i("Finished email", "")
            } catch (ex: ActivityNotFoundException) {
                Toast.makeText(
                        activity,
                        "There is no email client installed.",
                        Toast.LENGTH_SHORT
                ).show()
            }
            // Shown after the chooser call returns, also when the no-client toast was shown.
            Toast.makeText(
                    activity,
                    activity.getString(R.string.tell_us_how_can_we_improve_app),
                    Toast.LENGTH_LONG
            ).show()
        }
    }

}
