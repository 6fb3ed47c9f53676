package bitstream.decode;

import app.compose2.RsaCipherCore;
import app.media.crypto.MediaDigestAdapter;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;

public final class BitStreamParser {
  public final MediaDigestAdapter cursor = new MediaDigestAdapter(6, '\u0000');
  public final StringBuilder result = new StringBuilder();
  public final BitArray bits;

  public BitStreamParser(BitArray bits) {
    super();
    this.cursor.size = 0;
    this.cursor.state = CompositeAction.NUMERIC;
    this.bits = bits;
  }

  public static int readBits(int start, int count, BitArray bits) {
    int value = 0;

    for (int index = 0; index < count; index++) {
      int next = value;
      if (bits.get(start + index)) {
        next = value | 1 << count - index - 1;
      }

      value = next;
    }

    return value;
  }

  public final String decode(int position, StringBuilder builder) throws FormatException, NotFoundException {
    String remaining = null;

    while (true) {
      DecodeResult2 info = this.decodeSegment(position, remaining);
      String parsed = CharsetTable.parseFields(info.newString);
      if (parsed != null) {
        builder.append(parsed);
      }

      remaining = info.remaining ? String.valueOf(info.remainingValue) : null;

      int newPosition = info.newPosition;
      if (position == newPosition) {
        return builder.toString();
      }

      position = newPosition;
    }
  }

  public final DecodeResult2 decodeSegment(int position, String remaining) throws FormatException {
    StringBuilder result = this.result;
    result.setLength(0);
    if (remaining != null) {
      result.append(remaining);
    }

    MediaDigestAdapter cursor = this.cursor;
    cursor.size = position;

    int segmentStart;
    RsaCipherCore blockResult;
    boolean finished;
    int segmentEnd;
    do {
      segmentStart = cursor.size;
      CompositeAction state = (CompositeAction) cursor.state;
      BitArray bits = this.bits;
      if (state == CompositeAction.ALPHA) {
        while (true) {
          int start = cursor.size;
          alphaValue: {
            if (start + 5 <= bits.getSize()) {
              int peekFive = readBits(start, 5, bits);
              if (peekFive < 5 || peekFive >= 16) {
                if (start + 6 > bits.getSize()) {
                  break alphaValue;
                }
                int peekSix = readBits(start, 6, bits);
                if (peekSix < 16 || peekSix >= 63) {
                  break alphaValue;
                }
              }

              int valueStart = cursor.size;
              int fiveBitValue = readBits(valueStart, 5, bits);
              ConsumerWrapper decoded;
              if (fiveBitValue == 15) {
                decoded = new ConsumerWrapper(valueStart + 5, '$');
              } else if (fiveBitValue >= 5 && fiveBitValue < 15) {
                decoded = new ConsumerWrapper(valueStart + 5, (char) (fiveBitValue + 43));
              } else {
                int sixBitValue = readBits(valueStart, 6, bits);
                if (sixBitValue >= 32 && sixBitValue < 58) {
                  decoded = new ConsumerWrapper(valueStart + 6, (char) (sixBitValue + 33));
                } else {
                  char symbol;
                  switch (sixBitValue) {
                    case 58:
                      symbol = '*';
                      break;
                    case 59:
                      symbol = ',';
                      break;
                    case 60:
                      symbol = '-';
                      break;
                    case 61:
                      symbol = '.';
                      break;
                    case 62:
                      symbol = '/';
                      break;
                    default:
                      throw new IllegalStateException("Decoding invalid alphanumeric value: "
                          .concat(String.valueOf(sixBitValue)));
                  }

                  decoded = new ConsumerWrapper(valueStart + 6, symbol);
                }
              }

              int newPosition = cursor.size = decoded.position;
              char character = decoded.value;
              if (character == '$') {
                blockResult = new RsaCipherCore(new DecodeResult2(newPosition, result.toString()), true, 2);
                break;
              }

              result.append(character);
              continue;
            }
          }

          // Three zero bits latch back to numeric, otherwise a latch marker switches to ISO/IEC 646.
          int check = cursor.size;
          int latchEnd = check + 3;
          latch: {
            if (latchEnd <= bits.getSize()) {
              while (true) {
                if (check >= latchEnd) {
                  cursor.size += 3;
                  cursor.state = CompositeAction.NUMERIC;
                  break latch;
                }

                if (bits.get(check)) {
                  break;
                }

                ++check;
              }
            }

            if (this.isStopMarker(cursor.size)) {
              if (cursor.size + 5 < bits.getSize()) {
                cursor.size += 5;
              } else {
                cursor.size = bits.getSize();
              }

              cursor.state = CompositeAction.ISO_IEC_646;
            }
          }

          blockResult = new RsaCipherCore(null, false, 2);
          break;
        }

        finished = blockResult.encrypting;
      } else if (state == CompositeAction.ISO_IEC_646) {
        while (true) {
          int start = cursor.size;
          isoValue: {
            if (start + 5 <= bits.getSize()) {
              int peekFive = readBits(start, 5, bits);
              if (peekFive < 5 || peekFive >= 16) {
                if (start + 7 > bits.getSize()) {
                  break isoValue;
                }
                int peekSeven = readBits(start, 7, bits);
                if (peekSeven < 64 || peekSeven >= 116) {
                  if (start + 8 > bits.getSize()) {
                    break isoValue;
                  }
                  int peekEight = readBits(start, 8, bits);
                  if (peekEight < 232 || peekEight >= 253) {
                    break isoValue;
                  }
                }
              }

              int valueStart = cursor.size;
              int fiveBitValue = readBits(valueStart, 5, bits);
              ConsumerWrapper decoded;
              if (fiveBitValue == 15) {
                decoded = new ConsumerWrapper(valueStart + 5, '$');
              } else if (fiveBitValue >= 5 && fiveBitValue < 15) {
                decoded = new ConsumerWrapper(valueStart + 5, (char) (fiveBitValue + 43));
              } else {
                int sevenBitValue = readBits(valueStart, 7, bits);
                if (sevenBitValue >= 64 && sevenBitValue < 90) {
                  decoded = new ConsumerWrapper(valueStart + 7, (char) (sevenBitValue + 1));
                } else if (sevenBitValue >= 90 && sevenBitValue < 116) {
                  decoded = new ConsumerWrapper(valueStart + 7, (char) (sevenBitValue + 7));
                } else {
                  char symbol;
                  switch (readBits(valueStart, 8, bits)) {
                    case 232:
                      symbol = '!';
                      break;
                    case 233:
                      symbol = '"';
                      break;
                    case 234:
                      symbol = '%';
                      break;
                    case 235:
                      symbol = '&';
                      break;
                    case 236:
                      symbol = '\'';
                      break;
                    case 237:
                      symbol = '(';
                      break;
                    case 238:
                      symbol = ')';
                      break;
                    case 239:
                      symbol = '*';
                      break;
                    case 240:
                      symbol = '+';
                      break;
                    case 241:
                      symbol = ',';
                      break;
                    case 242:
                      symbol = '-';
                      break;
                    case 243:
                      symbol = '.';
                      break;
                    case 244:
                      symbol = '/';
                      break;
                    case 245:
                      symbol = ':';
                      break;
                    case 246:
                      symbol = ';';
                      break;
                    case 247:
                      symbol = '<';
                      break;
                    case 248:
                      symbol = '=';
                      break;
                    case 249:
                      symbol = '>';
                      break;
                    case 250:
                      symbol = '?';
                      break;
                    case 251:
                      symbol = '_';
                      break;
                    case 252:
                      symbol = ' ';
                      break;
                    default:
                      throw FormatException.getFormatInstance();
                  }

                  decoded = new ConsumerWrapper(valueStart + 8, symbol);
                }
              }

              int newPosition = cursor.size = decoded.position;
              char character = decoded.value;
              if (character == '$') {
                blockResult = new RsaCipherCore(new DecodeResult2(newPosition, result.toString()), true, 2);
                break;
              }

              result.append(character);
              continue;
            }
          }

          // Three zero bits latch back to numeric, otherwise a latch marker switches to alphanumeric.
          int check = cursor.size;
          int latchEnd = check + 3;
          latch: {
            if (latchEnd <= bits.getSize()) {
              while (true) {
                if (check >= latchEnd) {
                  cursor.size += 3;
                  cursor.state = CompositeAction.NUMERIC;
                  break latch;
                }

                if (bits.get(check)) {
                  break;
                }

                ++check;
              }
            }

            if (this.isStopMarker(cursor.size)) {
              if (cursor.size + 5 < bits.getSize()) {
                cursor.size += 5;
              } else {
                cursor.size = bits.getSize();
              }

              cursor.state = CompositeAction.ALPHA;
            }
          }

          blockResult = new RsaCipherCore(null, false, 2);
          break;
        }

        finished = blockResult.encrypting;
      } else {
        while (true) {
          int start = cursor.size;
          boolean numericFollows;
          numericCheck: {
            if (start + 7 <= bits.getSize()) {
              int index = start;
              while (true) {
                int lastIndex = start + 3;
                if (index >= lastIndex) {
                  numericFollows = bits.get(lastIndex);
                  break numericCheck;
                }

                if (bits.get(index)) {
                  break;
                }

                index++;
              }

              numericFollows = true;
            } else {
              start += 4;
              if (start > bits.getSize()) {
                numericFollows = false;
              } else {
                numericFollows = true;
              }
            }
          }

          if (numericFollows) {
            int valueStart = cursor.size;
            int valueEnd = valueStart + 7;
            DismissDialogAction numeric;
            if (valueEnd > bits.getSize()) {
              int value = readBits(valueStart, 4, bits);
              if (value == 0) {
                numeric = new DismissDialogAction(bits.getSize(), 10, 10);
              } else {
                numeric = new DismissDialogAction(bits.getSize(), value - 1, 10);
              }
            } else {
              int value = readBits(valueStart, 7, bits) - 8;
              numeric = new DismissDialogAction(valueEnd, value / 11, value % 11);
            }

            int newPosition = numeric.position;
            cursor.size = newPosition;
            int first = numeric.first;
            int second = numeric.second;
            if (first == 10) {
              DecodeResult2 info = second == 10
                  ? new DecodeResult2(newPosition, result.toString())
                  : new DecodeResult2(newPosition, result.toString(), second);
              blockResult = new RsaCipherCore(info, true, 2);
            } else {
              result.append(first);
              if (second != 10) {
                result.append(second);
                continue;
              }

              DecodeResult2 info = new DecodeResult2(cursor.size, result.toString());
              blockResult = new RsaCipherCore(info, true, 2);
            }
          } else {
            int check = cursor.size;
            boolean alphaLatch;
            latchCheck: {
              if (check + 1 <= bits.getSize()) {
                int offset = 0;
                while (true) {
                  if (offset < 4) {
                    int index = offset + check;
                    if (index < bits.getSize()) {
                      if (bits.get(index)) {
                        break;
                      }

                      offset++;
                      continue;
                    }
                  }

                  alphaLatch = true;
                  break latchCheck;
                }
              }

              alphaLatch = false;
            }

            if (alphaLatch) {
              cursor.state = CompositeAction.ALPHA;
              cursor.size += 4;
            }

            blockResult = new RsaCipherCore(null, false, 2);
          }

          finished = blockResult.encrypting;
          break;
        }
      }

      segmentEnd = cursor.size;
    } while ((segmentStart != segmentEnd || finished) && !finished);

    DecodeResult2 payload = (DecodeResult2) blockResult.payload;
    if (payload != null && payload.remaining) {
      return new DecodeResult2(segmentEnd, result.toString(), payload.remainingValue);
    } else {
      return new DecodeResult2(segmentEnd, result.toString());
    }
  }

  public final boolean isStopMarker(int position) {
    if (position + 1 > this.bits.getSize()) {
      return false;
    } else {
      for (int offset = 0; offset < 5 && offset + position < this.bits.getSize(); offset++) {
        if (offset == 2) {
          if (!this.bits.get(position + 2)) {
            return false;
          }
        } else if (this.bits.get(offset + position)) {
          return false;
        }
      }

      return true;
    }
  }
}
