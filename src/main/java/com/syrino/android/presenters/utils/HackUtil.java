/*
 * Static helpers that build maps and lists, search arrays, read list ends and map entries with
 * defaults, and put Serializable values into the argument Bundle of a dialog or fragment. The
 * methods stand alone, except that firstOrDefault and lastOrDefault reuse first and last.
 */
package com.syrino.android.presenters.utils;

import android.os.Bundle;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.ui.dialogs.MBDialog;
import com.syrino.android.ui.fragments.MBFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HackUtil
{
    public static <K, V> HashMap<K, V> createMap(K key, V value)
    {
        // Returns a mutable one-entry HashMap; a null key or value is allowed.
        var map = new HashMap<K, V>();
        map.put(key, value);
        return map;
    }

    public static <K, V> HashMap<K, V> createMap(K[] keys, V[] values)
    {
        // Checked before any entry is added, so a mismatch leaves no partial map. Duplicate keys
        // keep the value at the highest index.
        if (keys.length != values.length)
        {
            throw new IllegalArgumentException("Key Value Array Length Mismatch");
        }

        HashMap<K, V> map = new HashMap<>();
        for (int i = 0; i < keys.length; i++)
        {
            map.put(keys[i], values[i]);
        }

        return map;
    }

    public static <T> boolean arrayContains(T[] array, T value)
    {
        // null is matched by reference only, since equals cannot be called on it; for example,
        // {"a", null} searched for null gives true.
        if (value == null)
        {
            for (T t : array)
            {
                if (t == null)
                {
                    return true;
                }
            }
        }
        else
        {
            for (T t : array)
            {
                // The reference check comes first, then equals; t may be null here, which equals
                // should treat as no match.
                if (t == value || value.equals(t))
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The cast is unchecked and erased, so a wrong type is not caught here; the ClassCastException
     * appears where the caller uses the result as T.
     */
    public static <T> T magicCast(Object o)
    {
        //noinspection unchecked
        return (T) o;
    }

    public static void attachDialogArg(MBDialog dialog, String key, Serializable value)
    {
        Bundle args;
        // Reuses the existing arguments Bundle, or attaches a new empty one first; a key already
        // present is overwritten.
        if (dialog.getArguments() == null)
        {
            args = new Bundle();
            dialog.setArguments(args);
        }
        else
        {
            args = dialog.getArguments();
        }

        args.putSerializable(key, value);
    }

    public static void attachDialogArgs(MBDialog dialog, Map<String, Serializable> args)
    {
        Bundle bundle;
        if (dialog.getArguments() == null)
        {
            bundle = new Bundle();
            dialog.setArguments(bundle);
        }
        else
        {
            bundle = dialog.getArguments();
        }

        for (var entry : args.entrySet())
        {
            bundle.putSerializable(entry.getKey(), entry.getValue());
        }
    }

    /**
     * @deprecated Use withArgs fragment extension instead.
     */
    @kotlin.Deprecated(message = "Use withArgs fragment extension instead.")
    public static void attachFragmentArg(MBFragment fragment, String key, Serializable value)
    {
        Bundle args;
        if (fragment.getArguments() == null)
        {
            args = new Bundle();
            fragment.setArguments(args);
        }
        else
        {
            args = fragment.getArguments();
        }

        args.putSerializable(key, value);
    }

    /**
     * @deprecated Use withArgs fragment extension instead.
     */
    @kotlin.Deprecated(message = "Use withArgs fragment extension instead.")
    public static void attachFragmentArgs(MBFragment fragment, Map<String, Serializable> args)
    {
        Bundle bundle;
        if (fragment.getArguments() == null)
        {
            bundle = new Bundle();
            fragment.setArguments(bundle);
        }
        else
        {
            bundle = fragment.getArguments();
        }

        for (var entry : args.entrySet())
        {
            bundle.putSerializable(entry.getKey(), entry.getValue());
        }
    }

    public static <T> ArrayList<T> createList(T... list)
    {
        // Arrays.asList gives a fixed-size view of the varargs array, and copying it makes the
        // list growable and detached from that array. Calling it with no arguments gives an empty
        // list.
        return new ArrayList<>(Arrays.asList(list));
    }

    public static <T> T first(List<T> list)
    {
        // Throws IndexOutOfBoundsException on an empty list.
        return list.get(0);
    }

    public static <T> T firstOrDefault(List<T> list, T defaultValue)
    {
        // A null list throws NullPointerException rather than returning the default.
        if(list.isEmpty())
        {
            return defaultValue;
        }

        return first(list);
    }

    public static <T> void forEach(Iterable<T> iterable, MNConsumer<T> consumer)
    {
        if (iterable == null)
        {
            return;
        }

        for (var item : iterable)
        {
            // A null consumer makes the loop run with no effect, while a null iterable returns at
            // once.
            if (consumer != null)
            {
                consumer.accept(item);
            }
        }
    }

    public static <T> T last(List<T> list)
    {
        // On an empty list the index is -1, so this throws IndexOutOfBoundsException.
        return list.get(list.size() - 1);
    }

    public static <T> T lastOrDefault(List<T> list, T defaultValue)
    {
        if(list.isEmpty())
        {
            return defaultValue;
        }

        return last(list);
    }

    public static <K, V> V getOrDefault(Map<K, V> map, K key, V defaultValue)
    {
        V value = map.get(key);

        // containsKey is consulted only for null values, so a key mapped to null returns null. For
        // example, with {a=null}, key a gives null and key b gives the default.
        if(value == null && !map.containsKey(key))
        {
            return defaultValue;
        }

        return value;
    }


    public static boolean isNullOrEmpty(List<?> list)
    {
        return (list == null || list.isEmpty());
    }
}
