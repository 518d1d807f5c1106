/*
 * Callback that receives the list of ClientScanResult entries when a scan finishes.
 */
package com.torlavo.flatsettingsstyle;

import java.util.ArrayList;

public interface FinishScanListener {
    void onFinishScan(final ArrayList<ClientScanResult> clients);
}
