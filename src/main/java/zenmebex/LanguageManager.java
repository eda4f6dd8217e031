/*
 * Loads message strings for the plugin's configured locale. The constructor lists the
 * core*.properties files packed in the plugin jar's messages folder and copies any the data folder
 * lacks; loadLanguages then reads each copy from the data folder into the MessageRegistry under
 * the configured locale. getMessage and getMessageByKey look keys up in the registry's default
 * locale and return a Missing text when a key is absent.
 */
package zenmebex;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.SetMultimap;
import com.lanlemex.crate.zenmebex.CorePlugin;

import java.io.File;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

public class LanguageManager {

    private final MessageRegistry messageRegistry;
    /**
     * Records which bundle and locale pairs are loaded, so registerBundle reads each pair at most
     * once.
     */
    private final SetMultimap<String, Locale> loadedBundles = HashMultimap.create();
    private CorePlugin plugin;
    private final List<String> messageFiles;
    /**
     * Used both as the folder inside the jar and as the subfolder of the data folder.
     */
    private final String messagesFolder = "messages";

    public LanguageManager(CorePlugin plugin) {
        this.plugin = plugin;
        // The registry's default locale starts as the configured one, so getMessage reads the same
        // map loadLanguages fills unless setDefaultLocale changes it.
        this.messageRegistry = new MessageRegistry(getConfiguredLocale());
        // Must precede saveMissingFiles, which iterates this list.
        this.messageFiles = findMessageFiles();
        saveMissingFiles();
    }

    public void loadLanguages() {
        Locale loc = getConfiguredLocale();
        for (String properties : messageFiles) {
            registerBundle(properties, loc);
        }
    }

    // Lists the core*.properties files inside the plugin jar's messages folder.
    private List<String> findMessageFiles() {
        List<String> messageFiles = new ArrayList<>();
        // Paths inside the jar always use '/', whatever the platform's separator. The jar's file
        // system and the walk are closed once the list is made.
        try (FileSystem jar = FileSystems.newFileSystem(Paths.get(plugin.getFile().getAbsolutePath()), plugin.getClass().getClassLoader());
             Stream<Path> paths = Files.walk(jar.getPath("/" + messagesFolder + "/"), 1)) {
            // Depth 1 visits the folder and its direct children; the folder name itself fails the
            // core prefix test, so only files pass. Example: /messages/core_en.properties is
            // recorded as messages/core_en.properties.
            paths.forEach(path -> {
                String filename = path.getFileName().toString();
                if (filename.startsWith("core") && filename.endsWith(".properties")) {
                    String relativePath = path.toString();
                    // Strips the root slash so the stored path is relative; saveResource and
                    // loadFileBundle both take it as is.
                    if (relativePath.startsWith("/")) {
                        relativePath = relativePath.substring(1, relativePath.length());
                    }
                    messageFiles.add(relativePath);
                }
            });
        } catch (Exception ex) {
            // Any failure, such as a missing messages folder in the jar, is only printed; the list
            // then holds whatever was collected, possibly nothing.
            ex.printStackTrace();
        }
        return messageFiles;
    }

    private void saveMissingFiles() {
        final File directory = new File(plugin.getDataFolder(), messagesFolder);
        // Ensures the messages folder exists under the data folder before it is listed.
        directory.mkdirs();
        List<String> saved = Arrays.asList(directory.list());
        for (String file : messageFiles) {
            // Compares bare file names, so messages/core.properties is looked up as
            // core.properties; an existing copy is never overwritten, and saveResource writes a
            // missing one to the same relative path under the data folder.
            if (!saved.contains(file.substring(file.lastIndexOf("/") + 1, file.length()))) {
                plugin.saveResource(file, false);
            }
        }
    }

    public Locale getDefaultLocale(){
        return messageRegistry.getDefaultLocale();
    }

    public void setDefaultLocale(Locale locale) {
        messageRegistry.setDefaultLocale(locale);
    }

    public Locale getConfiguredLocale() {
        // Reads the locale config key, default en, lowercased before parsing as a language tag; EN
        // becomes the locale en.
        return  Locale.forLanguageTag(plugin.getConfig().getString("locale", "en").toLowerCase());
    }

    public String getMessage(String key) {
        MessageKey m = MessageKey.of(key).asKey();
        String s = messageRegistry.getMessage(m);
        if (s == null) {
            // A missing key yields visible text rather than null, such as Missing core.cooldown;
            // the key appears lowercased because MessageKey.of lowercases it.
            s = String.format("Missing %s", m.getKey());
        }
        return s;
    }

    public String getMessageByKey(MessageKey key) {
        MessageKey m = key.asKey();
        String s = messageRegistry.getMessage(m);
        if (s == null) {
            s = String.format("Missing %s", m.getKey());
        }
        return s;
    }

    public void registerBundle(final String bundle, final Locale locale) {
        // The pair is recorded before loading, so a failed load is still marked and not retried.
        if (!loadedBundles.containsEntry(bundle, locale)) {
            loadedBundles.put(bundle, locale);
            // Reads the file at the data folder path joined with the bundle's relative path, such
            // as the data folder's messages/core.properties.
            messageRegistry.loadFileBundle(bundle, plugin.getDataFolder().getAbsolutePath(), locale);
        }
    }

}
