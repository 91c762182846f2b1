// Stand-in for linphone-android's LinphoneUtils: volume keys adjust the call volume while the
// manager runs.
package org.linphone;

import android.view.KeyEvent;

public final class LinphoneUtils {

    private LinphoneUtils() {
    }

    /** True when the key was a volume key and was used for the call volume. */
    public static boolean onKeyVolumeAdjust(int keyCode) {
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            return false;
        }
        LinphoneManager manager = LinphoneManager.getInstance();
        if (manager == null) {
            return false;
        }
        manager.adjustVolume(keyCode == KeyEvent.KEYCODE_VOLUME_UP ? 1 : -1);
        return true;
    }
}
