// Stand-in for Kotlin Android Extensions' views of dialog_video, with its loading view's start() and stop().
package kotlinx.android.synthetic.main.dialog_video

import android.app.Activity
import android.graphics.drawable.Animatable
import android.widget.*
import com.quasavia.livecallscreen.R

/**
 * Looks the view up on every access, whereas the real plugin caches it.
 */
val Activity.btnShow: Button get() = findViewById(R.id.btnShow)
val Activity.close: ImageView get() = findViewById(R.id.close)
val Activity.progressBar: ProgressBar get() = findViewById(R.id.progressBar)
fun ProgressBar.start() = (indeterminateDrawable as? Animatable)?.start()
fun ProgressBar.stop() = (indeterminateDrawable as? Animatable)?.stop()
