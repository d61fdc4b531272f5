package com.melbevia;

/**
 * One cell as CellInfoCollector read it. Fields the cell's kind doesn't have stay 0.
 */
public class CellEntry {
    public int type;
    public int cid;
    public int cid2;
    public int lac;
    public int psc;
    public int mcc;
    public int mnc;
    public int dbm;
    public int rssi;
    public int baseStationId;
    public int latitude;
    public int longitude;
    public int networkId;
    public int systemId;
    public int ci;
    public int pci;
    public int tac;
    public int earfcn;
    public int bandwidth;
}
