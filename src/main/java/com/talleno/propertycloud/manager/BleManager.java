/*
 * Wraps the default Bluetooth adapter to find beacons. On API 21 and later it runs a BLE scan
 * whose callback reports matches; below that it starts classic discovery instead. startScan stores
 * the caller's Action1, which MyLeScanCallback later feeds with either a device name String or a
 * parsed BleBeaconBean, so the callback has to handle both types. Starting and stopping do nothing
 * when the device has no adapter or Bluetooth is off.
 */
package com.talleno.propertycloud.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Build;
import android.util.Log;

import com.talleno.propertycloud.models.bean.BleBeaconBean;

import java.util.List;

import rx.functions.Action1;

/**
 * Bluetooth management
 */

public class BleManager {
    public static final String TAG = "BleManager";
    private boolean mIsScanning = false;
    private Action1<Object> mCallback;
    private boolean mIsSupportBluetooth = false;
    private MyLeScanCallback leScanCallback;
    /**
     * This field is package-private so the Runnable in BleManager$1 can restart discovery on it.
     * It is null when the device has no Bluetooth adapter.
     */
    BluetoothAdapter mBluetoothAdapter;

    public BleManager() {
        // leScanCallback exists only from API 21, and the API 21 branches in startScan and
        // stopScan are the only places that use it.
        if(Build.VERSION.SDK_INT >= 21) {
            leScanCallback = new MyLeScanCallback();
        }
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) {
            mIsSupportBluetooth = true;
        }
    }

    public boolean isEnable(){
        if(mIsSupportBluetooth) {
            return mBluetoothAdapter.isEnabled();
        }
        return false;
    }

    /** Scans for anchor points; each one found goes to callback (a name, or a parsed beacon). */
    public void startScan(Action1<Object> callback) {
        Log.d(TAG, "startScan");
        // The callback is stored even when no scan starts and replaces any earlier one, so only
        // the latest caller receives results.
        mCallback = callback;
        if(mIsSupportBluetooth && isEnable()) {
            mIsScanning = true;
            if(Build.VERSION.SDK_INT >= 21) {
                mBluetoothAdapter.getBluetoothLeScanner().startScan(leScanCallback);
            } else {
                mBluetoothAdapter.startDiscovery();
            }
        }
    }

    public void stopScan() {
        Log.d(TAG, "停止扫描 ");
        if(mIsSupportBluetooth && isEnable()) {
            mIsScanning = false;
            // This uses >= 21 like the constructor and startScan, so API 21 stops the
            // LE scan.
            if(Build.VERSION.SDK_INT >= 21) {
                mBluetoothAdapter.getBluetoothLeScanner().stopScan(leScanCallback);
            } else {
                mBluetoothAdapter.cancelDiscovery();
            }
        }
    }

    private class MyLeScanCallback extends ScanCallback {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            String name = result.getDevice().getName();
            Log.d(TAG, "onScanResult " + name);
            // Devices whose advertised name contains MiniBeacon_ are reported by name; a null name
            // is skipped.
            if(name != null && name.contains("MiniBeacon_")) {
                Log.d(TAG, "onScanResult 检测到 定位点, 开始上报");
                mCallback.call(name);
            }
            // This check runs independently of the name test, so one result can reach the callback
            // twice: once as its name string and once as a BleBeaconBean parsed from the raw
            // advertisement bytes, whenever BleBeaconBean.isBeaconDevice accepts them.
            if(result.getScanRecord() != null) {
                byte[] data = result.getScanRecord().getBytes();
                if(BleBeaconBean.isBeaconDevice(data)) {
                    BleBeaconBean bleBeaconBean = new BleBeaconBean();
                    bleBeaconBean.parse(data);
                    mCallback.call(bleBeaconBean);
                }
            }
            super.onScanResult(callbackType, result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            Log.d(TAG, "onBatchScanResults ");
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            Log.d(TAG, "onScanFailed " + errorCode);
//            SCAN_FAILED_ALREADY_STARTED （已经开始）：当同一个App进行多次开始扫描时会发生
//            SCAN_FAILED_APPLICATION_REGISTRATION_FAILED（程序注册失败）：无法注册应用以进行扫描。
//            SCAN_FAILED_FEATURE_UNSUPPORTED（功能不支持）：蓝牙LE扫描不支持在该芯片组。
//            SCAN_FAILED_INTERNAL_ERROR（内部错误）：内部错误
//            SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES（失败的硬件资源）：没有足够的硬件资源来扫描。
            super.onScanFailed(errorCode);
        }
    }

}
