/*
 * Process-wide holder that lazily creates one BleConnection and one BleScanner on first request
 * and returns those same objects afterwards.
 */
package bleclient;

import android.content.Context;

import app.events.BleConnection;
import app.events.BleScanner;
import connection.Connection;
import n2.DeviceScanner;

/**
 * The app's one BLE connection and scanner.
 */
public class BleClient {
    private static final BleClient INSTANCE = new BleClient();

    private Connection connection;
    private DeviceScanner scanner;

    public static BleClient getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so two threads asking at once cannot create two connections; only the
     * application context is kept, and the context of later calls is ignored.
     */
    public synchronized Connection getConnection(Context context) {
        if (connection == null) {
            connection = new BleConnection(context.getApplicationContext());
        }
        return connection;
    }

    public synchronized DeviceScanner getScanner(Context context) {
        if (scanner == null) {
            scanner = new BleScanner(context.getApplicationContext());
        }
        return scanner;
    }
}
