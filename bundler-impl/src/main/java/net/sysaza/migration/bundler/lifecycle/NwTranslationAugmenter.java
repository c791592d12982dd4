/*
 * Carries the translation rows of a record's translatable fields through a bundle. At creation it
 * finds which fields are translatable, replaces each one in the record with its TranslationId, and
 * writes every translation row once. Each row goes under the parent's path and is kept in the
 * parent's store under the translation table name. At extraction it reads those rows back and
 * keeps only the languages the tenant supports. At commit it inserts them linked to the newly
 * created parent id. Records with no translatable fields or no stored translations pass through
 * unchanged.
 */
package net.sysaza.migration.bundler.lifecycle;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;

import net.sysaza.dataaccess.BdmProcessor;
import net.sysaza.dataaccess.nate.GlobalizationUtils;
import net.sysaza.migration.bundler.bundlemanifest.BundleEntry;
import net.sysaza.migration.bundler.bundlemanifest.BundleManifestPath;
import net.sysaza.migration.bundler.exceptions.BundleRTException;
import net.sysaza.migration.bundler.metadata.BundleCreationEntriesPojo;
import net.sysaza.migration.bundler.metadata.BundleExtractionEntriesPojo;
import net.sysaza.migration.bundler.operations.NwBundleCommitTransaction;
import net.sysaza.nwcontext.NwContext;
import net.sysaza.nwdb.NwDbConnection;
import net.sysaza.nwdb.nwdbimpl.NwDbInsertStatementLowLevelBuilder;
import net.sysaza.nwdb.nwdbimpl.NwDbTableTypeEntry;
import net.sysaza.utilities.exceptions.NwException;

import org.bson.Document;
import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Augmenter for Translations.
 */
public class NwTranslationAugmenter implements
  CreationAugmenter,
  ExtractionAugmenter,
  CommitAugmenter
{
  private final NwContext user;

  public NwTranslationAugmenter(
    @NonNull NwContext user
  )
  {
    this.user = user;
  }

  @Override
  public void creationAugmentation(
    @NonNull BundleEntry bundleEntry,
    @NonNull BundleCreationEntriesPojo creationEntry,
    @NonNull Consumer<BundleEntry> writeToBundle
  )
  {
    String table = bundleEntry.getObjectType();
    Document record = bundleEntry.getRecord();

    try
    {
      BdmProcessor bdm = BdmProcessor.createBdmProcessor(user, table);
      Set<String> translatableFields = bdm.getTranslatableFieldNames();

      if (translatableFields.isEmpty())
      {
        // With no translatable fields, the translation table is never looked up and the record is
        // left unchanged.
        return;
      }

      NwDbTableTypeEntry tableEntry = GlobalizationUtils.getTranslationTableEntry(user, table);
      // A translation row holds every translatable field, so it is bundled once, not once per field
      Set<String> bundledTranslations = new HashSet<>();

      for (String translatableField : translatableFields)
      {
        // Each translatable field is expected to hold a subdocument carrying its TranslationId.
        Document field = record.get(translatableField, Document.class);

        String translationId = field.getString("TranslationId");

        // The stream gets the same table and record nwId for every field, so each pass sees the
        // same rows. For example, with fields Title and Description and rows en and fr, both rows
        // are bundled under the name Title and skipped during the Description pass.
        GlobalizationUtils.streamAllTranslations(
          user,
          table,
          record.getString("nwId"),
          translation -> {
            // The field is replaced only inside the callback, so it keeps its subdocument when no
            // row is streamed. The replacement runs before the duplicate check, so every field is
            // replaced.
            record.put(translatableField, translationId);

            if (!bundledTranslations.add(translation.getString("nwId")))
            {
              return;
            }

            // Each row is keyed by translation table name and language, and named after the field
            // that first bundled it.
            BundleManifestPath path = bundleEntry.getObjectPath().resolve(new BundleManifestPath(
              tableEntry.getTableName(),
              translation.getString("TranslationLanguage")
            ).setName(translatableField));

            BundleEntry translationEntry = new BundleEntry()
              .setObjectType(tableEntry.getTableName())
              .setObjectName(translatableField)
              .setObjectPath(path)
              .setRecord(translation);

            //TODO Make optional? Translations flow if flowed?
            writeToBundle.accept(translationEntry);
            // This store entry is what extractionAugmentation later looks up by the translation
            // table name.
            bundleEntry.getBundleStore().addStore(tableEntry.getTableName(), translationEntry);
          }
        );
      }
    }
    catch (NwException nwEx)
    {
      throw new BundleRTException(nwEx);
    }
  }

  @Override
  public void extractionAugmentation(
    @NonNull BundleEntry parentEntry,
    @NonNull BundleExtractionEntriesPojo extractionEntry,
    @NonNull Function<@NonNull BundleManifestPath, @NonNull Document> readBundle
  )
  {
    try
    {
      NwDbTableTypeEntry tableEntry = GlobalizationUtils.getTranslationTableEntry(user, extractionEntry.getObjectType());
      List<BundleEntry> translationEntries = parentEntry.getBundleStore().getStore(tableEntry.getTableName());

      if (translationEntries.isEmpty())
      {
        return;
      }

      // The supported languages are copied into a set so each row's TranslationLanguage can be
      // checked against them.
      Set<String> languages = new HashSet<>(user.getTenantData().getSupportedLanguageTags());

      translationEntries.forEach(translationEntry -> {
        Document translation = readBundle.apply(
          translationEntry.getObjectPath()
        );

        String language = translation.getString("TranslationLanguage");

        if (!languages.contains(language))
        {
          // Language is not supported by this Tenant, skip over it
          return;
        }

        // These edits apply only to rows in supported languages, because skipped rows return
        // earlier.
        translation.remove("version");
        translation.put("Changed", true);

        extractionEntry.addAuxiliaryStore(tableEntry.getTableName(), new BundleExtractionEntriesPojo()
          .setObjectType(translationEntry.getObjectType())
          .setObjectName(translationEntry.getObjectName())
          .setPayload(translation)
        );
      });
    }
    catch (NwException nwEx)
    {
      throw new BundleRTException(nwEx);
    }
  }

  @Override
  public void commitAugmentation(
    @NonNull BundleCommitTransaction transaction,
    @NonNull BundleExtractionEntriesPojo extractionEntry
  )
  {
    NwBundleCommitTransaction nwTransaction = (NwBundleCommitTransaction)transaction;

    try
    {
      NwDbTableTypeEntry tableEntry = GlobalizationUtils.getTranslationTableEntry(user, extractionEntry.getObjectType());
      List<BundleExtractionEntriesPojo> translationEntries = extractionEntry.getAuxiliaryStore().getStore(tableEntry.getTableName());

      if (translationEntries.isEmpty())
      {
        return;
      }

      for (BundleExtractionEntriesPojo translation : translationEntries)
      {
        Document payload = translation.getPayload();
        // Each row is linked to the id returned by the parent's commit, which is why the
        // transaction is cast at the top.
        payload.put("TranslationBaseTableNwId", nwTransaction.getId());

        try (NwDbConnection conn = NwDbConnection.getConnection(user, tableEntry.getTableType()))
        {
          // Unlike the detail inserts in NwHDStructureAugmenter, this insert sets
          // setSkipNateProcessing(true) and opens its connection with the translation table's own
          // type.
          new NwDbInsertStatementLowLevelBuilder(
            user,
            tableEntry,
            payload
          )
            .setSkipNateProcessing(true)
            .build()
            .execute(conn);
        }
      }
    }
    catch (NwException nwEx)
    {
      throw new BundleRTException(nwEx);
    }
  }
}
