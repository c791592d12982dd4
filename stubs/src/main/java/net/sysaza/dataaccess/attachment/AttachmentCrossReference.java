// Stand-in of the host platform, not the real one: names a file attached to a record.
package net.sysaza.dataaccess.attachment;

public final class AttachmentCrossReference {

    private final String table;
    private final String owningId;
    private final String name;

    private AttachmentCrossReference(Builder builder) {
        this.table = builder.table;
        this.owningId = builder.owningId;
        this.name = builder.name;
    }

    public String getTable() {
        return table;
    }

    public String getOwningId() {
        return owningId;
    }

    public String getName() {
        return name;
    }

    public static class Builder {
        private final String table;
        private final String owningId;
        private final String name;

        public Builder(String table, String owningId, String name) {
            this.table = table;
            this.owningId = owningId;
            this.name = name;
        }

        /** Changes nothing: the stand-in keeps no sizes; the attached file is all there is. */
        public Builder setFileSize(long fileSize) {
            return this;
        }

        public AttachmentCrossReference build() {
            return new AttachmentCrossReference(this);
        }
    }
}
