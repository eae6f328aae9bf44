/*
 * Converts the res/ trees of unpacked AARs in two passes: the first gathers macro definitions from
 * every XML of every input into one map, the second copies each file to outDir/<input dir
 * name>/res under the same relative path. Folders qualified with an API level above 34 are
 * dropped, non-XML files are copied as they are, and XML text is rewritten with plain string and
 * regex replacements.
 */
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/** Rewrites each AAR's res/ (written for aapt2) into a form Debian's aapt1 accepts: java ResFix.java aarsDir outDir */
public class ResFix {
    /**
     * Example: "values-v35" yields 35 and is skipped, while "mipmap-anydpi-v26" yields 26 and is
     * kept.
     */
    static final Pattern VERSION = Pattern.compile("-v(\\d+)(?:-|$)");
    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");

    public static void main(String[] args) throws IOException {
        Path in = Paths.get(args[0]), out = Paths.get(args[1]);
        List<Path> resDirs;
        try (Stream<Path> s = Files.list(in)) { resDirs = s.map(p -> p.resolve("res")).filter(Files::isDirectory).collect(Collectors.toList()); }
        Map<String, String> macros = new HashMap<>();
        // Every input is scanned before any output is written, so one AAR's macro is inlined in
        // another; a repeated name keeps the last value read.
        for (Path res : resDirs) for (Path f : xmlFiles(res)) {
            Matcher m = MACRO.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path res : resDirs) {
            Path dest = out.resolve(res.getParent().getFileName()).resolve("res");
            for (Path f : files(res)) {
                Path rel = res.relativize(f);
                Matcher v = VERSION.matcher(rel.getName(0).toString());
                if (v.find() && Integer.parseInt(v.group(1)) > 34) continue;
                Path target = dest.resolve(rel);
                Files.createDirectories(target.getParent());
                if (!f.toString().endsWith(".xml")) { Files.copy(f, target, StandardCopyOption.REPLACE_EXISTING); continue; }
                String text = Files.readString(f);
                // The trailing quote or "<" anchors each match, so macro x does not hit
                // "@macro/xy"; a reference with spaces around it stays as written.
                for (Map.Entry<String, String> e : macros.entrySet()) text = text.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"").replace(">@macro/" + e.getKey() + "<", ">" + e.getValue() + "<");
                if (rel.getName(0).toString().startsWith("values")) {
                    text = MACRO.matcher(text).replaceAll("");
                    text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    text = text.replaceAll("<id name=\"([^\"]+)\">[^<]*</id>", "<item type=\"id\" name=\"$1\"/>");
                    text = text.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1").replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
                    text = text.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>");
                } else {
                    // Outside values folders "@id/" becomes "@+id/", so each referenced id is also
                    // declared.
                    text = text.replace("\"@id/", "\"@+id/");
                }
                Files.writeString(target, text);
            }
        }
    }

    static List<Path> files(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) { return s.filter(Files::isRegularFile).collect(Collectors.toList()); }
    }

    static List<Path> xmlFiles(Path dir) throws IOException {
        return files(dir).stream().filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
    }
}
