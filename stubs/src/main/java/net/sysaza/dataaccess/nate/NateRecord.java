// Stand-in of the host platform, not the real one: one record of a table.
package net.sysaza.dataaccess.nate;

import org.bson.Document;

public final class NateRecord {

    private final String table;
    private final String nwId;
    private final Integer baseVersion;
    private Document dataDocument;

    private NateRecord(Builder builder) {
        this.table = builder.table;
        this.nwId = builder.nwId;
        this.baseVersion = builder.baseVersion;
        this.dataDocument = builder.dataDocument;
    }

    public String getTable() {
        return table;
    }

    public String getNwId() {
        return nwId;
    }

    public Integer getBaseVersion() {
        return baseVersion;
    }

    public Document getDataDocument() {
        return dataDocument;
    }

    public void setDataDocument(Document dataDocument) {
        this.dataDocument = dataDocument;
    }

    public static class Builder {
        private String table;
        private String nwId;
        private Integer baseVersion;
        private Document dataDocument;

        public Builder table(String table) {
            this.table = table;
            return this;
        }

        public Builder nwId(String nwId) {
            this.nwId = nwId;
            return this;
        }

        /** The version the record was read at; an update of another version is refused. */
        public Builder baseVersion(Integer baseVersion) {
            this.baseVersion = baseVersion;
            return this;
        }

        public Builder dataDocument(Document dataDocument) {
            this.dataDocument = dataDocument;
            return this;
        }

        public NateRecord build() {
            return new NateRecord(this);
        }
    }
}
