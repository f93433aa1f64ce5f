/*
 * Stand-in for the HPRT printer SDK HPRTAndroidSDKA300.HPRTPrinterHelper (vendor jar, not served by
 * any registry): a Bluetooth CPCL label printer that prints into a log. PortOpen("Bluetooth,<MAC>")
 * (or a bare MAC) opens the port when the address is a valid Bluetooth address, PortClose() closes
 * it, IsOpened() tells. While the port is open every command is written as one line to the log
 * file: the command name and its arguments, separated by tabs (tab, newline, carriage return and
 * backslash in an argument are written as \t \n \r \\; a bitmap as bitmap:WIDTHxHEIGHT), so a print
 * job can be read back. Opening and closing the port are logged too. The log file is named by the
 * system property "hprt.log"; by default it is hprt-print.log in the app's files directory, or in
 * java.io.tmpdir when no app is running. Commands return 0 when sent and -1 when the port is closed.
 */
package HPRTAndroidSDKA300;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

public class HPRTPrinterHelper {

    public static final String TEXT = "TEXT";
    public static final String BARCODE = "BARCODE";
    public static final String CENTER = "CENTER";
    public static final String LEFT = "LEFT";

    private static final String TAG = "HPRTPrinterHelper";
    private static final String DEFAULT_LOG = "hprt-print.log";

    private static boolean opened;

    public HPRTPrinterHelper() {
    }

    /** Opens the port given as "Bluetooth,<MAC>" or "<MAC>"; 0 when open, -1 otherwise. */
    public static synchronized int PortOpen(String portSetting) {
        String address = portSetting == null ? "" : portSetting.trim();
        if (address.regionMatches(true, 0, "Bluetooth,", 0, "Bluetooth,".length())) {
            address = address.substring("Bluetooth,".length()).trim();
        }
        if (!BluetoothAdapter.checkBluetoothAddress(address.toUpperCase())) {
            Log.w(TAG, "PortOpen: not a Bluetooth address: " + portSetting);
            return -1;
        }
        opened = true;
        write("PortOpen", portSetting);
        return 0;
    }

    public static synchronized boolean PortClose() {
        if (opened) {
            write("PortClose");
            opened = false;
        }
        return true;
    }

    public static synchronized boolean IsOpened() {
        return opened;
    }

    public static int papertype_CPCL(int type) {
        return send("papertype_CPCL", String.valueOf(type));
    }

    public static int printAreaSize(String offset, String horizontal, String vertical, String height, String qty) {
        return send("printAreaSize", offset, horizontal, vertical, height, qty);
    }

    public static int Align(String align) {
        return send("Align", align);
    }

    public static int Text(String command, String font, String size, String x, String y, String data) {
        return send("Text", command, font, size, x, y, data);
    }

    public static int SetBold(String bold) {
        return send("SetBold", bold);
    }

    public static int SetMag(String width, String height) {
        return send("SetMag", width, height);
    }

    public static int Line(String x0, String y0, String x1, String y1, String width) {
        return send("Line", x0, y0, x1, y1, width);
    }

    public static int Barcode(String command, String type, String width, String ratio, String height,
                              String x, String y, boolean underText, String number, String size,
                              String offset, String data) {
        return send("Barcode", command, type, width, ratio, height, x, y, String.valueOf(underText),
                number, size, offset, data);
    }

    public static int PrintQR(String command, String x, String y, String m, String u, String data) {
        return send("PrintQR", command, x, y, m, u, data);
    }

    public static int Expanded(String x, String y, Bitmap bitmap, int type) {
        String image = bitmap == null ? "bitmap:null" : "bitmap:" + bitmap.getWidth() + "x" + bitmap.getHeight();
        return send("Expanded", x, y, image, String.valueOf(type));
    }

    public static int Form() {
        return send("Form");
    }

    public static int Print() {
        return send("Print");
    }

    private static synchronized int send(String command, String... args) {
        if (!opened) {
            Log.w(TAG, command + ": port not open");
            return -1;
        }
        return write(command, args) ? 0 : -1;
    }

    private static boolean write(String command, String... args) {
        StringBuilder line = new StringBuilder(command);
        for (String a : args) {
            line.append('\t').append(escape(a));
        }
        line.append('\n');
        File file = logFile();
        Writer w = null;
        try {
            File dir = file.getAbsoluteFile().getParentFile();
            if (dir != null && !dir.isDirectory()) {
                dir.mkdirs();
            }
            w = new OutputStreamWriter(new FileOutputStream(file, true), Charset.forName("UTF-8"));
            w.write(line.toString());
            return true;
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + file, e);
            return false;
        } finally {
            if (w != null) {
                try {
                    w.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static String escape(String s) {
        if (s == null) {
            return "null";
        }
        StringBuilder b = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': b.append("\\\\"); break;
                case '\t': b.append("\\t"); break;
                case '\n': b.append("\\n"); break;
                case '\r': b.append("\\r"); break;
                default: b.append(c);
            }
        }
        return b.toString();
    }

    private static File logFile() {
        String name = System.getProperty("hprt.log");
        if (name != null && name.length() > 0) {
            return new File(name);
        }
        Context app = currentApplication();
        if (app != null && app.getFilesDir() != null) {
            return new File(app.getFilesDir(), DEFAULT_LOG);
        }
        return new File(System.getProperty("java.io.tmpdir"), DEFAULT_LOG);
    }

    /** The running app, if any (this SDK's calls carry no Context). */
    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app instanceof Context ? (Context) app : null;
        } catch (Throwable e) {
            return null;
        }
    }
}
