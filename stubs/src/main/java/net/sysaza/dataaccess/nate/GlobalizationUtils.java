// Stand-in of the host platform, not the real one: translations of a table live in the table <table>Translations.
package net.sysaza.dataaccess.nate;

import net.sysaza.dataaccess.utilities.OMMap;
import net.sysaza.nwcontext.NwContext;
import net.sysaza.nwdb.nwdbimpl.NwDbTableTypeEntry;
import net.sysaza.utilities.exceptions.NwException;
import net.sysaza.utilities.function.NwConsumer;

import org.bson.Document;

public final class GlobalizationUtils {

    private GlobalizationUtils() {
    }

    public static NwDbTableTypeEntry getTranslationTableEntry(NwContext user, String table) throws NwException {
        return new NwDbTableTypeEntry(table + "Translations", OMMap.getOMObject(table).getBdmType());
    }

    /** Hands each translation row of the record (TranslationBaseTableNwId = nwId) to the consumer. */
    public static void streamAllTranslations(NwContext user, String table, String nwId, NwConsumer<Document> consumer)
            throws NwException {
        FetchSpecification spec = new FetchSpecification.Builder()
                .setTable(getTranslationTableEntry(user, table).getTableName())
                .setFilterCriteria(new Document("TranslationBaseTableNwId", nwId)).build();
        try (ResultSet result = NateService.getService().createFetchOperation(user, spec).execute()) {
            while (result.hasNext()) {
                consumer.accept(result.next().getDataDocument());
            }
        }
    }
}
