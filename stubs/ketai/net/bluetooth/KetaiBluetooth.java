// Stand-in for Ketai's KetaiBluetooth, on Android's Bluetooth API.
package ketai.net.bluetooth;

import android.bluetooth.*;
import android.content.Intent;
import java.io.*;
import java.util.*;
import processing.core.PApplet;

public class KetaiBluetooth {
PApplet parent;
BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
List<String> waiting = new ArrayList<>();
Map<String, OutputStream> connected = new java.util.concurrent.ConcurrentHashMap<>();

public KetaiBluetooth(PApplet parent) { this.parent = parent; }

public void start() {
  if (!adapter.isEnabled()) parent.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1);
}

public void onActivityResult(int requestCode, int resultCode, Intent data) {
  if (requestCode == 1 && resultCode == PApplet.RESULT_OK) List.copyOf(waiting).forEach(this::connectToDeviceByName);
}

public ArrayList<String> getPairedDeviceNames() {
  return new ArrayList<>(adapter.getBondedDevices().stream().map(BluetoothDevice::getName).toList());
}

public void connectToDeviceByName(String name) {
  if (!adapter.isEnabled()) waiting.add(name);
  else for (BluetoothDevice device : adapter.getBondedDevices()) if (name.equals(device.getName())) new Thread(() -> connect(device, name)).start();
}

void connect(BluetoothDevice device, String name) {
  try (BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))) {
    socket.connect();
    connected.put(name, socket.getOutputStream());
    var event = parent.getClass().getMethod("onBluetoothDataEvent", String.class, byte[].class);
    byte[] buffer = new byte[1024];
    for (int n; (n = socket.getInputStream().read(buffer)) > 0; ) event.invoke(parent, name, Arrays.copyOf(buffer, n));
  } catch (Exception e) { e.printStackTrace(); }
  connected.remove(name);
}

public ArrayList<String> getConnectedDeviceNames() { return new ArrayList<>(connected.keySet()); }

public void broadcast(byte[] data) {
  for (OutputStream out : connected.values()) {
    try { out.write(data); } catch (IOException e) { e.printStackTrace(); }
  }
}
}
