/*
 * Subclasses ZXing's FinderPatternFinder and passes the BitMatrix and ResultPointCallback
 * unchanged to its constructor. It also holds a shared zero-length FinderPatternInfo array.
 */
package finder;

import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.detector.FinderPatternFinder;
import com.google.zxing.qrcode.detector.FinderPatternInfo;

public final class QrFinderPatternFinder extends FinderPatternFinder {
    public static final FinderPatternInfo[] NO_FINDER_PATTERNS = new FinderPatternInfo[0];

    public QrFinderPatternFinder(BitMatrix image, ResultPointCallback resultPointCallback) {
        super(image, resultPointCallback);
    }
}
