/*
 * Derives a reference codeword from a column of PDF417 codewords and then drops codewords that
 * disagree with it. decodeRow sorts each codeword's value modulo 30 into groups by its row number
 * modulo 3, with the row shifted by two on the right side. It builds the result from the first
 * entry of each group and passes it to removeMismatched, which clears disagreeing entries of the
 * same array in place.
 */
package pdf417;

import detection.CodewordSequence;

public final class RowDecoder extends CodewordSequence {
    public final boolean isLeft;

    public RowDecoder(Region other, boolean isLeft) {
        super(other);
        this.isLeft = isLeft;
    }

    @Override
    public final String toString() {
        return "IsLeft: " + this.isLeft + "\n" + super.toString();
    }

    public final Pdf417Codeword decodeRow() {
        Pdf417Codeword[] codewordArr = (Pdf417Codeword[]) this.codewords;
        IntList mod2Values = new IntList();
        IntList mod0Values = new IntList();
        IntList lowValues = new IntList();
        IntList highValues = new IntList();

        // Which value a codeword carries depends on its row number modulo 3
        for (Pdf417Codeword codeword : codewordArr) {
            if (codeword != null) {
                // Example on the left side: value 47 gives 17 modulo 30. At row 4 the residue is
                // 1, so 5 is added as the high part and 2 as the low part; at row 3 the residue is
                // 0, so 52 is added.
                codeword.resolve();
                int mod30Value = codeword.value % 30;
                int modResult = (this.isLeft ? codeword.rowNumber : codeword.rowNumber + 2) % 3;

                if (modResult != 0) {
                    if (modResult != 1) {
                        if (modResult == 2) {
                            mod2Values.add(mod30Value + 1);
                        }
                    } else {
                        highValues.add(mod30Value / 3);
                        lowValues.add(mod30Value % 3);
                    }
                } else {
                    mod0Values.add((mod30Value * 3) + 1);
                }
            }
        }

        // Only the first value of each list is used. Null is returned when any list is empty, when
        // the first mod-2 value is not positive, or when the first mod-0 value plus the first low
        // value lies outside 3 to 90.
        if (mod2Values.toArray().length == 0
                || mod0Values.toArray().length == 0
                || lowValues.toArray().length == 0
                || highValues.toArray().length == 0
                || mod2Values.toArray()[0] <= 0) {
            return null;
        } else if (mod0Values.toArray()[0] + lowValues.toArray()[0] < 3
                || mod0Values.toArray()[0] + lowValues.toArray()[0] > 90) {
            return null;
        } else {
            Pdf417Codeword result = new Pdf417Codeword(
                    mod2Values.toArray()[0],
                    mod0Values.toArray()[0],
                    lowValues.toArray()[0],
                    highValues.toArray()[0],
                    0
            );
            removeMismatched(codewordArr, result);
            return result;
        }
    }

    public final void removeMismatched(Pdf417Codeword[] codewords, Pdf417Codeword referenceCodeword) {
        for (int i = 0; i < codewords.length; i++) {
            if (codewords[i] != null) {
                int mod30 = codewords[i].value % 30;
                int rowNum = codewords[i].rowNumber;
                // Entries with a row number above the reference's are cleared outright. The others
                // are recomputed the same way decodeRow did and cleared when they differ from the
                // reference's corresponding fields.
                if (rowNum > referenceCodeword.rowNumber) {
                    codewords[i] = null;
                } else {
                    if (!this.isLeft) {
                        rowNum += 2;
                    }
                    rowNum %= 3;
                    if (rowNum != 0) {
                        if (rowNum != 1) {
                            if (rowNum == 2 && mod30 + 1 != referenceCodeword.mod2Value) {
                                codewords[i] = null;
                            }
                        } else if (mod30 / 3 != referenceCodeword.highDigit
                                || mod30 % 3 != referenceCodeword.value) {
                            codewords[i] = null;
                        }
                    } else if ((mod30 * 3) + 1 != referenceCodeword.mod0Value) {
                        codewords[i] = null;
                    }
                }
            }
        }
    }
}
