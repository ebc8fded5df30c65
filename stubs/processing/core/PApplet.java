// Stand-in for Processing for Android's core; it draws nothing.
package processing.core;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.*;
import java.util.Arrays;
import java.util.stream.Stream;

public class PApplet extends android.app.Activity {
public static final int CENTER = 3;
public int width, height;
public boolean mousePressed;
View view;

protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  settings();
  setContentView(view = new View(this));
  view.post(this::setup);
  view.post(this::frame);
}

void frame() {
  draw();
  view.postDelayed(this::frame, 16);
}

public boolean onTouchEvent(MotionEvent e) {
  mousePressed = e.getActionMasked() != MotionEvent.ACTION_UP;
  return true;
}

public void settings() {}
public void setup() {}
public void draw() {}

public void fullScreen() {
  width = getResources().getDisplayMetrics().widthPixels;
  height = getResources().getDisplayMetrics().heightPixels;
  requestWindowFeature(Window.FEATURE_NO_TITLE);
  getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
}

public void background(int gray) {}
public void imageMode(int mode) {}
public void image(PImage img, float x, float y, float w, float h) {}
public void textSize(float size) {}
public void textAlign(int align) {}
public void fill(int gray) {}
public void noFill() {}
public void text(String s, float x, float y) {}
public void text(float num, float x, float y) {}

/**
 * Reads from the class path, whereas Processing for Android loads images from the sketch's assets.
 */
public PImage loadImage(String name) {
  PImage image = new PImage();
  image.bitmap = BitmapFactory.decodeStream(getClassLoader().getResourceAsStream(name));
  return image;
}

public static float map(float value, float start1, float stop1, float start2, float stop2) {
  return start2 + (value - start1) * (stop2 - start2) / (stop1 - start1);
}

public static void println(Object... what) { System.out.println(String.join(" ", Arrays.stream(what).map(String::valueOf).toList())); }
public static String[] concat(String[] a, String[] b) { return Stream.concat(Arrays.stream(a), Arrays.stream(b)).toArray(String[]::new); }
public static void main(String[] args) {}
}
