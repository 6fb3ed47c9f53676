/*
 * Reads one scroll fact from a LazyListState on each invoke, and variant chooses which fact. The
 * facts are a near-end check, the first visible index, an at-top check, the index and offset pair,
 * the visible indices, the raw layout info, a first-item check and an at-end check. Every call
 * reads the state afresh, so the result follows the current layout rather than a value cached by
 * this object.
 */
package app.chat.compose;

import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.foundation.lazy.LazyListLayoutInfo;
import androidx.compose.foundation.lazy.LazyListState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;


public final class LazyListScrollChecks implements Function0 {
    public final int variant;
    public final LazyListState state;

    public LazyListScrollChecks(LazyListState lazyListState, int variant) {
        this.variant = variant;
        this.state = lazyListState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        LazyListState lazyListState = this.state;
        int i = this.variant;
        switch (i) {
            case 0:
                LazyListLayoutInfo layoutInfo = lazyListState.getLayoutInfo();
                LazyListItemInfo lazyListItemInfo = CollectionsKt.lastOrNull(layoutInfo.getVisibleItemsInfo());
                // True when the last visible index is within 5 of the end: with 20 items the
                // threshold is 15, so a last index of 15 gives true and 14 gives false. No visible
                // item counts as index 0, and the count test keeps an empty list false even though
                // 0 >= -5.
                return Boolean.valueOf((lazyListItemInfo != null ? lazyListItemInfo.getIndex() : 0) >= layoutInfo.getTotalItemsCount() - 5 && layoutInfo.getTotalItemsCount() > 0);
            case 1:
                return Integer.valueOf(lazyListState.getFirstVisibleItemIndex());
            case 2:
                // True only at the very top: with index 0 scrolled 10px in, this gives false.
                return Boolean.valueOf(lazyListState.getFirstVisibleItemIndex() == 0 && lazyListState.getFirstVisibleItemScrollOffset() == 0);
            case 3:
                // Returns a kotlin Pair of index and offset, so two results differ after any
                // scroll movement, even within one item.
                return TuplesKt.to(Integer.valueOf(lazyListState.getFirstVisibleItemIndex()), Integer.valueOf(lazyListState.getFirstVisibleItemScrollOffset()));
            case 4:
                Iterable visibleItemsInfo = lazyListState.getLayoutInfo().getVisibleItemsInfo();
                // Presized to the visible count when the iterable is a Collection, else to 10.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(visibleItemsInfo, 10));
                Iterator it = visibleItemsInfo.iterator();
                while (it.hasNext()) {
                    arrayList.add(Integer.valueOf(((LazyListItemInfo) it.next()).getIndex()));
                }
                return arrayList;
            case 5:
                return lazyListState.getLayoutInfo();
            case 6:
                return Boolean.valueOf(lazyListState.getFirstVisibleItemIndex() == 0);
            default:
                LazyListLayoutInfo layoutInfo2 = lazyListState.getLayoutInfo();
                List<LazyListItemInfo> visibleItemsInfo2 = layoutInfo2.getVisibleItemsInfo();
                // True when the final item is visible: with 8 items, a last visible index of 7
                // gives 7 + 1 == 8. The zero-count test runs first so an empty list returns false
                // before last(), which throws NoSuchElementException on an empty list.
                return Boolean.valueOf(layoutInfo2.getTotalItemsCount() != 0 && CollectionsKt.last(visibleItemsInfo2).getIndex() + 1 == layoutInfo2.getTotalItemsCount());
        }
    }
}
