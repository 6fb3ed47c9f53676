/*
 * Performs one of several fixed side effects on the object it is given, picked by the kind set at
 * construction. Kinds 0 to 2 close, poll or null-check, kinds 3 to 9 set flag fields on a Tag, and
 * any other kind only null-checks.
 */
package app.functional;

import com.google.common.base.Preconditions;

import java.io.Closeable;
import java.util.Objects;
import java.util.function.Consumer;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.monitor.FileAlterationObserver;
import org.apache.commons.lang3.function.FailableRunnable;
import org.jsoup.parser.Tag;

public final class ActionConsumer implements Consumer {
    // Selects which action this instance performs.
    public final int kind;

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                // Closes without letting an IOException escape.
                IOUtils.closeQuietly((Closeable) obj);
                return;
            case 1:
                ((FileAlterationObserver) obj).checkAndNotify();
                return;
            case 2:
                // Only checks for null, throwing NullPointerException with the message runnable;
                // the runnable itself is not run.
                Objects.requireNonNull((FailableRunnable) obj, "runnable");
                return;
            case 3:
                Tag tag = (Tag) obj;
                // Kinds 3 and 4 set d and e together, to true and to false respectively.
                tag.d = true;
                tag.e = true;
                return;
            case 4:
                Tag tag2 = (Tag) obj;
                tag2.d = false;
                tag2.e = false;
                return;
            case 5:
                ((Tag) obj).f = true;
                return;
            case 6:
                ((Tag) obj).e = false;
                return;
            case 7:
                ((Tag) obj).h = true;
                return;
            case 8:
                ((Tag) obj).i = true;
                return;
            case 9:
                ((Tag) obj).j = true;
                return;
            default:
                Preconditions.checkNotNull(obj);
                return;
        }
    }

    public ActionConsumer(int i) {
        this.kind = i;
    }
}
