// Stand-in of the host platform, not the real one: what a logic block gives back.
package net.sysaza.logicblocks.lbcaller;

import org.bson.Document;

public interface LogicBlockOutput {

    Document getOutputRecordData();
}
