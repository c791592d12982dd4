// Stand-in of the host platform, not the real one: the signed-in user, over a data folder
// (<data>/context.json, <data>/tables/<Table>.json, <data>/attachments/...). Tables are read when the
// folder is opened and written back by commit(); nothing reaches the disk before.
package net.sysaza.nwcontext;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.sysaza.context.NwBasicContext;
import net.sysaza.utilities.exceptions.NwException;
import net.sysaza.utilities.exceptions.NwExceptionErrorCode;

import org.bson.Document;
import org.bson.json.JsonWriterSettings;

public class NwContext implements NwBasicContext {

    private static final JsonWriterSettings INDENTED = JsonWriterSettings.builder().indent(true).build();
    private static NwContext current;

    private final Path folder;
    private final Document settings;
    private final Map<String, List<Document>> tables = new TreeMap<>();
    private String lifecycle;

    private NwContext(Path folder) throws IOException {
        this.folder = folder;
        this.settings = Document.parse(Files.readString(folder.resolve("context.json")));
        this.lifecycle = settings.getString("Lifecycle");
        reload();
    }

    /** Opens the data folder as its user; it becomes the folder in use. */
    public static NwContext open(Path folder) throws IOException {
        current = new NwContext(folder);
        return current;
    }

    /** The context of the data folder in use. */
    public static NwContext current() {
        return current;
    }

    /** Drops what was not committed and reads the tables again. */
    public void reload() throws IOException {
        tables.clear();
        Path dir = folder.resolve("tables");
        if (!Files.isDirectory(dir)) {
            return;
        }
        try (Stream<Path> files = Files.list(dir)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".json")).toList()) {
                String name = file.getFileName().toString().replaceFirst("\\.json$", "");
                String json = "{\"rows\": " + Files.readString(file) + "}";
                tables.put(name, new ArrayList<>(Document.parse(json).getList("rows", Document.class)));
            }
        }
    }

    /** The stored rows of a table, created empty when new. */
    public List<Document> getTable(String table) {
        return tables.computeIfAbsent(table, name -> new ArrayList<>());
    }

    public Path getFolder() {
        return folder;
    }

    public void commit() throws NwException {
        try {
            Files.createDirectories(folder.resolve("tables"));
            for (Map.Entry<String, List<Document>> table : tables.entrySet()) {
                String json = table.getValue().stream().map(row -> row.toJson(INDENTED))
                        .collect(Collectors.joining(",\n", "[\n", "\n]\n"));
                Files.writeString(folder.resolve("tables").resolve(table.getKey() + ".json"), json,
                        StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new NwException(NwExceptionErrorCode.DEFAULT, "Commit failed", e.getMessage());
        }
    }

    public String getTenant() {
        return settings.getString("Tenant");
    }

    @Override
    public boolean isBaseTenant() {
        return settings.getBoolean("BaseTenant", false);
    }

    public String getLifecycle() {
        return lifecycle;
    }

    public void setLifecycle(String lifecycle) {
        this.lifecycle = lifecycle;
    }

    public String getNameSpace() {
        return settings.getString("NameSpace");
    }

    public Locale getLocale() {
        return Locale.forLanguageTag(settings.getString("Locale"));
    }

    public ZoneData getZoneData() {
        return () -> settings.getString("Release");
    }

    public TenantData getTenantData() {
        return () -> settings.getList("Languages", String.class);
    }

    public interface ZoneData {
        String getRelease();
    }

    public interface TenantData {
        List<String> getSupportedLanguageTags();
    }
}
