/*
 * Gathers the device's cell tower data into a CellSnapshot made of a primaryCell and a
 * neighborCells list. collectCellInfo picks the path by SDK level: on 17 and up it maps each
 * CellInfo through fillFromCellInfo, and below that it combines the legacy CellLocation
 * (fillFromCellLocation) with NeighboringCellInfo entries (fillFromNeighboringCells). Each method
 * first offers its call to PatchProxy and returns the proxied result instead when that result is
 * supported. The helpers write into objects that collectCellInfo creates, so they expect
 * primaryCell and neighborCells to be set already.
 */
package com.melbevia;

import android.content.Context;
import android.os.Build.VERSION;
import android.support.annotation.RequiresApi;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.bytedance.bdlocation.client.BDLocationConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CellInfoCollector {
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * May be null if the system service lookup yields nothing; collectCellInfo checks for that
    * before any telephony call.
    */
   private final TelephonyManager telephonyManager;

   public CellInfoCollector(Context context) {
      this.telephonyManager = (TelephonyManager)context.getSystemService("phone");
   }

   /**
    * With a null manager the returned snapshot keeps primaryCell and neighborCells unset.
    * Otherwise both are created first, so the helpers can write into them and a caller always gets
    * a non-null list on this path.
    */
   public CellSnapshot collectCellInfo() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 764);
      if (proxyResult.isSupported) {
         return (CellSnapshot)proxyResult.result;
      } else {
         CellSnapshot snapshot = new CellSnapshot();
         TelephonyManager manager = this.telephonyManager;
         if (manager != null) {
            snapshot.primaryCell = new CellEntry();
            snapshot.neighborCells = new ArrayList();

            try {
               // On SDK 17 and up a null or empty getAllCellInfo result leaves primaryCell blank
               // and the list empty; there is no fallback to the legacy calls.
               if (VERSION.SDK_INT >= 17) {
                  List<CellInfo> allCellInfo = this.telephonyManager.getAllCellInfo();
                  if (allCellInfo != null && !allCellInfo.isEmpty()) {
                     // The first reported cell is taken as the serving cell; every cell is also listed.
                     this.fillFromCellInfo(snapshot.primaryCell, allCellInfo.get(0));
                     // The serving cell is listed twice: with three reported cells, primaryCell
                     // copies index 0 and neighborCells gets three entries, index 0 included.
                     // Unlike the legacy path, this list is not capped by getBssNum.
                     Iterator<CellInfo> iterator = allCellInfo.iterator();

                     while(iterator.hasNext()) {
                        CellInfo info = iterator.next();
                        CellEntry entry = new CellEntry();
                        this.fillFromCellInfo(entry, info);
                        snapshot.neighborCells.add(entry);
                     }
                  }
               } else {
                  this.fillFromCellLocation(snapshot, this.telephonyManager.getCellLocation());
                  this.fillFromNeighboringCells(snapshot, this.telephonyManager.getNeighboringCellInfo());
               }
            } catch (SecurityException e) {
            }
         }

         return snapshot;
      }
   }

   /**
    * Handles only GSM and CDMA locations; a null or other location leaves primaryCell untouched.
    * Requires primaryCell to be non-null.
    */
   private void fillFromCellLocation(CellSnapshot snapshot, CellLocation location) {
      if (!PatchProxy.proxy(new Object[]{snapshot, location}, this, changeQuickRedirect, false, 765).isSupported) {
         if (location instanceof GsmCellLocation) {
            GsmCellLocation gsmLocation = (GsmCellLocation)location;
            snapshot.primaryCell.type = 16;
            // cid and cid2 always receive the same value here and in every other branch that sets
            // them.
            snapshot.primaryCell.cid2 = gsmLocation.getCid();
            snapshot.primaryCell.cid = gsmLocation.getCid();
            snapshot.primaryCell.lac = gsmLocation.getLac();
            snapshot.primaryCell.psc = gsmLocation.getPsc();
         } else if (location instanceof CdmaCellLocation) {
            CdmaCellLocation cdmaLocation = (CdmaCellLocation)location;
            snapshot.primaryCell.type = 4;
            snapshot.primaryCell.baseStationId = cdmaLocation.getBaseStationId();
            snapshot.primaryCell.latitude = cdmaLocation.getBaseStationLatitude();
            snapshot.primaryCell.longitude = cdmaLocation.getBaseStationLongitude();
            snapshot.primaryCell.networkId = cdmaLocation.getNetworkId();
            snapshot.primaryCell.systemId = cdmaLocation.getSystemId();
         }

      }
   }

   @RequiresApi(
      api = 17
   )
   public void fillFromCellInfo(CellEntry entry, CellInfo info) {
      // Each branch sets a different subset of fields, so unset ones keep their defaults; for
      // example the CDMA branch writes no mcc or mnc. A CellInfo of any other subtype leaves the
      // entry unchanged.
      if (!PatchProxy.proxy(new Object[]{entry, info}, this, changeQuickRedirect, false, 766).isSupported) {
         if (info instanceof CellInfoGsm) {
            CellInfoGsm gsm = (CellInfoGsm)info;
            CellIdentityGsm identity = gsm.getCellIdentity();
            CellSignalStrengthGsm signalStrength = gsm.getCellSignalStrength();
            entry.type = 16;
            entry.lac = identity.getLac();
            entry.cid2 = identity.getCid();
            entry.cid = identity.getCid();
            entry.psc = identity.getPsc();
            entry.dbm = signalStrength.getDbm();
            entry.mcc = identity.getMcc();
            entry.mnc = identity.getMnc();
         } else if (info instanceof CellInfoCdma) {
            CellInfoCdma cdma = (CellInfoCdma)info;
            CellIdentityCdma identity = cdma.getCellIdentity();
            CellSignalStrengthCdma signalStrength = cdma.getCellSignalStrength();
            entry.type = 4;
            entry.baseStationId = identity.getBasestationId();
            entry.latitude = identity.getLatitude();
            entry.longitude = identity.getLongitude();
            entry.networkId = identity.getNetworkId();
            entry.systemId = identity.getSystemId();
            entry.dbm = signalStrength.getDbm();
         } else if (info instanceof CellInfoLte) {
            CellInfoLte lte = (CellInfoLte)info;
            CellIdentityLte identity = lte.getCellIdentity();
            CellSignalStrengthLte signalStrength = lte.getCellSignalStrength();
            // bandwidth is read only on SDK 28 and up and earfcn only on 24 and up; on older
            // releases those fields keep their defaults.
            if (VERSION.SDK_INT >= 28) {
               entry.bandwidth = identity.getBandwidth();
            }

            entry.ci = identity.getCi();
            if (VERSION.SDK_INT >= 24) {
               entry.earfcn = identity.getEarfcn();
            }

            entry.type = 13;
            entry.pci = identity.getPci();
            entry.tac = identity.getTac();
            entry.dbm = signalStrength.getDbm();
            entry.mcc = identity.getMcc();
            entry.mnc = identity.getMnc();
         } else if (VERSION.SDK_INT >= 18 && info instanceof CellInfoWcdma) {
            CellInfoWcdma wcdma = (CellInfoWcdma)info;
            CellIdentityWcdma identity = wcdma.getCellIdentity();
            CellSignalStrengthWcdma signalStrength = wcdma.getCellSignalStrength();
            entry.type = TelephonyManager.NETWORK_TYPE_UMTS;
            entry.cid2 = identity.getCid();
            entry.cid = identity.getCid();
            entry.lac = identity.getLac();
            entry.psc = identity.getPsc();
            entry.dbm = signalStrength.getDbm();
            entry.mnc = identity.getMnc();
            entry.mcc = identity.getMcc();
         }

      }
   }

   private void fillFromNeighboringCells(CellSnapshot snapshot, List<NeighboringCellInfo> cells) {
      // cells must not be null, since size() is called on it directly; the entries are appended to
      // the neighborCells list that collectCellInfo created.
      if (!PatchProxy.proxy(new Object[]{snapshot, cells}, this, changeQuickRedirect, false, 767).isSupported) {
         int size = cells.size();
         int count = size;
         // Limit the number of neighbouring cells to the configured base station count.
         if (size > BDLocationConfig.getBssNum()) {
            count = BDLocationConfig.getBssNum();
         }

         // Example: with 10 neighbouring cells and getBssNum returning 6, only indexes 0 to 5 are
         // added; a bss count of 0 or less adds none.
         for(int i = 0; i < count; ++i) {
            NeighboringCellInfo cellInfo = cells.get(i);
            CellEntry entry = new CellEntry();
            entry.cid = cellInfo.getCid();
            entry.cid2 = cellInfo.getCid();
            entry.psc = cellInfo.getPsc();
            entry.lac = cellInfo.getLac();
            // Unlike the other fill methods, the type comes from the platform's network type, and
            // rssi is set instead of dbm.
            entry.type = cellInfo.getNetworkType();
            entry.rssi = cellInfo.getRssi();
            snapshot.neighborCells.add(entry);
         }

      }
   }
}
