package ru.melrolin.rfid;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.nfc.Tag;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Not a test: starts MainActivity under Robolectric the way the phone does and prints every text
 * the screen then shows. Options (system properties, see README): nfc=absent|off, nxp=no,
 * dump=FILE (a spool tag of the stand-in), lost=N, tag=no-nxp|ultralight.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        String nfc = System.getProperty("nfc", "on");
        NfcStandIn.phone(!nfc.equals("absent"), nfc.equals("on"), !"no".equals(System.getProperty("nxp")));
        String dump = System.getProperty("dump");
        String kind = System.getProperty("tag", "");
        Tag tag = dump != null
                ? NfcStandIn.spool(Files.readAllLines(Paths.get(dump)), Integer.getInteger("lost", -1))
                : kind.equals("no-nxp") ? NfcStandIn.classicWithoutNxp()
                : kind.equals("ultralight") ? NfcStandIn.ultralight() : null;
        Intent intent = tag != null ? NfcStandIn.discovered(tag)
                : new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (TextView view : shown(activity.getWindow().getDecorView())) {
            String text = view.getText().toString();
            System.out.println(view instanceof Button ? "[" + text + "]" : text);
        }
    }

    /** The text views that the screen shows under the given view, in screen order, empty ones left out. */
    static List<TextView> shown(View view) {
        List<TextView> found = new ArrayList<>();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(shown(((ViewGroup) view).getChildAt(i)));
            }
        } else if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            found.add((TextView) view);
        }
        return found;
    }
}
