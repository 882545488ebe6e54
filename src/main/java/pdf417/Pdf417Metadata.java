/*
 * Mutable holder for the extra data of a decoded PDF417 symbol, which Pdf417Reader attaches to a
 * Result as PDF417_EXTRA_METADATA; the fields are public and also have plain setters.
 */
package pdf417;

public final class Pdf417Metadata {
    public String text;

    public String label;

    public String group;
    public boolean flagged;
    public int count;
    public long timestamp;
    public long offset;
    public int[] values;
    public int index;
    public int columns;
    public String encoding;
    /**
     * count, timestamp, offset and index start at -1 rather than 0, so a field no setter has
     * touched can be told apart from a real zero.
     */
    public Pdf417Metadata() {
        count = -1;
        timestamp = -1L;
        offset = -1L;
        index = -1;
    }

    public String getText(){
        return text;
    }

    public boolean isFlagged(){
        return flagged;
    }

    public void setLabel(String label){
        this.label = label;
    }

    public void setCount(int count){
        this.count = count;
    }

    public void setText(String text){
        this.text = text;
    }

    public void setGroup(String group){
        this.group = group;
    }

    public void setTimestamp(long timestamp){
        this.timestamp = timestamp;
    }

    public void setFlagged(boolean flag){
        flagged = flag;
    }

    /**
     * Stores the array reference as given, so later changes the caller makes to the array show
     * through.
     */
    public void setValues(int[] values){
        this.values = values;
    }

    public void setIndex(int index){
        this.index = index;
    }

    public void setColumns(int columns){
        this.columns = columns;
    }

    public void setEncoding(String encoding){
        this.encoding = encoding;
    }

    public void setOffset(long offset){
        this.offset = offset;
    }

}
