/*
 * Runs one of four build steps, chosen by the first argument, each as its own process with no
 * state kept between runs but the files it writes. The resource step is the longest: it unpacks
 * AAR resources in lock-file order, gathers macros from every library before rewriting any XML,
 * runs aapt once over the app's and the libraries' resources, then reads back aapt's R.txt to
 * write one R class per library package. The class step merges every jar found in the AARs into
 * one folder. The source step copies Kotlin and Java trees less the exclusions, and the
 * test-config step writes the property file Robolectric reads; all steps share the small file
 * helpers at the end.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build steps that Maven has no plugin for, run by exec-maven-plugin as `java tools/BuildTool.java STEP ...`.
 *   classes AARDIR OUTDIR                 unpack each AAR's classes.jar and libs/*.jar into OUTDIR
 *   res LOCK AARDIR WORKDIR MANIFEST APPRES FRAMEWORK GENDIR APK EXTRAPKGS
 *                                         extract AAR resources (rewriting what Debian's aapt v1 rejects),
 *                                         run aapt, write the app's R and one R per library package
 *   sources BASE EXCLUDE OUTDIR ROOT...   copy the sources of ROOTs (under BASE) into OUTDIR, less the excluded paths
 *                                         and the folders given as !FOLDER
 *   testconfig FILE MANIFEST RES APK PKG  write Robolectric's test_config.properties
 */
public class BuildTool {
    /**
     * A missing step name throws ArrayIndexOutOfBoundsException, and an unknown one throws
     * IllegalArgumentException carrying that name.
     */
    public static void main(String[] args) throws Exception {
        switch (args[0]) {
            case "classes": classes(Paths.get(args[1]), Paths.get(args[2])); break;
            case "res": res(args); break;
            case "sources": sources(args); break;
            case "testconfig": testconfig(args); break;
            default: throw new IllegalArgumentException(args[0]);
        }
    }

    // ---- classes ----

    static void classes(Path aarDir, Path out) throws IOException {
        // OUTDIR is created even when no AAR is found, so later steps always find it.
        Files.createDirectories(out);
        int n = 0;
        // AARs come in sorted file-name order and files are copied with REPLACE_EXISTING, so when
        // two jars hold the same path the jar read last wins.
        for (Path aar : list(aarDir, ".aar")) {
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String name = e.getName();
                    if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                        n += unjar(zip.getInputStream(e), out);
                    }
                }
            }
        }
        System.out.println("BuildTool classes: " + n + " entries into " + out);
    }

    static int unjar(InputStream in, Path out) throws IOException {
        int n = 0;
        // The nested jar is read as a stream because it sits inside the AAR's zip and cannot be
        // opened as a ZipFile of its own.
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String name = e.getName();
            // Manifests and signature blocks are skipped because the jars would overwrite each
            // other's copies; the pattern takes only files directly in META-INF, so
            // META-INF/CERT.RSA is skipped while META-INF/services/x is kept.
            if (e.isDirectory() || name.equals("META-INF/MANIFEST.MF") || name.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
            Path target = out.resolve(name).normalize();
            // A name that leaves OUTDIR once normalized, such as ../a.class, is skipped, so every
            // written file lands under OUTDIR.
            if (!target.startsWith(out)) continue;
            Files.createDirectories(target.getParent());
            Files.copy(jar, target, StandardCopyOption.REPLACE_EXISTING);
            // The count includes entries that overwrote earlier ones, so it can exceed the number
            // of files left on disk.
            n++;
        }
        return n;
    }

    static List<Path> list(Path dir, String suffix) throws IOException {
        // A missing folder yields an empty list, so a step with no AAR folder goes on with
        // nothing; with an empty suffix every entry, file or folder, matches.
        if (!Files.isDirectory(dir)) return new ArrayList<>();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }

    // ---- res ----

    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
    static final Pattern ANDROID_ATTR_USE = Pattern.compile("android:(?:attr/)?([A-Za-z_]+)(?![/A-Za-z_])");

    static void res(String[] a) throws Exception {
        Path lock = Paths.get(a[1]), aarDir = Paths.get(a[2]), work = Paths.get(a[3]);
        Path manifest = Paths.get(a[4]), appRes = Paths.get(a[5]), framework = Paths.get(a[6]);
        Path gen = Paths.get(a[7]), apk = Paths.get(a[8]);
        String extraPackages = a.length > 9 ? a[9] : "";
        // WORKDIR is wiped so resources unpacked on an earlier run cannot reach aapt.
        deleteTree(work);
        Files.createDirectories(work);
        // The framework's attribute names are read first because each rewrite needs them.
        Set<String> frameworkAttrs = frameworkAttrs(framework);

        // AARs in lock order (the resource overlay order)
        Map<String, Path> byName = new HashMap<>();
        for (Path p : list(aarDir, ".aar")) byName.put(p.getFileName().toString(), p);
        List<Path> aars = new ArrayList<>();
        for (String line : Files.readAllLines(lock)) {
            String[] f = line.split("\t");
            // Lock lines are tab-separated and only those whose fourth field is aar count; fields
            // core and 1.9.0 look for core-1.9.0.aar, and a line whose AAR is absent is skipped.
            if (f.length < 4 || !f[3].equals("aar")) continue;
            Path p = byName.get(f[1] + "-" + f[2] + ".aar");
            if (p != null) aars.add(p);
        }
        List<Path> resDirs = new ArrayList<>();
        List<String[]> libs = new ArrayList<>();   // package, R.txt path
        Map<String, String> macros = new HashMap<>();
        int i = 0;
        for (Path aar : aars) {
            // The running index keeps the unpacked folders named in lock order, as in
            // 000-core-1.9.0.
            Path dir = work.resolve(String.format("%03d-%s", i++, aar.getFileName().toString().replace(".aar", "")));
            String pkg = null;
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String name = e.getName();
                    if (e.isDirectory()) continue;
                    if (!(name.startsWith("res/") || name.equals("R.txt") || name.equals("AndroidManifest.xml"))) continue;
                    Path target = dir.resolve(name);
                    Files.createDirectories(target.getParent());
                    try (InputStream in = zip.getInputStream(e)) { Files.copy(in, target); }
                }
            }
            Path m = dir.resolve("AndroidManifest.xml");
            if (Files.exists(m)) {
                // The package comes from the library's manifest; a library without one gets no R
                // class.
                Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(read(m));
                if (pm.find()) pkg = pm.group(1);
            }
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                dropNewerDirs(res);
                // Macros from all libraries are gathered before any file is rewritten, since one
                // library may use a macro another defines; a later library's definition of the
                // same name replaces an earlier one.
                collectMacros(res, macros);
                resDirs.add(res);
            }
            Path rtxt = dir.resolve("R.txt");
            if (pkg != null && Files.exists(rtxt) && Files.size(rtxt) > 0) libs.add(new String[]{pkg, rtxt.toString()});
        }
        int rewritten = 0;
        for (Path res : resDirs) rewritten += rewrite(res, macros, frameworkAttrs);
        System.out.println("BuildTool res: " + resDirs.size() + " library res dirs, " + rewritten + " files rewritten");

        deleteTree(gen);
        Files.createDirectories(gen);
        Files.createDirectories(apk.getParent());
        // With -m aapt writes the app's R.java under package folders in GENDIR, and
        // --output-text-symbols writes R.txt beside the APK, which is read back below.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-I", framework.toString(),
                "-J", gen.toString(), "-F", apk.toString(), "--output-text-symbols", apk.getParent().toString()));
        if (!extraPackages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(extraPackages); }
        // The app's folder is passed before the libraries; aapt gives the first -S folder holding
        // a resource precedence, so app resources override library ones.
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // library R classes: each library's own symbols, with the app's values
        Map<String, String> values = new HashMap<>();
        for (String line : Files.readAllLines(apk.getParent().resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            // An R.txt line such as int id title 0x7f0a0001 splits into type, class, name and
            // value; the key is class and name, and the value of an int[] line keeps its spaces
            // thanks to the limit of four.
            if (f.length == 4) values.put(f[1] + " " + f[2], line);
        }
        Map<String, Set<String>> byPackage = new TreeMap<>();
        for (String[] lib : libs) {
            // Libraries sharing a package merge their symbols into one R, the set dropping
            // duplicates.
            Set<String> keys = byPackage.computeIfAbsent(lib[0], k -> new LinkedHashSet<>());
            for (String line : Files.readAllLines(Paths.get(lib[1]))) {
                String[] f = line.split(" ", 4);
                if (f.length == 4) keys.add(f[1] + " " + f[2]);
            }
        }
        for (Map.Entry<String, Set<String>> e : byPackage.entrySet()) {
            // The app's own package is skipped because aapt already wrote its R.
            if (e.getKey().equals("com.syrino.android")) continue;
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String key : e.getValue()) {
                String line = values.get(key);
                String twin = key.replace("_android_", "_");
                // a dropped android: attr (newer than API 29) reads its app-namespace twin, e.g. ColorStateListItem_android_lStar
                if (line == null && key.startsWith("styleable ")) line = values.get(twin);
                if (line == null) continue;
                String[] f = line.split(" ", 4);
                String type = f[0].equals("int[]") ? "int[]" : "int";
                // An int[] value such as { 0x1, 0x2 } is written as { 0x1, 0x2} so the field holds
                // a Java array initializer.
                String value = type.equals("int[]") ? f[3].replace(" }", "}") : f[3];
                types.computeIfAbsent(f[1], k -> new StringBuilder())
                        .append("    public static ").append(type).append(' ').append(key.substring(key.indexOf(' ') + 1)).append(" = ").append(value).append(";\n");
            }
            StringBuilder java = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> t : types.entrySet())
                java.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
            java.append("}\n");
            // Package a.b.c is written to GENDIR/a/b/c/R.java.
            Path out = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.write(out, java.toString().getBytes(StandardCharsets.UTF_8));
        }
        System.out.println("BuildTool res: R for the app and " + byPackage.size() + " library packages");
    }

    static Set<String> frameworkAttrs(Path framework) throws Exception {
        // Standard error is merged and read to its end before waitFor, so the dump never stalls on
        // a full pipe.
        Process p = new ProcessBuilder("aapt", "dump", "resources", framework.toString()).redirectErrorStream(true).start();
        Set<String> attrs = new HashSet<>();
        Pattern attr = Pattern.compile(" android:attr/([A-Za-z_]+):");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = attr.matcher(line);
                if (m.find()) attrs.add(m.group(1));
            }
        }
        p.waitFor();
        return attrs;
    }

    /** The framework that aapt links against is API 29: resource dirs for newer APIs are left out. */
    static void dropNewerDirs(Path res) throws IOException {
        for (Path d : list(res, "")) {
            Matcher m = Pattern.compile("-v(\\d+)$").matcher(d.getFileName().toString());
            // values-v31 and drawable-night-v33 are deleted, while values-v21 stays.
            if (m.find() && Integer.parseInt(m.group(1)) > 29) deleteTree(d);
        }
    }

    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        for (Path f : xmlFiles(res)) {
            // Only macros whose value holds no markup are matched.
            Matcher m = MACRO.matcher(read(f));
            while (m.find()) macros.put(m.group(1), m.group(2));
        }
    }

    /** Rewrites the aapt2-era constructs that aapt v1 rejects, and uses of framework attributes newer than API 29. */
    static int rewrite(Path res, Map<String, String> macros, Set<String> frameworkAttrs) throws IOException {
        int n = 0;
        for (Path f : xmlFiles(res)) {
            String s = read(f), t = s;
            // Both forms of the id tag become an item of type id.
            t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            t = t.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            t = MACRO.matcher(t).replaceAll("");
            // Longer names are replaced first: with macros a and ab, @macro/ab takes ab's value
            // instead of a's value followed by b.
            for (Map.Entry<String, String> m : macros.entrySet().stream()
                    .sorted((x, y) -> y.getKey().length() - x.getKey().length()).collect(Collectors.toList()))
                t = t.replace("@macro/" + m.getKey(), m.getValue());
            // A redeclared android: attribute with a format becomes a plain reference, in either
            // attribute order.
            t = t.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[A-Za-z_]+)\"\\s*/>", "<attr name=\"$1\"/>");
            t = t.replaceAll("<attr name=\"(android:[A-Za-z_]+)\" format=\"[^\"]*\"\\s*/>", "<attr name=\"$1\"/>");
            // A percentage dimen such as 50% becomes a fraction item.
            t = t.replaceAll("<dimen name=\"([^\"]+)\">([-0-9.]+%)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
            if (f.getParent().getFileName().toString().startsWith("layout"))
                t = t.replace("\"@id/", "\"@+id/");
            // Unknown framework attributes are dropped last, after the earlier rewrites have
            // settled the text.
            t = dropNewAttrs(t, frameworkAttrs);
            // Only changed files are written, and the count reports those.
            if (!t.equals(s)) { Files.write(f, t.getBytes(StandardCharsets.UTF_8)); n++; }
        }
        return n;
    }

    static String dropNewAttrs(String t, Set<String> known) {
        Matcher m = ANDROID_ATTR_USE.matcher(t);
        Set<String> unknown = new HashSet<>();
        while (m.find()) if (!known.contains(m.group(1))) unknown.add(m.group(1));
        for (String a : unknown) {
            String q = Pattern.quote("android:" + a);
            t = t.replaceAll("<attr name=\"" + q + "\"\\s*/>", "");
            // The (?s) flag lets an item body span lines, and the lazy .*? stops at the first
            // closing tag.
            t = t.replaceAll("(?s)<item name=\"" + q + "\">.*?</item>", "");
            // Each unknown attribute loses its declarations, its style items and its uses as an
            // XML attribute, while theme references to it become ?android:attr/colorAccent; with
            // lStar unknown, android:lStar="..." disappears.
            t = t.replaceAll("\\s" + q + "=\"[^\"]*\"", "");
            t = t.replaceAll("\\?android:(attr/)?" + Pattern.quote(a) + "\\b", "?android:attr/colorAccent");
        }
        return t;
    }

    static List<Path> xmlFiles(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            return s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
    }

    // ---- sources ----

    static void sources(String[] a) throws IOException {
        // BASE is made absolute so relativize works on the absolute paths Files.walk returns below
        // it.
        Path base = Paths.get(a[1]).toAbsolutePath().normalize(), exclude = Paths.get(a[2]), out = Paths.get(a[3]);
        Set<String> excluded = new HashSet<>();
        if (Files.exists(exclude))
            for (String line : Files.readAllLines(exclude)) {
                line = line.trim();
                // Exclusions are paths relative to BASE with forward slashes; a missing exclusion
                // file excludes nothing.
                if (!line.isEmpty() && !line.startsWith("#")) excluded.add(line);
            }
        deleteTree(out);
        int n = 0;
        List<String> skipped = new ArrayList<>();
        // Skipped folders are gathered before copying so their place among the arguments does not
        // matter; the trailing slash makes !app/src/debug skip app/src/debug/A.kt but not
        // app/src/debugX/B.kt.
        for (int i = 4; i < a.length; i++) if (a[i].startsWith("!")) skipped.add(a[i].substring(1) + "/");
        for (int i = 4; i < a.length; i++) {
            if (a[i].startsWith("!")) continue;
            Path root = base.resolve(a[i]);
            // A ROOT that is not a folder is passed over silently.
            if (!Files.isDirectory(root)) continue;
            List<Path> files;
            try (Stream<Path> s = Files.walk(root)) {
                files = s.filter(p -> p.toString().endsWith(".kt") || p.toString().endsWith(".java")).collect(Collectors.toList());
            }
            for (Path f : files) {
                // Backslashes become slashes so exclusion entries match on Windows too.
                String rel = base.relativize(f).toString().replace('\\', '/');
                if (excluded.contains(rel) || skipped.stream().anyMatch(rel::startsWith)) continue;
                Path target = out.resolve(rel);
                Files.createDirectories(target.getParent());
                // The copy does not replace, so a file reached through two overlapping ROOTs
                // throws FileAlreadyExistsException.
                Files.copy(f, target);
                n++;
            }
        }
        // The excluded figure counts entries in the exclusion file, not files actually left out.
        System.out.println("BuildTool sources: " + n + " files, " + excluded.size() + " excluded");
    }

    // ---- testconfig ----

    static void testconfig(String[] a) throws IOException {
        Path file = Paths.get(a[1]);
        Files.createDirectories(file.getParent());
        // Paths are made absolute so Robolectric resolves them whatever its working directory; PKG
        // is written as given.
        String s = "android_merged_manifest=" + abs(a[2]) + "\nandroid_merged_resources=" + abs(a[3])
                + "\nandroid_resource_apk=" + abs(a[4]) + "\nandroid_custom_package=" + a[5] + "\n";
        Files.write(file, s.getBytes(StandardCharsets.UTF_8));
    }

    static String abs(String p) { return Paths.get(p).toAbsolutePath().normalize().toString(); }

    static String read(Path p) throws IOException { return new String(Files.readAllBytes(p), StandardCharsets.UTF_8); }

    static void deleteTree(Path p) throws IOException {
        // A missing path is a no-op.
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts children before their parents, so each folder is empty when it is
            // deleted.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }
}
