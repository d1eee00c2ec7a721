/*
 * Root table of a stored snapshot, holding three strings (app version, session id, marketplace id)
 * and a vector of TreatmentEntry tables. Reading starts at getRootAsTreatmentSnapshot and walks
 * the vector by index. Writing is bottom-up: strings and entry tables are built first, their
 * offsets are gathered by createTreatmentAssignmentsVector, and the result goes to
 * createTreatmentSnapshot before the builder is finished.
 */
package f.a.j.a.r.flatbuffers;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class TreatmentSnapshot extends Table {
  public static TreatmentSnapshot getRootAsTreatmentSnapshot(ByteBuffer _bb) { return getRootAsTreatmentSnapshot(_bb, new TreatmentSnapshot()); }
  /**
   * Switches the caller's buffer to little-endian, then adds the root offset stored in the first
   * four bytes to the position; position 0 holding 12 puts the table at byte 12.
   */
  public static TreatmentSnapshot getRootAsTreatmentSnapshot(ByteBuffer _bb, TreatmentSnapshot obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; }
  public TreatmentSnapshot __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public String appVersion() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public String sessionId() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public String marketplaceId() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public TreatmentEntry treatmentAssignments(int j) { return treatmentAssignments(new TreatmentEntry(), j); }
  /**
   * j must be below treatmentAssignmentsLength(). Each element is a 4-byte offset, so element j
   * sits 4 × j bytes into the vector data, and __indirect turns it into the table position.
   */
  public TreatmentEntry treatmentAssignments(TreatmentEntry obj, int j) { int o = __offset(10); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int treatmentAssignmentsLength() { int o = __offset(10); return o != 0 ? __vector_len(o) : 0; }

  public static int createTreatmentSnapshot(FlatBufferBuilder builder,
      int app_versionOffset,
      int session_idOffset,
      int marketplace_idOffset,
      int treatment_assignmentsOffset) {
    // The four offsets must already exist, since nothing else can be built while this table is
    // open.
    builder.startTable(4);
    addTreatmentAssignments(builder, treatment_assignmentsOffset);
    addMarketplaceId(builder, marketplace_idOffset);
    addSessionId(builder, session_idOffset);
    addAppVersion(builder, app_versionOffset);
    return endTreatmentSnapshot(builder);
  }

  public static void addAppVersion(FlatBufferBuilder builder, int appVersionOffset) { builder.addOffset(0, appVersionOffset, 0); }
  public static void addSessionId(FlatBufferBuilder builder, int sessionIdOffset) { builder.addOffset(1, sessionIdOffset, 0); }
  public static void addMarketplaceId(FlatBufferBuilder builder, int marketplaceIdOffset) { builder.addOffset(2, marketplaceIdOffset, 0); }
  public static void addTreatmentAssignments(FlatBufferBuilder builder, int treatmentAssignmentsOffset) { builder.addOffset(3, treatmentAssignmentsOffset, 0); }
  /**
   * The builder writes back to front, so adding from the last offset keeps data[0] as element 0:
   * {a, b, c} is added c, b, a and reads back a, b, c.
   */
  public static int createTreatmentAssignmentsVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static int endTreatmentSnapshot(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
