/*
 * Describes where a bundle file sits: a directory path joined with the platform separator, and a
 * file name that defaults to object.json.
 */
package net.sysaza.migration.bundler.bundlemanifest;

import java.io.File;

import net.sysaza.utilities.data.NwDataEnabled;
import net.sysaza.utilities.data.NwDataField;

@NwDataEnabled
public class BundleManifestPath {

    private static final String SEPARATOR = File.separator;
    private static final String DEFAULT_OBJECT_NAME = "object.json";

    public static final String PATH_FIELD = "Path";

    @NwDataField(key = PATH_FIELD)
    public String path;

    public static final String NAME_KEY = "Name";

    public String getPath() {
        return path;
    }

    public BundleManifestPath setPath(String path) {
        this.path = path;
        return this;
    }

    @NwDataField(key = NAME_KEY)
    public String name = DEFAULT_OBJECT_NAME;

    public String getName() {
        return name;
    }

    public BundleManifestPath setName(String name) {
        this.name = name;
        return this;
    }

    public BundleManifestPath() {
    }

    public BundleManifestPath(String... dirs) {
        // For example, dirs a and b give the path a/b on Unix.
        this.path = String.join(SEPARATOR,dirs);
    }

    public BundleManifestPath resolve(BundleManifestPath path) {
        // Appends the argument's path to this one and takes the argument's name, so bundle
        // resolved with manifest gives path bundle/manifest and name object.json. Neither instance
        // is changed.
        return new BundleManifestPath()
                .setPath(this.getPath() + BundleManifestPath.SEPARATOR + path.getPath())
                .setName(path.getName());
    }

    @Override
    public String toString() {
        return this.path + BundleManifestPath.SEPARATOR + this.name;
    }
}
