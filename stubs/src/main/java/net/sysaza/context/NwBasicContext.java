// Stand-in of the host platform, not the real one: the least a signed-in user tells.
package net.sysaza.context;

public interface NwBasicContext {

    boolean isBaseTenant();
}
