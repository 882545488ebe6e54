package n2;

import java.util.List;

/**
 * Supplies the scan's filters (android.bluetooth.le.ScanFilter).
 */
public interface ScanRequest {
    List getFilters();
}
