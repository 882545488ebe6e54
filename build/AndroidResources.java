// The build's own tool (run by exec-maven-plugin at generate-sources, as a single-file program):
//  1. sources: applies build/sources/*.list and mirrors the chosen main sources (symlinks) into
//     ${buildDir}/src-in/<path in the repo>, which kotlinc and javac compile;
//  2. native stand-ins: stubs/native/<lib>/*.c -> ${buildDir}/native/lib<lib>.so (gcc, JNI headers);
//  3. AARs: unpacks the AARs copied by maven-dependency-plugin; classes.jar and libs/*.jar go
//     into ${buildDir}/classes (test AARs into ${buildDir}/test-classes);
//  4. resources: rewrites the res folders for Debian's aapt 10, runs aapt (app res first, then
//     each AAR before its dependencies), writes R for the app packages (--extra-packages) and
//     for each library package, and Robolectric's test_config.properties.
// Arguments: key=value (basedir, buildDir, javaHome, appPackage, aapt, frameworkRes).

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.FileTime;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Prepares compile and test inputs through a chain of static steps that share base, build and the
 * parsed opt map. main() picks which of sources(), natives(), aars() and resources() run from the
 * steps option; aars() also runs whenever resources runs, because resources() needs the Aar list
 * it returns. Stamp files, timestamps and a fingerprint let a rerun skip unpacking, compiling or
 * aapt, and writeIfChanged leaves unchanged outputs with their old modification times. External
 * tools (npm, tar, gcc, aapt) go through run(), which keeps the latest tool output in lastOutput
 * for the aapt retry. resources() loads frameworkAttrs before any rewriteRes call, because
 * removeUnknown reads it.
 */
public class AndroidResources {
    /**
     * Absolute, normalized roots set once in main before any step; rel(), mirror() and the npm
     * paths resolve against them.
     */
    static Path base, build;
    /**
     * Parsed key=value arguments; a repeated key keeps its last value, and missing keys fall back
     * to the defaults given at each getOrDefault.
     */
    static Map<String, String> opt = new HashMap<>();
    /**
     * Start time read once when the class loads, used only for the final "done in" log line.
     */
    static long t0 = System.currentTimeMillis();

    static void log(String s) { System.out.println("[build] " + s); }

    public static void main(String[] args) throws Exception {
        // Splits at the first '=', so a value may itself contain '=' (e.g. "x=a=b" gives key x,
        // value "a=b"); an argument with no '=' makes substring(0, -1) throw before any step runs.
        for (String a : args) { int i = a.indexOf('='); opt.put(a.substring(0, i), a.substring(i + 1)); }
        base = Paths.get(opt.getOrDefault("basedir", ".")).toAbsolutePath().normalize();
        build = Paths.get(opt.getOrDefault("buildDir", base.resolve("target").toString())).toAbsolutePath().normalize();
        Files.createDirectories(build);
        // The steps option is split on commas and matched exactly, so "sources, native" would not
        // select native because of its leading space.
        String only = opt.getOrDefault("steps", "sources,native,aars,resources");
        List<String> steps = Arrays.asList(only.split(","));
        if (steps.contains("sources")) sources();
        if (steps.contains("native")) natives();
        // Stays empty unless aars or resources is requested, so resources() never sees a stale
        // list.
        List<Aar> aars = List.of();
        if (steps.contains("aars") || steps.contains("resources")) aars = aars();
        if (steps.contains("resources")) resources(aars);
        log("done in " + (System.currentTimeMillis() - t0) + " ms");
    }

    // ------------------------------------------------------------------ sources
    static String rel(Path p) { return base.relativize(p).toString().replace(File.separatorChar, '/'); }

    static Pattern globToRegex(String g) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < g.length(); i++) {
            char c = g.charAt(i);
            if (c == '*') {
                if (i + 1 < g.length() && g.charAt(i + 1) == '*') {
                    // i += 2 consumes the second * and the slash, so the optional group itself
                    // supplies the trailing '/'.
                    if (i + 2 < g.length() && g.charAt(i + 2) == '/') { sb.append("(?:.*/)?"); i += 2; }
                    else { sb.append(".*"); i++; }
                } else sb.append("[^/]*");
            } else if (c == '?') sb.append("[^/]");
            else if ("\\.[]{}()+-^$|".indexOf(c) >= 0) sb.append('\\').append(c);
            else sb.append(c);
        }
        // Characters not listed above, including '/', pass through unescaped.
        return Pattern.compile(sb.toString());
    }

    static boolean alwaysOut(String r) {
        if (r.startsWith("stubs/native/")) return true;
        if (r.startsWith("src/main/java/")) {
            String name = r.substring(r.lastIndexOf('/') + 1);
            if (name.startsWith("R$") && name.endsWith(".java")) return true;   // aapt writes R
            if (r.equals("src/main/java/com/zenmerel/rn/R.java")) return true;
        }
        return false;
    }

    /**
     * Reads every rule from the sorted .list files, walks only the literal top-level folders those
     * rules name, then keeps each .java/.kt file whose last matching rule is an include.
     */
    static void sources() throws Exception {
        Path listDir = base.resolve("build/sources");
        List<Path> lists = new ArrayList<>();
        if (Files.isDirectory(listDir))
            try (Stream<Path> s = Files.list(listDir)) { s.filter(p -> p.toString().endsWith(".list")).sorted().forEach(lists::add); }
        // An empty value keeps all lists, and a value beginning with ${ also counts as unset.
        String only = opt.getOrDefault("lists", "").trim();
        if (!only.isEmpty() && !only.startsWith("${")) {
            // Names may be separated by commas, colons or whitespace and are compared with the
            // list file name minus ".list".
            Set<String> names = new HashSet<>(Arrays.asList(only.split("[,:\\s]+")));
            lists.removeIf(l -> !names.contains(l.getFileName().toString().replaceAll("\\.list$", "")));
        }
        // Rules keep file order across the sorted lists, which matters because the last matching
        // rule decides.
        List<Object[]> rules = new ArrayList<>(); // {Boolean include, Pattern}
        Set<String> roots = new TreeSet<>();
        for (Path l : lists) {
            for (String line : Files.readAllLines(l, StandardCharsets.UTF_8)) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                // A leading "!" makes the rule an exclusion; the glob after it is trimmed again.
                boolean inc = !line.startsWith("!");
                String g = inc ? line : line.substring(1).trim();
                // A leading slash is dropped so every glob is relative to base, like the paths
                // that rel() produces.
                if (g.startsWith("/")) g = g.substring(1);
                rules.add(new Object[]{inc, globToRegex(g)});
                String root = g.contains("/") ? g.substring(0, g.indexOf('/')) : g;
                if (!root.contains("*") && !root.contains("?")) roots.add(root);
            }
        }
        List<String> files = new ArrayList<>();
        for (String r : roots) {
            Path p = base.resolve(r);
            // Skips missing roots, the build folder and dot folders.
            if (!Files.isDirectory(p) || r.equals("build") || r.startsWith(".")) continue;
            // Skips a root that contains the build directory (e.g. "target" when buildDir is
            // base/target), so the mirrored links are never walked as sources.
            if (build.startsWith(p)) continue;
            try (Stream<Path> s = Files.walk(p)) {
                s.filter(Files::isRegularFile).map(AndroidResources::rel)
                 .filter(x -> x.endsWith(".java") || x.endsWith(".kt")).forEach(files::add);
            }
        }
        // Sorting makes the chosen set, and therefore src-in.txt, come out in a stable order.
        Collections.sort(files);
        Set<String> chosen = new LinkedHashSet<>();
        for (String f : files) {
            if (alwaysOut(f)) continue;
            Boolean in = null;
            for (Object[] rule : rules) if (((Pattern) rule[1]).matcher(f).matches()) in = (Boolean) rule[0];
            if (Boolean.TRUE.equals(in)) chosen.add(f);
        }
        // React Native community packages that npm serves as sources (build/npm-android.txt): their
        // package/android/src/main/java is compiled with the app (with the build's own list)
        if (lists.stream().anyMatch(l -> l.getFileName().toString().equals("build.list"))) {
            // a package whose classes a chosen file also defines (a stand-in still listed) is left out
            Set<String> defined = new HashSet<>();
            // Reduces each chosen path to a class path, e.g. src/main/java/a/b/C.kt gives a/b/C,
            // so it can be compared with the npm sources' class paths below.
            for (String f : chosen) defined.add(f.replaceFirst("^(src/main/java|stubs/sdk)/", "").replaceAll("\\.(kt|java)$", ""));
            Map<String, List<String>> byPkg = new TreeMap<>();
            // Groups npm files by the part before "/package/", i.e. npm/<package folder>, so a
            // clash excludes a whole package rather than single files.
            for (String f : npmSources()) byPkg.computeIfAbsent(f.substring(0, f.indexOf("/package/")), k -> new ArrayList<>()).add(f);
            for (Map.Entry<String, List<String>> e : byPkg.entrySet()) {
                // A single npm file whose class path equals a chosen file's class path is enough
                // to leave the whole package out.
                boolean clash = e.getValue().stream().anyMatch(f -> defined.contains(f.replaceFirst("^.*/package/android/src/main/java/", "").replaceAll("\\.(kt|java)$", "")));
                if (clash) log("npm: " + e.getKey() + " left out: a listed file defines the same classes (a stand-in?)");
                else chosen.addAll(e.getValue());
            }
        }
        // src/test/** and stubs/server/** (cloud and device stand-ins) are test code: the tests and the
        // start command see them
        Set<String> testChosen = new LinkedHashSet<>();
        // Moves src/test and stubs/server paths out of the main set through the iterator, so each
        // path ends up in exactly one of the two sets.
        for (Iterator<String> it = chosen.iterator(); it.hasNext(); ) {
            String f = it.next();
            if (f.startsWith("stubs/server/") || f.startsWith("src/test/")) { testChosen.add(f); it.remove(); }
        }
        // Main and test sources get separate mirrors, and the .txt files record exactly the
        // relative paths that were linked.
        mirror(chosen, build.resolve("src-in"));
        mirror(testChosen, build.resolve("test-src-in"));
        Files.write(build.resolve("src-in.txt"), chosen, StandardCharsets.UTF_8);
        Files.write(build.resolve("test-src-in.txt"), testChosen, StandardCharsets.UTF_8);
        log("sources: " + chosen.size() + " main + " + testChosen.size() + " test/stubs-server files from " + lists.size() + " lists -> " + build.resolve("src-in"));
    }

    /**
     * Reconciles out with chosen: files that are no longer chosen, or that are not symlinks, are
     * deleted; an existing link is kept as is without its target being checked; missing links are
     * created. Emptied directories are left in place.
     */
    static void mirror(Set<String> chosen, Path out) throws IOException {
        Files.createDirectories(out);
        // remove what is no longer chosen
        Set<String> present = new HashSet<>();
        try (Stream<Path> s = Files.walk(out)) {
            // The walk is collected into a list before anything is deleted, so deletions do not
            // interfere with the open directory stream.
            for (Path p : s.filter(x -> !Files.isDirectory(x)).collect(Collectors.toList())) {
                String r = out.relativize(p).toString().replace(File.separatorChar, '/');
                if (!chosen.contains(r) || !Files.isSymbolicLink(p)) Files.delete(p); else present.add(r);
            }
        }
        for (String f : chosen) {
            if (present.contains(f)) continue;
            Path link = out.resolve(f);
            Files.createDirectories(link.getParent());
            // Paths beginning npm/ come from npmSources() relative to build, so their links point
            // into the build directory; all others point into the repository.
            Files.createSymbolicLink(link, f.startsWith("npm/") ? build.resolve(f) : base.resolve(f));
        }
    }

    /**
     * Returns the .java/.kt files of each npm package listed in build/npm-android.txt, fetching a
     * package with npm pack and tar only when its extracted source folder is missing, so later
     * runs reuse the extraction.
     */
    static List<String> npmSources() throws Exception {
        Path list = base.resolve("build/npm-android.txt");
        List<String> out = new ArrayList<>();
        if (!Files.exists(list)) return out;
        for (String line : Files.readAllLines(list)) {
            // Text after '#' is a comment; blank lines are skipped.
            line = line.replaceAll("#.*", "").trim();
            if (line.isEmpty()) continue;
            // Builds the cache folder name from the package spec: "@scope/pkg@ver" loses its
            // leading '@', the slash becomes '-', and the last '@' (at > 0) becomes '-', giving
            // "scope-pkg-ver"; an unversioned "pkg" stays "pkg".
            String dirName = line.replaceFirst("^@", "").replace('/', '-');
            int at = dirName.lastIndexOf('@');
            if (at > 0) dirName = dirName.substring(0, at) + "-" + dirName.substring(at + 1);
            Path dir = build.resolve("npm").resolve(dirName);
            Path src = dir.resolve("package/android/src/main/java");
            // The cache test is whether the source folder exists; a spec with a different version
            // maps to a different folder and is fetched afresh.
            if (!Files.isDirectory(src)) {
                deleteTree(dir);
                Path tmp = build.resolve("npm/.pack");
                // The shared .pack folder is emptied first so the .tgz found below can only be
                // this package's tarball.
                deleteTree(tmp);
                Files.createDirectories(tmp);
                // --pack-destination places the tarball in tmp; run() throws on a non-zero exit,
                // stopping the build.
                run(List.of("npm", "pack", "--silent", "--prefer-offline", line, "--pack-destination", tmp.toString()), tmp);
                Path tgz;
                try (Stream<Path> st = Files.list(tmp)) { tgz = st.filter(x -> x.toString().endsWith(".tgz")).findFirst().orElseThrow(() -> new RuntimeException("npm pack " + "gave no tarball")); }
                Files.createDirectories(dir);
                // npm tarballs put their contents under package/, which is why the source path
                // above starts with package/android.
                run(List.of("tar", "xzf", tgz.toString(), "-C", dir.toString()), dir);
                deleteTree(tmp);
                log("npm: " + line + " -> " + dir);
            }
            // Also reached when a fetched package simply has no Android sources; that stops the
            // build.
            if (!Files.isDirectory(src)) throw new RuntimeException(line + ": no package/android/src/main/java");
            try (Stream<Path> st = Files.walk(src)) {
                // Paths are made relative to build, so they start with "npm/", the prefix mirror()
                // uses to choose the link target.
                st.filter(Files::isRegularFile).map(x -> build.relativize(x).toString().replace(File.separatorChar, '/'))
                  .filter(x -> x.endsWith(".java") || x.endsWith(".kt")).sorted().forEach(out::add);
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ native stand-ins
    static void natives() throws Exception {
        // The output folder is created even when stubs/native is absent, so later steps can rely
        // on it.
        Path nat = base.resolve("stubs/native");
        Path out = build.resolve("native");
        Files.createDirectories(out);
        if (!Files.isDirectory(nat)) return;
        // JNI headers come from the javaHome option, falling back to the JDK running this program.
        String jh = opt.getOrDefault("javaHome", System.getProperty("java.home"));
        List<Path> libs;
        try (Stream<Path> s = Files.list(nat)) { libs = s.filter(Files::isDirectory).sorted().collect(Collectors.toList()); }
        for (Path lib : libs) {
            List<String> cs;
            // Only .c files directly in the library folder are compiled; headers there are found
            // through the -I of the folder itself.
            try (Stream<Path> s = Files.list(lib)) { cs = s.map(Path::toString).filter(x -> x.endsWith(".c")).sorted().collect(Collectors.toList()); }
            if (cs.isEmpty()) continue;
            Path so = out.resolve("lib" + lib.getFileName() + ".so");
            // Newest modification time of any file under the library folder, subfolders included;
            // e.g. a .so at 1000 ms and an edited header at 1200 ms trigger a rebuild.
            long newest = 0;
            try (Stream<Path> s = Files.walk(lib)) {
                for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) newest = Math.max(newest, Files.getLastModifiedTime(p).toMillis());
            }
            // Skips gcc when the .so is at least as new as every source file.
            if (Files.exists(so) && Files.getLastModifiedTime(so).toMillis() >= newest) continue;
            // Builds one shared object per folder, lib<folder>.so, with position-independent code
            // and the JDK's include and include/linux header folders.
            List<String> cmd = new ArrayList<>(List.of("gcc", "-shared", "-fPIC", "-O1", "-I" + jh + "/include", "-I" + jh + "/include/linux", "-I" + lib));
            cmd.addAll(cs);
            cmd.addAll(List.of("-o", so.toString()));
            // A null directory means gcc runs in this process's working directory; the paths
            // passed are absolute.
            run(cmd, null);
            log("native: " + so.getFileName());
        }
    }

    /**
     * Combined stdout and stderr of the latest run() call, kept even when the command fails so
     * resources() can parse aapt's errors.
     */
    static String lastOutput = "";

    /**
     * Runs a command with stderr merged into stdout and reads all output before waitFor, so a full
     * pipe cannot block the child. On a non-zero exit it prints the output and throws with the
     * first six words of the command; on success it returns the output.
     */
    static String run(List<String> cmd, Path dir) throws Exception {
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
        if (dir != null) pb.directory(dir.toFile());
        Process p = pb.start();
        String outp = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        lastOutput = outp;
        if (rc != 0) {
            // Lines about undefined public symbols are hidden because resources() handles that
            // case and retries; lastOutput still holds them.
            String shown = outp.lines().filter(l -> !l.contains("declared here is not defined")).collect(Collectors.joining("\n"));
            System.out.println(shown);
            throw new RuntimeException("failed (" + rc + "): " + String.join(" ", cmd.subList(0, Math.min(cmd.size(), 6))) + " ...");
        }
        return outp;
    }

    // ------------------------------------------------------------------ AARs
    static class Aar {
        /**
         * name is the AAR file name without .aar, dir its unpack folder, pkg the package attribute
         * of its manifest (null if none), and test marks AARs from aar/test.
         */
        String name; Path file; Path dir; String pkg; boolean test;
        /**
         * deps and ga hold groupId:artifactId strings read from the AAR's .pom; topo() links AARs
         * through them.
         */
        List<String> deps = new ArrayList<>(); String ga;
    }

    /**
     * Main AARs are unpacked into classes and test AARs into test-classes, and the returned list
     * keeps that order.
     */
    static List<Aar> aars() throws Exception {
        List<Aar> all = new ArrayList<>();
        all.addAll(aarsIn(build.resolve("aar/main"), build.resolve("classes"), false));
        all.addAll(aarsIn(build.resolve("aar/test"), build.resolve("test-classes"), true));
        return all;
    }

    /**
     * For each AAR in dir: unpack it and merge its jars into classesOut unless its stamp shows
     * nothing changed, read its package and POM coordinates, then delete from classesOut every
     * file no AAR put there.
     */
    static List<Aar> aarsIn(Path dir, Path classesOut, boolean test) throws Exception {
        List<Aar> res = new ArrayList<>();
        if (!Files.isDirectory(dir)) return res;
        List<Path> files;
        try (Stream<Path> s = Files.list(dir)) { files = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        Path unpackRoot = build.resolve("aar-unpacked");
        Files.createDirectories(classesOut);
        // Maps class entry names to the AAR that held them, for this folder only, so main and test
        // AARs are checked separately.
        Map<String, String> seen = new HashMap<>();
        // Collects every entry name that the AARs wrote into classesOut; the stale-file sweep
        // below keeps just these.
        Set<String> libFiles = new HashSet<>();
        int unpacked = 0;
        for (Path f : files) {
            Aar a = new Aar();
            a.file = f; a.test = test;
            a.name = f.getFileName().toString().replaceAll("\\.aar$", "");
            a.dir = unpackRoot.resolve(a.name);
            Path stamp = a.dir.resolve(".stamp");
            // Stamp value: size, modification time, target folder and a fixed suffix; a change in
            // any of them forces a fresh unpack.
            String want = Files.size(f) + ":" + Files.getLastModifiedTime(f).toMillis() + ":" + classesOut + ":j1";
            Path filesList = a.dir.resolve(".files");
            // Fresh only when the stamp matches and the .files record of extracted entries exists.
            boolean fresh = Files.exists(stamp) && Files.readString(stamp).equals(want) && Files.exists(filesList);
            List<String> record = fresh ? Files.readAllLines(filesList) : new ArrayList<>();
            // Spot-checks the first and last recorded entries in classesOut; if either is gone,
            // the AAR is unpacked again.
            if (fresh && !record.isEmpty() && !(Files.exists(classesOut.resolve(record.get(0))) && Files.exists(classesOut.resolve(record.get(record.size() - 1))))) {
                fresh = false;   // the classes folder was wiped: unpack again
                record = new ArrayList<>();
            }
            if (!fresh) {
                deleteTree(a.dir);
                Files.createDirectories(a.dir);
                // The whole AAR (res, R.txt, manifest, jars) is extracted into its own folder;
                // only the jars go on into classesOut.
                unzip(f, a.dir, null);
                Path cj = a.dir.resolve("classes.jar");
                List<Path> jars = new ArrayList<>();
                if (Files.exists(cj)) jars.add(cj);
                Path libs = a.dir.resolve("libs");
                if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) { s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add); }
                // Class rewriting is decided by file name: AARs whose names start with androidx.
                // or com.google.android.material are left alone.
                boolean jet = !a.name.startsWith("androidx.") && !a.name.startsWith("com.google.android.material");
                for (Path j : jars) unzip(j, classesOut, e -> !e.startsWith("META-INF/") || (!e.endsWith(".SF") && !e.endsWith(".RSA") && !e.endsWith(".DSA") && !e.equals("META-INF/MANIFEST.MF")), jet, record);
                // The file list is written before the stamp, so a run that stops in between leaves
                // the AAR stale and it is unpacked again next time.
                Files.write(filesList, record);
                Files.writeString(stamp, want);
                unpacked++;
            }
            // class list for duplicate warnings (cheap: read jar directories)
            Path cj = a.dir.resolve("classes.jar");
            // Duplicate checks read only the classes.jar of AARs unpacked in this run; fresh AARs
            // do not enter seen.
            if (Files.exists(cj) && !fresh) {
                try (ZipFile z = new ZipFile(cj.toFile())) {
                    for (Enumeration<? extends ZipEntry> en = z.entries(); en.hasMoreElements(); ) {
                        String n = en.nextElement().getName();
                        if (n.endsWith(".class") && !n.endsWith("module-info.class")) {
                            String prev = seen.put(n, a.name);
                            if (prev != null && !prev.equals(a.name)) log("WARN duplicate class " + n + " in " + prev + " and " + a.name);
                        }
                    }
                }
            }
            Path man = a.dir.resolve("AndroidManifest.xml");
            if (Files.exists(man)) {
                // The first package="..." in the manifest becomes the AAR's package, used for its
                // library R class.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(man));
                if (m.find()) a.pkg = m.group(1);
            }
            // The .pom is looked up beside the .aar under the same base name.
            Path pom = dir.resolve(a.name + ".pom");
            if (Files.exists(pom)) {
                String px = Files.readString(pom);
                // The <parent> block and everything from <dependencies> on are removed first, so
                // the first groupId and artifactId found are the project's own; a groupId declared
                // only in the parent leaves an empty group.
                a.ga = tag(px.replaceAll("(?s)<parent>.*?</parent>", "").replaceAll("(?s)<dependencies>.*", ""), "groupId") + ":" + tag(px.replaceAll("(?s)<parent>.*?</parent>", "").replaceAll("(?s)<dependencies>.*", ""), "artifactId");
                // Dependency management entries are removed, then every <dependency> block,
                // whatever its scope, adds a groupId:artifactId.
                Matcher dm = Pattern.compile("(?s)<dependency>(.*?)</dependency>").matcher(px.replaceAll("(?s)<dependencyManagement>.*?</dependencyManagement>", ""));
                while (dm.find()) a.deps.add(tag(dm.group(1), "groupId") + ":" + tag(dm.group(1), "artifactId"));
            }
            res.add(a);
            // For a fresh AAR, record holds the lines read from .files, so its entries survive the
            // sweep too.
            libFiles.addAll(record);
        }
        // everything else in the classes folder is the project's own output: compiled again each
        // build, so stale classes (of files that left the lists) must not linger and hide errors
        int stale = 0;
        // Any file in classesOut that no AAR recorded is deleted, so this sweep must run before
        // compilation writes into the folder; it is skipped when the aar folder does not exist,
        // because the method returns early.
        try (Stream<Path> s = Files.walk(classesOut)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String r = classesOut.relativize(p).toString().replace(File.separatorChar, '/');
                if (!libFiles.contains(r)) { Files.delete(p); stale++; }
            }
        }
        if (stale > 0) log("removed " + stale + " earlier outputs from " + classesOut.getFileName());
        if (unpacked > 0) log("aars: unpacked " + unpacked + " of " + files.size() + " into " + classesOut);
        return res;
    }

    /**
     * Returns the trimmed text of the first <t> element in x, or "" when there is none.
     */
    static String tag(String x, String t) {
        Matcher m = Pattern.compile("<" + t + ">\\s*([^<]*?)\\s*</" + t + ">").matcher(x);
        return m.find() ? m.group(1) : "";
    }

    /**
     * Decides by entry name whether unzip writes an entry; a null filter accepts every entry.
     */
    interface NameFilter { boolean ok(String n); }

    /**
     * Convenience overload: no class rewriting and no record of written names.
     */
    static void unzip(Path zip, Path out, NameFilter f) throws IOException { unzip(zip, out, f, false); }

    // ------------------------------------------------------------------ jetifier (small)
    // A few served libraries (smart refresh layout 2.x) still name the old support library, which
    // Gradle's jetifier rewrites on the fly. Same here: class names in the constant pool are mapped.
    static final String[][] JETIFY = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/v4/view/animation/FastOutSlowInInterpolator", "androidx/interpolator/view/animation/FastOutSlowInInterpolator"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/v4/content/LocalBroadcastManager", "androidx/localbroadcastmanager/content/LocalBroadcastManager"},
    };

    /**
     * Leaves a string with no support-library name untouched; otherwise every JETIFY pair is
     * applied in table order, in both slash and dot form. Specific classes precede the broad
     * package prefixes, e.g. "Landroid/support/v4/view/ViewPager;" becomes
     * "Landroidx/viewpager/widget/ViewPager;" before the generic v4/view/ entry can send it to
     * androidx/core/view.
     */
    static String jetifyName(String u) {
        if (!u.contains("android/support/") && !u.contains("android.support.")) return u;
        for (String[] m : JETIFY) {
            u = u.replace(m[0], m[1]);
            u = u.replace(m[0].replace('/', '.'), m[1].replace('/', '.'));
        }
        return u;
    }

    /**
     * Rewrites the Utf8 constants of a class file's constant pool and copies the rest of the file
     * unchanged; the remainder refers to constants by index, not byte offset, so changed string
     * lengths do not disturb it.
     */
    static byte[] jetify(byte[] b) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        // The output buffer starts a little larger than the input because renamed constants may
        // grow.
        ByteArrayOutputStream bo = new ByteArrayOutputStream(b.length + 256);
        DataOutputStream out = new DataOutputStream(bo);
        // Copies the magic number, minor version and major version, then the constant pool count.
        out.writeInt(in.readInt()); out.writeShort(in.readUnsignedShort()); out.writeShort(in.readUnsignedShort());
        int n = in.readUnsignedShort(); out.writeShort(n);
        boolean changed = false;
        // Pool indexes run from 1 to count - 1; the loop copies each entry according to its tag.
        for (int i = 1; i < n; i++) {
            int tag = in.readUnsignedByte(); out.writeByte(tag);
            switch (tag) {
                // DataInput.readUTF and writeUTF use the same length-prefixed modified UTF-8 as
                // class-file Utf8 constants.
                case 1: { String u = in.readUTF(); String v = jetifyName(u); if (!v.equals(u)) changed = true; out.writeUTF(v); break; }
                case 3: case 4: out.writeInt(in.readInt()); break;
                // Long and double constants occupy two pool slots, hence the extra i++.
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                // Class, String, MethodType, Module and Package entries each hold one two-byte
                // index.
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                // Field, method and interface method refs, NameAndType, Dynamic and InvokeDynamic
                // entries are copied as two two-byte fields read as one int.
                case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(in.readInt()); break;
                // MethodHandle: a one-byte kind followed by a two-byte reference index.
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                default: return b; // unknown: leave the class as it is
            }
        }
        // When no name changed, the original array is returned and no new bytes are written.
        if (!changed) return b;
        // After the constant pool, access flags, fields, methods and attributes are copied
        // verbatim.
        out.write(in.readAllBytes());
        out.flush();
        return bo.toByteArray();
    }

    /**
     * Overload with class rewriting but without recording written names.
     */
    static void unzip(Path zip, Path out, NameFilter f, boolean jet) throws IOException { unzip(zip, out, f, jet, null); }

    /**
     * Streams a zip into out: names containing ".." are skipped so entries cannot land outside
     * out, the filter decides the rest, directory entries become folders, and files are
     * overwritten; with jet set, .class entries pass through jetify first.
     */
    static void unzip(Path zip, Path out, NameFilter f, boolean jet, List<String> record) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            ZipEntry e;
            while ((e = zin.getNextEntry()) != null) {
                String n = e.getName();
                if (n.contains("..")) continue;
                if (f != null && !f.ok(n)) continue;
                Path p = out.resolve(n);
                if (e.isDirectory()) { Files.createDirectories(p); continue; }
                Files.createDirectories(p.getParent());
                // Only file entries are recorded, in the order they are written, which is the
                // order aarsIn's spot check relies on.
                if (record != null) record.add(n);
                if (jet && n.endsWith(".class")) Files.write(p, jetify(zin.readAllBytes()));
                else Files.copy(zin, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Deletes a tree deepest paths first (reverse sort puts children after... before their
     * parents); the NOFOLLOW check counts a dangling link as present, and the walk deletes links
     * themselves rather than their targets.
     */
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p, LinkOption.NOFOLLOW_LINKS)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }

    // ------------------------------------------------------------------ resources
    static Set<String> frameworkAttrs;

    /**
     * Rewrites app and library res folders for aapt, runs aapt once over all of them, then writes
     * R classes for the app, the extra app packages and each library package, plus Robolectric's
     * test_config.properties; an unchanged fingerprint skips all of it.
     */
    static void resources(List<Aar> aars) throws Exception {
        String aapt = opt.getOrDefault("aapt", "aapt");
        Path fw = Paths.get(opt.getOrDefault("frameworkRes", "/usr/share/android-framework-res/framework-res.apk"));
        String appPkg = opt.getOrDefault("appPackage", "com.zalnolio.smarthome");
        // Missing aapt or framework resources only produce a warning, so the rest of the build
        // still runs without resources.
        if (!Files.exists(fw) || !onPath(aapt)) {
            log("WARN resources skipped: aapt or " + fw + " missing (apt-get install -y aapt android-framework-res)");
            return;
        }
        Path manifest = base.resolve(opt.getOrDefault("manifest", "src/main/AndroidManifest.xml"));
        // Without an app manifest a minimal one is generated for appPkg, so aapt still has a
        // package to write R for.
        if (!Files.exists(manifest)) {
            manifest = build.resolve("generated/AndroidManifest.xml");
            Files.createDirectories(manifest.getParent());
            Files.writeString(manifest, "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- written by the build while src/main/AndroidManifest.xml is absent -->\n"
                + "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"" + appPkg + "\">\n"
                + "  <uses-sdk android:minSdkVersion=\"24\" android:targetSdkVersion=\"34\"/>\n  <application/>\n</manifest>\n");
        }
        // The manifest's package attribute overrides the appPackage option.
        Matcher mp = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (mp.find()) appPkg = mp.group(1);
        // Must be loaded before any rewriteRes call, because removeUnknown looks names up in this
        // set.
        frameworkAttrs = frameworkAttrs(aapt, fw);

        // order: app first, then each AAR before its dependencies
        List<Aar> mainAars = aars.stream().filter(a -> !a.test && Files.isDirectory(a.dir.resolve("res"))).collect(Collectors.toList());
        // Only main AARs that ship a res folder take part; test AARs contribute no resources here.
        List<Aar> order = topo(mainAars);
        Path resOut = build.resolve("res");
        Files.createDirectories(resOut);
        List<Path> resDirs = new ArrayList<>();
        Path appRes = base.resolve(opt.getOrDefault("res", "src/main/res"));
        Path assets = base.resolve(opt.getOrDefault("assets", "src/main/assets"));
        Set<String> extra = appPackages(appPkg);
        // nothing changed since the last run: keep aapt's outputs
        StringBuilder fpb = new StringBuilder("v6 " + appPkg + " " + extra + "\n" + listing(manifest) + listing(appRes) + listing(assets));
        // Fingerprint: a format tag, the app package, the extra packages, size and modification
        // time of every manifest, res and asset file, and each AAR's unpack stamp; any difference
        // reruns aapt.
        for (Aar a : order) fpb.append(a.name).append(' ').append(Files.readString(a.dir.resolve(".stamp"))).append('\n');
        String fingerprint = fpb.toString();
        Path fpFile = build.resolve("generated/resources.fingerprint");
        Path tc = build.resolve("test-config/com/android/tools/test_config.properties");
        Path ap = build.resolve("resources.ap_");
        // Skips only when every output exists as well; a deleted resources.ap_ or R folder forces
        // a rerun even with a matching fingerprint.
        if (Files.exists(fpFile) && Files.exists(ap) && Files.exists(tc) && Files.isDirectory(build.resolve("generated/r")) && Files.readString(fpFile).equals(fingerprint)) {
            log("resources: unchanged, aapt skipped");
            return;
        }
        // Removed up front so that a run failing midway is not mistaken for a current one next
        // time.
        Files.deleteIfExists(fpFile);
        // App resources are rewritten on every run; rewriteRes clears _app first.
        if (Files.isDirectory(appRes)) {
            Path o = resOut.resolve("_app");
            rewriteRes(appRes, o, true);
            resDirs.add(o);
        }
        for (Aar a : order) {
            Path o = resOut.resolve(a.name);
            Path stamp = resOut.resolve(a.name + ".stamp");
            // An AAR's rewritten res is reused while its unpack stamp matches; the ":v4" suffix
            // ties it to the current rewrite rules.
            String want = Files.readString(a.dir.resolve(".stamp")) + ":v4";
            if (!(Files.exists(stamp) && Files.readString(stamp).equals(want))) {
                rewriteRes(a.dir.resolve("res"), o, false);
                Files.writeString(stamp, want);
            }
            resDirs.add(o);
        }
        Path gen = build.resolve("generated/r");
        Path aaptGen = build.resolve("generated/aapt-java");
        // aapt's Java output folder is emptied so only this run's R files are copied below.
        deleteTree(aaptGen);
        Files.createDirectories(aaptGen);
        Path symbols = build.resolve("generated/aapt-symbols");
        Files.createDirectories(symbols);
        // -S folders follow resDirs order: app first, then each AAR before its dependencies; aapt
        // takes the first match left to right, so the app overrides libraries and a library
        // overrides what it depends on.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
            "-M", manifest.toString(), "-I", fw.toString(), "-J", aaptGen.toString(), "--output-text-symbols", symbols.toString(), "-F", ap.toString()));
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        // the app packages' R are written below as thin subclasses of the app's R (one full copy
        // per package would be ~3 MB of source each for javac and kotlinc)
        long ta = System.currentTimeMillis();
        try {
            // Runs in the repository root; the first failure is handled below, a second one
            // propagates.
            run(cmd, base);
        } catch (RuntimeException ex) {
            // public.xml naming resources that res/ does not define (yet): drop those pins, warn, retry once
            Matcher um = Pattern.compile("Public symbol (\\w+)/(\\S+) declared here is not defined").matcher(lastOutput);
            Set<String> undefined = new HashSet<>();
            while (um.find()) undefined.add(um.group(1) + "/" + um.group(2));
            Path pub = build.resolve("res/_app/values/public.xml");
            // Without such errors, or without an app public.xml, the original failure is rethrown
            // unchanged.
            if (undefined.isEmpty() || !Files.exists(pub)) throw ex;
            String x = Files.readString(pub);
            Matcher m = PUBLIC_TAG.matcher(x);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                Matcher t = PUBLIC_TYPE.matcher(m.group()), nm = Pattern.compile("name=\"([^\"]+)\"").matcher(m.group());
                // A <public> tag is dropped when its type and name form one of the undefined
                // pairs; other tags are written back verbatim.
                boolean drop = t.find() && nm.find() && undefined.contains(t.group(1) + "/" + nm.group(1));
                m.appendReplacement(sb, drop ? "" : Matcher.quoteReplacement(m.group()));
            }
            m.appendTail(sb);
            Files.writeString(pub, sb.toString());
            log("WARN public.xml pins " + undefined.size() + " resources that res/ does not define; dropped them (e.g. " + undefined.iterator().next() + ")");
            // The retry uses the same command; if it fails again the exception stops the build.
            run(cmd, base);
        }
        log("aapt: " + resDirs.size() + " res folders, " + extra.size() + " extra packages, " + (System.currentTimeMillis() - ta) + " ms");

        // R: copy app R files (only when changed, to keep javac/kotlinc inputs stable)
        Set<String> written = new HashSet<>();
        // Copies aapt's R files into generated/r, rewriting only those whose text changed, and
        // records each relative path as written.
        try (Stream<Path> s = Files.walk(aaptGen)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path dst = gen.resolve(aaptGen.relativize(p));
                writeIfChanged(dst, Files.readString(p));
                written.add(gen.relativize(dst).toString());
            }
        }
        Path mainR = gen.resolve(appPkg.replace('.', '/')).resolve("R.java");
        if (Files.exists(mainR)) {
            String r = Files.readString(mainR);
            List<String> nested = new ArrayList<>();
            // Collects nested class names (attr, id, string and so on) so each extra package can
            // mirror them.
            Matcher nm = Pattern.compile("public static final class (\\w+) \\{").matcher(r);
            while (nm.find()) nested.add(nm.group(1));
            // The nested classes lose final so the extra packages' nested classes below can extend
            // them.
            writeIfChanged(mainR, r.replace("public static final class ", "public static class "));
            for (String pkg : extra) {
                StringBuilder sb = new StringBuilder("/* generated by build/AndroidResources.java: this package's R is the app's R (" + appPkg + ".R) */\npackage " + pkg + ";\n\npublic final class R {\n");
                // Each extra package gets an R whose nested classes extend the app's, so a
                // reference like pkg.R.id.x resolves to the inherited static field of the app's R.
                for (String n : nested) sb.append("  public static final class ").append(n).append(" extends ").append(appPkg).append(".R.").append(n).append(" { }\n");
                sb.append("}\n");
                Path dst = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
                writeIfChanged(dst, sb.toString());
                written.add(gen.relativize(dst).toString());
            }
        }
        // library R from each AAR's R.txt names, with aapt's values
        Map<String, String> values = readSymbols(symbols.resolve("R.txt"));
        Set<String> appPkgs = new HashSet<>(extra); appPkgs.add(appPkg);
        Map<String, Set<String>> libNames = new TreeMap<>();
        for (Aar a : mainAars.isEmpty() ? order : aars) {
            // Test AARs, AARs without a manifest package and AARs whose package is an app package
            // get no library R.
            if (a.test || a.pkg == null || appPkgs.contains(a.pkg)) continue;
            Path rt = a.dir.resolve("R.txt");
            if (!Files.exists(rt)) continue;
            // AARs sharing a package merge their names into one set, which yields one R class per
            // package.
            Set<String> names = libNames.computeIfAbsent(a.pkg, k -> new TreeSet<>());
            for (String line : Files.readAllLines(rt)) {
                // An R.txt line such as "int id foo 0x..." keeps "int id foo"; the split limit of
                // 4 keeps int[] styleable values in one last token.
                String[] t = line.trim().split(" ", 4);
                if (t.length >= 3) names.add(t[0] + " " + t[1] + " " + t[2]);
            }
        }
        int zeros = 0;
        for (Map.Entry<String, Set<String>> e : libNames.entrySet()) {
            StringBuilder sb = new StringBuilder("/* generated by build/AndroidResources.java from the AAR's R.txt and aapt's ids */\npackage " + e.getKey() + ";\n\npublic final class R {\n");
            Map<String, List<String>> byType = new TreeMap<>();
            for (String n : e.getValue()) {
                String[] t = n.split(" ");
                String key = t[1] + " " + t[2];
                String v = values.get(key);
                // A styleable index name containing _android_ that aapt lacks is retried without
                // the android part, e.g. Foo_android_text as Foo_text.
                if (v == null && t[1].equals("styleable") && t[2].contains("_android_")) v = values.get("styleable " + t[2].replace("_android_", "_"));
                // Names aapt did not generate become 0 or an empty array and are counted in zeros
                // for the log.
                if (v == null) { zeros++; v = t[0].equals("int[]") ? "{ }" : "0"; }
                byType.computeIfAbsent(t[1], k -> new ArrayList<>()).add("    public static " + (t[0].equals("int[]") ? "final int[] " : "final int ") + t[2] + " = " + v + ";");
            }
            for (Map.Entry<String, List<String>> te : byType.entrySet()) {
                sb.append("  public static final class ").append(te.getKey()).append(" {\n");
                for (String l : te.getValue()) sb.append(l).append('\n');
                sb.append("  }\n");
            }
            sb.append("}\n");
            Path dst = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            // A package whose R was already written from aapt's output or as an extra package is
            // not overwritten.
            if (written.contains(gen.relativize(dst).toString())) continue;
            writeIfChanged(dst, sb.toString());
            written.add(gen.relativize(dst).toString());
        }
        // drop stale R files
        try (Stream<Path> s = Files.walk(gen)) {
            // Deletes every file under generated/r that this run did not write, e.g. the R of a
            // library that is no longer present.
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList()))
                if (!written.contains(gen.relativize(p).toString())) Files.delete(p);
        }
        log("R: " + written.size() + " R classes (" + libNames.size() + " library packages, " + zeros + " names absent -> 0)");

        // Robolectric's test_config.properties
        Files.createDirectories(tc.getParent());
        // Robolectric is given an existing assets folder, an empty generated one when the app has
        // none.
        Path assetsDir = Files.isDirectory(assets) ? assets : Files.createDirectories(build.resolve("generated/empty-assets"));
        // Points Robolectric at the aapt package, the manifest, the assets and the app package.
        writeIfChanged(tc, "android_resource_apk=" + ap + "\nandroid_merged_manifest=" + manifest + "\nandroid_merged_assets=" + assetsDir
            + "\nandroid_custom_package=" + appPkg + "\n");
        // Written last, so the skip at the top is only possible after every output above was
        // produced.
        Files.writeString(fpFile, fingerprint);
    }

    /**
     * Lists the files under p, one per line as relative path, size and modification time in sorted
     * order, or a single "absent" line, for the fingerprint.
     */
    static String listing(Path p) throws IOException {
        if (!Files.exists(p)) return p + " absent\n";
        StringBuilder sb = new StringBuilder();
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : s.sorted().collect(Collectors.toList())) {
                if (Files.isDirectory(f)) continue;
                sb.append(p.relativize(f)).append(' ').append(Files.size(f)).append(' ').append(Files.getLastModifiedTime(f).toMillis()).append('\n');
            }
        }
        return sb.toString();
    }

    static boolean onPath(String exe) {
        // A name containing '/' is checked as a path; otherwise each colon-separated PATH entry is
        // tried.
        if (exe.contains("/")) return Files.isExecutable(Paths.get(exe));
        for (String d : System.getenv().getOrDefault("PATH", "").split(":"))
            if (Files.isExecutable(Paths.get(d, exe))) return true;
        return false;
    }

    /**
     * Leaves a file with identical content untouched so its modification time stays, which keeps
     * the compilers' inputs stable.
     */
    static void writeIfChanged(Path p, String s) throws IOException {
        if (Files.exists(p) && Files.readString(p).equals(s)) return;
        Files.createDirectories(p.getParent());
        Files.writeString(p, s);
    }

    /**
     * Reads aapt's R.txt into "type name" -> value; lines without exactly four tokens are ignored.
     */
    static Map<String, String> readSymbols(Path rtxt) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (!Files.exists(rtxt)) return m;
        for (String line : Files.readAllLines(rtxt)) {
            String[] t = line.trim().split(" ", 4);
            if (t.length == 4) m.put(t[1] + " " + t[2], t[3]);
        }
        return m;
    }

    /** The app packages that use R: those of the first commit's R$*.java files, com.zenmerel.rn, and
     *  every package whose sources name R unqualified or import an own package's R. */
    static Set<String> appPackages(String appPkg) throws IOException {
        // Returns no packages when src/main/java is absent.
        Path java = base.resolve("src/main/java");
        Set<String> own = new HashSet<>();
        Set<String> pk = new TreeSet<>();
        if (!Files.isDirectory(java)) return pk;
        List<Path> files;
        try (Stream<Path> s = Files.walk(java)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        // Every directory holding a file counts as an own package, e.g. a/b/C.java gives "a.b".
        for (Path p : files) if (Files.isDirectory(p.getParent())) own.add(java.relativize(p.getParent()).toString().replace(File.separatorChar, '.'));
        Pattern pkgP = Pattern.compile("^\\s*package\\s+([\\w.]+)", Pattern.MULTILINE);
        // Explicit imports of some package's R; an imported package is added when it is an own
        // package or starts with one of the two fixed prefixes.
        Pattern imp = Pattern.compile("^\\s*import\\s+([\\w.]+)\\.R\\s*;?\\s*$", Pattern.MULTILINE);
        // Any import of an R class, with an optional Kotlin alias; a file having one is not
        // treated as an unqualified user.
        Pattern impAny = Pattern.compile("^\\s*import\\s+[\\w.]+\\.R(\\s+as\\s+\\w+)?\\s*;?\\s*$", Pattern.MULTILINE);
        // Matches R.<resource type> not preceded by a word character, dot or $, i.e. an
        // unqualified R.
        Pattern use = Pattern.compile("(?<![\\w.$])R\\.(id|layout|string|drawable|color|dimen|style|attr|styleable|mipmap|anim|array|raw|xml|navigation|menu|bool|integer|font|animator|plurals|interpolator|transition|fraction)\\b");
        for (Path p : files) {
            String n = p.getFileName().toString();
            if (!(n.endsWith(".java") || n.endsWith(".kt"))) continue;
            String s = Files.readString(p, StandardCharsets.UTF_8);
            Matcher m = pkgP.matcher(s);
            String pkg = m.find() ? m.group(1) : "";
            // Existing R$ files, and an R.java under one fixed prefix, name their package directly
            // and are not scanned further.
            if (n.startsWith("R$") || (n.equals("R.java") && pkg.startsWith("com.zenmerel.rn"))) { pk.add(pkg); continue; }
            Matcher im = imp.matcher(s);
            while (im.find()) if (own.contains(im.group(1)) || im.group(1).startsWith("com.zalnolio") || im.group(1).startsWith("com.zenmerel")) pk.add(im.group(1));
            // A file that uses R unqualified without importing any R relies on its own package's
            // R, so its package is added.
            if (!impAny.matcher(s).find() && use.matcher(s).find() && !pkg.isEmpty()) pk.add(pkg);
        }
        // One fixed package is always included, and the app package is removed because aapt writes
        // its real R.
        pk.add("com.zenmerel.rn");
        pk.remove(appPkg);
        return pk;
    }

    /**
     * Orders AARs so each comes before the AARs it depends on; dependencies not in the list are
     * ignored. Example: A depends on B: visit(A) visits B first, post becomes [B, A], and
     * reversing gives [A, B].
     */
    static List<Aar> topo(List<Aar> aars) {
        Map<String, Aar> byGa = new HashMap<>();
        for (Aar a : aars) if (a.ga != null) byGa.put(a.ga, a);
        List<Aar> out = new ArrayList<>();
        Set<Aar> done = new HashSet<>();
        // an AAR must come before its dependencies: emit reverse post-order of a DFS over dependents
        Map<Aar, List<Aar>> dependents = new HashMap<>();
        for (Aar a : aars) for (String d : a.deps) { Aar da = byGa.get(d); if (da != null && da != a) dependents.computeIfAbsent(da, k -> new ArrayList<>()).add(a); }
        Deque<Aar> post = new ArrayDeque<>();
        for (Aar a : aars) visit(a, byGa, done, post);
        // post has deps after dependents? visit adds a node after its deps -> deps first; reverse it
        out.addAll(post);
        Collections.reverse(out);
        return out;
    }

    /**
     * Depth-first post-order: the done set cuts revisits and cycles, and a node is appended only
     * after its dependencies.
     */
    static void visit(Aar a, Map<String, Aar> byGa, Set<Aar> done, Deque<Aar> post) {
        if (!done.add(a)) return;
        for (String d : a.deps) { Aar da = byGa.get(d); if (da != null) visit(da, byGa, done, post); }
        post.addLast(a);
    }

    /**
     * Names of the framework's attr resources, read from aapt's dump and cached in the build
     * folder; the cache is reused while it is newer than the framework package.
     */
    static Set<String> frameworkAttrs(String aapt, Path fw) throws Exception {
        Path cache = build.resolve("framework-attrs.txt");
        if (Files.exists(cache) && Files.getLastModifiedTime(cache).compareTo(Files.getLastModifiedTime(fw)) > 0)
            return new HashSet<>(Files.readAllLines(cache));
        String out = run(List.of(aapt, "dump", "resources", fw.toString()), null);
        Set<String> s = new TreeSet<>();
        // Only the attr name after "android:attr/" is kept; the set feeds removeUnknown.
        Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/(\\w+)").matcher(out);
        while (m.find()) s.add(m.group(1));
        Files.write(cache, s);
        return new HashSet<>(s);
    }

    /**
     * Matches a -vNN qualifier at the end of a folder name or before another qualifier: values-v31
     * and values-night-v30 match, and values-v21 matches but is kept below.
     */
    static final Pattern VERSION_Q = Pattern.compile("-v(\\d+)(?=$|-)");

    /** Copies a res folder, rewritten for aapt 10: drops -v30+ folders, turns navigation graphs into
     *  xml resources, and rewrites the XML files (rewriteXml). */
    static void rewriteRes(Path src, Path out, boolean app) throws IOException {
        // The output folder is rebuilt from scratch every time.
        deleteTree(out);
        Files.createDirectories(out);
        // Macros are collected from every values* folder before any file is rewritten, so @macro/
        // references in any folder can be expanded; a later folder in sorted order overwrites a
        // same-named macro.
        Map<String, String> macros = new HashMap<>();
        List<Path> dirs;
        try (Stream<Path> s = Files.list(src)) { dirs = s.filter(Files::isDirectory).sorted().collect(Collectors.toList()); }
        // macros first
        for (Path d : dirs) {
            if (!d.getFileName().toString().startsWith("values")) continue;
            try (Stream<Path> s = Files.list(d)) {
                for (Path f : s.collect(Collectors.toList())) {
                    String x = Files.readString(f, StandardCharsets.UTF_8);
                    Matcher m = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL).matcher(x);
                    while (m.find()) macros.put(m.group(1), m.group(2).trim());
                }
            }
        }
        for (Path d : dirs) {
            String dn = d.getFileName().toString();
            Matcher vq = VERSION_Q.matcher(dn);
            // Folders qualified -v30 or higher are skipped entirely, files and macros' users
            // alike.
            if (vq.find() && Integer.parseInt(vq.group(1)) >= 30) continue;       // aapt 10 knows no -v30+ folders
            // The resource type is the folder name up to its first '-', e.g. "drawable" for
            // drawable-hdpi.
            String type = dn.contains("-") ? dn.substring(0, dn.indexOf('-')) : dn;
            List<Path> files;
            try (Stream<Path> s = Files.list(d)) { files = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
            // Example: navigation-land/main.xml becomes xml-land/main__navigation.xml plus an item
            // type="navigation" named main in values-land/navigation__items.xml that points at
            // @xml/main__navigation.
            if (type.equals("navigation")) {                                           // no navigation type in aapt 10: xml/X__navigation.xml + <item type="navigation">
                String qual = dn.substring("navigation".length());
                Path xmlDir = out.resolve("xml" + qual);
                Path valDir = out.resolve("values" + qual);
                Files.createDirectories(xmlDir);
                Files.createDirectories(valDir);
                StringBuilder items = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
                for (Path f : files) {
                    String n = f.getFileName().toString();
                    if (!n.endsWith(".xml")) continue;
                    // This local base shadows the static base field inside the loop; it is the
                    // file name without .xml.
                    String base = n.substring(0, n.length() - 4);
                    Files.writeString(xmlDir.resolve(base + "__navigation.xml"), rewriteXml(Files.readString(f, StandardCharsets.UTF_8), false, macros));
                    items.append("  <item type=\"navigation\" name=\"").append(base).append("\">@xml/").append(base).append("__navigation</item>\n");
                }
                items.append("</resources>\n");
                Files.writeString(valDir.resolve("navigation__items.xml"), items.toString());
                continue;
            }
            Path od = out.resolve(dn);
            Files.createDirectories(od);
            boolean values = type.equals("values");
            for (Path f : files) {
                String n = f.getFileName().toString();
                Path o = od.resolve(n);
                if (n.endsWith(".xml")) {
                    String x = rewriteXml(Files.readString(f, StandardCharsets.UTF_8), values, macros);
                    // Only the app's values files that pin ids with <public> are renumbered.
                    if (app && values && x.contains("<public")) x = attrTypeFirst(x, f);
                    Files.writeString(o, x);
                } else if (app) {
                    Files.createSymbolicLink(o, f.toAbsolutePath());
                } else {
                    Files.copy(f, o);
                }
            }
        }
    }

    /**
     * Matches the opening tag of a <public> element; a self-closing tag is matched whole.
     */
    static final Pattern PUBLIC_TAG = Pattern.compile("<public\\b[^>]*>");
    static final Pattern PUBLIC_TYPE = Pattern.compile("type=\"(\\w+)\"");
    /**
     * Captures the type byte and the four-digit entry of an app id, e.g. id="0x7f030012" gives
     * "03" and "0012".
     */
    static final Pattern PUBLIC_ID = Pattern.compile("id=\"0x7f([0-9a-fA-F]{2})([0-9a-fA-F]{4})\"");

    /** Debian's aapt (aapt 1) aborts with "First type is not attr!" unless attr has type id 0x01,
     *  while AGP numbers types alphabetically (anim 0x01, attr 0x03). The pinned ids keep their
     *  entry numbers; only the type bytes of attr and of the type pinned at 0x01 are swapped. */
    static String attrTypeFirst(String x, Path f) {
        // The first pinned id of each type gives that type's byte.
        Map<String, String> typeIds = new HashMap<>();
        Matcher m = PUBLIC_TAG.matcher(x);
        while (m.find()) {
            Matcher t = PUBLIC_TYPE.matcher(m.group()), i = PUBLIC_ID.matcher(m.group());
            if (t.find() && i.find()) typeIds.putIfAbsent(t.group(1), i.group(1).toLowerCase());
        }
        String attrId = typeIds.get("attr");
        // Nothing to do when no attr is pinned or attr already has type 0x01.
        if (attrId == null || attrId.equals("01")) return x;
        String first = null;
        for (Map.Entry<String, String> e : typeIds.entrySet()) if (e.getValue().equals("01")) first = e.getKey();
        final String firstType = first;
        m = PUBLIC_TAG.matcher(x);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String tag = m.group();
            Matcher t = PUBLIC_TYPE.matcher(tag);
            String type = t.find() ? t.group(1) : "";
            // Example with attr at 03 and anim at 01: attr id 0x7f030005 becomes 0x7f010005 and
            // anim id 0x7f010002 becomes 0x7f030002, so the two types swap bytes and each entry
            // number stays.
            if (type.equals("attr")) tag = PUBLIC_ID.matcher(tag).replaceAll("id=\"0x7f01$2\"");
            else if (type.equals(firstType)) tag = PUBLIC_ID.matcher(tag).replaceAll("id=\"0x7f" + attrId + "$2\"");
            m.appendReplacement(sb, Matcher.quoteReplacement(tag));
        }
        m.appendTail(sb);
        log("public.xml: attr pinned at type 0x01 instead of 0x" + attrId + (firstType != null ? ", " + firstType + " at 0x" + attrId + " instead of 0x01" : "") + " (aapt 1 needs attr first)");
        return sb.toString();
    }

    static final Pattern ATTR_TAG = Pattern.compile("<attr\\b[^>]*>");

    /**
     * Removes format="..." from <attr> tags whose name starts with android:, leaving other attr
     * tags unchanged.
     */
    static String stripAndroidAttrFormat(String x) {
        Matcher m = ATTR_TAG.matcher(x);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String t = m.group();
            if (t.contains("name=\"android:")) t = t.replaceAll("\\s+format=\"[^\"]*\"", "");
            m.appendReplacement(sb, Matcher.quoteReplacement(t));
        }
        m.appendTail(sb);
        return sb.toString();
    }
    /**
     * Matches a whole android: attr declaration, self-closing or with a body; group 1 is the
     * attribute name that removeUnknown checks.
     */
    static final Pattern ANDROID_ATTR_DECL = Pattern.compile("<attr\\s+name=\"android:(\\w+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL);
    static final Pattern STYLE_ITEM = Pattern.compile("<item\\s+name=\"android:(\\w+)\"[^>]*?(/>|>.*?</item>)", Pattern.DOTALL);
    static final Pattern XML_ATTR = Pattern.compile("\\s+android:(\\w+)\\s*=\\s*\"[^\"]*\"");
    /**
     * A dimen whose value is a number with a percent sign.
     */
    static final Pattern PERCENT_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([0-9.]+%)\\s*</dimen>");

    static String rewriteXml(String x, boolean values, Map<String, String> macros) {
        if (values) {
            // Both <id name="x"/> and an empty <id name="x"></id> become <item type="id"
            // name="x"/>.
            x = x.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");                // <id name> -> <item type="id">
            x = x.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            x = x.replaceAll("(?s)<macro\\s+name=\"[^\"]+\"\\s*>.*?</macro>", "");                             // drop <macro> (@macro/ replaced below)
            x = stripAndroidAttrFormat(x);                                                                       // no format= on android: attrs
            // Example: <dimen name="w">50%</dimen> becomes <item type="dimen" name="w"
            // format="fraction">50%</item>.
            x = PERCENT_DIMEN.matcher(x).replaceAll("<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>"); // % dimen -> fraction item
            // Whole declarations and style items naming an android: attribute missing from
            // frameworkAttrs are removed.
            x = removeUnknown(ANDROID_ATTR_DECL, x);                                                            // android: attrs the framework lacks (lStar)
            x = removeUnknown(STYLE_ITEM, x);
        } else {
            // Every "@id/ reference becomes "@+id/, which declares the id where it is used.
            x = x.replaceAll("\"@id/", "\"@+id/");                                                              // aapt 10 rejects forward @id references
        }
        if (x.contains("@macro/")) {
            Matcher m = Pattern.compile("@macro/(\\w+)").matcher(x);
            StringBuffer sb = new StringBuffer();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), "@null")));
            m.appendTail(sb);
            x = sb.toString();
        }
        // Runs on every file: android:xxx="..." attributes whose name the framework lacks are
        // removed, with their leading whitespace.
        x = removeUnknown(XML_ATTR, x);
        return x;
    }

    /**
     * Deletes each match of p whose group 1 is not a framework attribute; the buffer is created
     * only on the first deletion, so the original string is returned when nothing is removed.
     */
    static String removeUnknown(Pattern p, String x) {
        Matcher m = p.matcher(x);
        StringBuffer sb = null;
        while (m.find()) {
            if (frameworkAttrs.contains(m.group(1))) continue;
            if (sb == null) sb = new StringBuffer();
            m.appendReplacement(sb, "");
        }
        if (sb == null) return x;
        m.appendTail(sb);
        return sb.toString();
    }
}
