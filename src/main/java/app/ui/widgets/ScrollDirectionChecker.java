/*
 * Reports whether a lazy list moved in one direction since the previous call, using two int states
 * as memory. Mode 0 tests forward movement and any other mode tests backward movement. Each call
 * compares the first visible item index and its scroll offset with the stored values, then
 * overwrites them, so the stored pair always holds what the last call saw.
 */
package app.ui.widgets;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableIntState;

import kotlin.jvm.functions.Function0;

public final class ScrollDirectionChecker implements Function0 {
  public final int direction;
  public final LazyListState listState;
  public final MutableIntState lastIndex;
  public final MutableIntState lastOffset;

  public ScrollDirectionChecker(
      LazyListState listState, MutableIntState lastIndex, MutableIntState lastOffset, int direction) {
    this.direction = direction;
    this.listState = listState;
    this.lastIndex = lastIndex;
    this.lastOffset = lastOffset;
  }

  @Override
  public final Object invoke() {
    boolean result;
    LazyListState currentState;
    switch (this.direction) {
      case 0:
        boolean movedForward = false;
        int previousIndex = this.lastIndex.getIntValue();
        LazyListState forwardState = this.listState;
        // A changed index decides by comparison alone; with the same index the offset decides, and
        // equal offsets count as forward, e.g. index 3, offset 40 on both calls returns true.
        if (previousIndex != forwardState.getFirstVisibleItemIndex()
            ? this.lastIndex.getIntValue() < this.listState.getFirstVisibleItemIndex()
            : this.lastOffset.getIntValue() <= this.listState.getFirstVisibleItemScrollOffset()) {
          movedForward = true;
        }

        // Storing after the comparison is required; storing first would make every call compare
        // the list with itself.
        this.lastIndex.setIntValue(this.listState.getFirstVisibleItemIndex());
        result = movedForward;
        currentState = this.listState;
        this.lastOffset.setIntValue(currentState.getFirstVisibleItemScrollOffset());
        break;
      default:
        boolean movedBackward = false;
        int previousIndexBackward = this.lastIndex.getIntValue();
        LazyListState backwardState = this.listState;
        // Mirrors the forward test with reversed comparisons, so an unchanged index and offset
        // also returns true here.
        if (previousIndexBackward != backwardState.getFirstVisibleItemIndex()
            ? this.lastIndex.getIntValue() > this.listState.getFirstVisibleItemIndex()
            : this.lastOffset.getIntValue() >= this.listState.getFirstVisibleItemScrollOffset()) {
          movedBackward = true;
        }

        this.lastIndex.setIntValue(this.listState.getFirstVisibleItemIndex());
        result = movedBackward;
        currentState = this.listState;
        this.lastOffset.setIntValue(currentState.getFirstVisibleItemScrollOffset());
    }

    return result;
  }
}
