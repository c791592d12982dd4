/*
 * Removes four audit fields, the creation and last-modified dates and users, from each record
 * during creation, editing the entry's record in place. Keys the record lacks are ignored by the
 * removal.
 */
package net.sysaza.migration.bundler.lifecycle;

import java.util.Set;
import java.util.function.Consumer;

import net.sysaza.migration.bundler.bundlemanifest.BundleEntry;
import net.sysaza.migration.bundler.metadata.BundleCreationEntriesPojo;

import org.bson.Document;
import org.checkerframework.checker.nullness.qual.NonNull;

public class NwFieldScrubbingAugmenter implements CreationAugmenter
{
  private final Set<String> exclude = Set.of(
    "nwLastModifiedDate",
    "nwLastModifiedByUser",
    "nwCreatedDate",
    "nwCreatedByUser"
  );

  @Override
  public void creationAugmentation(
    @NonNull BundleEntry entry,
    @NonNull BundleCreationEntriesPojo creationEntry,
    @NonNull Consumer<@NonNull BundleEntry> writeToBundle
  )
  {
    Document record = entry.getRecord();

    exclude.forEach(record::remove);
  }
}
