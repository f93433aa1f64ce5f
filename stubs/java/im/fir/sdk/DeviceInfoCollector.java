/*
 * Stand-in for the rest of the fir.im / BugHD crash-report and version-check SDK (im.fir.sdk; only
 * BugReporter, SendErrorTask and VersionCheckTask are in the project, the rest can't be had):
 * the device's state when an error happens (taken when made): memory, free storage, orientation
 * and battery level.
 */
package im.fir.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.os.StatFs;

import org.json.JSONException;
import org.json.JSONObject;

final class DeviceInfoCollector {

	private final JSONObject json = new JSONObject();

	DeviceInfoCollector(Context context) {
		try {
			Runtime rt = Runtime.getRuntime();
			json.put("total_memory", rt.totalMemory());
			json.put("free_memory", rt.freeMemory());
			json.put("max_memory", rt.maxMemory());
			try {
				StatFs fs = new StatFs(context.getFilesDir().getPath());
				json.put("free_disk", (long) fs.getAvailableBlocks() * fs.getBlockSize());
			} catch (Exception e) {
				// no storage figure
			}
			int orientation = context.getResources().getConfiguration().orientation;
			json.put("orientation", orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait");
			try {
				Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
				if (battery != null) {
					int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
					int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
					if (level >= 0 && scale > 0) {
						json.put("battery_level", level * 100 / scale);
					}
				}
			} catch (Exception e) {
				// no battery figure
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	JSONObject toJson() {
		return json;
	}
}
