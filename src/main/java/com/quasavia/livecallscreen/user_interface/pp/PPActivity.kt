/*
 * Shows the privacy policy string in a single TextView, with no layout file.
 */
package com.quasavia.livecallscreen.user_interface.pp

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.quasavia.livecallscreen.R

class PPActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { setText(R.string.privacy_policy) })
    }
}
