package recording;

/**
 * Outcome of stopping a recording: the saved file's path, or an error code with a message.
 */
public interface RecordCallback {
    void onSuccess(String filePath);

    void onFailed(int errorCode, String message);
}
