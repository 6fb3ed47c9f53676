/*
 * Tests an object against one stored string, with the comparison chosen by kind: equality on a
 * name, scheme, pair key, method name or locale part, a wildcard match, or an identity check. The
 * cast in each branch fixes what type the tested object must be, and a wrong type throws
 * ClassCastException.
 */
package app.functional;

import java.lang.reflect.Method;
import java.nio.file.spi.FileSystemProvider;
import java.util.Comparator;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOCase;
import org.apache.commons.io.file.spi.FileSystemProviders;
import org.apache.commons.lang3.LocaleUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.reflect.MethodUtils;
import org.apache.commons.lang3.tuple.Pair;

public final class MatchPredicate implements Predicate {
    // Selects which match this instance performs.
    public final int kind;
    public final String value;

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        boolean z = false;
        switch (this.kind) {
            case 0:
                return this.value.equals((String) obj);
            case 1:
                String name = ((IOCase) obj).getName();
                IOCase iOCase = IOCase.SENSITIVE;
                if (name.equals(this.value)) {
                    z = true;
                }
                return z;
            case 2:
                FileSystemProviders fileSystemProviders = FileSystemProviders.b;
                // Scheme match ignores case, so the value file accepts a provider whose scheme is
                // FILE.
                if (((FileSystemProvider) obj).getScheme().equalsIgnoreCase(this.value)) {
                    z = true;
                }
                return z;
            case 3:
                // The stored value is passed as the file name and the tested string as the
                // wildcard pattern, so the value a.txt with the input *.txt gives true.
                return FilenameUtils.wildcardMatch(this.value, (String) obj);
            case 4:
                // StringUtils.equals is null-safe: two nulls match, and a null on one side only
                // does not.
                return StringUtils.equals(this.value, (CharSequence) ((Pair) obj).getKey());
            case 5:
                return StringUtils.equals(this.value, (CharSequence) ((Pair) obj).getKey());
            case 6:
                return StringUtils.equals(this.value, (CharSequence) ((Pair) obj).getKey());
            case 7:
                Comparator comparator = MethodUtils.a;
                if (((Method) obj).getName().equals(this.value)) {
                    z = true;
                }
                return z;
            case 8:
                Comparator comparator2 = MethodUtils.a;
                if (((Method) obj).getName().equals(this.value)) {
                    z = true;
                }
                return z;
            case 9:
                ConcurrentHashMap concurrentHashMap = LocaleUtils.a;
                Locale locale = (Locale) obj;
                // Matches on country only when the locale has no variant: the value CA accepts
                // fr_CA but not a locale with country CA and any variant.
                if (this.value.equals(locale.getCountry()) && locale.getVariant().isEmpty()) {
                    z = true;
                }
                return z;
            case 10:
                ConcurrentHashMap concurrentHashMap2 = LocaleUtils.a;
                Locale locale2 = (Locale) obj;
                // Needs a matching language, a non-empty country and no variant, so the value en
                // accepts en_US but rejects plain en.
                if (this.value.equals(locale2.getLanguage()) && !locale2.getCountry().isEmpty() && locale2.getVariant().isEmpty()) {
                    z = true;
                }
                return z;
            default:
                // Compares with == rather than equals, so only the same instance as value matches.
                if (((org.apache.commons.lang3.time.f) obj).a == this.value) {
                    z = true;
                }
                return z;
        }
    }

    public MatchPredicate(String str, int i) {
        this.kind = i;
        this.value = str;
    }
}
