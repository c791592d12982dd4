/*
 * Checks a user-chosen rename for one extraction entry and records the outcome on the entry
 * itself. Only entries with a non-empty rename are touched. The status is reset to VALID, then
 * three lookups may each set it to INVALID and append a message: an object already in the database
 * under the new name, an entry of the same type whose name equals the rename, and an entry of the
 * same type with the same rename, queried with a filter built from this entry's id. The entry is
 * then saved through the metadata supplier, and a name change resolver is added only if it stayed
 * VALID.
 */
package net.sysaza.migration.bundler.validations;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import net.sysaza.migration.bundler.exceptions.BundleAPIMessageCode;
import net.sysaza.migration.bundler.metadata.BundleExtractionEntriesPojo;
import net.sysaza.migration.bundler.metadata.BundleExtractionHeaderPojo;
import net.sysaza.migration.bundler.metadata.ExtractionStatusLL;
import net.sysaza.migration.bundler.operations.BundleApplicationMetadataSupplier;
import net.sysaza.migration.bundler.operations.BundleExtractionEntriesFilter;
import net.sysaza.migration.bundler.operations.BundleOperationResultSet;
import net.sysaza.migration.bundler.operations.NwBundleObjectOps;
import net.sysaza.migration.bundler.resolvers.NameChangeResolver;
import net.sysaza.migration.bundler.resolvers.Resolver;
import net.sysaza.nwcontext.NwContext;

import org.apache.commons.lang3.StringUtils;
import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Represents the validations associated with BundleResolution
 */
public class NwBundleResolutionValidations implements BundleResolutionValidations {

    private final NwContext user;

    public NwBundleResolutionValidations(@NonNull NwContext user) {
        this.user = user;
    }

    @Override
    public void validateResolution(@NonNull BundleApplicationMetadataSupplier appMetadataSupplier,
            @NonNull BundleExtractionHeaderPojo def,
            @NonNull BundleExtractionEntriesPojo entry, @NonNull List<Resolver> resolutions) {

        Objects.requireNonNull(entry, "Entry cannot be null");
        // With no rename, the entry is left unchanged, is not saved and adds no resolver.
        if (StringUtils.isNotEmpty(entry.getObjectRename())) {
            //reinitialize
            entry.setStatus(ExtractionStatusLL.VALID);
            // The checks below only append messages, so clearing first keeps messages from an
            // earlier resolution from piling up.
            entry.setStatusMessage("");

            if (NwBundleObjectOps.fetch(user, entry.getObjectType(), entry.getObjectRename()) != null) {
                entry.setStatus(ExtractionStatusLL.INVALID);
                // Messages in this class use Locale.US, whereas the post-extraction check uses the
                // user's locale.
                entry.addStatusMessage(BundleAPIMessageCode.OBJECT_ALREADY_EXISTS_IN_DB.getMessage(Locale.US));
            }
            try (BundleOperationResultSet<BundleExtractionEntriesPojo> resultByName =
                    appMetadataSupplier.fetchExtractionEntries(def,
                            new BundleExtractionEntriesFilter()
                                    .setTypeLookup(entry.getObjectType())
                                    .setObjectName(entry.getObjectRename()))) {
                if (resultByName.hasNext()) {
                    entry.setStatus(ExtractionStatusLL.INVALID);
                    entry.addStatusMessage(BundleAPIMessageCode.CONFLICTING_ENTRY_BY_NAME.getMessage(Locale.US));
                }
            }
            // Every check runs even after one has failed, so an entry can collect several
            // messages.
            try (BundleOperationResultSet<BundleExtractionEntriesPojo> resultByRename =
                    appMetadataSupplier.fetchExtractionEntries(def,
                            new BundleExtractionEntriesFilter()
                                    .setNwId("!" + entry.getNwId())
                                    .setTypeLookup(entry.getObjectType())
                                    .setObjectRename(entry.getObjectRename()))) {
                if (resultByRename.hasNext()) {
                    entry.setStatus(ExtractionStatusLL.INVALID);
                    entry.addStatusMessage(BundleAPIMessageCode.CONFLICTING_ENTRY_BY_RENAME.getMessage(Locale.US));
                }
            }
            // The entry is saved whether VALID or INVALID, so the stored status and messages match
            // this run.
            appMetadataSupplier.updateBundleExtractionEntry(def, entry);
            if (entry.getStatus() == ExtractionStatusLL.VALID) {
                // Example: an entry named Foo renamed to Bar with no conflicts stays VALID, so a
                // resolver from Foo to Bar is added.
                resolutions.add(new NameChangeResolver(entry.getObjectName(), entry.getObjectRename()));
            }
        }
    }
}
