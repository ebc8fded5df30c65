// Stand-in for Processing's PImage: an Android Bitmap.
package processing.core;

public class PImage {
public android.graphics.Bitmap bitmap;
}
