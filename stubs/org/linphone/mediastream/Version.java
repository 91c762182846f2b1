// Stand-in for Linphone's org.linphone.mediastream.Version: answers from android.os.Build.
package org.linphone.mediastream;

import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Version {

    private Version() {
    }

    public static boolean sdkStrictlyBelow(int sdk) {
        return Build.VERSION.SDK_INT < sdk;
    }

    /** The ABIs the device runs, preferred first; never empty. */
    public static List<String> getCpuAbis() {
        List<String> abis = new ArrayList<String>();
        if (Build.SUPPORTED_ABIS != null) {
            for (String abi : Arrays.asList(Build.SUPPORTED_ABIS)) {
                if (abi != null && !abi.isEmpty()) {
                    abis.add(abi);
                }
            }
        }
        if (abis.isEmpty() && Build.CPU_ABI != null && !Build.CPU_ABI.isEmpty()) {
            abis.add(Build.CPU_ABI);
        }
        if (abis.isEmpty()) {
            abis.add(String.valueOf(System.getProperty("os.arch")));
        }
        return abis;
    }

    public static boolean isArm64() {
        return "arm64-v8a".equals(getCpuAbis().get(0));
    }
}
