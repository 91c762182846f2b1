// Stand-in for ButterKnife's butterknife.internal.DebouncingOnClickListener: the click listener
// the project's binder classes attach. After one bound click, further bound clicks are dropped
// until the main thread has finished the current frame's work, so a double tap acts once.
package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {

    /** Shared by all bound views: false from a handled click until the queued reset has run. */
    private static boolean enabled = true;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final Runnable ENABLE_AGAIN = new Runnable() {
        @Override
        public void run() {
            enabled = true;
        }
    };

    @Override
    public final void onClick(View v) {
        if (!enabled) {
            return;
        }
        enabled = false;
        // Posted to the main looper, not the view, so that it runs even if v is not attached.
        MAIN.post(ENABLE_AGAIN);
        doClick(v);
    }

    /** Runs the bound method for a click that was not dropped. */
    public abstract void doClick(View v);
}
