/*
 * Gate that passes only on servers whose NMS version is 1.12 R1 or newer.
 */
package zenmebex;

import com.lanlemex.nms.server.NMSVersion;

public class VersionRequirement112 implements VersionGate {
    @Override
    public boolean isSupported() {
        return VersionHandler.getNmsVersion().isHigherThanOrEqualTo(NMSVersion.v1_12_R1);
    }
}
