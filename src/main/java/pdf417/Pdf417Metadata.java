package pdf417;

/**
 * Plain holder attached to a decode result. All fields are public, and the setters only assign.
 */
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
    public Pdf417Metadata() {
        // -1 marks count, timestamp, offset and index as unset. columns starts at 0 and flagged
        // starts false.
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

    public void setLabel(String s){
        label = s;
    }

    public void setCount(int i){
        count = i;
    }

    public void setText(String s){
        text = s;
    }

    public void setGroup(String s){
        group = s;
    }

    public void setTimestamp(long l){
        timestamp = l;
    }

    public void setFlagged(boolean flag){
        flagged = flag;
    }

    /**
     * Keeps the caller's array itself, so later changes to that array show here.
     */
    public void setValues(int[] values){
        this.values = values;
    }

    public void setIndex(int i){
        index = i;
    }

    public void setColumns(int i){
        columns = i;
    }

    public void setEncoding(String s){
        encoding = s;
    }

    public void setOffset(long l){
        offset = l;
    }

}
