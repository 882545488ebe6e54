package app.render.support;

public abstract class ByteUtils {
	
	@SuppressWarnings("rawtypes")
	public static final String TAG = ByteUtils.class.getSimpleName();

    /**
     * Return bits 8 to 15 of the given value
     *
     * @param b	A value to take the second-lowest byte from
     * @return	The high byte
     */
    public static int highByte(int b) {
    	// The mask is applied before the shift so higher bits are dropped. For example, 0x12345678
    	// gives 0x56.
    	return (b & 0xff00) >> 8;
    }
    
}
