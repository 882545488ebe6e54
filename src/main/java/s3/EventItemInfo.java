/*
 * Room entity for one row of event_info. Each private field maps to the column named in its
 * ColumnInfo, and Room reads and writes it through the getter and setter pair. Besides download
 * data, a row carries the event's identity (device, event, segment, video flag), picture and
 * thumbnail fields, bucket, times, account and UI flags for selection, checking, long press and
 * page selection. equals and hashCode judge identity only by device id, event id and the video
 * flag, so hash-based collections treat rows of the same event as one.
 */
package s3;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One cloud event (picture or video) in the download queue: table event_info of EventDatabase
 * (the same entity the RN side names eventinfo.EventItemInfo). state is a DownloadState value,
 * percent the download progress, outPath the downloaded file.
 */
@Entity(tableName = "event_info")
public class EventItemInfo {
    /**
     * With autoGenerate, Room treats an id of 0 as unset and assigns a new id on insert. A new
     * item therefore keeps 0 until it is stored.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;
    /**
     * The names given in ColumnInfo are the table schema, so renaming one changes the stored
     * table, not just the Java field.
     */
    @ColumnInfo(name = "state")
    private int state;
    @ColumnInfo(name = "percent")
    private int percent;
    @ColumnInfo(name = "hour")
    private int hour;
    @ColumnInfo(name = "event_type")
    private int eventType;
    /**
     * Room stores boolean fields in SQLite as integer columns, 0 or 1.
     */
    @ColumnInfo(name = "is_select")
    private boolean select;
    @ColumnInfo(name = "is_check")
    private boolean check;
    @ColumnInfo(name = "long_click")
    private boolean longClick;
    @ColumnInfo(name = "is_page_select")
    private boolean pageSelect;
    @ColumnInfo(name = "is_stop")
    private boolean stop;
    @ColumnInfo(name = "is_video")
    private boolean video;
    @ColumnInfo(name = "start_time")
    private long startTime;
    @ColumnInfo(name = "end_time")
    private long endTime;
    @ColumnInfo(name = "device_id")
    private String deviceId;
    @ColumnInfo(name = "picture_id")
    private String pictureId;
    @ColumnInfo(name = "picture_url")
    private String pictureUrl;
    @ColumnInfo(name = "picture_time_utc")
    private String pictureTimeUTC;
    @ColumnInfo(name = "thumb_url")
    private String thumbUrl;
    @ColumnInfo(name = "picture_time")
    private String pictureTime;
    @ColumnInfo(name = "thumb_key")
    private String thumbKey;
    @ColumnInfo(name = "product_id")
    private String productId;
    @ColumnInfo(name = "bucket")
    private String bucket;
    @ColumnInfo(name = "event_type_name")
    private String eventTypeName;
    @ColumnInfo(name = "file_name")
    private String fileName;
    @ColumnInfo(name = "event_id")
    private String eventId;
    @ColumnInfo(name = "device_name")
    private String deviceName;
    @ColumnInfo(name = "segment_id")
    private String segmentId;
    @ColumnInfo(name = "out_path")
    private String outPath;
    @ColumnInfo(name = "account")
    private String account;

    /**
     * Room reaches the private fields only through these accessors, matched to fields by name.
     */
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public int getPercent() { return percent; }
    public void setPercent(int percent) { this.percent = percent; }
    public int getHour() { return hour; }
    public void setHour(int hour) { this.hour = hour; }
    public int getEventType() { return eventType; }
    public void setEventType(int eventType) { this.eventType = eventType; }
    /**
     * The getters of boolean fields use the is prefix, as in isSelect for select, and Room accepts
     * that form.
     */
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
    public boolean isCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }
    public boolean isLongClick() { return longClick; }
    public void setLongClick(boolean longClick) { this.longClick = longClick; }
    public boolean isPageSelect() { return pageSelect; }
    public void setPageSelect(boolean pageSelect) { this.pageSelect = pageSelect; }
    public boolean isStop() { return stop; }
    public void setStop(boolean stop) { this.stop = stop; }
    public boolean isVideo() { return video; }
    public void setVideo(boolean video) { this.video = video; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getPictureId() { return pictureId; }
    public void setPictureId(String pictureId) { this.pictureId = pictureId; }
    public String getPictureUrl() { return pictureUrl; }
    public void setPictureUrl(String pictureUrl) { this.pictureUrl = pictureUrl; }
    public String getPictureTimeUTC() { return pictureTimeUTC; }
    public void setPictureTimeUTC(String pictureTimeUTC) { this.pictureTimeUTC = pictureTimeUTC; }
    public String getThumbUrl() { return thumbUrl; }
    public void setThumbUrl(String thumbUrl) { this.thumbUrl = thumbUrl; }
    public String getPictureTime() { return pictureTime; }
    public void setPictureTime(String pictureTime) { this.pictureTime = pictureTime; }
    public String getThumbKey() { return thumbKey; }
    public void setThumbKey(String thumbKey) { this.thumbKey = thumbKey; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getBucket() { return bucket; }
    public void setBucket(String bucket) { this.bucket = bucket; }
    public String getEventTypeName() { return eventTypeName; }
    public void setEventTypeName(String eventTypeName) { this.eventTypeName = eventTypeName; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getEventId() { return eventId; }
    public void setEventId(String eventId) { this.eventId = eventId; }
    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public String getSegmentId() { return segmentId; }
    public void setSegmentId(String segmentId) { this.segmentId = segmentId; }
    public String getOutPath() { return outPath; }
    public void setOutPath(String outPath) { this.outPath = outPath; }
    public String getAccount() { return account; }
    public void setAccount(String account) { this.account = account; }

    /**
     * The same cloud event (device, event, picture or video) is the same queue entry, whatever
     * its row id and download state: prepareDownload drops events already stored.
     */
    @Override
    public boolean equals(Object o) {
        // Row id, state, percent, paths, URLs and flags play no part here. Two rows for the same
        // device and event compare equal even if one has finished downloading and the other has
        // not.
        if (this == o) return true;
        if (!(o instanceof EventItemInfo)) return false;
        EventItemInfo other = (EventItemInfo) o;
        // Objects.equals treats two nulls as equal, so two items with null deviceId and the same
        // eventId match. A picture and a video of the same event do not match, because video
        // differs.
        return video == other.video && java.util.Objects.equals(deviceId, other.deviceId)
                && java.util.Objects.equals(eventId, other.eventId);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal items share a hash. Calling
        // setDeviceId, setEventId or setVideo on an item already in a HashSet or HashMap changes
        // its hash and leaves it unfindable there.
        return java.util.Objects.hash(deviceId, eventId, video);
    }

    @Override
    public String toString() {
        // Only id, state, percent, deviceId, eventId, video and outPath appear in the text. Other
        // fields, including URLs, bucket and account, are not printed.
        return "EventItemInfo{id=" + id + ", state=" + state + ", percent=" + percent + ", deviceId=" + deviceId
                + ", eventId=" + eventId + ", video=" + video + ", outPath=" + outPath + "}";
    }
}
