/*
 * Returns a new list that may be empty but is never null, because no adapter or no bonded set
 * gives an empty list.
 */
package com.calvatec.one.step.city.seller.lanya;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * The Bluetooth devices paired with this one.
 */
public class BluetoothUtil {
    public static List<BluetoothDevice> getPairedDevices() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        List<BluetoothDevice> devices = new ArrayList<>();
        if (adapter != null && adapter.getBondedDevices() != null) {
            devices.addAll(adapter.getBondedDevices());
        }
        return devices;
    }
}
