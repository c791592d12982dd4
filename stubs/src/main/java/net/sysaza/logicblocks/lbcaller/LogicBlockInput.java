// Stand-in of the host platform, not the real one: the record a logic block is called on.
package net.sysaza.logicblocks.lbcaller;

import org.bson.Document;

public final class LogicBlockInput {

    private final Document inputRecordData;

    public LogicBlockInput(Document inputRecordData) {
        this.inputRecordData = inputRecordData;
    }

    public Document getInputRecordData() {
        return inputRecordData;
    }
}
