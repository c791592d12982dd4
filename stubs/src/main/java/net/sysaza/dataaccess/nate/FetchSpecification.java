// Stand-in of the host platform, not the real one: what to fetch from a table.
package net.sysaza.dataaccess.nate;

import org.bson.Document;

public final class FetchSpecification {

    private final String table;
    private final Document filterCriteria;
    private final boolean skipTenancy;

    private FetchSpecification(Builder builder) {
        this.table = builder.table;
        this.filterCriteria = builder.filterCriteria;
        this.skipTenancy = builder.skipTenancy;
    }

    public String getTable() {
        return table;
    }

    public Document getFilterCriteria() {
        return filterCriteria;
    }

    public boolean isSkipTenancy() {
        return skipTenancy;
    }

    public static class Builder {
        private String table;
        private Document filterCriteria = new Document();
        private boolean skipTenancy;

        public Builder setTable(String table) {
            this.table = table;
            return this;
        }

        /** Equality per key; {"$ne": v} means not equal. */
        public Builder setFilterCriteria(Document filterCriteria) {
            this.filterCriteria = filterCriteria;
            return this;
        }

        /** Unless skipped, only rows of the user's tenant match. */
        public Builder setSkipTenancy(boolean skipTenancy) {
            this.skipTenancy = skipTenancy;
            return this;
        }

        public FetchSpecification build() {
            return new FetchSpecification(this);
        }
    }
}
