/*
 * Runs the Processing_code sketch under Robolectric with shadowed Bluetooth. Each test pairs fake
 * modules through start and launches the activity. It then uses frame to wait for a condition, run
 * one frame and read the sketch's cninfo text. The cases cover joining a paired HC-06, asking to
 * enable Bluetooth, module bytes moving the bubbles, a tap sending a byte, and a pick list when
 * HC-05 and HC-07 are paired.
 */
package processing.test.processing_code;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class Processing_codeTest {
ShadowBluetoothAdapter adapter = shadowOf(BluetoothAdapter.getDefaultAdapter());
ShadowBluetoothSocket module;
Processing_code sketch;

String start(boolean on, String... names) throws Exception {
  var devices = new LinkedHashSet<BluetoothDevice>();
  for (var name : names) {
    // The address ends in the count so far, giving 00:11:22:33:44:50 and then 51, which stays
    // distinct for up to ten names.
    var device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:5" + devices.size());
    shadowOf(device).setName(name);
    devices.add(device);
    // module keeps the socket of the last named device, which the byte test writes to and reads
    // from.
    module = shadowOf(device.createRfcommSocketToServiceRecord(null));
  }
  // Set before setupActivity so the sketch sees this state when it starts.
  adapter.setEnabled(on);
  adapter.setBondedDevices(devices);
  sketch = Robolectric.setupActivity(Processing_code.class);
  return connected();
}

String frame(java.util.function.BooleanSupplier ready) throws Exception {
  // Polls up to 200 times 10 ms because connecting runs on another thread, then runs about one
  // frame on the main looper; cninfo is returned even if the wait timed out.
  for (int i = 0; i < 200 && !ready.getAsBoolean(); i++) Thread.sleep(10);
  ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
  return sketch.cninfo;
}

String connected() throws Exception {
  return frame(() -> !sketch.bt.getConnectedDeviceNames().isEmpty());
}

@Test
public void start() throws Exception {
  assertEquals("Connected to :HC-06\n", start(true, "HC-06"));
  for (var image : List.of(sketch.V_bar, sketch.V_bub, sketch.H_bar, sketch.H_bub, sketch.Temp, sketch.logo)) assertNotNull(image.bitmap);
  assertEquals(sketch.getResources().getDisplayMetrics().widthPixels, sketch.width);
}

@Test
public void bluetoothOffAsksToTurnItOnAndConnectsWhenAllowed() throws Exception {
  for (var allowed : List.of(false, true)) {
    start(false, "HC-06");
    var asked = shadowOf(sketch).getNextStartedActivityForResult().intent;
    assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, asked.getAction());
    adapter.setEnabled(true);
    shadowOf(sketch).receiveResult(asked, allowed ? Processing_code.RESULT_OK : Processing_code.RESULT_CANCELED, null);
    assertEquals(allowed ? "Connected to :HC-06\n" : "Connected to :", connected());
  }
}

@Test
public void bytesFromTheModuleMoveTheBubblesAndTheFirstTapSends49() throws Exception {
  start(true, "HC-06");
  for (int b : new int[] {75, 0, 180, 100, 225, 200}) {
    module.getInputStreamFeeder().write(b);
    // Waits until the sketch has taken this byte into info before writing the next one.
    frame(() -> sketch.info == b);
  }
  assertArrayEquals(new float[] {sketch.width / 9f, sketch.width / 6f, 25}, new float[] {sketch.x, sketch.y, sketch.temp}, 0.01f);
  for (int action : new int[] {0, 1, 0, 1}) {
    sketch.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 0, 0, 0));
    connected();
  }
  // Two taps went out as only one byte.
  assertEquals(1, module.getOutputStreamSink().available());
  assertEquals(49, module.getOutputStreamSink().read());
}

@Test
public void pickingFromTheDeviceListConnects() throws Exception {
  assertEquals("Connected to :", start(true, "HC-05", "HC-07"));
  var list = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
  assertArrayEquals(new String[] {"HC-05", "HC-07"}, list.getItems());
  list.clickOnItem(0);
  assertEquals("Connected to :HC-05\n", connected());
}
}
