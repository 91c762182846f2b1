package com.talleno.propertycloud.manager;

import android.util.Log;

/**
 * A Runnable that logs and then restarts classic Bluetooth discovery on the adapter of the
 * BleManager held in manager.
 */
class BleManager$1 implements Runnable {
    BleManager manager;

    @Override
    public void run() {
        Log.d(BleManager.TAG, "run restart bluetooth discovery");
        manager.mBluetoothAdapter.startDiscovery();
    }
}
