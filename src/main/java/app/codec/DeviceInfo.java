/*
 * Device constants read from Build when the interface initializes; description joins device,
 * model, manufacturer and SDK level, separated by commas.
 */
package app.codec;

import android.os.Build;

public interface DeviceInfo {
    int sdkInt = Build.VERSION.SDK_INT;
    String device = Build.DEVICE;
    String manufacturer = Build.MANUFACTURER;
    String model = Build.MODEL;
    String description = device + ", " + model + ", " + manufacturer + ", " + sdkInt;
}
