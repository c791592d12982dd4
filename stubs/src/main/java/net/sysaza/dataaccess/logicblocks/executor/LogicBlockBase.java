// Stand-in of the host platform, not the real one: base of a logic block; the host hands it the user.
package net.sysaza.dataaccess.logicblocks.executor;

import net.sysaza.logicblocks.lbcaller.LogicBlockInput;
import net.sysaza.logicblocks.lbcaller.LogicBlockOutput;
import net.sysaza.nwcontext.NwContext;
import net.sysaza.utilities.exceptions.NwException;

public abstract class LogicBlockBase {

    private NwContext nwContext;

    public NwContext getNwContext() {
        return nwContext;
    }

    public void setNwContext(NwContext nwContext) {
        this.nwContext = nwContext;
    }

    public abstract LogicBlockOutput execute(LogicBlockInput input) throws NwException;
}
