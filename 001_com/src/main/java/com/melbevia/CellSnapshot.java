package com.melbevia;

import java.util.List;

/**
 * The serving cell and the nearby cells CellInfoCollector found.
 */
public class CellSnapshot {
    public CellEntry primaryCell;
    public List<CellEntry> neighborCells;
}
