/*
 * Defines an order record with 28 optional fields and the five-value PayState enum used by one of
 * them, on top of the protobuf lite runtime. Order is immutable once built. It is filled either by
 * Builder.buildPartial or by the private stream constructor that PARSER calls. One int bit mask
 * per object records which fields are present, and writeTo and getSerializedSize emit only the
 * fields whose bit is set. Each text field is held as either a String or a ByteString and
 * converted lazily by its getters. Builder and Order share the read-only OrderOrBuilder view, and
 * Builder.mergeFrom copies only the fields the source marks present.
 */
package dfyc.logistics.trade.comm;

/**
 * Holder for the nested PayState and Order types; the private constructor below keeps it from ever
 * being instantiated, so it acts only as a namespace.
 */
public final class TradeCommon {
  private TradeCommon() {}
  /**
   * Does nothing because none of the types here declare extensions; callers may still pass any
   * registry to the parse methods, and it is only forwarded to parseUnknownField.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Each constant carries the number used on the wire; getNumber returns it and valueOf maps it
   * back. The numbers run densely from 0 to 4, and PayStateReserved (0) is the value Order and
   * Builder fall back to when the field is absent or cleared.
   */
  public enum PayState
      implements com.google.protobuf.Internal.EnumLite {
    PayStateReserved(0, 0),
    Created(1, 1),
    Accepted(2, 2),
    Confirmed(3, 3),
    Finished(4, 4),
    ;

    /**
     * Compile-time copies of each constant's number so they can be used as switch labels; each
     * must stay equal to the second constructor argument of its constant, e.g. Accepted(2, 2) and
     * Accepted_VALUE = 2.
     */
    public static final int Accepted_VALUE = 2;
    public static final int Confirmed_VALUE = 3;
    public static final int Created_VALUE = 1;
    public static final int Finished_VALUE = 4;
    public static final int PayStateReserved_VALUE = 0;
  

    /**
     * This number is what writeTo and getSerializedSize emit for field 8, so reordering the
     * constants does not change the encoding as long as the constructor arguments stay fixed.
     */
    public final int getNumber() { return value; }

    /**
     * Returns null rather than throwing for any number outside 0 to 4, e.g. valueOf(7) is null.
     * The stream constructor depends on that null to drop an unrecognized pay state instead of
     * failing the whole parse.
     */
    public static PayState valueOf(int value) {
      switch (value) {
        case 0: return PayStateReserved;
        case 1: return Created;
        case 2: return Accepted;
        case 3: return Confirmed;
        case 4: return Finished;
        default: return null;
      }
    }

    /**
     * Exposes the number-to-constant lookup through the runtime's EnumLiteMap interface; it
     * answers exactly like valueOf, including null for unknown numbers.
     */
    public static com.google.protobuf.Internal.EnumLiteMap<PayState>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static com.google.protobuf.Internal.EnumLiteMap<PayState>
        internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<PayState>() {
            // Delegates to valueOf so there is only one mapping table to keep in sync with the
            // constants.
            public PayState findValueByNumber(int number) {
              return PayState.valueOf(number);
            }
          };

    /**
     * The wire number assigned by the constructor; it is final and never changes after class
     * initialization.
     */
    private final int value;

    private PayState(int index, int value) {
      this.value = value;
    }
  }

  /**
   * Read-only view implemented by both Order and Builder, so code that only reads can accept
   * either. Each field has hasX, which reports the presence bit, and getX, which returns the
   * value; text fields add getXBytes for the UTF-8 form. When hasX is false, getX returns the
   * default: 0 for numbers, "" for text, PayStateReserved for the enum.
   */
  public interface OrderOrBuilder
      extends com.google.protobuf.MessageLiteOrBuilder {
    
    boolean hasOrderId();
    int getOrderId();

    boolean hasSrcUid();
    int getSrcUid();

    boolean hasDstUid();
    int getDstUid();

    boolean hasAmount();
    double getAmount();

    boolean hasSendAddress();
    String getSendAddress();
    com.google.protobuf.ByteString
        getSendAddressBytes();

    boolean hasRecvAddress();
    String getRecvAddress();
    com.google.protobuf.ByteString
        getRecvAddressBytes();

    boolean hasGoodsName();
    String getGoodsName();
    com.google.protobuf.ByteString
        getGoodsNameBytes();

    boolean hasContent();
    String getContent();
    com.google.protobuf.ByteString
        getContentBytes();

    boolean hasPayMethod();
    String getPayMethod();
    com.google.protobuf.ByteString
        getPayMethodBytes();

    boolean hasPayState();
    PayState getPayState();

    boolean hasCreateTime();
    String getCreateTime();
    com.google.protobuf.ByteString
        getCreateTimeBytes();

    boolean hasAcceptTime();
    String getAcceptTime();
    com.google.protobuf.ByteString
        getAcceptTimeBytes();

    boolean hasConfirmTime();
    String getConfirmTime();
    com.google.protobuf.ByteString
        getConfirmTimeBytes();

    boolean hasFinishTime();
    String getFinishTime();
    com.google.protobuf.ByteString
        getFinishTimeBytes();

    boolean hasCreateTimeUtc();
    long getCreateTimeUtc();

    boolean hasAcceptTimeUtc();
    long getAcceptTimeUtc();

    boolean hasConfirmTimeUtc();
    long getConfirmTimeUtc();

    boolean hasFinishTimeUtc();
    long getFinishTimeUtc();

    boolean hasScoreOfSrc();
    double getScoreOfSrc();

    boolean hasScoreOfDst();
    double getScoreOfDst();

    boolean hasSrcName();
    String getSrcName();
    com.google.protobuf.ByteString
        getSrcNameBytes();

    boolean hasSrcPhone1();
    String getSrcPhone1();
    com.google.protobuf.ByteString
        getSrcPhone1Bytes();

    boolean hasSrcPhone2();
    String getSrcPhone2();
    com.google.protobuf.ByteString
        getSrcPhone2Bytes();

    boolean hasSrcPhone3();
    String getSrcPhone3();
    com.google.protobuf.ByteString
        getSrcPhone3Bytes();

    boolean hasDstName();
    String getDstName();
    com.google.protobuf.ByteString
        getDstNameBytes();

    boolean hasDstPhone1();
    String getDstPhone1();
    com.google.protobuf.ByteString
        getDstPhone1Bytes();

    boolean hasDstPhone2();
    String getDstPhone2();
    com.google.protobuf.ByteString
        getDstPhone2Bytes();

    boolean hasDstPhone3();
    String getDstPhone3();
    com.google.protobuf.ByteString
        getDstPhone3Bytes();
  }
  /**
   * Immutable once it leaves its constructor or buildPartial. There are three ways one comes into
   * existence: Builder.buildPartial, the stream constructor used by PARSER, and the single default
   * instance made in the static block.
   */
  public static final class Order extends
      com.google.protobuf.GeneratedMessageLite
      implements OrderOrBuilder {
    /**
     * Fixed serial version for Java serialization; writeReplace below hands serialization to the
     * runtime base class.
     */
    private static final long serialVersionUID = 0L;
    /**
     * Leaves every field at its Java default; Builder.buildPartial assigns all fields and the
     * presence mask right after this call.
     */
    private Order(com.google.protobuf.GeneratedMessageLite.Builder builder) {
      super(builder);
    }
    /**
     * Skips initFields, so the text fields and payState_ stay null until the static block calls
     * initFields on the one instance built this way.
     */
    private Order(boolean noInit) {}
    
    /**
     * Shared instance with every field at its default and no presence bits set; Builder.mergeFrom
     * compares against it by identity to skip work.
     */
    private static final Order defaultInstance;
    public static Order getDefaultInstance() {
      return defaultInstance;
    }
    
    public Order getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    /**
     * Reads one message from the stream. initFields runs first so that any field absent from the
     * input keeps its default. The loop then reads tags until readTag returns 0 or
     * parseUnknownField reports that parsing should stop. When a field appears twice, the later
     * value overwrites the earlier one, because each case simply assigns.
     */
    private Order(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      initFields();
      try {
        boolean done = false;
        while (!done) {
          // A tag packs the field number and wire type as number << 3 | type, where type 0 is a
          // varint, 1 is 64-bit and 2 is length-delimited. For example, field 1 as a varint gives
          // 1 << 3 | 0 = 8, which is the first case below.
          int tag = input.readTag();
          switch (tag) {
            // readTag returns 0 at the end of input, so a tag of 0 ends the message.
            case 0:
              done = true;
              break;
            default: {
              // Tags not listed below are handed to the runtime; a false return ends the loop, the
              // same way reaching the end of input does.
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 8: {
             // Each case sets the field's presence bit before storing the value, so hasOrderId
             // becomes true even if the value read is 0.
             bitField0_ |= 0x00000001;
              orderId_ = input.readInt32();
              break;
            }
            case 16: {
             bitField0_ |= 0x00000002;
              srcUid_ = input.readInt32();
              break;
            }
            case 24: {
             bitField0_ |= 0x00000004;
              dstUid_ = input.readInt32();
              break;
            }
            // Field 4 with wire type 1 (fixed 64-bit): 4 << 3 | 1 = 33. readDouble consumes
            // exactly eight bytes.
            case 33: {
             bitField0_ |= 0x00000008;
              amount_ = input.readDouble();
              break;
            }
            // Field 5 with wire type 2 (length-delimited): 5 << 3 | 2 = 42. readBytes keeps the
            // raw bytes, and UTF-8 decoding is put off until getSendAddress is first called.
            case 42: {
             bitField0_ |= 0x00000010;
              sendAddress_ = input.readBytes();
              break;
            }
            case 50: {
             bitField0_ |= 0x00000020;
              recvAddress_ = input.readBytes();
              break;
            }
            // Field 7 sets bit 0x80, not 0x40, because presence bits follow the order in which the
            // fields are declared, not their numbers. Field 13 (goodsName) owns 0x40.
            case 58: {
             bitField0_ |= 0x00000080;
              content_ = input.readBytes();
              break;
            }
            // Field 8 as a varint (8 << 3 = 64). An unknown number makes valueOf return null; the
            // value is then dropped, the presence bit stays clear and payState_ keeps
            // PayStateReserved from initFields, so the parse itself does not fail.
            case 64: {
              int rawValue = input.readEnum();
              PayState value = PayState.valueOf(rawValue);
              if (value != null) {
                bitField0_ |= 0x00000200;
                payState_ = value;
              }
              break;
            }
            case 74: {
             bitField0_ |= 0x00000400;
              createTime_ = input.readBytes();
              break;
            }
            case 82: {
             bitField0_ |= 0x00000800;
              acceptTime_ = input.readBytes();
              break;
            }
            case 90: {
             bitField0_ |= 0x00001000;
              confirmTime_ = input.readBytes();
              break;
            }
            case 98: {
             bitField0_ |= 0x00002000;
              finishTime_ = input.readBytes();
              break;
            }
            // Field 13 is length-delimited: 13 << 3 | 2 = 106. It sets bit 0x40 even though its
            // case comes after fields 9 to 12, which hold bits 0x400 to 0x2000.
            case 106: {
             bitField0_ |= 0x00000040;
              goodsName_ = input.readBytes();
              break;
            }
            case 114: {
             bitField0_ |= 0x00000100;
              payMethod_ = input.readBytes();
              break;
            }
            // Fields 15 to 18 are read as int64 varints; 15 << 3 = 120, and each of the following
            // three fields adds 8 to the tag.
            case 120: {
             bitField0_ |= 0x00004000;
              createTimeUtc_ = input.readInt64();
              break;
            }
            case 128: {
             bitField0_ |= 0x00008000;
              acceptTimeUtc_ = input.readInt64();
              break;
            }
            case 136: {
             bitField0_ |= 0x00010000;
              confirmTimeUtc_ = input.readInt64();
              break;
            }
            case 144: {
             bitField0_ |= 0x00020000;
              finishTimeUtc_ = input.readInt64();
              break;
            }
            // Field 20 with wire type 1: 20 << 3 | 1 = 161. Tags of 128 and above take two bytes
            // on the wire, which getSerializedSize accounts for.
            case 161: {
             bitField0_ |= 0x00040000;
              scoreOfSrc_ = input.readDouble();
              break;
            }
            case 169: {
             bitField0_ |= 0x00080000;
              scoreOfDst_ = input.readDouble();
              break;
            }
            // Field 30 is length-delimited: 30 << 3 | 2 = 242. Fields 31 to 33 add 8 each, giving
            // 250, 258 and 266.
            case 242: {
             bitField0_ |= 0x00100000;
              srcName_ = input.readBytes();
              break;
            }
            case 250: {
             bitField0_ |= 0x00200000;
              srcPhone1_ = input.readBytes();
              break;
            }
            case 258: {
             bitField0_ |= 0x00400000;
              srcPhone2_ = input.readBytes();
              break;
            }
            case 266: {
             bitField0_ |= 0x00800000;
              srcPhone3_ = input.readBytes();
              break;
            }
            // Field 40 is length-delimited: 40 << 3 | 2 = 322. Fields 41 to 43 follow at 330, 338
            // and 346.
            case 322: {
             bitField0_ |= 0x01000000;
              dstName_ = input.readBytes();
              break;
            }
            case 330: {
             bitField0_ |= 0x02000000;
              dstPhone1_ = input.readBytes();
              break;
            }
            case 338: {
             bitField0_ |= 0x04000000;
              dstPhone2_ = input.readBytes();
              break;
            }
            case 346: {
             bitField0_ |= 0x08000000;
              dstPhone3_ = input.readBytes();
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Attaches this partly filled object to the exception so that Builder.mergeFrom can
        // recover the fields read before the error via getUnfinishedMessage.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        // Any other I/O failure is rewrapped as the protocol exception, with the same partial
        // message attached, so callers only need to handle one exception type from parsing.
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs on both success and failure, so even a partial message handed out through an
        // exception is in its final state.
        makeExtensionsImmutable();
      }
    }
    
    /**
     * One presence bit per field, 28 bits in total, from 0x1 (orderId) to 0x08000000 (dstPhone3).
     * The bits follow declaration order: goodsName (field 13) is 0x40, content (7) is 0x80,
     * payMethod (14) is 0x100 and payState (8) is 0x200. It is assigned only by the stream
     * constructor and by buildPartial.
     */
    private int bitField0_;
    
    /**
     * Each *_FIELD_NUMBER constant is the number encoded in that field's tag; changing one breaks
     * reading of data written with the old number.
     */
    public static final int ORDER_ID_FIELD_NUMBER = 1;
    private int orderId_;
    /**
     * Reads the presence bit rather than comparing the value, so an orderId explicitly set to 0
     * reports true while an absent one reports false.
     */
    public boolean hasOrderId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public int getOrderId() {
      return orderId_;
    }
    
    public static final int SRC_UID_FIELD_NUMBER = 2;
    private int srcUid_;
    public boolean hasSrcUid() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public int getSrcUid() {
      return srcUid_;
    }
    
    public static final int DST_UID_FIELD_NUMBER = 3;
    private int dstUid_;
    public boolean hasDstUid() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public int getDstUid() {
      return dstUid_;
    }
    
    public static final int AMOUNT_FIELD_NUMBER = 4;
    private double amount_;
    public boolean hasAmount() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public double getAmount() {
      return amount_;
    }
    
    public static final int SEND_ADDRESS_FIELD_NUMBER = 5;
    /**
     * Holds either a String or a ByteString, depending on which getter ran last; the parser stores
     * a ByteString and initFields stores "". Every other text field in Order uses the same scheme.
     */
    private java.lang.Object sendAddress_;
    public boolean hasSendAddress() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * When the field holds bytes, decodes them and caches the String only if the bytes are valid
     * UTF-8. Invalid bytes are decoded again on every call, with malformed sequences replaced by
     * the runtime's decoder, and the original bytes are kept so writeTo reproduces them unchanged.
     */
    public String getSendAddress() {
      java.lang.Object ref = sendAddress_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          sendAddress_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes a cached String to UTF-8 and replaces the field with the resulting ByteString, so
     * repeated calls from getSerializedSize and writeTo encode it only once. Valid text converts
     * back to the same characters, so the switch does not change what getSendAddress returns.
     */
    public com.google.protobuf.ByteString
        getSendAddressBytes() {
      java.lang.Object ref = sendAddress_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        sendAddress_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    /**
     * Field 6 takes bit 0x20 and tag 50; its getters follow the same String or ByteString caching
     * as sendAddress_.
     */
    public static final int RECV_ADDRESS_FIELD_NUMBER = 6;
    private java.lang.Object recvAddress_;
    public boolean hasRecvAddress() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    public String getRecvAddress() {
      java.lang.Object ref = recvAddress_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          recvAddress_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getRecvAddressBytes() {
      java.lang.Object ref = recvAddress_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        recvAddress_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    /**
     * Field 13 is declared in seventh position, so it takes bit 0x40 even though writeTo emits it
     * after field 12.
     */
    public static final int GOODS_NAME_FIELD_NUMBER = 13;
    private java.lang.Object goodsName_;
    public boolean hasGoodsName() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    public String getGoodsName() {
      java.lang.Object ref = goodsName_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          goodsName_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getGoodsNameBytes() {
      java.lang.Object ref = goodsName_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        goodsName_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    /**
     * Field 7 takes bit 0x80 and tag 58; the bit shows it was declared after goodsName, even
     * though its number is lower.
     */
    public static final int CONTENT_FIELD_NUMBER = 7;
    private java.lang.Object content_;
    public boolean hasContent() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    public String getContent() {
      java.lang.Object ref = content_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          content_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getContentBytes() {
      java.lang.Object ref = content_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        content_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    /**
     * Field 14 takes bit 0x100 and tag 114, and is written between fields 13 and 15.
     */
    public static final int PAY_METHOD_FIELD_NUMBER = 14;
    private java.lang.Object payMethod_;
    public boolean hasPayMethod() {
      return ((bitField0_ & 0x00000100) == 0x00000100);
    }
    public String getPayMethod() {
      java.lang.Object ref = payMethod_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          payMethod_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getPayMethodBytes() {
      java.lang.Object ref = payMethod_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        payMethod_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    /**
     * Never null in any Order: initFields sets PayStateReserved, the parser assigns only the
     * non-null results of valueOf, and Builder.setPayState rejects null. writeTo and
     * getSerializedSize rely on this when they call getNumber without a check.
     */
    public static final int PAY_STATE_FIELD_NUMBER = 8;
    private PayState payState_;
    public boolean hasPayState() {
      return ((bitField0_ & 0x00000200) == 0x00000200);
    }
    public PayState getPayState() {
      return payState_;
    }
    
    /**
     * The four text timestamps (fields 9 to 12) and the four long timestamps (fields 15 to 18) are
     * separate fields with separate presence bits; nothing in this class keeps them in agreement.
     */
    public static final int CREATE_TIME_FIELD_NUMBER = 9;
    private java.lang.Object createTime_;
    public boolean hasCreateTime() {
      return ((bitField0_ & 0x00000400) == 0x00000400);
    }
    public String getCreateTime() {
      java.lang.Object ref = createTime_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          createTime_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getCreateTimeBytes() {
      java.lang.Object ref = createTime_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        createTime_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    public static final int ACCEPT_TIME_FIELD_NUMBER = 10;
    private java.lang.Object acceptTime_;
    public boolean hasAcceptTime() {
      return ((bitField0_ & 0x00000800) == 0x00000800);
    }
    public String getAcceptTime() {
      java.lang.Object ref = acceptTime_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          acceptTime_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getAcceptTimeBytes() {
      java.lang.Object ref = acceptTime_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        acceptTime_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    public static final int CONFIRM_TIME_FIELD_NUMBER = 11;
    private java.lang.Object confirmTime_;
    public boolean hasConfirmTime() {
      return ((bitField0_ & 0x00001000) == 0x00001000);
    }
    public String getConfirmTime() {
      java.lang.Object ref = confirmTime_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          confirmTime_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getConfirmTimeBytes() {
      java.lang.Object ref = confirmTime_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        confirmTime_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    public static final int FINISH_TIME_FIELD_NUMBER = 12;
    private java.lang.Object finishTime_;
    public boolean hasFinishTime() {
      return ((bitField0_ & 0x00002000) == 0x00002000);
    }
    public String getFinishTime() {
      java.lang.Object ref = finishTime_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          finishTime_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getFinishTimeBytes() {
      java.lang.Object ref = finishTime_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        finishTime_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    /**
     * Written as an int64 varint, so small positive values are short on the wire: 1 takes one
     * byte, while any negative value takes ten.
     */
    public static final int CREATE_TIME_UTC_FIELD_NUMBER = 15;
    private long createTimeUtc_;
    public boolean hasCreateTimeUtc() {
      return ((bitField0_ & 0x00004000) == 0x00004000);
    }
    public long getCreateTimeUtc() {
      return createTimeUtc_;
    }
    
    public static final int ACCEPT_TIME_UTC_FIELD_NUMBER = 16;
    private long acceptTimeUtc_;
    public boolean hasAcceptTimeUtc() {
      return ((bitField0_ & 0x00008000) == 0x00008000);
    }
    public long getAcceptTimeUtc() {
      return acceptTimeUtc_;
    }
    
    public static final int CONFIRM_TIME_UTC_FIELD_NUMBER = 17;
    private long confirmTimeUtc_;
    public boolean hasConfirmTimeUtc() {
      return ((bitField0_ & 0x00010000) == 0x00010000);
    }
    public long getConfirmTimeUtc() {
      return confirmTimeUtc_;
    }
    
    public static final int FINISH_TIME_UTC_FIELD_NUMBER = 18;
    private long finishTimeUtc_;
    public boolean hasFinishTimeUtc() {
      return ((bitField0_ & 0x00020000) == 0x00020000);
    }
    public long getFinishTimeUtc() {
      return finishTimeUtc_;
    }
    
    /**
     * Field numbers jump from 18 to 20, so no field here uses 19; this field's tag, 161, is the
     * first that needs two bytes.
     */
    public static final int SCORE_OF_SRC_FIELD_NUMBER = 20;
    private double scoreOfSrc_;
    public boolean hasScoreOfSrc() {
      return ((bitField0_ & 0x00040000) == 0x00040000);
    }
    public double getScoreOfSrc() {
      return scoreOfSrc_;
    }
    
    /**
     * Field 21 uses tag 169 (21 << 3 | 1) and bit 0x80000; like scoreOfSrc it is a fixed
     * eight-byte double.
     */
    public static final int SCORE_OF_DST_FIELD_NUMBER = 21;
    private double scoreOfDst_;
    public boolean hasScoreOfDst() {
      return ((bitField0_ & 0x00080000) == 0x00080000);
    }
    public double getScoreOfDst() {
      return scoreOfDst_;
    }
    
    /**
     * Fields 30 to 33 take bits 0x100000 to 0x800000 in order, and each has a two-byte tag.
     */
    public static final int SRC_NAME_FIELD_NUMBER = 30;
    private java.lang.Object srcName_;
    public boolean hasSrcName() {
      return ((bitField0_ & 0x00100000) == 0x00100000);
    }
    public String getSrcName() {
      java.lang.Object ref = srcName_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          srcName_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getSrcNameBytes() {
      java.lang.Object ref = srcName_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        srcName_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    /**
     * Field 31 uses tag 250 and follows the same String or ByteString caching as the other text
     * fields.
     */
    public static final int SRC_PHONE1_FIELD_NUMBER = 31;
    private java.lang.Object srcPhone1_;
    public boolean hasSrcPhone1() {
      return ((bitField0_ & 0x00200000) == 0x00200000);
    }
    public String getSrcPhone1() {
      java.lang.Object ref = srcPhone1_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          srcPhone1_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getSrcPhone1Bytes() {
      java.lang.Object ref = srcPhone1_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        srcPhone1_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    public static final int SRC_PHONE2_FIELD_NUMBER = 32;
    private java.lang.Object srcPhone2_;
    public boolean hasSrcPhone2() {
      return ((bitField0_ & 0x00400000) == 0x00400000);
    }
    public String getSrcPhone2() {
      java.lang.Object ref = srcPhone2_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          srcPhone2_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getSrcPhone2Bytes() {
      java.lang.Object ref = srcPhone2_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        srcPhone2_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    public static final int SRC_PHONE3_FIELD_NUMBER = 33;
    private java.lang.Object srcPhone3_;
    public boolean hasSrcPhone3() {
      return ((bitField0_ & 0x00800000) == 0x00800000);
    }
    public String getSrcPhone3() {
      java.lang.Object ref = srcPhone3_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          srcPhone3_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getSrcPhone3Bytes() {
      java.lang.Object ref = srcPhone3_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        srcPhone3_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    /**
     * Fields 40 to 43 take the top four presence bits, 0x01000000 to 0x08000000.
     */
    public static final int DST_NAME_FIELD_NUMBER = 40;
    private java.lang.Object dstName_;
    public boolean hasDstName() {
      return ((bitField0_ & 0x01000000) == 0x01000000);
    }
    public String getDstName() {
      java.lang.Object ref = dstName_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          dstName_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getDstNameBytes() {
      java.lang.Object ref = dstName_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        dstName_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    public static final int DST_PHONE1_FIELD_NUMBER = 41;
    private java.lang.Object dstPhone1_;
    public boolean hasDstPhone1() {
      return ((bitField0_ & 0x02000000) == 0x02000000);
    }
    public String getDstPhone1() {
      java.lang.Object ref = dstPhone1_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          dstPhone1_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getDstPhone1Bytes() {
      java.lang.Object ref = dstPhone1_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        dstPhone1_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    public static final int DST_PHONE2_FIELD_NUMBER = 42;
    private java.lang.Object dstPhone2_;
    public boolean hasDstPhone2() {
      return ((bitField0_ & 0x04000000) == 0x04000000);
    }
    public String getDstPhone2() {
      java.lang.Object ref = dstPhone2_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          dstPhone2_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getDstPhone2Bytes() {
      java.lang.Object ref = dstPhone2_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        dstPhone2_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    /**
     * Field 43 owns the highest bit in use, 0x08000000; a new field would need the next bit,
     * 0x10000000, and matching cases in the parser, writeTo, getSerializedSize, buildPartial,
     * mergeFrom and clear.
     */
    public static final int DST_PHONE3_FIELD_NUMBER = 43;
    private java.lang.Object dstPhone3_;
    public boolean hasDstPhone3() {
      return ((bitField0_ & 0x08000000) == 0x08000000);
    }
    public String getDstPhone3() {
      java.lang.Object ref = dstPhone3_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          dstPhone3_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getDstPhone3Bytes() {
      java.lang.Object ref = dstPhone3_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        dstPhone3_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    /**
     * Sets each field to its default without touching bitField0_, so every hasX stays false. It
     * runs before parsing and on the default instance; text defaults start as String "" and
     * payState_ as PayStateReserved.
     */
    private void initFields() {
      orderId_ = 0;
      srcUid_ = 0;
      dstUid_ = 0;
      amount_ = 0D;
      sendAddress_ = "";
      recvAddress_ = "";
      goodsName_ = "";
      content_ = "";
      payMethod_ = "";
      payState_ = PayState.PayStateReserved;
      createTime_ = "";
      acceptTime_ = "";
      confirmTime_ = "";
      finishTime_ = "";
      createTimeUtc_ = 0L;
      acceptTimeUtc_ = 0L;
      confirmTimeUtc_ = 0L;
      finishTimeUtc_ = 0L;
      scoreOfSrc_ = 0D;
      scoreOfDst_ = 0D;
      srcName_ = "";
      srcPhone1_ = "";
      srcPhone2_ = "";
      srcPhone3_ = "";
      dstName_ = "";
      dstPhone1_ = "";
      dstPhone2_ = "";
      dstPhone3_ = "";
    }
    /**
     * Memo for isInitialized: -1 means not yet computed and 1 means true; the value 0 is never
     * stored here.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * No field is required, so the result is always true; the memo only saves the trivial check on
     * later calls.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * Emits only fields whose presence bit is set, in ascending field number order (1 to 18, 20,
     * 21, 30 to 33, 40 to 43) and not in bit order. A field explicitly set to its default value,
     * such as amount 0.0, is still written because its bit is set.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Computes and memoizes the size before any bytes are written; the call also turns each
      // present text field into its ByteString form, which the writes below reuse.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt32(1, orderId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt32(2, srcUid_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeInt32(3, dstUid_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeDouble(4, amount_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        // getSendAddressBytes may replace the stored String with a ByteString, so serializing also
        // changes which form the field holds.
        output.writeBytes(5, getSendAddressBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeBytes(6, getRecvAddressBytes());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeBytes(7, getContentBytes());
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        // Writes the enum's number, not its ordinal; for Finished that is 4.
        output.writeEnum(8, payState_.getNumber());
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        output.writeBytes(9, getCreateTimeBytes());
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        output.writeBytes(10, getAcceptTimeBytes());
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        output.writeBytes(11, getConfirmTimeBytes());
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        output.writeBytes(12, getFinishTimeBytes());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        // Field 13 is checked against bit 0x40 but written here, after field 12, so the output
        // stays in field number order.
        output.writeBytes(13, getGoodsNameBytes());
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        output.writeBytes(14, getPayMethodBytes());
      }
      if (((bitField0_ & 0x00004000) == 0x00004000)) {
        output.writeInt64(15, createTimeUtc_);
      }
      if (((bitField0_ & 0x00008000) == 0x00008000)) {
        output.writeInt64(16, acceptTimeUtc_);
      }
      if (((bitField0_ & 0x00010000) == 0x00010000)) {
        output.writeInt64(17, confirmTimeUtc_);
      }
      if (((bitField0_ & 0x00020000) == 0x00020000)) {
        output.writeInt64(18, finishTimeUtc_);
      }
      if (((bitField0_ & 0x00040000) == 0x00040000)) {
        // Fields 20 and 21 follow field 18 directly, since no field uses number 19.
        output.writeDouble(20, scoreOfSrc_);
      }
      if (((bitField0_ & 0x00080000) == 0x00080000)) {
        output.writeDouble(21, scoreOfDst_);
      }
      if (((bitField0_ & 0x00100000) == 0x00100000)) {
        output.writeBytes(30, getSrcNameBytes());
      }
      if (((bitField0_ & 0x00200000) == 0x00200000)) {
        output.writeBytes(31, getSrcPhone1Bytes());
      }
      if (((bitField0_ & 0x00400000) == 0x00400000)) {
        output.writeBytes(32, getSrcPhone2Bytes());
      }
      if (((bitField0_ & 0x00800000) == 0x00800000)) {
        output.writeBytes(33, getSrcPhone3Bytes());
      }
      if (((bitField0_ & 0x01000000) == 0x01000000)) {
        output.writeBytes(40, getDstNameBytes());
      }
      if (((bitField0_ & 0x02000000) == 0x02000000)) {
        output.writeBytes(41, getDstPhone1Bytes());
      }
      if (((bitField0_ & 0x04000000) == 0x04000000)) {
        output.writeBytes(42, getDstPhone2Bytes());
      }
      if (((bitField0_ & 0x08000000) == 0x08000000)) {
        output.writeBytes(43, getDstPhone3Bytes());
      }
    }
    
    /**
     * Cached byte count; -1 means not yet computed. Caching works because the fields never change
     * after construction, and the String-to-ByteString switches in the getters do not change the
     * encoded bytes.
     */
    private int memoizedSerializedSize = -1;
    /**
     * Sums tag, length and value bytes for each present field. Worked case: orderId 5 gives 1 tag
     * byte + 1 varint byte = 2; amount gives 1 + 8 = 9; sendAddress "abc" gives 1 tag + 1 length +
     * 3 bytes = 5; the total for these three is 16.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // A negative int32 is sign-extended to ten varint bytes, so orderId -1 takes 11 bytes in
        // total, including the tag.
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(1, orderId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(2, srcUid_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(3, dstUid_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeDoubleSize(4, amount_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(5, getSendAddressBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(6, getRecvAddressBytes());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(7, getContentBytes());
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        // A present PayStateReserved still counts: tag 64 takes one byte and the number 0 takes
        // one byte, 2 bytes in total.
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(8, payState_.getNumber());
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(9, getCreateTimeBytes());
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(10, getAcceptTimeBytes());
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(11, getConfirmTimeBytes());
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(12, getFinishTimeBytes());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(13, getGoodsNameBytes());
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(14, getPayMethodBytes());
      }
      if (((bitField0_ & 0x00004000) == 0x00004000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(15, createTimeUtc_);
      }
      if (((bitField0_ & 0x00008000) == 0x00008000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(16, acceptTimeUtc_);
      }
      if (((bitField0_ & 0x00010000) == 0x00010000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(17, confirmTimeUtc_);
      }
      if (((bitField0_ & 0x00020000) == 0x00020000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(18, finishTimeUtc_);
      }
      if (((bitField0_ & 0x00040000) == 0x00040000)) {
        // Tag 161 needs two bytes, so this double costs 2 + 8 = 10 bytes, one more than amount in
        // field 4.
        size += com.google.protobuf.CodedOutputStream
          .computeDoubleSize(20, scoreOfSrc_);
      }
      if (((bitField0_ & 0x00080000) == 0x00080000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeDoubleSize(21, scoreOfDst_);
      }
      if (((bitField0_ & 0x00100000) == 0x00100000)) {
        // Fields from 16 upward have two-byte tags; srcName "ab" costs 2 tag + 1 length + 2 bytes
        // = 5.
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(30, getSrcNameBytes());
      }
      if (((bitField0_ & 0x00200000) == 0x00200000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(31, getSrcPhone1Bytes());
      }
      if (((bitField0_ & 0x00400000) == 0x00400000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(32, getSrcPhone2Bytes());
      }
      if (((bitField0_ & 0x00800000) == 0x00800000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(33, getSrcPhone3Bytes());
      }
      if (((bitField0_ & 0x01000000) == 0x01000000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(40, getDstNameBytes());
      }
      if (((bitField0_ & 0x02000000) == 0x02000000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(41, getDstPhone1Bytes());
      }
      if (((bitField0_ & 0x04000000) == 0x04000000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(42, getDstPhone2Bytes());
      }
      if (((bitField0_ & 0x08000000) == 0x08000000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(43, getDstPhone3Bytes());
      }
      // Stored only after every field has been counted, so writeTo's earlier call always fills the
      // memo with the final total.
      memoizedSerializedSize = size;
      return size;
    }
    
    /**
     * Hands Java serialization to the base class's replacement object rather than serializing
     * these fields directly.
     */
    @Override
    protected Object writeReplace() throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    /**
     * All parseFrom overloads delegate to PARSER, which builds the message with the stream
     * constructor and throws on malformed input.
     */
    public static Order parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Order parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * The byte-array form parses the whole array as one message.
     */
    public static Order parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Order parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Reads to the end of the stream, so one stream can hold only one message in this form; use
     * parseDelimitedFrom for several in a row.
     */
    public static Order parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static Order parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can share
     * one stream; the runtime returns null when the stream is already at its end.
     */
    public static Order parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static Order parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    /**
     * Parses from a stream the caller already holds, reading until tag 0 or the end of input.
     */
    public static Order parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static Order parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    
    /**
     * A fresh Builder starts with all fields at their defaults and no presence bits set.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies only the prototype's present fields into a new builder; fields absent in the
     * prototype keep the builder's defaults.
     */
    public static Builder newBuilder(Order prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * Lets a caller derive a modified copy, since an Order itself never changes.
     */
    public Builder toBuilder() { return newBuilder(this); }
    
    /**
     * Mutable counterpart of Order with its own copies of every field and its own presence mask.
     * Setters mark bits, clear methods reset value and bit, and buildPartial snapshots the state
     * into a new Order. The builder can be reused afterwards, because buildPartial copies values
     * rather than handing over its fields.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          Order, Builder>
        implements OrderOrBuilder {
      
      private Builder() {
        // This hook has an empty body, so construction leaves the field initializers as the only
        // setup.
        maybeForceBuilderInitialization();
      }
      
      
      private static Builder create() {
        Builder builder = new Builder();
        return builder;
      }
      
      /**
       * Resets every field to its default and clears its bit one pair at a time; afterwards the
       * builder matches a newly created one.
       */
      public Builder clear() {
        super.clear();
        orderId_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        srcUid_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        dstUid_ = 0;
        bitField0_ = (bitField0_ & ~0x00000004);
        amount_ = 0D;
        bitField0_ = (bitField0_ & ~0x00000008);
        sendAddress_ = "";
        bitField0_ = (bitField0_ & ~0x00000010);
        recvAddress_ = "";
        bitField0_ = (bitField0_ & ~0x00000020);
        goodsName_ = "";
        bitField0_ = (bitField0_ & ~0x00000040);
        content_ = "";
        bitField0_ = (bitField0_ & ~0x00000080);
        payMethod_ = "";
        bitField0_ = (bitField0_ & ~0x00000100);
        payState_ = PayState.PayStateReserved;
        bitField0_ = (bitField0_ & ~0x00000200);
        createTime_ = "";
        bitField0_ = (bitField0_ & ~0x00000400);
        acceptTime_ = "";
        bitField0_ = (bitField0_ & ~0x00000800);
        confirmTime_ = "";
        bitField0_ = (bitField0_ & ~0x00001000);
        finishTime_ = "";
        bitField0_ = (bitField0_ & ~0x00002000);
        createTimeUtc_ = 0L;
        bitField0_ = (bitField0_ & ~0x00004000);
        acceptTimeUtc_ = 0L;
        bitField0_ = (bitField0_ & ~0x00008000);
        confirmTimeUtc_ = 0L;
        bitField0_ = (bitField0_ & ~0x00010000);
        finishTimeUtc_ = 0L;
        bitField0_ = (bitField0_ & ~0x00020000);
        scoreOfSrc_ = 0D;
        bitField0_ = (bitField0_ & ~0x00040000);
        scoreOfDst_ = 0D;
        bitField0_ = (bitField0_ & ~0x00080000);
        srcName_ = "";
        bitField0_ = (bitField0_ & ~0x00100000);
        srcPhone1_ = "";
        bitField0_ = (bitField0_ & ~0x00200000);
        srcPhone2_ = "";
        bitField0_ = (bitField0_ & ~0x00400000);
        srcPhone3_ = "";
        bitField0_ = (bitField0_ & ~0x00800000);
        dstName_ = "";
        bitField0_ = (bitField0_ & ~0x01000000);
        dstPhone1_ = "";
        bitField0_ = (bitField0_ & ~0x02000000);
        dstPhone2_ = "";
        bitField0_ = (bitField0_ & ~0x04000000);
        dstPhone3_ = "";
        bitField0_ = (bitField0_ & ~0x08000000);
        return this;
      }
      
      /**
       * Builds a snapshot and merges it into a new builder; since merge copies only present
       * fields, the copy's hasX answers match this builder's.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }
      
      public Order getDefaultInstanceForType() {
        return Order.getDefaultInstance();
      }
      
      /**
       * The isInitialized check can never fail here, because Order has no required fields, so
       * build and buildPartial return equivalent results.
       */
      public Order build() {
        Order result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      /**
       * Copies every value into the new Order and carries each presence bit across one at a time.
       * Text fields pass the same String or ByteString reference; both types are immutable, so
       * later setter calls on this builder do not reach the built Order.
       */
      public Order buildPartial() {
        Order result = new Order(this);
        // Copies only the 28 known bits into to_bitField0_; for example, a builder with orderId
        // and amount set gives from 0x9 and to 0x9.
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.orderId_ = orderId_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.srcUid_ = srcUid_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.dstUid_ = dstUid_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.amount_ = amount_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.sendAddress_ = sendAddress_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.recvAddress_ = recvAddress_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000040;
        }
        result.goodsName_ = goodsName_;
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
          to_bitField0_ |= 0x00000080;
        }
        result.content_ = content_;
        if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
          to_bitField0_ |= 0x00000100;
        }
        result.payMethod_ = payMethod_;
        if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
          to_bitField0_ |= 0x00000200;
        }
        result.payState_ = payState_;
        if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
          to_bitField0_ |= 0x00000400;
        }
        result.createTime_ = createTime_;
        if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
          to_bitField0_ |= 0x00000800;
        }
        result.acceptTime_ = acceptTime_;
        if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
          to_bitField0_ |= 0x00001000;
        }
        result.confirmTime_ = confirmTime_;
        if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
          to_bitField0_ |= 0x00002000;
        }
        result.finishTime_ = finishTime_;
        if (((from_bitField0_ & 0x00004000) == 0x00004000)) {
          to_bitField0_ |= 0x00004000;
        }
        result.createTimeUtc_ = createTimeUtc_;
        if (((from_bitField0_ & 0x00008000) == 0x00008000)) {
          to_bitField0_ |= 0x00008000;
        }
        result.acceptTimeUtc_ = acceptTimeUtc_;
        if (((from_bitField0_ & 0x00010000) == 0x00010000)) {
          to_bitField0_ |= 0x00010000;
        }
        result.confirmTimeUtc_ = confirmTimeUtc_;
        if (((from_bitField0_ & 0x00020000) == 0x00020000)) {
          to_bitField0_ |= 0x00020000;
        }
        result.finishTimeUtc_ = finishTimeUtc_;
        if (((from_bitField0_ & 0x00040000) == 0x00040000)) {
          to_bitField0_ |= 0x00040000;
        }
        result.scoreOfSrc_ = scoreOfSrc_;
        if (((from_bitField0_ & 0x00080000) == 0x00080000)) {
          to_bitField0_ |= 0x00080000;
        }
        result.scoreOfDst_ = scoreOfDst_;
        if (((from_bitField0_ & 0x00100000) == 0x00100000)) {
          to_bitField0_ |= 0x00100000;
        }
        result.srcName_ = srcName_;
        if (((from_bitField0_ & 0x00200000) == 0x00200000)) {
          to_bitField0_ |= 0x00200000;
        }
        result.srcPhone1_ = srcPhone1_;
        if (((from_bitField0_ & 0x00400000) == 0x00400000)) {
          to_bitField0_ |= 0x00400000;
        }
        result.srcPhone2_ = srcPhone2_;
        if (((from_bitField0_ & 0x00800000) == 0x00800000)) {
          to_bitField0_ |= 0x00800000;
        }
        result.srcPhone3_ = srcPhone3_;
        if (((from_bitField0_ & 0x01000000) == 0x01000000)) {
          to_bitField0_ |= 0x01000000;
        }
        result.dstName_ = dstName_;
        if (((from_bitField0_ & 0x02000000) == 0x02000000)) {
          to_bitField0_ |= 0x02000000;
        }
        result.dstPhone1_ = dstPhone1_;
        if (((from_bitField0_ & 0x04000000) == 0x04000000)) {
          to_bitField0_ |= 0x04000000;
        }
        result.dstPhone2_ = dstPhone2_;
        if (((from_bitField0_ & 0x08000000) == 0x08000000)) {
          to_bitField0_ |= 0x08000000;
        }
        result.dstPhone3_ = dstPhone3_;
        // The mask is assigned after all values, so the result's hasX answers always match the
        // values just copied.
        result.bitField0_ = to_bitField0_;
        return result;
      }
      
      /**
       * Overwrites only the fields that other marks present; the rest of this builder is left as
       * it is. Numbers and the enum go through their setters, while text fields copy the stored
       * object as is, so bytes are not decoded during the merge.
       */
      public Builder mergeFrom(Order other) {
        // The default instance has no fields present, so merging it would change nothing; an
        // identity check is enough to skip it.
        if (other == Order.getDefaultInstance()) return this;
        if (other.hasOrderId()) {
          setOrderId(other.getOrderId());
        }
        if (other.hasSrcUid()) {
          setSrcUid(other.getSrcUid());
        }
        if (other.hasDstUid()) {
          setDstUid(other.getDstUid());
        }
        if (other.hasAmount()) {
          setAmount(other.getAmount());
        }
        if (other.hasSendAddress()) {
          // Sets the bit and copies the raw String or ByteString; setSendAddress is not used
          // because it would require a String.
          bitField0_ |= 0x00000010;
          sendAddress_ = other.sendAddress_;
          
        }
        if (other.hasRecvAddress()) {
          bitField0_ |= 0x00000020;
          recvAddress_ = other.recvAddress_;
          
        }
        if (other.hasGoodsName()) {
          bitField0_ |= 0x00000040;
          goodsName_ = other.goodsName_;
          
        }
        if (other.hasContent()) {
          bitField0_ |= 0x00000080;
          content_ = other.content_;
          
        }
        if (other.hasPayMethod()) {
          bitField0_ |= 0x00000100;
          payMethod_ = other.payMethod_;
          
        }
        if (other.hasPayState()) {
          // getPayState never returns null on an Order, so the null check in setPayState cannot
          // fire here.
          setPayState(other.getPayState());
        }
        if (other.hasCreateTime()) {
          bitField0_ |= 0x00000400;
          createTime_ = other.createTime_;
          
        }
        if (other.hasAcceptTime()) {
          bitField0_ |= 0x00000800;
          acceptTime_ = other.acceptTime_;
          
        }
        if (other.hasConfirmTime()) {
          bitField0_ |= 0x00001000;
          confirmTime_ = other.confirmTime_;
          
        }
        if (other.hasFinishTime()) {
          bitField0_ |= 0x00002000;
          finishTime_ = other.finishTime_;
          
        }
        if (other.hasCreateTimeUtc()) {
          setCreateTimeUtc(other.getCreateTimeUtc());
        }
        if (other.hasAcceptTimeUtc()) {
          setAcceptTimeUtc(other.getAcceptTimeUtc());
        }
        if (other.hasConfirmTimeUtc()) {
          setConfirmTimeUtc(other.getConfirmTimeUtc());
        }
        if (other.hasFinishTimeUtc()) {
          setFinishTimeUtc(other.getFinishTimeUtc());
        }
        if (other.hasScoreOfSrc()) {
          setScoreOfSrc(other.getScoreOfSrc());
        }
        if (other.hasScoreOfDst()) {
          setScoreOfDst(other.getScoreOfDst());
        }
        if (other.hasSrcName()) {
          bitField0_ |= 0x00100000;
          srcName_ = other.srcName_;
          
        }
        if (other.hasSrcPhone1()) {
          bitField0_ |= 0x00200000;
          srcPhone1_ = other.srcPhone1_;
          
        }
        if (other.hasSrcPhone2()) {
          bitField0_ |= 0x00400000;
          srcPhone2_ = other.srcPhone2_;
          
        }
        if (other.hasSrcPhone3()) {
          bitField0_ |= 0x00800000;
          srcPhone3_ = other.srcPhone3_;
          
        }
        if (other.hasDstName()) {
          bitField0_ |= 0x01000000;
          dstName_ = other.dstName_;
          
        }
        if (other.hasDstPhone1()) {
          bitField0_ |= 0x02000000;
          dstPhone1_ = other.dstPhone1_;
          
        }
        if (other.hasDstPhone2()) {
          bitField0_ |= 0x04000000;
          dstPhone2_ = other.dstPhone2_;
          
        }
        if (other.hasDstPhone3()) {
          bitField0_ |= 0x08000000;
          dstPhone3_ = other.dstPhone3_;
          
        }
        return this;
      }
      
      /**
       * Parses a whole message and merges it into this builder. If parsing fails, the fields read
       * before the error are still merged by the finally block, and the exception is then
       * rethrown, so the builder keeps partial data.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        Order parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // Recovers the partly filled Order that the stream constructor attached to the
          // exception.
          parsedMessage = (Order) e.getUnfinishedMessage();
          throw e;
        } finally {
          // Null only if parsing threw without attaching a partial message; otherwise even a
          // failed parse contributes the fields it read.
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * The builder's own presence mask, using the same bit for each field as Order.bitField0_;
       * buildPartial relies on the two mappings matching.
       */
      private int bitField0_;
      
      private int orderId_ ;
      public boolean hasOrderId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public int getOrderId() {
        return orderId_;
      }
      /**
       * Marks the field present even when value is 0, so the value is written on serialization.
       */
      public Builder setOrderId(int value) {
        bitField0_ |= 0x00000001;
        orderId_ = value;
        
        return this;
      }
      /**
       * Clearing resets both the bit and the value, which keeps the rule that an absent field
       * holds its default.
       */
      public Builder clearOrderId() {
        bitField0_ = (bitField0_ & ~0x00000001);
        orderId_ = 0;
        
        return this;
      }
      
      private int srcUid_ ;
      public boolean hasSrcUid() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public int getSrcUid() {
        return srcUid_;
      }
      public Builder setSrcUid(int value) {
        bitField0_ |= 0x00000002;
        srcUid_ = value;
        
        return this;
      }
      public Builder clearSrcUid() {
        bitField0_ = (bitField0_ & ~0x00000002);
        srcUid_ = 0;
        
        return this;
      }
      
      private int dstUid_ ;
      public boolean hasDstUid() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public int getDstUid() {
        return dstUid_;
      }
      public Builder setDstUid(int value) {
        bitField0_ |= 0x00000004;
        dstUid_ = value;
        
        return this;
      }
      public Builder clearDstUid() {
        bitField0_ = (bitField0_ & ~0x00000004);
        dstUid_ = 0;
        
        return this;
      }
      
      private double amount_ ;
      public boolean hasAmount() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public double getAmount() {
        return amount_;
      }
      public Builder setAmount(double value) {
        bitField0_ |= 0x00000008;
        amount_ = value;
        
        return this;
      }
      public Builder clearAmount() {
        bitField0_ = (bitField0_ & ~0x00000008);
        amount_ = 0D;
        
        return this;
      }
      
      /**
       * Starts as String "" and later holds whichever form the last setter or getter stored.
       */
      private java.lang.Object sendAddress_ = "";
      public boolean hasSendAddress() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      /**
       * Unlike Order.getSendAddress, this caches the decoded String even when the bytes are not
       * valid UTF-8, so a later getSendAddressBytes encodes that decoded String rather than
       * returning the original bytes.
       */
      public String getSendAddress() {
        java.lang.Object ref = sendAddress_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          sendAddress_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getSendAddressBytes() {
        java.lang.Object ref = sendAddress_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          sendAddress_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * Rejects null with NullPointerException before touching the bit, so a failed call leaves
       * the builder unchanged.
       */
      public Builder setSendAddress(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
        sendAddress_ = value;
        
        return this;
      }
      /**
       * Resets to the default instance's value, which is "", and clears the bit.
       */
      public Builder clearSendAddress() {
        bitField0_ = (bitField0_ & ~0x00000010);
        sendAddress_ = getDefaultInstance().getSendAddress();
        
        return this;
      }
      /**
       * Stores the bytes without checking that they are valid UTF-8; decoding happens only when a
       * String getter is called.
       */
      public Builder setSendAddressBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
        sendAddress_ = value;
        
        return this;
      }
      
      /**
       * Field 6 in the builder follows the same String or ByteString handling as sendAddress_.
       */
      private java.lang.Object recvAddress_ = "";
      public boolean hasRecvAddress() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      public String getRecvAddress() {
        java.lang.Object ref = recvAddress_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          recvAddress_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getRecvAddressBytes() {
        java.lang.Object ref = recvAddress_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          recvAddress_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setRecvAddress(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000020;
        recvAddress_ = value;
        
        return this;
      }
      public Builder clearRecvAddress() {
        bitField0_ = (bitField0_ & ~0x00000020);
        recvAddress_ = getDefaultInstance().getRecvAddress();
        
        return this;
      }
      public Builder setRecvAddressBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000020;
        recvAddress_ = value;
        
        return this;
      }
      
      /**
       * Builder copy of field 13, using the same bit, 0x40, as Order.
       */
      private java.lang.Object goodsName_ = "";
      public boolean hasGoodsName() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      public String getGoodsName() {
        java.lang.Object ref = goodsName_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          goodsName_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getGoodsNameBytes() {
        java.lang.Object ref = goodsName_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          goodsName_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setGoodsName(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000040;
        goodsName_ = value;
        
        return this;
      }
      public Builder clearGoodsName() {
        bitField0_ = (bitField0_ & ~0x00000040);
        goodsName_ = getDefaultInstance().getGoodsName();
        
        return this;
      }
      public Builder setGoodsNameBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000040;
        goodsName_ = value;
        
        return this;
      }
      
      /**
       * Builder copy of field 7, using the same bit, 0x80, as Order.
       */
      private java.lang.Object content_ = "";
      public boolean hasContent() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      public String getContent() {
        java.lang.Object ref = content_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          content_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getContentBytes() {
        java.lang.Object ref = content_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          content_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setContent(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000080;
        content_ = value;
        
        return this;
      }
      public Builder clearContent() {
        bitField0_ = (bitField0_ & ~0x00000080);
        content_ = getDefaultInstance().getContent();
        
        return this;
      }
      public Builder setContentBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000080;
        content_ = value;
        
        return this;
      }
      
      private java.lang.Object payMethod_ = "";
      public boolean hasPayMethod() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
      }
      public String getPayMethod() {
        java.lang.Object ref = payMethod_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          payMethod_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getPayMethodBytes() {
        java.lang.Object ref = payMethod_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          payMethod_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setPayMethod(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000100;
        payMethod_ = value;
        
        return this;
      }
      public Builder clearPayMethod() {
        bitField0_ = (bitField0_ & ~0x00000100);
        payMethod_ = getDefaultInstance().getPayMethod();
        
        return this;
      }
      public Builder setPayMethodBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000100;
        payMethod_ = value;
        
        return this;
      }
      
      /**
       * Starts at PayStateReserved, and setPayState's null check keeps it from ever being null.
       */
      private PayState payState_ = PayState.PayStateReserved;
      public boolean hasPayState() {
        return ((bitField0_ & 0x00000200) == 0x00000200);
      }
      public PayState getPayState() {
        return payState_;
      }
      /**
       * Accepts any constant, including PayStateReserved, and marks the field present, so a
       * reserved state set explicitly is still written as number 0.
       */
      public Builder setPayState(PayState value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000200;
        payState_ = value;
        
        return this;
      }
      /**
       * Clearing both drops the bit and restores PayStateReserved, so getPayState on an absent
       * field returns the same value a parsed message would.
       */
      public Builder clearPayState() {
        bitField0_ = (bitField0_ & ~0x00000200);
        payState_ = PayState.PayStateReserved;
        
        return this;
      }
      
      /**
       * Builder copy of the text creation time; setCreateTimeUtc does not touch it and this setter
       * does not touch createTimeUtc_.
       */
      private java.lang.Object createTime_ = "";
      public boolean hasCreateTime() {
        return ((bitField0_ & 0x00000400) == 0x00000400);
      }
      public String getCreateTime() {
        java.lang.Object ref = createTime_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          createTime_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getCreateTimeBytes() {
        java.lang.Object ref = createTime_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          createTime_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setCreateTime(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000400;
        createTime_ = value;
        
        return this;
      }
      public Builder clearCreateTime() {
        bitField0_ = (bitField0_ & ~0x00000400);
        createTime_ = getDefaultInstance().getCreateTime();
        
        return this;
      }
      public Builder setCreateTimeBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000400;
        createTime_ = value;
        
        return this;
      }
      
      private java.lang.Object acceptTime_ = "";
      public boolean hasAcceptTime() {
        return ((bitField0_ & 0x00000800) == 0x00000800);
      }
      public String getAcceptTime() {
        java.lang.Object ref = acceptTime_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          acceptTime_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getAcceptTimeBytes() {
        java.lang.Object ref = acceptTime_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          acceptTime_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setAcceptTime(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000800;
        acceptTime_ = value;
        
        return this;
      }
      public Builder clearAcceptTime() {
        bitField0_ = (bitField0_ & ~0x00000800);
        acceptTime_ = getDefaultInstance().getAcceptTime();
        
        return this;
      }
      public Builder setAcceptTimeBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000800;
        acceptTime_ = value;
        
        return this;
      }
      
      private java.lang.Object confirmTime_ = "";
      public boolean hasConfirmTime() {
        return ((bitField0_ & 0x00001000) == 0x00001000);
      }
      public String getConfirmTime() {
        java.lang.Object ref = confirmTime_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          confirmTime_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getConfirmTimeBytes() {
        java.lang.Object ref = confirmTime_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          confirmTime_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setConfirmTime(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00001000;
        confirmTime_ = value;
        
        return this;
      }
      public Builder clearConfirmTime() {
        bitField0_ = (bitField0_ & ~0x00001000);
        confirmTime_ = getDefaultInstance().getConfirmTime();
        
        return this;
      }
      public Builder setConfirmTimeBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00001000;
        confirmTime_ = value;
        
        return this;
      }
      
      private java.lang.Object finishTime_ = "";
      public boolean hasFinishTime() {
        return ((bitField0_ & 0x00002000) == 0x00002000);
      }
      public String getFinishTime() {
        java.lang.Object ref = finishTime_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          finishTime_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getFinishTimeBytes() {
        java.lang.Object ref = finishTime_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          finishTime_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setFinishTime(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00002000;
        finishTime_ = value;
        
        return this;
      }
      public Builder clearFinishTime() {
        bitField0_ = (bitField0_ & ~0x00002000);
        finishTime_ = getDefaultInstance().getFinishTime();
        
        return this;
      }
      public Builder setFinishTimeBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00002000;
        finishTime_ = value;
        
        return this;
      }
      
      /**
       * Builder copy of field 15; any long is accepted, including negative values, which cost ten
       * varint bytes when written.
       */
      private long createTimeUtc_ ;
      public boolean hasCreateTimeUtc() {
        return ((bitField0_ & 0x00004000) == 0x00004000);
      }
      public long getCreateTimeUtc() {
        return createTimeUtc_;
      }
      public Builder setCreateTimeUtc(long value) {
        bitField0_ |= 0x00004000;
        createTimeUtc_ = value;
        
        return this;
      }
      public Builder clearCreateTimeUtc() {
        bitField0_ = (bitField0_ & ~0x00004000);
        createTimeUtc_ = 0L;
        
        return this;
      }
      
      private long acceptTimeUtc_ ;
      public boolean hasAcceptTimeUtc() {
        return ((bitField0_ & 0x00008000) == 0x00008000);
      }
      public long getAcceptTimeUtc() {
        return acceptTimeUtc_;
      }
      public Builder setAcceptTimeUtc(long value) {
        bitField0_ |= 0x00008000;
        acceptTimeUtc_ = value;
        
        return this;
      }
      public Builder clearAcceptTimeUtc() {
        bitField0_ = (bitField0_ & ~0x00008000);
        acceptTimeUtc_ = 0L;
        
        return this;
      }
      
      private long confirmTimeUtc_ ;
      public boolean hasConfirmTimeUtc() {
        return ((bitField0_ & 0x00010000) == 0x00010000);
      }
      public long getConfirmTimeUtc() {
        return confirmTimeUtc_;
      }
      public Builder setConfirmTimeUtc(long value) {
        bitField0_ |= 0x00010000;
        confirmTimeUtc_ = value;
        
        return this;
      }
      public Builder clearConfirmTimeUtc() {
        bitField0_ = (bitField0_ & ~0x00010000);
        confirmTimeUtc_ = 0L;
        
        return this;
      }
      
      private long finishTimeUtc_ ;
      public boolean hasFinishTimeUtc() {
        return ((bitField0_ & 0x00020000) == 0x00020000);
      }
      public long getFinishTimeUtc() {
        return finishTimeUtc_;
      }
      public Builder setFinishTimeUtc(long value) {
        bitField0_ |= 0x00020000;
        finishTimeUtc_ = value;
        
        return this;
      }
      public Builder clearFinishTimeUtc() {
        bitField0_ = (bitField0_ & ~0x00020000);
        finishTimeUtc_ = 0L;
        
        return this;
      }
      
      /**
       * Builder copy of field 20; any double is stored unchanged, NaN included, and written as
       * eight bytes.
       */
      private double scoreOfSrc_ ;
      public boolean hasScoreOfSrc() {
        return ((bitField0_ & 0x00040000) == 0x00040000);
      }
      public double getScoreOfSrc() {
        return scoreOfSrc_;
      }
      public Builder setScoreOfSrc(double value) {
        bitField0_ |= 0x00040000;
        scoreOfSrc_ = value;
        
        return this;
      }
      public Builder clearScoreOfSrc() {
        bitField0_ = (bitField0_ & ~0x00040000);
        scoreOfSrc_ = 0D;
        
        return this;
      }
      
      private double scoreOfDst_ ;
      public boolean hasScoreOfDst() {
        return ((bitField0_ & 0x00080000) == 0x00080000);
      }
      public double getScoreOfDst() {
        return scoreOfDst_;
      }
      public Builder setScoreOfDst(double value) {
        bitField0_ |= 0x00080000;
        scoreOfDst_ = value;
        
        return this;
      }
      public Builder clearScoreOfDst() {
        bitField0_ = (bitField0_ & ~0x00080000);
        scoreOfDst_ = 0D;
        
        return this;
      }
      
      /**
       * Builder copy of field 30, using bit 0x100000 and the same text handling as the other
       * fields.
       */
      private java.lang.Object srcName_ = "";
      public boolean hasSrcName() {
        return ((bitField0_ & 0x00100000) == 0x00100000);
      }
      public String getSrcName() {
        java.lang.Object ref = srcName_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          srcName_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getSrcNameBytes() {
        java.lang.Object ref = srcName_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          srcName_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setSrcName(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00100000;
        srcName_ = value;
        
        return this;
      }
      public Builder clearSrcName() {
        bitField0_ = (bitField0_ & ~0x00100000);
        srcName_ = getDefaultInstance().getSrcName();
        
        return this;
      }
      public Builder setSrcNameBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00100000;
        srcName_ = value;
        
        return this;
      }
      
      private java.lang.Object srcPhone1_ = "";
      public boolean hasSrcPhone1() {
        return ((bitField0_ & 0x00200000) == 0x00200000);
      }
      public String getSrcPhone1() {
        java.lang.Object ref = srcPhone1_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          srcPhone1_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getSrcPhone1Bytes() {
        java.lang.Object ref = srcPhone1_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          srcPhone1_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setSrcPhone1(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00200000;
        srcPhone1_ = value;
        
        return this;
      }
      public Builder clearSrcPhone1() {
        bitField0_ = (bitField0_ & ~0x00200000);
        srcPhone1_ = getDefaultInstance().getSrcPhone1();
        
        return this;
      }
      public Builder setSrcPhone1Bytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00200000;
        srcPhone1_ = value;
        
        return this;
      }
      
      private java.lang.Object srcPhone2_ = "";
      public boolean hasSrcPhone2() {
        return ((bitField0_ & 0x00400000) == 0x00400000);
      }
      public String getSrcPhone2() {
        java.lang.Object ref = srcPhone2_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          srcPhone2_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getSrcPhone2Bytes() {
        java.lang.Object ref = srcPhone2_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          srcPhone2_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setSrcPhone2(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00400000;
        srcPhone2_ = value;
        
        return this;
      }
      public Builder clearSrcPhone2() {
        bitField0_ = (bitField0_ & ~0x00400000);
        srcPhone2_ = getDefaultInstance().getSrcPhone2();
        
        return this;
      }
      public Builder setSrcPhone2Bytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00400000;
        srcPhone2_ = value;
        
        return this;
      }
      
      private java.lang.Object srcPhone3_ = "";
      public boolean hasSrcPhone3() {
        return ((bitField0_ & 0x00800000) == 0x00800000);
      }
      public String getSrcPhone3() {
        java.lang.Object ref = srcPhone3_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          srcPhone3_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getSrcPhone3Bytes() {
        java.lang.Object ref = srcPhone3_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          srcPhone3_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setSrcPhone3(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00800000;
        srcPhone3_ = value;
        
        return this;
      }
      public Builder clearSrcPhone3() {
        bitField0_ = (bitField0_ & ~0x00800000);
        srcPhone3_ = getDefaultInstance().getSrcPhone3();
        
        return this;
      }
      public Builder setSrcPhone3Bytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00800000;
        srcPhone3_ = value;
        
        return this;
      }
      
      /**
       * Builder copy of field 40, using bit 0x01000000.
       */
      private java.lang.Object dstName_ = "";
      public boolean hasDstName() {
        return ((bitField0_ & 0x01000000) == 0x01000000);
      }
      public String getDstName() {
        java.lang.Object ref = dstName_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          dstName_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getDstNameBytes() {
        java.lang.Object ref = dstName_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          dstName_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setDstName(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x01000000;
        dstName_ = value;
        
        return this;
      }
      public Builder clearDstName() {
        bitField0_ = (bitField0_ & ~0x01000000);
        dstName_ = getDefaultInstance().getDstName();
        
        return this;
      }
      public Builder setDstNameBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x01000000;
        dstName_ = value;
        
        return this;
      }
      
      private java.lang.Object dstPhone1_ = "";
      public boolean hasDstPhone1() {
        return ((bitField0_ & 0x02000000) == 0x02000000);
      }
      public String getDstPhone1() {
        java.lang.Object ref = dstPhone1_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          dstPhone1_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getDstPhone1Bytes() {
        java.lang.Object ref = dstPhone1_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          dstPhone1_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setDstPhone1(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x02000000;
        dstPhone1_ = value;
        
        return this;
      }
      public Builder clearDstPhone1() {
        bitField0_ = (bitField0_ & ~0x02000000);
        dstPhone1_ = getDefaultInstance().getDstPhone1();
        
        return this;
      }
      public Builder setDstPhone1Bytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x02000000;
        dstPhone1_ = value;
        
        return this;
      }
      
      private java.lang.Object dstPhone2_ = "";
      public boolean hasDstPhone2() {
        return ((bitField0_ & 0x04000000) == 0x04000000);
      }
      public String getDstPhone2() {
        java.lang.Object ref = dstPhone2_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          dstPhone2_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getDstPhone2Bytes() {
        java.lang.Object ref = dstPhone2_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          dstPhone2_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setDstPhone2(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x04000000;
        dstPhone2_ = value;
        
        return this;
      }
      public Builder clearDstPhone2() {
        bitField0_ = (bitField0_ & ~0x04000000);
        dstPhone2_ = getDefaultInstance().getDstPhone2();
        
        return this;
      }
      public Builder setDstPhone2Bytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x04000000;
        dstPhone2_ = value;
        
        return this;
      }
      
      /**
       * Builder copy of field 43, using the highest bit in use, 0x08000000.
       */
      private java.lang.Object dstPhone3_ = "";
      public boolean hasDstPhone3() {
        return ((bitField0_ & 0x08000000) == 0x08000000);
      }
      public String getDstPhone3() {
        java.lang.Object ref = dstPhone3_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          dstPhone3_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getDstPhone3Bytes() {
        java.lang.Object ref = dstPhone3_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          dstPhone3_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setDstPhone3(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x08000000;
        dstPhone3_ = value;
        
        return this;
      }
      public Builder clearDstPhone3() {
        bitField0_ = (bitField0_ & ~0x08000000);
        dstPhone3_ = getDefaultInstance().getDstPhone3();
        
        return this;
      }
      public Builder setDstPhone3Bytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x08000000;
        dstPhone3_ = value;
        
        return this;
      }
      
      
      /**
       * Called from the constructor but has an empty body.
       */
      private void maybeForceBuilderInitialization() {
      }
      /**
       * Always true, since no field is required; build relies on the message-side check rather
       * than this one.
       */
      public final boolean isInitialized() {
        return true;
      }
      
    }
    
    static {
      // Runs once when Order is loaded: the noInit constructor skips setup, and initFields then
      // gives every field its default while no bit is set.
      defaultInstance = new Order(true);
        defaultInstance.initFields();
      }
      
      /**
       * Shared parser used by every parseFrom overload and by Builder.mergeFrom. Each call to
       * parsePartialFrom creates a new Order, so no parse state is shared between calls.
       */
      public static com.google.protobuf.Parser<Order> PARSER =
          new com.google.protobuf.AbstractParser<Order>() {
        public Order parsePartialFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
          // Exceptions from the stream constructor reach the caller with the partial message
          // already attached.
          return new Order(input, extensionRegistry);
        }
      };
      
      /**
       * Returns the same PARSER the static parse methods use, so parsing through the runtime's
       * generic interfaces behaves the same way.
       */
      @Override
      public com.google.protobuf.Parser<Order> getParserForType() {
        return PARSER;
      }
      
  }
  
  
}
