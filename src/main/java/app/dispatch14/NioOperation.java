/*
 * Maps an integer mode to one java.nio.file.Files operation, so a single class can stand in for
 * several commons-io function shapes. Each apply overload has its own switch on the same mode, and
 * the call shape the caller uses decides which set of modes counts. The one-argument form handles
 * path queries, and the three- and four-argument forms handle writes, copies, walks and temp
 * files. The same mode also drives the player Consumer, while e and a ignore it. Arguments are
 * cast to the types Files expects, so a wrong type throws ClassCastException before Files is
 * called.
 */
package app.dispatch14;

import androidx.media3.common.util.Consumer;
import androidx.media3.session.MediaSession;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.CopyOption;
import java.nio.file.FileVisitOption;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;
import java.util.List;
import java.util.Set;
import java.util.function.BiPredicate;

import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOQuadFunction;
import org.apache.commons.io.function.IOTriFunction;

public final class NioOperation implements androidx.media3.session.b0_2, Consumer, androidx.media3.session.c0_2, IOTriFunction, IOFunction, IOQuadFunction {

    /**
     * Has meaning only together with the overload that is called; a mode listed in one switch
     * lands in the default branch of the others.
     */
    public final int mode;

    public NioOperation(int mode) {
        this.mode = mode;
    }

    @Override // org.apache.commons.io.function.IOFunction
    public Object apply(Object path) throws IOException {
        // Boxes results where Files returns a primitive; for example, size gives a Long and
        // isHidden a Boolean.
        switch (this.mode) {
            case 7:
                return Files.list((Path) path);
            case 9:
                return Files.readAllBytes((Path) path);
            case 12:
                return Files.readAllLines((Path) path);
            case 14:
                return Files.size((Path) path);
            case 19:
                return Files.newBufferedReader((Path) path);
            case 21:
                return Files.readSymbolicLink((Path) path);
            case 23:
                return Files.probeContentType((Path) path);
            case 27:
                return Files.isHidden((Path) path);
            // Any mode not listed here, 0 included, deletes the path if it exists and returns
            // whether it did.
            default:
                return Files.deleteIfExists((Path) path);
        }
    }

    @Override // org.apache.commons.io.function.IOTriFunction
    public Object apply(Object first, Object second, Object third) throws IOException {
        switch (this.mode) {
            case 6:
                return Files.write((Path) first, (byte[]) second, (OpenOption[]) third);
            case 8:
                // The depth arrives as an Integer and is unboxed, so a null depth throws
                // NullPointerException.
                return Files.walk((Path) first, ((Integer) second).intValue(), (FileVisitOption[]) third);
            case 10:
                return Files.getAttribute((Path) first, (String) second, (LinkOption[]) third);
            case 11:
                return Files.move((Path) first, (Path) second, (CopyOption[]) third);
            case 13:
                return Files.readAttributes((Path) first, (Class) second, (LinkOption[]) third);
            case 15:
                return Files.createTempFile((String) first, (String) second, (FileAttribute[]) third);
            case 16:
                return Files.newBufferedWriter((Path) first, (Charset) second, (OpenOption[]) third);
            case 18:
                return Files.copy((Path) first, (Path) second, (CopyOption[]) third);
            case 25:
                return Files.write((Path) first, (Iterable) second, (OpenOption[]) third);
            case 26:
                return Files.newByteChannel((Path) first, (Set) second, (FileAttribute[]) third);
            // Unlisted modes create a symbolic link at first that points to second.
            default:
                return Files.createSymbolicLink((Path) first, (Path) second, (FileAttribute[]) third);
        }
    }

    @Override // org.apache.commons.io.function.IOQuadFunction
    public Object apply(Object first, Object second, Object third, Object fourth) throws IOException {
        switch (this.mode) {
            case 17:
                // Files.find takes an int depth, so the Integer is unboxed here as well.
                return Files.find((Path) first, (Integer) second, (BiPredicate) third, (FileVisitOption[]) fourth);
            case 20:
                return Files.setAttribute((Path) first, (String) second, third, (LinkOption[]) fourth);
            case 22:
                return Files.write((Path) first, (Iterable) second, (Charset) third, (OpenOption[]) fourth);
            // Unlisted modes create a temp file in directory first, with prefix second and suffix
            // third.
            default:
                return Files.createTempFile((Path) first, (String) second, (String) third, (FileAttribute[]) fourth);
        }
    }

    @Override // androidx.media3.common.util.Consumer
    public void accept(Object target) {
        // Mode 1 stops the player, mode 2 prepares it and mode 3 seeks to the default position;
        // any other mode clears its media items.
        switch (this.mode) {
            case 1:
                PlayerWrapper player = (PlayerWrapper) target;
                player.stop();
                break;
            case 2:
                PlayerWrapper player2 = (PlayerWrapper) target;
                player2.prepare();
                break;
            case 3:
                ((PlayerWrapper) target).seekToDefaultPosition();
                break;
            default:
                PlayerWrapper player3 = (PlayerWrapper) target;
                player3.clearMediaItems();
                break;
        }
    }

    @Override // androidx.media3.session.c0_2
    public void e(PlayerWrapper player, MediaSession.MediaItemsWithStartPosition mediaItemsWithStartPosition) {
        androidx.media3.session.f0_2.f(player, mediaItemsWithStartPosition);
    }

    @Override // androidx.media3.session.b0_2
    public void a(PlayerWrapper player, MediaSession.ControllerInfo controllerInfo, List list) {
        player.addMediaItems(list);
    }
}
