package com.talleno.propertycloud.reactnative.modules;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talleno.lib.helper.Utils;

import java.util.ArrayList;

/**
 * Runs a ten-second Bluetooth discovery and returns the names of devices that start with
 * "MiniBeacon" to JavaScript as a JSON array string. It also offers yes/no checks for Bluetooth
 * and camera permission, answered as "1" or "0". The scan method, the broadcast receiver and the
 * delayed stop task all share deviceNameList and mReceiverRegistered. The list is cleared when a
 * scan starts, filled by the receiver, and read out when the timer fires.
 */
public class BLECentralManager extends ReactContextBaseJavaModule {

  /**
   * The field is static, so every instance shares it, and the last module built sets the context
   * used for receivers and permission checks.
   */
  private static ReactApplicationContext mReactContext;
  private ArrayList<String> deviceNameList = new ArrayList<>();
  /**
   * Keeps registration and unregistration paired, because unregistering a receiver that is not
   * registered throws.
   */
  private boolean mReceiverRegistered;

  public BLECentralManager(ReactApplicationContext reactContext) {
    super(reactContext);
    mReactContext = reactContext;
  }

  @Override
  public String getName() {
    // Tell React Native the name of the native Java class we want to surface to the JavaScript layer
    return "BLECentralManager";
  }

  /**
   * Returning true lets this module replace another registered module with the same name.
   */
  @Override
  public boolean canOverrideExistingModule() {
    return true;
  }

  @ReactMethod
  public void scanWithTypeRoundCheck(final Callback callback) {
    // The list is emptied first, so the result holds only the names seen in this scan.
    deviceNameList.clear();
    // The receiver is registered once for the scan and goes when a scan ends; registered again
    // on each scan it would report every device once per earlier scan.
    registerBroadcast();
    doDiscovery();
    //设置10S后停止蓝牙搜索
    Handler handler = new Handler();
    handler.postDelayed(
      new Runnable() {
        @Override
        public void run() {
          // After 10000 ms, discovery is stopped and the receiver removed, and the names are
          // turned into JSON, for example ["MiniBeacon01","MiniBeacon02"]. An empty scan gives
          // "[]". React Native callbacks can be invoked only once, and this is the only call.
          stopScan();
          if (mReceiverRegistered) {
            mReceiverRegistered = false;
            mReactContext.unregisterReceiver(mReceiver);
          }
          Gson gson = new GsonBuilder().create(); // 拼json数据
          String result = gson.toJson(deviceNameList);
          callback.invoke(result);
        }

      }, 10 * 1000);
  }

  @ReactMethod
  public void stopScan() {
    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
      bluetoothAdapter.cancelDiscovery();
    }
  }

  @ReactMethod
  public void isBleAvaiable(final Callback callback) {
    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    // A device without a Bluetooth adapter, or with the adapter switched off, reports "0".
    callback.invoke(bluetoothAdapter != null && bluetoothAdapter.isEnabled() ? "1" : "0");
  }

  @ReactMethod
  public void isCameraAvaiable(final Callback callback) {
    // Only the CAMERA runtime permission is checked here, not whether camera hardware is present.
    callback.invoke(Utils.hasPermission(mReactContext, Manifest.permission.CAMERA) ? "1" : "0");
  }

  private void doDiscovery() {
    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    // Without an adapter no discovery starts, and the scan still reports "[]" after the timeout.
    if (bluetoothAdapter == null) {
      return;
    }
    //扫描之前做检查，如果发现有搜索同则停止搜索，避免出现扫描不到的情况
    if (bluetoothAdapter.isDiscovering()) {
      bluetoothAdapter.cancelDiscovery();
    }
    bluetoothAdapter.startDiscovery();  //开始搜索
  }

  private void registerBroadcast() {
    // The flag is set before registering, so a second call cannot register the same receiver
    // twice.
    if (mReceiverRegistered) {
      return;
    }
    mReceiverRegistered = true;
    IntentFilter intentFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
    //注册该广播，接收扫描到的设备
    mReactContext.registerReceiver(mReceiver, intentFilter);
  }

  private BroadcastReceiver mReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (BluetoothDevice.ACTION_FOUND.equals(action)) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // Devices that report no name are skipped.
        String deviceName = device.getName();
        Log.d("winter", "onReceive: deviceName ==" + deviceName);
        if (deviceName == null) {
          return;
        }

        // Names are not de-duplicated, so a device reported more than once during a scan appears
        // more than once in the result.
        if (deviceName.startsWith("MiniBeacon")) {
          if (deviceNameList != null) {
            deviceNameList.add(deviceName);
          }
        }
      }
    }
  };

}
