/*
 * Finds PDF417 symbols in a bitmap and decodes each one into a zxing Result. decodeMultiple runs
 * BarcodeDetector once, then decodes each detected point set with SymbolDecoder, using width
 * bounds from minWidth and maxWidth. It copies the decoder's correction counts, extra metadata,
 * rotation and symbology identifier onto each Result, and decode is the single-symbol path built
 * on it.
 */
package pdf417;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.d_2;
import com.google.zxing.f_2;

import common.DecodedSymbol;
import decoding.SymbolDecoder;
import detection.BarcodeDetector;
import detection.DetectionResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Pdf417Reader implements Reader {

	public static final Result[] EMPTY_RESULTS = new Result[0];

	public static Result[] decodeMultiple(BinaryBitmap image, Map hints, boolean multiple) throws d_2, f_2, NotFoundException
	{
		List list = new ArrayList();
		DetectionResult detectorResult = BarcodeDetector.detect(image, hints, multiple);
		// Each point array needs at least eight entries: indexes 4 to 7 go to the decoder, and
		// indexes 0 to 7 go to the width helpers.
		for (ResultPoint[] points : (List<ResultPoint[]>) detectorResult.getPoints()) {
			DecodedSymbol decoded = SymbolDecoder.decode(detectorResult.getBits(), points[4], points[5], points[6], points[7],
					minWidth(points), maxWidth(points));
			Result result = new Result(decoded.getText(), decoded.getRawBytes(), points, BarcodeFormat.PDF_417);
			result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, decoded.getEcLevel());
			result.putMetadata(ResultMetadataType.ERRORS_CORRECTED, decoded.getErrorsCorrected());
			result.putMetadata(ResultMetadataType.ERASURES_CORRECTED, decoded.getErasuresCorrected());
			Pdf417Metadata metadata = (Pdf417Metadata) decoded.getExtra();
			if (metadata != null) {
				result.putMetadata(ResultMetadataType.PDF417_EXTRA_METADATA, metadata);
			}
			result.putMetadata(ResultMetadataType.ORIENTATION, Integer.valueOf(detectorResult.getRotation()));
			// The identifier is "]L" followed by the decoder's modifier; a modifier of 2 gives
			// "]L2".
			result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, (new StringBuilder()).append("]L").append(decoded.getSymbologyModifier()).toString());
			list.add(result);
		}

		// When no symbol was decoded, the shared zero-length EMPTY_RESULTS array itself is
		// returned; otherwise toArray allocates a new array.
		return (Result[]) list.toArray(EMPTY_RESULTS);
	}

    public static int maxWidth(ResultPoint[] points)
    {
        // Largest of four distances, with the (6,2) and (7,3) pairs scaled by 17/18 in integer
        // division. A missing point gives 0, which cannot raise the maximum. For 180, 162, 150 and
        // 170, the scaled values are 2754/18 = 153 and 2890/18 = 160, so the result is 180.
        return Math.max(Math.max(distanceOrZero(points[0], points[4]), (distanceOrZero(points[6], points[2]) * 17) / 18), Math.max(distanceOrZero(points[1], points[5]), (distanceOrZero(points[7], points[3]) * 17) / 18));
    }

    public static int distanceOrZero(ResultPoint first, ResultPoint second)
    {
        // Absolute difference of the two points' c() values, truncated to int.
        if(first != null && second != null)
            return (int)Math.abs(first.c() - second.c());
        else
            return 0;
    }

    public static int minWidth(ResultPoint[] points)
    {
        // Smallest of the same four distances with the same scaling; with the example above (180,
        // 153, 150, 160) the result is 150.
        return Math.min(Math.min(distanceOrMax(points[0], points[4]), (distanceOrMax(points[6], points[2]) * 17) / 18), Math.min(distanceOrMax(points[1], points[5]), (distanceOrMax(points[7], points[3]) * 17) / 18));
    }

    public static int distanceOrMax(ResultPoint first, ResultPoint second)
    {
        if(first != null && second != null)
            return (int)Math.abs(first.c() - second.c());
        else
            return Integer.MAX_VALUE;
    }

    @Override
    public void reset()
    {
    }

	@Override
	public Result decode(BinaryBitmap image, Map hints) throws d_2, f_2, NotFoundException
	{
        // Asks for a single symbol (multiple = false) and returns the first result; an empty array
        // or a null first entry becomes NotFoundException.
        Result[] results = decodeMultiple(image, hints, false);
        if(results.length == 0 || results[0] == null)
            throw NotFoundException.getNotFoundInstance();
        else
            return results[0];
	}

}
