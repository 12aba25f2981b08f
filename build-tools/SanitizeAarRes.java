import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Rewrites the res/ of unpacked AARs (built by aapt2) into what Debian's aapt (v1) accepts:
 * ids as items, macros inlined, framework attrs newer than API 29 dropped, and so on.
 * Usage: java SanitizeAarRes.java <unpacked aar dir> <framework attr list>
 */
public class SanitizeAarRes {
    static final Pattern VERSIONED = Pattern.compile(".*-v(\\d+)$");
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    static final Pattern ANDROID_ATTR = Pattern.compile("<attr\\b[^>]*?\\sname=\"android:([A-Za-z0-9_]+)\"[^>]*?(/>|>)");
    static final Pattern ANDROID_ITEM = Pattern.compile("<item\\s+name=\"android:([A-Za-z0-9_]+)\"[^>]*?(/>|>.*?</item>)", Pattern.DOTALL);
    static final Pattern STYLEABLE = Pattern.compile("<declare-styleable[^>]*>(.*?)</declare-styleable>", Pattern.DOTALL);
    static final Pattern ATTR_NAME = Pattern.compile("<attr\\s+name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL);
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>");
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");

    public static void main(String[] args) throws IOException {
        Path root = Path.of(args[0]);
        Set<String> frameworkAttrs = new HashSet<>(Files.readAllLines(Path.of(args[1])));
        List<Path> resDirs = new ArrayList<>();
        try (Stream<Path> s = Files.list(root)) {
            s.map(p -> p.resolve("res")).filter(Files::isDirectory).forEach(resDirs::add);
        }
        Map<String, String> macros = new HashMap<>();
        for (Path res : resDirs) {
            for (Path file : xmlFiles(res)) {
                String text = Files.readString(file, StandardCharsets.UTF_8);
                Matcher m = MACRO.matcher(text);
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
        int changed = 0;
        for (Path res : resDirs) {
            try (Stream<Path> s = Files.list(res)) {
                for (Path dir : s.toList()) {
                    Matcher v = VERSIONED.matcher(dir.getFileName().toString());
                    if (v.matches() && Integer.parseInt(v.group(1)) > 29) deleteTree(dir);
                }
            }
            dropped.clear();
            for (Path file : xmlFiles(res)) {
                String text = Files.readString(file, StandardCharsets.UTF_8);
                String out = rewrite(text, macros, frameworkAttrs, file.getParent().getFileName().toString());
                if (!out.equals(text)) {
                    Files.writeString(file, out, StandardCharsets.UTF_8);
                    changed++;
                }
            }
            if (!dropped.isEmpty()) {
                StringBuilder decl = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
                for (String name : dropped) {
                    decl.append("  <attr name=\"android_").append(name)
                        .append("\" format=\"reference|string|color|dimension|boolean|integer|float|fraction\"/>\n");
                }
                Files.createDirectories(res.resolve("values"));
                Files.writeString(res.resolve("values/zz_newer_framework_attrs.xml"), decl.append("</resources>\n").toString());
            }
        }
        System.out.println("SanitizeAarRes: " + resDirs.size() + " res dirs, " + macros.size() + " macros, " + changed + " files rewritten");
    }

    static final Set<String> dropped = new java.util.TreeSet<>();

    static String rewrite(String text, Map<String, String> macros, Set<String> fw, String dirName) {
        String out = MACRO.matcher(text).replaceAll("");
        for (int i = 0; i < 5 && out.contains("@macro/"); i++) {
            for (Map.Entry<String, String> e : macros.entrySet()) {
                out = out.replace("@macro/" + e.getKey() + "\"", Matcher.quoteReplacement(e.getValue()) + "\"");
                out = out.replace(">@macro/" + e.getKey() + "<", ">" + e.getValue() + "<");
            }
        }
        out = ID_TAG.matcher(out).replaceAll("<item type=\"id\" name=\"$1\"/>");
        out = FRACTION_DIMEN.matcher(out).replaceAll("<item name=\"$1\" type=\"dimen\">$2</item>");
        // framework attrs: drop unknown ones, and formats of known ones
        Matcher a = ANDROID_ATTR.matcher(out);
        StringBuilder sb = new StringBuilder();
        while (a.find()) {
            String name = a.group(1);
            String repl;
            if (!fw.contains(name)) {
                // an attr newer than API 29: a local stand-in keeps the styleable index that library code reads
                dropped.add(name);
                repl = "<attr name=\"android_" + name + "\"" + a.group(2);
            } else {
                repl = "<attr name=\"android:" + name + "\"" + a.group(2);
            }
            a.appendReplacement(sb, Matcher.quoteReplacement(repl));
        }
        a.appendTail(sb);
        out = sb.toString();
        Matcher it = ANDROID_ITEM.matcher(out);
        sb = new StringBuilder();
        while (it.find()) {
            it.appendReplacement(sb, fw.contains(it.group(1)) ? Matcher.quoteReplacement(it.group()) : "");
        }
        it.appendTail(sb);
        out = sb.toString();
        // duplicate attrs in one declare-styleable
        Matcher st = STYLEABLE.matcher(out);
        sb = new StringBuilder();
        while (st.find()) {
            String body = st.group(1);
            Matcher an = ATTR_NAME.matcher(body);
            Set<String> seen = new LinkedHashSet<>();
            StringBuilder b2 = new StringBuilder();
            while (an.find()) {
                an.appendReplacement(b2, seen.add(an.group(1)) ? Matcher.quoteReplacement(an.group()) : "");
            }
            an.appendTail(b2);
            String whole = st.group();
            whole = whole.substring(0, whole.indexOf('>') + 1) + b2 + "</declare-styleable>";
            st.appendReplacement(sb, Matcher.quoteReplacement(whole));
        }
        st.appendTail(sb);
        out = sb.toString();
        if (dirName.startsWith("layout")) out = out.replace("\"@id/", "\"@+id/");
        return out;
    }

    static List<Path> xmlFiles(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            return s.filter(p -> p.toString().endsWith(".xml")).toList();
        }
    }

    static void deleteTree(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted((x, y) -> y.compareTo(x)).toList()) Files.delete(p);
        }
    }
}
