package com.calvatec.one.step.city.seller.lanya;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.io.IOException;
import java.util.UUID;

/**
 * A screen that prints on a Bluetooth ticket printer: connectDevice opens a serial port (RFCOMM)
 * socket to the printer off the main thread and hands it to onConnected on the main thread, null
 * when it could not connect; onErrorPrint is called instead when Bluetooth is off or missing.
 */
public abstract class BasePrintActivity extends AppCompatActivity {
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private BluetoothSocket mSocket;

    public abstract void onConnected(BluetoothSocket socket, int taskType);

    public abstract void onErrorPrint();

    public void connectDevice(final BluetoothDevice device, final int taskType) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            onErrorPrint();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                BluetoothSocket socket = null;
                try {
                    socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
                    socket.connect();
                } catch (IOException e) {
                    close(socket);
                    socket = null;
                }
                final BluetoothSocket connected = socket;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mSocket != connected) {
                            close(mSocket);
                        }
                        mSocket = connected;
                        onConnected(connected, taskType);
                    }
                });
            }
        }).start();
    }

    public BluetoothSocket getSocket() {
        return mSocket;
    }

    public void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        close(mSocket);
    }

    private static void close(BluetoothSocket socket) {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
    }
}
