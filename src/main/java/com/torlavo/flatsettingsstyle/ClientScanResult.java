package com.torlavo.flatsettingsstyle;

/**
 * One client found by a scan, as handed to FinishScanListener.
 */
public class ClientScanResult {
}
