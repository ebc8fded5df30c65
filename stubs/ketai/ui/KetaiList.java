// Stand-in for Ketai's KetaiList: a list dialog that hands the pick to the sketch.
package ketai.ui;

import java.util.ArrayList;
import processing.core.PApplet;

public class KetaiList {
String selection;

public KetaiList(PApplet parent, ArrayList<String> items) {
  String[] names = items.toArray(new String[0]);
  new android.app.AlertDialog.Builder(parent).setItems(names, (dialog, which) -> {
    selection = names[which];
    try { parent.getClass().getMethod("onKetaiListSelection", KetaiList.class).invoke(parent, this); }
    catch (ReflectiveOperationException e) { e.printStackTrace(); }
  }).show();
}

public String getSelection() { return selection; }
}
