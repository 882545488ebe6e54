package scan;

/**
 * Size and top margin of the scan window, shared by the viewfinder that draws it and the capture
 * code that crops preview frames to it. -1 margin means centred.
 */
public final class ScanFrame {
    public static int frameMarginTop = -1;
    public static int frameWidth = -1;
    public static int frameHeight = -1;

    private ScanFrame() {}
}
