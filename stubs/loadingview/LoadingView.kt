// Stand-in for the third-party loading view of dialog_video, which is not served.
package loadingview

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.widget.ProgressBar

class LoadingView(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs) {
    fun start() = (indeterminateDrawable as? Animatable)?.start()

    fun stop() = (indeterminateDrawable as? Animatable)?.stop()
}
