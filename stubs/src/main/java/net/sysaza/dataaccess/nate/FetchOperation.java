// Stand-in of the host platform, not the real one: a fetch over the stored rows of a table.
package net.sysaza.dataaccess.nate;

import java.util.Optional;

import net.sysaza.nwcontext.NwContext;
import net.sysaza.utilities.exceptions.NwException;
import net.sysaza.utilities.function.NwConsumer;

public final class FetchOperation {

    private final NwContext user;
    private final FetchSpecification spec;

    FetchOperation(NwContext user, FetchSpecification spec) {
        this.user = user;
        this.spec = spec;
    }

    /** Changes nothing: the stand-in runs one job at a time, so there is no row to lock. */
    public void setForUpdate(boolean forUpdate) {
    }

    public ResultSet execute() throws NwException {
        return new ResultSet(user.getTable(spec.getTable()).stream()
                .filter(row -> spec.isSkipTenancy() || user.getTenant().equals(row.get(NateService.TENANT_STRIPE)))
                .filter(row -> NateService.matches(row, spec.getFilterCriteria()))
                .map(row -> NateService.toRecord(spec.getTable(), row))
                .toList());
    }

    public Optional<NateRecord> findFirst() throws NwException {
        try (ResultSet result = execute()) {
            return result.hasNext() ? Optional.of(result.next()) : Optional.empty();
        }
    }

    public void executeForFirst(NwConsumer<NateRecord> callback) throws NwException {
        Optional<NateRecord> first = findFirst();
        if (first.isPresent()) {
            callback.accept(first.get());
        }
    }
}
