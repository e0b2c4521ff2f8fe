/*
 * A tap saves the device's address under "device" before connecting, so the choice is kept even
 * when the connection fails. BasePrintActivity connects off the main thread and calls onConnected
 * with the socket, or with null. The ticket is then printed at once and the outcome shown as a
 * toast. Each tap starts a new connection and a new print.
 */
package com.calvatec.one.step.city.seller.lanya;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calvatec.one.step.city.seller.R;
import com.calvatec.one.step.city.seller.Rx.RxBus;
import com.calvatec.one.step.city.seller.baen.BaseResult;
import com.calvatec.one.step.city.seller.baen.OrderData;
import com.calvatec.one.step.city.seller.baen.OrderDetailsData;
import com.calvatec.one.step.city.seller.db.AppPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the paired Bluetooth devices; the one tapped is kept as the printer and prints the order
 * that came with the extra orderDataBaseResult. Closing posts true on RxBus, so that auto printing
 * goes on.
 */
public class PrinterSettingActivity extends BasePrintActivity {
    /**
     * Passed through connectDevice and back to onConnected, which does not read it.
     */
    private static final int TASK_TYPE_PRINT = 2;
    private BaseResult<OrderData<List<OrderDetailsData>>> orderDataBaseResult;
    private List<BluetoothDevice> devices;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer_setting);
        // When the extra is missing this is null, and a connected printer then reports 打印失败
        // because printTest returns false.
        orderDataBaseResult = (BaseResult<OrderData<List<OrderDetailsData>>>) getIntent().getSerializableExtra("orderDataBaseResult");
        devices = BluetoothUtil.getPairedDevices();
        List<String> names = new ArrayList<>();
        for (BluetoothDevice device : devices) {
            // Each row shows the name and the address on two lines, and the names keep the order
            // of devices, so one position indexes both.
            names.add(device.getName() + "\n" + device.getAddress());
        }
        ListView list = findViewById(R.id.list);
        // With no paired device, the empty view is shown in place of the list.
        list.setEmptyView(findViewById(R.id.empty));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BluetoothDevice device = devices.get(position);
                AppPreference.putString("device", device.getAddress());
                connectDevice(device, TASK_TYPE_PRINT);
            }
        });
    }

    @Override
    public void onConnected(BluetoothSocket socket, int taskType) {
        if (socket == null) {
            toast("连接打印机失败");
        } else {
            toast(PrintUtil.printTest(socket, orderDataBaseResult) ? "打印成功" : "打印失败");
        }
    }

    @Override
    public void onErrorPrint() {
        // Called in place of onConnected when Bluetooth is off or the device has none.
        toast("请打开蓝牙后重试");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every close, whether or not anything was printed.
        RxBus.getInstance().post(true);
    }
}
