/*
 * Lists five form pages; each click handler stores a title and a fixed parivahan.gov.in address in
 * the two fields, then openCurrentLink hands them to ViewStepsActivity as the "link" and "title"
 * extras.
 */
package com.privanix.roposovideostatuschat.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.privanix.roposovideostatuschat.R

class DownloadFormsActivity : AppCompatActivity() {
    /**
     * Both fields are lateinit and set only by the click handlers; reading them before any handler
     * ran throws UninitializedPropertyAccessException.
     */
    lateinit var currentURL: String
    lateinit var currentTitle: String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download_forms)
    }

    fun onDLAllFormsClick(view: View) {
        currentTitle = getString(R.string.all_forms)
        currentURL = "https://parivahan.gov.in/parivahan/en/content/all-forms"
        openCurrentLink()
    }

    fun onDownloadFormsClick(view: View) {
        currentTitle = getString(R.string.download_forms)
        currentURL = "https://parivahan.gov.in/parivahan/en/content/driving-licence-0"
        openCurrentLink()
    }

    fun onPermitFormsClick(view: View) {
        currentTitle = getString(R.string.permit_form)
        currentURL = "https://parivahan.gov.in/parivahan/en/node/1886"
        openCurrentLink()
    }

    fun onVehicleDealerClick(view: View) {
        currentTitle = getString(R.string.motor_vehical_dealer)
        currentURL = "https://parivahan.gov.in/parivahan/en/content/motor-vehicles-dealer"
        openCurrentLink()
    }

    fun onVehicleRegistrationClick(view: View) {
        currentTitle = getString(R.string.vehicle_registration)
        currentURL = "https://parivahan.gov.in/parivahan/en/content/vehicle-registration"
        openCurrentLink()
    }

    fun openCurrentLink() {
        // "1" starts ViewStepsActivity with no extras. No handler here sets that value, so from
        // them the branch with extras runs; for example, onPermitFormsClick sends the node/1886
        // address with the permit_form title.
        if (currentURL == "1") {
            startActivity(Intent(this, ViewStepsActivity::class.java))
        } else {
            startActivity(
                    Intent(
                            this,
                            ViewStepsActivity::class.java
                    ).putExtra("link", currentURL).putExtra("title", currentTitle)
            )
        }
    }
}
