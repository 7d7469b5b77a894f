// Stand-in for what Kotlin Android Extensions would generate for layout dialog_video.
package kotlinx.android.synthetic.main.dialog_video

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import com.quasavia.livecallscreen.R
import loadingview.LoadingView

val Activity.btnShow: Button get() = findViewById(R.id.btnShow)
val Activity.close: ImageView get() = findViewById(R.id.close)
val Activity.progressBar: LoadingView get() = findViewById(R.id.progressBar)
