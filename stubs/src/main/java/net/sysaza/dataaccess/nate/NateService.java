// Stand-in of the host platform, not the real one: the record service over the tables of the user's data folder.
// Rows are stored and handed out as copies, so changing a fetched document changes nothing stored.
package net.sysaza.dataaccess.nate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.sysaza.nwcontext.NwContext;
import net.sysaza.utilities.exceptions.NwException;
import net.sysaza.utilities.exceptions.NwExceptionErrorCode;

import org.bson.Document;

public final class NateService {

    static final String TENANT_STRIPE = "nwTenantStripe";
    private static final NateService SERVICE = new NateService();

    private NateService() {
    }

    public static NateService getService() {
        return SERVICE;
    }

    public FetchOperation createFetchOperation(NwContext user, FetchSpecification spec) {
        return new FetchOperation(user, spec);
    }

    /** Rows of the child table whose nwHeaderId is the parent's id, and that match the criteria if given. */
    public FetchOperation createChildFetchOperation(NwContext user, String parentId, String childTable,
            Document filterCriteria) {
        Document filter = filterCriteria == null ? new Document() : new Document(filterCriteria);
        filter.put("nwHeaderId", parentId);
        return new FetchOperation(user, new FetchSpecification.Builder().setTable(childTable)
                .setFilterCriteria(filter).build());
    }

    public NateOperation createInsertOperation(NwContext user, NateRecord record) {
        return () -> insert(user, record.getTable(), record.getDataDocument());
    }

    /** Replaces the data of the user's row with the record's nwId, keeping its id and tenant stripe. */
    public NateOperation createUpdateOperation(NwContext user, NateRecord record) {
        return () -> {
            List<Document> rows = user.getTable(record.getTable());
            int index = indexOf(user, rows, record);
            Document stored = rows.get(index);
            Integer version = NateDataUtils.deriveBaseVersion(stored);
            if (record.getBaseVersion() != null && !record.getBaseVersion().equals(version)) {
                throw new NwException(NwExceptionErrorCode.DEFAULT, "Record changed since it was read",
                        record.getTable(), record.getNwId());
            }
            Document row = copy(record.getDataDocument());
            row.put("nwId", record.getNwId());
            row.put(TENANT_STRIPE, stored.get(TENANT_STRIPE));
            row.put("version", version == null ? 1 : version + 1);
            rows.set(index, row);
            return toRecord(record.getTable(), row);
        };
    }

    public NateOperation createDeleteOperation(NwContext user, NateRecord record) {
        return () -> {
            List<Document> rows = user.getTable(record.getTable());
            return toRecord(record.getTable(), rows.remove(indexOf(user, rows, record)));
        };
    }

    /** Stores a copy of the data as a new row of the user's tenant, with a new nwId. */
    public static NateRecord insert(NwContext user, String table, Document data) {
        Document row = copy(data);
        row.put("nwId", UUID.randomUUID().toString());
        row.put(TENANT_STRIPE, user.getTenant());
        row.put("version", 1);
        user.getTable(table).add(row);
        return toRecord(table, row);
    }

    static NateRecord toRecord(String table, Document row) {
        return new NateRecord.Builder().table(table).nwId(row.getString("nwId"))
                .baseVersion(NateDataUtils.deriveBaseVersion(row)).dataDocument(copy(row)).build();
    }

    static boolean matches(Document row, Document filter) {
        for (Map.Entry<String, Object> condition : filter.entrySet()) {
            Object actual = row.get(condition.getKey());
            if (condition.getValue() instanceof Document operator && operator.containsKey("$ne")) {
                if (Objects.equals(actual, operator.get("$ne"))) {
                    return false;
                }
            } else if (!Objects.equals(actual, condition.getValue())) {
                return false;
            }
        }
        return true;
    }

    private static int indexOf(NwContext user, List<Document> rows, NateRecord record) throws NwException {
        for (int i = 0; i < rows.size(); i++) {
            Document row = rows.get(i);
            if (Objects.equals(row.get("nwId"), record.getNwId()) && user.getTenant().equals(row.get(TENANT_STRIPE))) {
                return i;
            }
        }
        throw new NwException(NwExceptionErrorCode.DEFAULT, "No such record", record.getTable(), record.getNwId());
    }

    private static Document copy(Document doc) {
        return (Document) copyValue(doc);
    }

    private static Object copyValue(Object value) {
        if (value instanceof Map<?, ?> map) {
            Document copy = new Document();
            map.forEach((key, item) -> copy.put((String) key, copyValue(item)));
            return copy;
        }
        if (value instanceof List<?> list) {
            List<Object> copy = new ArrayList<>();
            list.forEach(item -> copy.add(copyValue(item)));
            return copy;
        }
        return value;
    }
}
