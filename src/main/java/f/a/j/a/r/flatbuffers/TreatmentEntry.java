/*
 * Reads and writes one treatment table inside a FlatBuffers buffer. An instance is pointed at a
 * table by __init or __assign and reads fields in place, giving null, 0 or false for an absent
 * field. The static methods write a table between startTreatmentEntry and endTreatmentEntry, after
 * its strings exist, since the builder cannot build other objects while a table is open.
 */
package f.a.j.a.r.flatbuffers;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/**
 * Accessor and builder for one treatment table. Vtable offset = 4 + 2 × slot id, so raltetra (slot
 * 0) is at 4 and isLocked (slot 7) at 18.
 */
@SuppressWarnings("unused")
public final class TreatmentEntry extends Table {
  public void __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; }
  public TreatmentEntry __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * __offset gives 0 when the vtable lacks the slot; otherwise __string follows the stored
   * relative offset to a length-prefixed UTF-8 string.
   */
  public String raltetra() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public String treatment() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public String version() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public long keepInCacheDate() { int o = __offset(10); return o != 0 ? bb.getLong(o + bb_pos) : 0; }
  public long suggestedExpiration() { int o = __offset(12); return o != 0 ? bb.getLong(o + bb_pos) : 0; }
  /**
   * Stored as one byte, where any nonzero value reads as true.
   */
  public boolean canTrigger() { int o = __offset(14); return o != 0 ? 0!=bb.get(o + bb_pos) : false; }
  public boolean isLocked() { int o = __offset(18); return o != 0 ? 0!=bb.get(o + bb_pos) : false; }

  /**
   * Reserves slots 0 to 7, so every slot id passed to the add methods must be below 8.
   */
  public static void startTreatmentEntry(FlatBufferBuilder builder) { builder.startTable(8); }
  public static void addRaltetra(FlatBufferBuilder builder, int raltetraOffset) { builder.addOffset(0, raltetraOffset, 0); }
  public static void addTreatment(FlatBufferBuilder builder, int treatmentOffset) { builder.addOffset(1, treatmentOffset, 0); }
  public static void addVersion(FlatBufferBuilder builder, int versionOffset) { builder.addOffset(2, versionOffset, 0); }
  /**
   * A value equal to the default 0 is not written unless the builder forces defaults, and it reads
   * back as 0 anyway.
   */
  public static void addKeepInCacheDate(FlatBufferBuilder builder, long keepInCacheDate) { builder.addLong(3, keepInCacheDate, 0); }
  public static void addCanTrigger(FlatBufferBuilder builder, boolean canTrigger) { builder.addBoolean(5, canTrigger, false); }
  public static void addPersisted(FlatBufferBuilder builder, boolean persisted) { builder.addBoolean(6, persisted, false); }
  public static void addIsLocked(FlatBufferBuilder builder, boolean isLocked) { builder.addBoolean(7, isLocked, false); }
  public static int endTreatmentEntry(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
