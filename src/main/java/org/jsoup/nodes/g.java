/*
 * Serializes a node tree as a NodeVisitor: on entering each node it calls Node.b with the output
 * and settings, and on leaving it calls Node.c, rethrowing any IOException as an unchecked
 * SerializationException.
 */
package org.jsoup.nodes;

import java.io.IOException;
import java.nio.charset.CharsetEncoder;

import org.jsoup.SerializationException;
import org.jsoup.select.NodeVisitor;

/**
 * Writes each visited node's opening and closing output to an Appendable, wrapping I/O errors in
 * {@link SerializationException}.
 */
public final class g implements NodeVisitor {
    public final Appendable out;
    public final Document.OutputSettings settings;

    public g(Appendable out, Document.OutputSettings settings) {
        this.out = out;
        this.settings = settings;
        // A fresh encoder for the charset in settings.b is stored in settings.d before any node is
        // visited.
        CharsetEncoder encoder = settings.b.newEncoder();
        settings.d.set(encoder);
    }

    @Override
    public final void head(Node node, int depth) {
        try {
            if (false) throw new IOException();
            node.b(out, depth, settings);
        } catch (IOException exception) {
            throw new SerializationException(exception);
        }
    }

    @Override
    public final void tail(Node node, int depth) {
        String string = node.nodeName();
        // Nodes named "#text" get no call on leaving.
        if (string.equals("#text"))
            return;
        try {
            if (false) throw new IOException();
            node.c(out, depth, settings);
        } catch (IOException exception) {
            throw new SerializationException(exception);
        }
    }
}
