// Build step run by exec-maven-plugin (java build/AndroidResources.java target): Maven puts no AAR on a
// class path, so this unzips each AAR's classes into target/classes (the androidx.test ones into
// target/test-classes), then runs Debian's aapt over the app's and the AARs' res for R and the
// resources APK that Robolectric reads.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AndroidResources {
    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]).toAbsolutePath();
        Path resRoot = target.resolve("aar-res");
        // aapt gives the first -S directory precedence, so the app's own res wins over any AAR's
        // on a clash; --auto-add-overlay lets later folders add new resources.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", target.resolve("generated-sources/r").toString(), "-F", target.resolve("resources.ap_").toString(),
                "-S", "src/main/res"));
        List<String> packages = new ArrayList<>();
        // Paths are joined by the platform path separator; trim drops the trailing newline.
        String list = Files.readString(target.resolve("aars.txt")).trim();
        int n = 0;
        for (String aar : list.split(File.pathSeparator)) {
            Path classes = target.resolve(aar.contains("/androidx/test/") ? "test-classes" : "classes");
            // A numbered folder per AAR keeps same-named res files from two AARs apart.
            Path res = resRoot.resolve(String.valueOf(n++));
            boolean hasRes = false;
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry entry : Collections.list(zip.entries())) {
                    String name = entry.getName();
                    if (entry.isDirectory()) continue;
                    // && binds tighter than ||, so this matches classes.jar or any .jar under
                    // libs/.
                    if (name.equals("classes.jar") || name.startsWith("libs/") && name.endsWith(".jar")) {
                        unzip(zip.getInputStream(entry), classes);
                    } else if (name.startsWith("res/")) {
                        hasRes = true;
                        // substring(4) strips res/, so res/values/values.xml lands at
                        // aar-res/N/values/values.xml.
                        Path file = res.resolve(name.substring(4));
                        Files.createDirectories(file.getParent());
                        byte[] data = zip.getInputStream(entry).readAllBytes();
                        // Only XML is rewritten; other files are copied byte for byte.
                        Files.write(file, name.endsWith(".xml") ? forAaptV1(name, new String(data, "UTF-8")).getBytes("UTF-8") : data);
                    } else if (name.equals("AndroidManifest.xml")) {
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(entry).readAllBytes(), "UTF-8"));
                        // The first package attribute feeds --extra-packages.
                        if (m.find()) packages.add(m.group(1));
                    }
                }
            }
            if (hasRes) {
                command.add("-S");
                command.add(res.toString());
            }
        }
        command.add("--extra-packages");
        // aapt writes R again under each colon-separated package, so AAR code finds its own R;
        // with no packages the argument is empty.
        command.add(String.join(":", packages));
        Files.createDirectories(target.resolve("generated-sources/r"));
        if (new ProcessBuilder(command).inheritIO().start().waitFor() != 0) throw new IllegalStateException("aapt failed");
        // Robolectric reads this file from the test class path to find the resources APK, manifest
        // and package.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + target.resolve("resources.ap_")
                + "\nandroid_merged_manifest=" + Paths.get("src/main/AndroidManifest.xml").toAbsolutePath()
                + "\nandroid_custom_package=sk.talberel.backgroundsandwallpapers\n");
    }

    /**
     * Skips folders and META-INF/MANIFEST entries so the jars' manifests don't collide;
     * REPLACE_EXISTING lets reruns and later same-named entries overwrite.
     */
    static void unzip(InputStream jar, Path into) throws IOException {
        ZipInputStream in = new ZipInputStream(jar);
        for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
            Path file = into.resolve(entry.getName());
            if (entry.isDirectory() || entry.getName().startsWith("META-INF/MANIFEST")) continue;
            Files.createDirectories(file.getParent());
            Files.copy(in, file, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    // aapt v1 rejects three forms that the AARs' res, written for AAPT2, use.
    static String forAaptV1(String name, String xml) {
        // Layouts only get @id/ references turned into @+id/, which declares the id where it is
        // used, and they skip the rewrites below.
        if (name.startsWith("res/layout")) return xml.replace("=\"@id/", "=\"@+id/");
        xml = xml.replaceAll("<id name=", "<item type=\"id\" name=");
        // android: attributes lose their format whether it comes before or after name; for
        // example, an attr with format string and name android:text keeps only the name.
        return xml.replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:")
                .replaceAll("(<attr name=\"android:[^\"]*\") format=\"[^\"]*\"", "$1");
    }
}
