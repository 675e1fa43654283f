package calypso.Network;

import calypso.Configuration.AppConfig;

/** The host id of this console, as the configuration holds it. */
public class HostId {
    /** True when a host id is set: then units are not listened for over UDP. */
    public static boolean isPresent() {
        return AppConfig.hostId != null && AppConfig.hostId.trim().length() > 0;
    }
}
