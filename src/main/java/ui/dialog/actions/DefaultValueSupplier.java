/*
 * Supplies a value picked by a fixed index, mostly a new empty container, builder, buffer or
 * platform default, so one Supplier class can stand in for many factory lambdas. Most cases build
 * a fresh object on each get, so results are not shared between callers. Case 1 instead hands back
 * the array held in a static field, and case 7 always gives null.
 */
package ui.dialog.actions;

import androidx.emoji2.text.flatbuffer.Utf8Old;

import app.support.DefaultValue;
import app.support.ListHolder;
import app.support.OperatorWrapper;

import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableRangeMap;
import com.google.common.collect.ImmutableRangeSet;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.LinkedHashMultiset;
import com.syrino.android.ui.utils.FontReplacementHelper;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Stack;
import java.util.TimeZone;
import java.util.function.Supplier;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.output.BrokenOutputStream;
import org.apache.commons.io.output.BrokenWriter;
import org.apache.commons.lang3.SystemProperties;
import org.apache.commons.lang3.SystemUtils;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.NodeIterator;
import org.jsoup.select.Elements;

public final class DefaultValueSupplier implements Supplier {
    /**
     * Read on every get; 0 to 28 select a case, and any other value, negative ones included, falls
     * to the ListHolder default.
     */
    public final int index;

    public DefaultValueSupplier(int index) {
        this.index = index;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.index) {
            case 0:
                FontReplacementHelper fontHelper = FontReplacementHelper.INSTANCE;
                return Boolean.FALSE;
            case 1:
                // Returns the very array referenced by IOUtils.b, not a copy, after Arrays.fill
                // sets every element to zero, so every earlier holder of that array sees the zeros
                // too.
                byte[] buffer = IOUtils.b;
                Arrays.fill(buffer, (byte) 0);
                return buffer;
            case 2:
                return IOUtils.byteArray();
            case 3:
                int carriageReturn = IOUtils.CR;
                // A new 8192-element char buffer on each call, filled with the default zero char.
                return new char[8192];
            case 4:
                ThreadLocal threadLocal = Utf8Old.b;
                return new androidx.emoji2.text.flatbuffer.g_2();
            case 5:
                // Makes a new encoder for the platform default charset each time, since a
                // CharsetEncoder keeps state between calls and one instance must not be used by
                // several threads at once.
                return Charset.defaultCharset().newEncoder();
            case 6:
                return new Stack();
            case 7:
                return null;
            case 8:
                BrokenOutputStream brokenOutputStream = BrokenOutputStream.INSTANCE;
                // The exception is returned, not thrown, so the caller decides whether to throw
                // it; case 9 does the same with its own message.
                return new IOException("Broken output stream");
            case 9:
                BrokenWriter brokenWriter = BrokenWriter.INSTANCE;
                return new IOException("Broken writer");
            case 10:
                return new ArrayList<>();
            case 11:
                String fileEncoding = SystemUtils.FILE_ENCODING;
                return SystemProperties.getProperty("user.region");
            case 12:
                return TimeZone.getDefault();
            case 13:
                return new Elements();
            case 14:
                return new IdentityHashMap();
            case 15:
                // Gives an iterator rooted at a new html element with no children, over nodes of
                // type Element.
                return new NodeIterator(new Element("html"), Element.class);
            case 16:
                return new StringBuilder();
            case 17:
                return ImmutableRangeMap.builder();
            case 18:
                return new DefaultValue();
            case 19:
                return ImmutableList.builder();
            case 20:
                return ImmutableSet.builder();
            case 21:
                return ImmutableRangeSet.builder();
            case 22:
                return LinkedHashMultiset.create();
            case 23:
                return new OperatorWrapper(new org.apache.commons.lang3.r_2(20));
            case 24:
                return new ImmutableMap.Builder();
            case 25:
                return ImmutableListMultimap.builder();
            case 26:
                return ImmutableSetMultimap.builder();
            case 27:
                return new LinkedHashMap();
            case 28:
                return new ImmutableBiMap.Builder();
            default:
                ListHolder holder = new ListHolder();
                holder.value = null;
                // An immutable shared empty list and a null value, so the holder starts empty
                // without allocating a list.
                holder.items = Collections.EMPTY_LIST;
                return holder;
        }
    }
}
