package com.fenmetor.jpos.PosPrinter.UPOSLib;

public final class UposPrinterProtos {
  private UposPrinterProtos() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
  }
  /**
   * Protobuf enum {@code JposprinterZMQ.CmdTypePrn}
   */
  public enum CmdTypePrn
      implements com.google.protobuf.ProtocolMessageEnum {
    /**
     * <code>UPOSlibConfigValueSet = 0;</code>
     */
    UPOSlibConfigValueSet(0, 0),
    /**
     * <code>UPOSlibTrcPut = 1;</code>
     */
    UPOSlibTrcPut(1, 1),
    /**
     * <code>UPOSlibOptionalPreInit = 2;</code>
     */
    UPOSlibOptionalPreInit(2, 2),
    /**
     * <code>UPOSlibInit = 3;</code>
     */
    UPOSlibInit(3, 3),
    /**
     * <code>UPOSlibExit = 4;</code>
     */
    UPOSlibExit(4, 4),
    /**
     * <code>UPOSlibOpen = 5;</code>
     */
    UPOSlibOpen(5, 5),
    /**
     * <code>UPOSlibClose = 6;</code>
     */
    UPOSlibClose(6, 6),
    /**
     * <code>UPOSlibClaim = 7;</code>
     */
    UPOSlibClaim(7, 7),
    /**
     * <code>UPOSlibReleaseDevice = 8;</code>
     */
    UPOSlibReleaseDevice(8, 8),
    /**
     * <code>UPOSlibUpdateFirmware = 9;</code>
     */
    UPOSlibUpdateFirmware(9, 9),
    /**
     * <code>UPOSlibGetRecEmpty = 10;</code>
     */
    UPOSlibGetRecEmpty(10, 10),
    /**
     * <code>UPOSlibGetCoverOpen = 11;</code>
     */
    UPOSlibGetCoverOpen(11, 11),
    /**
     * <code>UPOSlibGetRecEmptyAndCoverOpen = 12;</code>
     */
    UPOSlibGetRecEmptyAndCoverOpen(12, 12),
    /**
     * <code>UPOSlibGetRecNearEnd = 13;</code>
     */
    UPOSlibGetRecNearEnd(13, 13),
    /**
     * <code>UPOSlibSetBitmap = 14;</code>
     */
    UPOSlibSetBitmap(14, 14),
    /**
     * <code>UPOSlibPrintBitmap = 15;</code>
     */
    UPOSlibPrintBitmap(15, 15),
    /**
     * <code>UPOSlibPrintBarcode = 16;</code>
     */
    UPOSlibPrintBarcode(16, 16),
    /**
     * <code>UPOSlibValidateEscString = 17;</code>
     */
    UPOSlibValidateEscString(17, 17),
    /**
     * <code>UPOSlibSetLogo = 18;</code>
     */
    UPOSlibSetLogo(18, 18),
    /**
     * <code>UPOSlibPrintNormal = 19;</code>
     */
    UPOSlibPrintNormal(19, 19),
    /**
     * <code>UPOSlibCheckHealth = 20;</code>
     */
    UPOSlibCheckHealth(20, 20),
    /**
     * <code>UPOSlibCompareFirmwareVersion = 21;</code>
     */
    UPOSlibCompareFirmwareVersion(21, 21),
    /**
     * <code>UPOSlibDirectIO = 22;</code>
     */
    UPOSlibDirectIO(22, 22),
    /**
     * <code>UPOSlibPageModePrint = 23;</code>
     */
    UPOSlibPageModePrint(23, 23),
    /**
     * <code>UPOSlibGetFontTypefaceList = 24;</code>
     */
    UPOSlibGetFontTypefaceList(24, 24),
    /**
     * <code>UPOSlibTest = 25;</code>
     */
    UPOSlibTest(25, 25),
    /**
     * <code>UPOSlibClearPrintArea = 26;</code>
     */
    UPOSlibClearPrintArea(26, 26),
    /**
     * <code>UPOSlibGetDeviceEnabled = 27;</code>
     */
    UPOSlibGetDeviceEnabled(27, 27),
    /**
     * <code>UPOSlibSetDeviceEnabled = 28;</code>
     */
    UPOSlibSetDeviceEnabled(28, 28),
    /**
     * <code>UPOSlibGetState = 29;</code>
     */
    UPOSlibGetState(29, 29),
    /**
     * <code>UPOSlibGetCheckHealthText = 30;</code>
     */
    UPOSlibGetCheckHealthText(30, 30),
    /**
     * <code>UPOSlibTransactionPrint = 31;</code>
     */
    UPOSlibTransactionPrint(31, 31),
    /**
     * <code>UPOSlibGetRecLineChars = 32;</code>
     */
    UPOSlibGetRecLineChars(32, 32),
    /**
     * <code>UPOSlibSetRecLineChars = 33;</code>
     */
    UPOSlibSetRecLineChars(33, 33),
    /**
     * <code>UPOSlibGetRecLineCharsList = 34;</code>
     */
    UPOSlibGetRecLineCharsList(34, 34),
    /**
     * <code>UPOSlibGetClaimed = 35;</code>
     */
    UPOSlibGetClaimed(35, 35),
    /**
     * <code>UPOSlibGetRecLinesToPaperCut = 36;</code>
     */
    UPOSlibGetRecLinesToPaperCut(36, 36),
    /**
     * <code>UPOSlibGetPageModeVerticalPosition = 37;</code>
     */
    UPOSlibGetPageModeVerticalPosition(37, 37),
    /**
     * <code>UPOSlibSetPageModeVerticalPosition = 38;</code>
     */
    UPOSlibSetPageModeVerticalPosition(38, 38),
    /**
     * <code>UPOSlibAsyncMode = 39;</code>
     */
    UPOSlibAsyncMode(39, 39),
    /**
     * <code>UPOSlibGetMsSinceBoot = 40;</code>
     */
    UPOSlibGetMsSinceBoot(40, 40),
    /**
     * <code>UPOSlibGetNsSinceBoot = 41;</code>
     */
    UPOSlibGetNsSinceBoot(41, 41),
    /**
     * <code>UPOSlibMarkFeed = 42;</code>
     */
    UPOSlibMarkFeed(42, 42),
    /**
     * <code>UPOSlibGetPhysicalDeviceDescription = 43;</code>
     */
    UPOSlibGetPhysicalDeviceDescription(43, 43),
    /**
     * <code>UPOSlibPrintMemoryBitmap = 44;</code>
     */
    UPOSlibPrintMemoryBitmap(44, 44),
    /**
     * <code>UPOSlibCutPaper = 45;</code>
     */
    UPOSlibCutPaper(45, 45),
    ;

    /**
     * <code>UPOSlibConfigValueSet = 0;</code>
     */
    public static final int UPOSlibConfigValueSet_VALUE = 0;
    /**
     * <code>UPOSlibTrcPut = 1;</code>
     */
    public static final int UPOSlibTrcPut_VALUE = 1;
    /**
     * <code>UPOSlibOptionalPreInit = 2;</code>
     */
    public static final int UPOSlibOptionalPreInit_VALUE = 2;
    /**
     * <code>UPOSlibInit = 3;</code>
     */
    public static final int UPOSlibInit_VALUE = 3;
    /**
     * <code>UPOSlibExit = 4;</code>
     */
    public static final int UPOSlibExit_VALUE = 4;
    /**
     * <code>UPOSlibOpen = 5;</code>
     */
    public static final int UPOSlibOpen_VALUE = 5;
    /**
     * <code>UPOSlibClose = 6;</code>
     */
    public static final int UPOSlibClose_VALUE = 6;
    /**
     * <code>UPOSlibClaim = 7;</code>
     */
    public static final int UPOSlibClaim_VALUE = 7;
    /**
     * <code>UPOSlibReleaseDevice = 8;</code>
     */
    public static final int UPOSlibReleaseDevice_VALUE = 8;
    /**
     * <code>UPOSlibUpdateFirmware = 9;</code>
     */
    public static final int UPOSlibUpdateFirmware_VALUE = 9;
    /**
     * <code>UPOSlibGetRecEmpty = 10;</code>
     */
    public static final int UPOSlibGetRecEmpty_VALUE = 10;
    /**
     * <code>UPOSlibGetCoverOpen = 11;</code>
     */
    public static final int UPOSlibGetCoverOpen_VALUE = 11;
    /**
     * <code>UPOSlibGetRecEmptyAndCoverOpen = 12;</code>
     */
    public static final int UPOSlibGetRecEmptyAndCoverOpen_VALUE = 12;
    /**
     * <code>UPOSlibGetRecNearEnd = 13;</code>
     */
    public static final int UPOSlibGetRecNearEnd_VALUE = 13;
    /**
     * <code>UPOSlibSetBitmap = 14;</code>
     */
    public static final int UPOSlibSetBitmap_VALUE = 14;
    /**
     * <code>UPOSlibPrintBitmap = 15;</code>
     */
    public static final int UPOSlibPrintBitmap_VALUE = 15;
    /**
     * <code>UPOSlibPrintBarcode = 16;</code>
     */
    public static final int UPOSlibPrintBarcode_VALUE = 16;
    /**
     * <code>UPOSlibValidateEscString = 17;</code>
     */
    public static final int UPOSlibValidateEscString_VALUE = 17;
    /**
     * <code>UPOSlibSetLogo = 18;</code>
     */
    public static final int UPOSlibSetLogo_VALUE = 18;
    /**
     * <code>UPOSlibPrintNormal = 19;</code>
     */
    public static final int UPOSlibPrintNormal_VALUE = 19;
    /**
     * <code>UPOSlibCheckHealth = 20;</code>
     */
    public static final int UPOSlibCheckHealth_VALUE = 20;
    /**
     * <code>UPOSlibCompareFirmwareVersion = 21;</code>
     */
    public static final int UPOSlibCompareFirmwareVersion_VALUE = 21;
    /**
     * <code>UPOSlibDirectIO = 22;</code>
     */
    public static final int UPOSlibDirectIO_VALUE = 22;
    /**
     * <code>UPOSlibPageModePrint = 23;</code>
     */
    public static final int UPOSlibPageModePrint_VALUE = 23;
    /**
     * <code>UPOSlibGetFontTypefaceList = 24;</code>
     */
    public static final int UPOSlibGetFontTypefaceList_VALUE = 24;
    /**
     * <code>UPOSlibTest = 25;</code>
     */
    public static final int UPOSlibTest_VALUE = 25;
    /**
     * <code>UPOSlibClearPrintArea = 26;</code>
     */
    public static final int UPOSlibClearPrintArea_VALUE = 26;
    /**
     * <code>UPOSlibGetDeviceEnabled = 27;</code>
     */
    public static final int UPOSlibGetDeviceEnabled_VALUE = 27;
    /**
     * <code>UPOSlibSetDeviceEnabled = 28;</code>
     */
    public static final int UPOSlibSetDeviceEnabled_VALUE = 28;
    /**
     * <code>UPOSlibGetState = 29;</code>
     */
    public static final int UPOSlibGetState_VALUE = 29;
    /**
     * <code>UPOSlibGetCheckHealthText = 30;</code>
     */
    public static final int UPOSlibGetCheckHealthText_VALUE = 30;
    /**
     * <code>UPOSlibTransactionPrint = 31;</code>
     */
    public static final int UPOSlibTransactionPrint_VALUE = 31;
    /**
     * <code>UPOSlibGetRecLineChars = 32;</code>
     */
    public static final int UPOSlibGetRecLineChars_VALUE = 32;
    /**
     * <code>UPOSlibSetRecLineChars = 33;</code>
     */
    public static final int UPOSlibSetRecLineChars_VALUE = 33;
    /**
     * <code>UPOSlibGetRecLineCharsList = 34;</code>
     */
    public static final int UPOSlibGetRecLineCharsList_VALUE = 34;
    /**
     * <code>UPOSlibGetClaimed = 35;</code>
     */
    public static final int UPOSlibGetClaimed_VALUE = 35;
    /**
     * <code>UPOSlibGetRecLinesToPaperCut = 36;</code>
     */
    public static final int UPOSlibGetRecLinesToPaperCut_VALUE = 36;
    /**
     * <code>UPOSlibGetPageModeVerticalPosition = 37;</code>
     */
    public static final int UPOSlibGetPageModeVerticalPosition_VALUE = 37;
    /**
     * <code>UPOSlibSetPageModeVerticalPosition = 38;</code>
     */
    public static final int UPOSlibSetPageModeVerticalPosition_VALUE = 38;
    /**
     * <code>UPOSlibAsyncMode = 39;</code>
     */
    public static final int UPOSlibAsyncMode_VALUE = 39;
    /**
     * <code>UPOSlibGetMsSinceBoot = 40;</code>
     */
    public static final int UPOSlibGetMsSinceBoot_VALUE = 40;
    /**
     * <code>UPOSlibGetNsSinceBoot = 41;</code>
     */
    public static final int UPOSlibGetNsSinceBoot_VALUE = 41;
    /**
     * <code>UPOSlibMarkFeed = 42;</code>
     */
    public static final int UPOSlibMarkFeed_VALUE = 42;
    /**
     * <code>UPOSlibGetPhysicalDeviceDescription = 43;</code>
     */
    public static final int UPOSlibGetPhysicalDeviceDescription_VALUE = 43;
    /**
     * <code>UPOSlibPrintMemoryBitmap = 44;</code>
     */
    public static final int UPOSlibPrintMemoryBitmap_VALUE = 44;
    /**
     * <code>UPOSlibCutPaper = 45;</code>
     */
    public static final int UPOSlibCutPaper_VALUE = 45;


    public final int getNumber() { return value; }

    public static CmdTypePrn valueOf(int value) {
      switch (value) {
        case 0: return UPOSlibConfigValueSet;
        case 1: return UPOSlibTrcPut;
        case 2: return UPOSlibOptionalPreInit;
        case 3: return UPOSlibInit;
        case 4: return UPOSlibExit;
        case 5: return UPOSlibOpen;
        case 6: return UPOSlibClose;
        case 7: return UPOSlibClaim;
        case 8: return UPOSlibReleaseDevice;
        case 9: return UPOSlibUpdateFirmware;
        case 10: return UPOSlibGetRecEmpty;
        case 11: return UPOSlibGetCoverOpen;
        case 12: return UPOSlibGetRecEmptyAndCoverOpen;
        case 13: return UPOSlibGetRecNearEnd;
        case 14: return UPOSlibSetBitmap;
        case 15: return UPOSlibPrintBitmap;
        case 16: return UPOSlibPrintBarcode;
        case 17: return UPOSlibValidateEscString;
        case 18: return UPOSlibSetLogo;
        case 19: return UPOSlibPrintNormal;
        case 20: return UPOSlibCheckHealth;
        case 21: return UPOSlibCompareFirmwareVersion;
        case 22: return UPOSlibDirectIO;
        case 23: return UPOSlibPageModePrint;
        case 24: return UPOSlibGetFontTypefaceList;
        case 25: return UPOSlibTest;
        case 26: return UPOSlibClearPrintArea;
        case 27: return UPOSlibGetDeviceEnabled;
        case 28: return UPOSlibSetDeviceEnabled;
        case 29: return UPOSlibGetState;
        case 30: return UPOSlibGetCheckHealthText;
        case 31: return UPOSlibTransactionPrint;
        case 32: return UPOSlibGetRecLineChars;
        case 33: return UPOSlibSetRecLineChars;
        case 34: return UPOSlibGetRecLineCharsList;
        case 35: return UPOSlibGetClaimed;
        case 36: return UPOSlibGetRecLinesToPaperCut;
        case 37: return UPOSlibGetPageModeVerticalPosition;
        case 38: return UPOSlibSetPageModeVerticalPosition;
        case 39: return UPOSlibAsyncMode;
        case 40: return UPOSlibGetMsSinceBoot;
        case 41: return UPOSlibGetNsSinceBoot;
        case 42: return UPOSlibMarkFeed;
        case 43: return UPOSlibGetPhysicalDeviceDescription;
        case 44: return UPOSlibPrintMemoryBitmap;
        case 45: return UPOSlibCutPaper;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<CmdTypePrn>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static com.google.protobuf.Internal.EnumLiteMap<CmdTypePrn>
        internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<CmdTypePrn>() {
            public CmdTypePrn findValueByNumber(int number) {
              return CmdTypePrn.valueOf(number);
            }
          };

    public final com.google.protobuf.Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      return getDescriptor().getValues().get(index);
    }
    public final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptor() {
      return com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.getDescriptor().getEnumTypes().get(0);
    }

    private static final CmdTypePrn[] VALUES = values();

    public static CmdTypePrn valueOf(
        com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new java.lang.IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      return VALUES[desc.getIndex()];
    }

    private final int index;
    private final int value;

    private CmdTypePrn(int index, int value) {
      this.index = index;
      this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:JposprinterZMQ.CmdTypePrn)
  }

  /**
   * Protobuf type {@code JposprinterZMQ.Params}
   */
  public static final class Params extends
      com.google.protobuf.GeneratedMessage
      implements ParamsOrBuilder {
    // Use Params.newBuilder() to construct.
    private Params(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    private Params(boolean noInit) { this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance(); }

    private static final Params defaultInstance;
    public static Params getDefaultInstance() {
      return defaultInstance;
    }

    public Params getDefaultInstanceForType() {
      return defaultInstance;
    }

    private final com.google.protobuf.UnknownFieldSet unknownFields;
    @Override
    public final com.google.protobuf.UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    private Params(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      initFields();
      int mutable_bitField0_ = 0;
      com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 8: {
              int rawValue = input.readEnum();
              com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.CmdTypePrn value = com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.CmdTypePrn.valueOf(rawValue);
              if (value == null) {
                unknownFields.mergeVarintField(1, rawValue);
              } else {
                bitField0_ |= 0x00000001;
                cmd_ = value;
              }
              break;
            }
            case 16: {
              bitField0_ |= 0x00000002;
              instHdl_ = input.readUInt32();
              break;
            }
            case 24: {
              if (!((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
                int32Param_ = new java.util.ArrayList<Integer>();
                mutable_bitField0_ |= 0x00000004;
              }
              int32Param_.add(input.readInt32());
              break;
            }
            case 26: {
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              if (!((mutable_bitField0_ & 0x00000004) == 0x00000004) && input.getBytesUntilLimit() > 0) {
                int32Param_ = new java.util.ArrayList<Integer>();
                mutable_bitField0_ |= 0x00000004;
              }
              while (input.getBytesUntilLimit() > 0) {
                int32Param_.add(input.readInt32());
              }
              input.popLimit(limit);
              break;
            }
            case 32: {
              if (!((mutable_bitField0_ & 0x00000008) == 0x00000008)) {
                uint32Param_ = new java.util.ArrayList<Integer>();
                mutable_bitField0_ |= 0x00000008;
              }
              uint32Param_.add(input.readUInt32());
              break;
            }
            case 34: {
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              if (!((mutable_bitField0_ & 0x00000008) == 0x00000008) && input.getBytesUntilLimit() > 0) {
                uint32Param_ = new java.util.ArrayList<Integer>();
                mutable_bitField0_ |= 0x00000008;
              }
              while (input.getBytesUntilLimit() > 0) {
                uint32Param_.add(input.readUInt32());
              }
              input.popLimit(limit);
              break;
            }
            case 40: {
              if (!((mutable_bitField0_ & 0x00000010) == 0x00000010)) {
                uint64Param_ = new java.util.ArrayList<Long>();
                mutable_bitField0_ |= 0x00000010;
              }
              uint64Param_.add(input.readUInt64());
              break;
            }
            case 42: {
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              if (!((mutable_bitField0_ & 0x00000010) == 0x00000010) && input.getBytesUntilLimit() > 0) {
                uint64Param_ = new java.util.ArrayList<Long>();
                mutable_bitField0_ |= 0x00000010;
              }
              while (input.getBytesUntilLimit() > 0) {
                uint64Param_.add(input.readUInt64());
              }
              input.popLimit(limit);
              break;
            }
            case 48: {
              if (!((mutable_bitField0_ & 0x00000020) == 0x00000020)) {
                boolParam_ = new java.util.ArrayList<Boolean>();
                mutable_bitField0_ |= 0x00000020;
              }
              boolParam_.add(input.readBool());
              break;
            }
            case 50: {
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              if (!((mutable_bitField0_ & 0x00000020) == 0x00000020) && input.getBytesUntilLimit() > 0) {
                boolParam_ = new java.util.ArrayList<Boolean>();
                mutable_bitField0_ |= 0x00000020;
              }
              while (input.getBytesUntilLimit() > 0) {
                boolParam_.add(input.readBool());
              }
              input.popLimit(limit);
              break;
            }
            case 58: {
              com.google.protobuf.ByteString bs = input.readBytes();
              if (!((mutable_bitField0_ & 0x00000040) == 0x00000040)) {
                strParam_ = new com.google.protobuf.LazyStringArrayList();
                mutable_bitField0_ |= 0x00000040;
              }
              strParam_.add(bs);
              break;
            }
            case 66: {
              bitField0_ |= 0x00000004;
              buffer_ = input.readBytes();
              break;
            }
            case 74: {
              com.google.protobuf.ByteString bs = input.readBytes();
              bitField0_ |= 0x00000008;
              errorText_ = bs;
              break;
            }
            case 80: {
              bitField0_ |= 0x00000010;
              errorCode_ = input.readInt32();
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        if (((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
          int32Param_ = java.util.Collections.unmodifiableList(int32Param_);
        }
        if (((mutable_bitField0_ & 0x00000008) == 0x00000008)) {
          uint32Param_ = java.util.Collections.unmodifiableList(uint32Param_);
        }
        if (((mutable_bitField0_ & 0x00000010) == 0x00000010)) {
          uint64Param_ = java.util.Collections.unmodifiableList(uint64Param_);
        }
        if (((mutable_bitField0_ & 0x00000020) == 0x00000020)) {
          boolParam_ = java.util.Collections.unmodifiableList(boolParam_);
        }
        if (((mutable_bitField0_ & 0x00000040) == 0x00000040)) {
          strParam_ = strParam_.getUnmodifiableView();
        }
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.internal_static_JposprinterZMQ_Params_descriptor;
    }

    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.internal_static_JposprinterZMQ_Params_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.Params.class, com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.Params.Builder.class);
    }

    public static com.google.protobuf.Parser<Params> PARSER =
        new com.google.protobuf.AbstractParser<Params>() {
      public Params parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return new Params(input, extensionRegistry);
      }
    };

    @Override
    public com.google.protobuf.Parser<Params> getParserForType() {
      return PARSER;
    }

    private int bitField0_;

    public static final int CMD_FIELD_NUMBER = 1;
    private com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.CmdTypePrn cmd_;
    /**
     * <code>optional .JposprinterZMQ.CmdTypePrn cmd = 1;</code>
     */
    public boolean hasCmd() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional .JposprinterZMQ.CmdTypePrn cmd = 1;</code>
     */
    public com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.CmdTypePrn getCmd() {
      return cmd_;
    }

    public static final int INSTHDL_FIELD_NUMBER = 2;
    private int instHdl_;
    /**
     * <code>optional uint32 instHdl = 2;</code>
     */
    public boolean hasInstHdl() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional uint32 instHdl = 2;</code>
     */
    public int getInstHdl() {
      return instHdl_;
    }

    public static final int INT32PARAM_FIELD_NUMBER = 3;
    private java.util.List<Integer> int32Param_;
    /**
     * <code>repeated int32 int32Param = 3 [packed = true];</code>
     */
    public java.util.List<Integer>
        getInt32ParamList() {
      return int32Param_;
    }
    /**
     * <code>repeated int32 int32Param = 3 [packed = true];</code>
     */
    public int getInt32ParamCount() {
      return int32Param_.size();
    }
    /**
     * <code>repeated int32 int32Param = 3 [packed = true];</code>
     */
    public int getInt32Param(int index) {
      return int32Param_.get(index);
    }
    private int int32ParamMemoizedSerializedSize = -1;

    public static final int UINT32PARAM_FIELD_NUMBER = 4;
    private java.util.List<Integer> uint32Param_;
    /**
     * <code>repeated uint32 uint32Param = 4 [packed = true];</code>
     */
    public java.util.List<Integer>
        getUint32ParamList() {
      return uint32Param_;
    }
    /**
     * <code>repeated uint32 uint32Param = 4 [packed = true];</code>
     */
    public int getUint32ParamCount() {
      return uint32Param_.size();
    }
    /**
     * <code>repeated uint32 uint32Param = 4 [packed = true];</code>
     */
    public int getUint32Param(int index) {
      return uint32Param_.get(index);
    }
    private int uint32ParamMemoizedSerializedSize = -1;

    public static final int UINT64PARAM_FIELD_NUMBER = 5;
    private java.util.List<Long> uint64Param_;
    /**
     * <code>repeated uint64 uint64Param = 5 [packed = true];</code>
     */
    public java.util.List<Long>
        getUint64ParamList() {
      return uint64Param_;
    }
    /**
     * <code>repeated uint64 uint64Param = 5 [packed = true];</code>
     */
    public int getUint64ParamCount() {
      return uint64Param_.size();
    }
    /**
     * <code>repeated uint64 uint64Param = 5 [packed = true];</code>
     */
    public long getUint64Param(int index) {
      return uint64Param_.get(index);
    }
    private int uint64ParamMemoizedSerializedSize = -1;

    public static final int BOOLPARAM_FIELD_NUMBER = 6;
    private java.util.List<Boolean> boolParam_;
    /**
     * <pre>
     * array of boolean
     * </pre>
     *
     * <code>repeated bool boolParam = 6;</code>
     */
    public java.util.List<Boolean>
        getBoolParamList() {
      return boolParam_;
    }
    /**
     * <pre>
     * array of boolean
     * </pre>
     *
     * <code>repeated bool boolParam = 6;</code>
     */
    public int getBoolParamCount() {
      return boolParam_.size();
    }
    /**
     * <pre>
     * array of boolean
     * </pre>
     *
     * <code>repeated bool boolParam = 6;</code>
     */
    public boolean getBoolParam(int index) {
      return boolParam_.get(index);
    }

    public static final int STRPARAM_FIELD_NUMBER = 7;
    private com.google.protobuf.LazyStringList strParam_;
    /**
     * <pre>
     * array of strings
     * </pre>
     *
     * <code>repeated string strParam = 7;</code>
     */
    public com.google.protobuf.ProtocolStringList
        getStrParamList() {
      return strParam_;
    }
    /**
     * <pre>
     * array of strings
     * </pre>
     *
     * <code>repeated string strParam = 7;</code>
     */
    public int getStrParamCount() {
      return strParam_.size();
    }
    /**
     * <pre>
     * array of strings
     * </pre>
     *
     * <code>repeated string strParam = 7;</code>
     */
    public String getStrParam(int index) {
      return strParam_.get(index);
    }
    /**
     * <pre>
     * array of strings
     * </pre>
     *
     * <code>repeated string strParam = 7;</code>
     */
    public com.google.protobuf.ByteString
        getStrParamBytes(int index) {
      return strParam_.getByteString(index);
    }

    public static final int BUFFER_FIELD_NUMBER = 8;
    private com.google.protobuf.ByteString buffer_;
    /**
     * <code>optional bytes buffer = 8;</code>
     */
    public boolean hasBuffer() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>optional bytes buffer = 8;</code>
     */
    public com.google.protobuf.ByteString getBuffer() {
      return buffer_;
    }

    public static final int ERRORTEXT_FIELD_NUMBER = 9;
    private Object errorText_;
    /**
     * <code>optional string errorText = 9;</code>
     */
    public boolean hasErrorText() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>optional string errorText = 9;</code>
     */
    public String getErrorText() {
      Object ref = errorText_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          errorText_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string errorText = 9;</code>
     */
    public com.google.protobuf.ByteString
        getErrorTextBytes() {
      Object ref = errorText_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        errorText_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    public static final int ERRORCODE_FIELD_NUMBER = 10;
    private int errorCode_;
    /**
     * <code>optional int32 errorCode = 10;</code>
     */
    public boolean hasErrorCode() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <code>optional int32 errorCode = 10;</code>
     */
    public int getErrorCode() {
      return errorCode_;
    }

    private void initFields() {
      cmd_ = com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.CmdTypePrn.UPOSlibConfigValueSet;
      instHdl_ = 0;
      int32Param_ = java.util.Collections.emptyList();
      uint32Param_ = java.util.Collections.emptyList();
      uint64Param_ = java.util.Collections.emptyList();
      boolParam_ = java.util.Collections.emptyList();
      strParam_ = com.google.protobuf.LazyStringArrayList.EMPTY;
      buffer_ = com.google.protobuf.ByteString.EMPTY;
      errorText_ = "";
      errorCode_ = 0;
    }
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeEnum(1, cmd_.getNumber());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeUInt32(2, instHdl_);
      }
      if (getInt32ParamList().size() > 0) {
        output.writeRawVarint32(26);
        output.writeRawVarint32(int32ParamMemoizedSerializedSize);
      }
      for (int i = 0; i < int32Param_.size(); i++) {
        output.writeInt32NoTag(int32Param_.get(i));
      }
      if (getUint32ParamList().size() > 0) {
        output.writeRawVarint32(34);
        output.writeRawVarint32(uint32ParamMemoizedSerializedSize);
      }
      for (int i = 0; i < uint32Param_.size(); i++) {
        output.writeUInt32NoTag(uint32Param_.get(i));
      }
      if (getUint64ParamList().size() > 0) {
        output.writeRawVarint32(42);
        output.writeRawVarint32(uint64ParamMemoizedSerializedSize);
      }
      for (int i = 0; i < uint64Param_.size(); i++) {
        output.writeUInt64NoTag(uint64Param_.get(i));
      }
      for (int i = 0; i < boolParam_.size(); i++) {
        output.writeBool(6, boolParam_.get(i));
      }
      for (int i = 0; i < strParam_.size(); i++) {
        output.writeBytes(7, strParam_.getByteString(i));
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(8, buffer_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBytes(9, getErrorTextBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeInt32(10, errorCode_);
      }
      getUnknownFields().writeTo(output);
    }

    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(1, cmd_.getNumber());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(2, instHdl_);
      }
      {
        int dataSize = 0;
        for (int i = 0; i < int32Param_.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream
            .computeInt32SizeNoTag(int32Param_.get(i));
        }
        size += dataSize;
        if (!getInt32ParamList().isEmpty()) {
          size += 1;
          size += com.google.protobuf.CodedOutputStream
              .computeInt32SizeNoTag(dataSize);
        }
        int32ParamMemoizedSerializedSize = dataSize;
      }
      {
        int dataSize = 0;
        for (int i = 0; i < uint32Param_.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream
            .computeUInt32SizeNoTag(uint32Param_.get(i));
        }
        size += dataSize;
        if (!getUint32ParamList().isEmpty()) {
          size += 1;
          size += com.google.protobuf.CodedOutputStream
              .computeInt32SizeNoTag(dataSize);
        }
        uint32ParamMemoizedSerializedSize = dataSize;
      }
      {
        int dataSize = 0;
        for (int i = 0; i < uint64Param_.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream
            .computeUInt64SizeNoTag(uint64Param_.get(i));
        }
        size += dataSize;
        if (!getUint64ParamList().isEmpty()) {
          size += 1;
          size += com.google.protobuf.CodedOutputStream
              .computeInt32SizeNoTag(dataSize);
        }
        uint64ParamMemoizedSerializedSize = dataSize;
      }
      {
        int dataSize = 0;
        dataSize = 1 * getBoolParamList().size();
        size += dataSize;
        size += 1 * getBoolParamList().size();
      }
      {
        int dataSize = 0;
        for (int i = 0; i < strParam_.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream
            .computeBytesSizeNoTag(strParam_.getByteString(i));
        }
        size += dataSize;
        size += 1 * getStrParamList().size();
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(8, buffer_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(9, getErrorTextBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(10, errorCode_);
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @Override
    protected Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    public static com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.Params parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.Params parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.Params parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.Params parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.Params parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.Params parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.Params parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.Params parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.Params parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.Params parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.Params prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code JposprinterZMQ.Params}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder>
       implements com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.ParamsOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.internal_static_JposprinterZMQ_Params_descriptor;
      }

      protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.internal_static_JposprinterZMQ_Params_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.Params.class, com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.Params.Builder.class);
      }

      // Construct using com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.Params.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
        }
      }
      private static Builder create() {
        return new Builder();
      }

      public Builder clear() {
        super.clear();
        cmd_ = com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.CmdTypePrn.UPOSlibConfigValueSet;
        bitField0_ = (bitField0_ & ~0x00000001);
        instHdl_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        int32Param_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000004);
        uint32Param_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000008);
        uint64Param_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000010);
        boolParam_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000020);
        strParam_ = com.google.protobuf.LazyStringArrayList.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000040);
        buffer_ = com.google.protobuf.ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000080);
        errorText_ = "";
        bitField0_ = (bitField0_ & ~0x00000100);
        errorCode_ = 0;
        bitField0_ = (bitField0_ & ~0x00000200);
        return this;
      }

      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.internal_static_JposprinterZMQ_Params_descriptor;
      }

      public com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.Params getDefaultInstanceForType() {
        return com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.Params.getDefaultInstance();
      }

      public com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.Params build() {
        com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.Params result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.Params buildPartial() {
        com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.Params result = new com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.Params(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.cmd_ = cmd_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.instHdl_ = instHdl_;
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          int32Param_ = java.util.Collections.unmodifiableList(int32Param_);
          bitField0_ = (bitField0_ & ~0x00000004);
        }
        result.int32Param_ = int32Param_;
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
          uint32Param_ = java.util.Collections.unmodifiableList(uint32Param_);
          bitField0_ = (bitField0_ & ~0x00000008);
        }
        result.uint32Param_ = uint32Param_;
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
          uint64Param_ = java.util.Collections.unmodifiableList(uint64Param_);
          bitField0_ = (bitField0_ & ~0x00000010);
        }
        result.uint64Param_ = uint64Param_;
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
          boolParam_ = java.util.Collections.unmodifiableList(boolParam_);
          bitField0_ = (bitField0_ & ~0x00000020);
        }
        result.boolParam_ = boolParam_;
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
          strParam_ = strParam_.getUnmodifiableView();
          bitField0_ = (bitField0_ & ~0x00000040);
        }
        result.strParam_ = strParam_;
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
          to_bitField0_ |= 0x00000004;
        }
        result.buffer_ = buffer_;
        if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
          to_bitField0_ |= 0x00000008;
        }
        result.errorText_ = errorText_;
        if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
          to_bitField0_ |= 0x00000010;
        }
        result.errorCode_ = errorCode_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.Params) {
          return mergeFrom((com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.Params)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.Params other) {
        if (other == com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.Params.getDefaultInstance()) return this;
        if (other.hasCmd()) {
          setCmd(other.getCmd());
        }
        if (other.hasInstHdl()) {
          setInstHdl(other.getInstHdl());
        }
        if (!other.int32Param_.isEmpty()) {
          if (int32Param_.isEmpty()) {
            int32Param_ = other.int32Param_;
            bitField0_ = (bitField0_ & ~0x00000004);
          } else {
            ensureInt32ParamIsMutable();
            int32Param_.addAll(other.int32Param_);
          }
          onChanged();
        }
        if (!other.uint32Param_.isEmpty()) {
          if (uint32Param_.isEmpty()) {
            uint32Param_ = other.uint32Param_;
            bitField0_ = (bitField0_ & ~0x00000008);
          } else {
            ensureUint32ParamIsMutable();
            uint32Param_.addAll(other.uint32Param_);
          }
          onChanged();
        }
        if (!other.uint64Param_.isEmpty()) {
          if (uint64Param_.isEmpty()) {
            uint64Param_ = other.uint64Param_;
            bitField0_ = (bitField0_ & ~0x00000010);
          } else {
            ensureUint64ParamIsMutable();
            uint64Param_.addAll(other.uint64Param_);
          }
          onChanged();
        }
        if (!other.boolParam_.isEmpty()) {
          if (boolParam_.isEmpty()) {
            boolParam_ = other.boolParam_;
            bitField0_ = (bitField0_ & ~0x00000020);
          } else {
            ensureBoolParamIsMutable();
            boolParam_.addAll(other.boolParam_);
          }
          onChanged();
        }
        if (!other.strParam_.isEmpty()) {
          if (strParam_.isEmpty()) {
            strParam_ = other.strParam_;
            bitField0_ = (bitField0_ & ~0x00000040);
          } else {
            ensureStrParamIsMutable();
            strParam_.addAll(other.strParam_);
          }
          onChanged();
        }
        if (other.hasBuffer()) {
          setBuffer(other.getBuffer());
        }
        if (other.hasErrorText()) {
          bitField0_ |= 0x00000100;
          errorText_ = other.errorText_;
          onChanged();
        }
        if (other.hasErrorCode()) {
          setErrorCode(other.getErrorCode());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.Params parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          parsedMessage = (com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.Params) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      private int bitField0_;

      private com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.CmdTypePrn cmd_ = com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.CmdTypePrn.UPOSlibConfigValueSet;
      /**
       * <code>optional .JposprinterZMQ.CmdTypePrn cmd = 1;</code>
       */
      public boolean hasCmd() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>optional .JposprinterZMQ.CmdTypePrn cmd = 1;</code>
       */
      public com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.CmdTypePrn getCmd() {
        return cmd_;
      }
      /**
       * <code>optional .JposprinterZMQ.CmdTypePrn cmd = 1;</code>
       */
      public Builder setCmd(com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.CmdTypePrn value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        cmd_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional .JposprinterZMQ.CmdTypePrn cmd = 1;</code>
       */
      public Builder clearCmd() {
        bitField0_ = (bitField0_ & ~0x00000001);
        cmd_ = com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.CmdTypePrn.UPOSlibConfigValueSet;
        onChanged();
        return this;
      }

      private int instHdl_ ;
      /**
       * <code>optional uint32 instHdl = 2;</code>
       */
      public boolean hasInstHdl() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>optional uint32 instHdl = 2;</code>
       */
      public int getInstHdl() {
        return instHdl_;
      }
      /**
       * <code>optional uint32 instHdl = 2;</code>
       */
      public Builder setInstHdl(int value) {
        bitField0_ |= 0x00000002;
        instHdl_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional uint32 instHdl = 2;</code>
       */
      public Builder clearInstHdl() {
        bitField0_ = (bitField0_ & ~0x00000002);
        instHdl_ = 0;
        onChanged();
        return this;
      }

      private java.util.List<Integer> int32Param_ = java.util.Collections.emptyList();
      private void ensureInt32ParamIsMutable() {
        if (!((bitField0_ & 0x00000004) == 0x00000004)) {
          int32Param_ = new java.util.ArrayList<Integer>(int32Param_);
          bitField0_ |= 0x00000004;
         }
      }
      /**
       * <code>repeated int32 int32Param = 3 [packed = true];</code>
       */
      public java.util.List<Integer>
          getInt32ParamList() {
        return java.util.Collections.unmodifiableList(int32Param_);
      }
      /**
       * <code>repeated int32 int32Param = 3 [packed = true];</code>
       */
      public int getInt32ParamCount() {
        return int32Param_.size();
      }
      /**
       * <code>repeated int32 int32Param = 3 [packed = true];</code>
       */
      public int getInt32Param(int index) {
        return int32Param_.get(index);
      }
      /**
       * <code>repeated int32 int32Param = 3 [packed = true];</code>
       */
      public Builder setInt32Param(
          int index, int value) {
        ensureInt32ParamIsMutable();
        int32Param_.set(index, value);
        onChanged();
        return this;
      }
      /**
       * <code>repeated int32 int32Param = 3 [packed = true];</code>
       */
      public Builder addInt32Param(int value) {
        ensureInt32ParamIsMutable();
        int32Param_.add(value);
        onChanged();
        return this;
      }
      /**
       * <code>repeated int32 int32Param = 3 [packed = true];</code>
       */
      public Builder addAllInt32Param(
          Iterable<? extends Integer> values) {
        ensureInt32ParamIsMutable();
        super.addAll(values, int32Param_);
        onChanged();
        return this;
      }
      /**
       * <code>repeated int32 int32Param = 3 [packed = true];</code>
       */
      public Builder clearInt32Param() {
        int32Param_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000004);
        onChanged();
        return this;
      }

      private java.util.List<Integer> uint32Param_ = java.util.Collections.emptyList();
      private void ensureUint32ParamIsMutable() {
        if (!((bitField0_ & 0x00000008) == 0x00000008)) {
          uint32Param_ = new java.util.ArrayList<Integer>(uint32Param_);
          bitField0_ |= 0x00000008;
         }
      }
      /**
       * <code>repeated uint32 uint32Param = 4 [packed = true];</code>
       */
      public java.util.List<Integer>
          getUint32ParamList() {
        return java.util.Collections.unmodifiableList(uint32Param_);
      }
      /**
       * <code>repeated uint32 uint32Param = 4 [packed = true];</code>
       */
      public int getUint32ParamCount() {
        return uint32Param_.size();
      }
      /**
       * <code>repeated uint32 uint32Param = 4 [packed = true];</code>
       */
      public int getUint32Param(int index) {
        return uint32Param_.get(index);
      }
      /**
       * <code>repeated uint32 uint32Param = 4 [packed = true];</code>
       */
      public Builder setUint32Param(
          int index, int value) {
        ensureUint32ParamIsMutable();
        uint32Param_.set(index, value);
        onChanged();
        return this;
      }
      /**
       * <code>repeated uint32 uint32Param = 4 [packed = true];</code>
       */
      public Builder addUint32Param(int value) {
        ensureUint32ParamIsMutable();
        uint32Param_.add(value);
        onChanged();
        return this;
      }
      /**
       * <code>repeated uint32 uint32Param = 4 [packed = true];</code>
       */
      public Builder addAllUint32Param(
          Iterable<? extends Integer> values) {
        ensureUint32ParamIsMutable();
        super.addAll(values, uint32Param_);
        onChanged();
        return this;
      }
      /**
       * <code>repeated uint32 uint32Param = 4 [packed = true];</code>
       */
      public Builder clearUint32Param() {
        uint32Param_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000008);
        onChanged();
        return this;
      }

      private java.util.List<Long> uint64Param_ = java.util.Collections.emptyList();
      private void ensureUint64ParamIsMutable() {
        if (!((bitField0_ & 0x00000010) == 0x00000010)) {
          uint64Param_ = new java.util.ArrayList<Long>(uint64Param_);
          bitField0_ |= 0x00000010;
         }
      }
      /**
       * <code>repeated uint64 uint64Param = 5 [packed = true];</code>
       */
      public java.util.List<Long>
          getUint64ParamList() {
        return java.util.Collections.unmodifiableList(uint64Param_);
      }
      /**
       * <code>repeated uint64 uint64Param = 5 [packed = true];</code>
       */
      public int getUint64ParamCount() {
        return uint64Param_.size();
      }
      /**
       * <code>repeated uint64 uint64Param = 5 [packed = true];</code>
       */
      public long getUint64Param(int index) {
        return uint64Param_.get(index);
      }
      /**
       * <code>repeated uint64 uint64Param = 5 [packed = true];</code>
       */
      public Builder setUint64Param(
          int index, long value) {
        ensureUint64ParamIsMutable();
        uint64Param_.set(index, value);
        onChanged();
        return this;
      }
      /**
       * <code>repeated uint64 uint64Param = 5 [packed = true];</code>
       */
      public Builder addUint64Param(long value) {
        ensureUint64ParamIsMutable();
        uint64Param_.add(value);
        onChanged();
        return this;
      }
      /**
       * <code>repeated uint64 uint64Param = 5 [packed = true];</code>
       */
      public Builder addAllUint64Param(
          Iterable<? extends Long> values) {
        ensureUint64ParamIsMutable();
        super.addAll(values, uint64Param_);
        onChanged();
        return this;
      }
      /**
       * <code>repeated uint64 uint64Param = 5 [packed = true];</code>
       */
      public Builder clearUint64Param() {
        uint64Param_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000010);
        onChanged();
        return this;
      }

      private java.util.List<Boolean> boolParam_ = java.util.Collections.emptyList();
      private void ensureBoolParamIsMutable() {
        if (!((bitField0_ & 0x00000020) == 0x00000020)) {
          boolParam_ = new java.util.ArrayList<Boolean>(boolParam_);
          bitField0_ |= 0x00000020;
         }
      }
      /**
       * <pre>
       * array of boolean
       * </pre>
       *
       * <code>repeated bool boolParam = 6;</code>
       */
      public java.util.List<Boolean>
          getBoolParamList() {
        return java.util.Collections.unmodifiableList(boolParam_);
      }
      /**
       * <pre>
       * array of boolean
       * </pre>
       *
       * <code>repeated bool boolParam = 6;</code>
       */
      public int getBoolParamCount() {
        return boolParam_.size();
      }
      /**
       * <pre>
       * array of boolean
       * </pre>
       *
       * <code>repeated bool boolParam = 6;</code>
       */
      public boolean getBoolParam(int index) {
        return boolParam_.get(index);
      }
      /**
       * <pre>
       * array of boolean
       * </pre>
       *
       * <code>repeated bool boolParam = 6;</code>
       */
      public Builder setBoolParam(
          int index, boolean value) {
        ensureBoolParamIsMutable();
        boolParam_.set(index, value);
        onChanged();
        return this;
      }
      /**
       * <pre>
       * array of boolean
       * </pre>
       *
       * <code>repeated bool boolParam = 6;</code>
       */
      public Builder addBoolParam(boolean value) {
        ensureBoolParamIsMutable();
        boolParam_.add(value);
        onChanged();
        return this;
      }
      /**
       * <pre>
       * array of boolean
       * </pre>
       *
       * <code>repeated bool boolParam = 6;</code>
       */
      public Builder addAllBoolParam(
          Iterable<? extends Boolean> values) {
        ensureBoolParamIsMutable();
        super.addAll(values, boolParam_);
        onChanged();
        return this;
      }
      /**
       * <pre>
       * array of boolean
       * </pre>
       *
       * <code>repeated bool boolParam = 6;</code>
       */
      public Builder clearBoolParam() {
        boolParam_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000020);
        onChanged();
        return this;
      }

      private com.google.protobuf.LazyStringList strParam_ = com.google.protobuf.LazyStringArrayList.EMPTY;
      private void ensureStrParamIsMutable() {
        if (!((bitField0_ & 0x00000040) == 0x00000040)) {
          strParam_ = new com.google.protobuf.LazyStringArrayList(strParam_);
          bitField0_ |= 0x00000040;
         }
      }
      /**
       * <pre>
       * array of strings
       * </pre>
       *
       * <code>repeated string strParam = 7;</code>
       */
      public com.google.protobuf.ProtocolStringList
          getStrParamList() {
        return strParam_.getUnmodifiableView();
      }
      /**
       * <pre>
       * array of strings
       * </pre>
       *
       * <code>repeated string strParam = 7;</code>
       */
      public int getStrParamCount() {
        return strParam_.size();
      }
      /**
       * <pre>
       * array of strings
       * </pre>
       *
       * <code>repeated string strParam = 7;</code>
       */
      public String getStrParam(int index) {
        return strParam_.get(index);
      }
      /**
       * <pre>
       * array of strings
       * </pre>
       *
       * <code>repeated string strParam = 7;</code>
       */
      public com.google.protobuf.ByteString
          getStrParamBytes(int index) {
        return strParam_.getByteString(index);
      }
      /**
       * <pre>
       * array of strings
       * </pre>
       *
       * <code>repeated string strParam = 7;</code>
       */
      public Builder setStrParam(
          int index, String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  ensureStrParamIsMutable();
        strParam_.set(index, value);
        onChanged();
        return this;
      }
      /**
       * <pre>
       * array of strings
       * </pre>
       *
       * <code>repeated string strParam = 7;</code>
       */
      public Builder addStrParam(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  ensureStrParamIsMutable();
        strParam_.add(value);
        onChanged();
        return this;
      }
      /**
       * <pre>
       * array of strings
       * </pre>
       *
       * <code>repeated string strParam = 7;</code>
       */
      public Builder addAllStrParam(
          Iterable<String> values) {
        ensureStrParamIsMutable();
        super.addAll(values, strParam_);
        onChanged();
        return this;
      }
      /**
       * <pre>
       * array of strings
       * </pre>
       *
       * <code>repeated string strParam = 7;</code>
       */
      public Builder clearStrParam() {
        strParam_ = com.google.protobuf.LazyStringArrayList.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000040);
        onChanged();
        return this;
      }
      /**
       * <pre>
       * array of strings
       * </pre>
       *
       * <code>repeated string strParam = 7;</code>
       */
      public Builder addStrParamBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  ensureStrParamIsMutable();
        strParam_.add(value);
        onChanged();
        return this;
      }

      private com.google.protobuf.ByteString buffer_ = com.google.protobuf.ByteString.EMPTY;
      /**
       * <code>optional bytes buffer = 8;</code>
       */
      public boolean hasBuffer() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      /**
       * <code>optional bytes buffer = 8;</code>
       */
      public com.google.protobuf.ByteString getBuffer() {
        return buffer_;
      }
      /**
       * <code>optional bytes buffer = 8;</code>
       */
      public Builder setBuffer(com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000080;
        buffer_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional bytes buffer = 8;</code>
       */
      public Builder clearBuffer() {
        bitField0_ = (bitField0_ & ~0x00000080);
        buffer_ = getDefaultInstance().getBuffer();
        onChanged();
        return this;
      }

      private Object errorText_ = "";
      /**
       * <code>optional string errorText = 9;</code>
       */
      public boolean hasErrorText() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
      }
      /**
       * <code>optional string errorText = 9;</code>
       */
      public String getErrorText() {
        Object ref = errorText_;
        if (!(ref instanceof String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            errorText_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>optional string errorText = 9;</code>
       */
      public com.google.protobuf.ByteString
          getErrorTextBytes() {
        Object ref = errorText_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          errorText_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <code>optional string errorText = 9;</code>
       */
      public Builder setErrorText(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000100;
        errorText_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional string errorText = 9;</code>
       */
      public Builder clearErrorText() {
        bitField0_ = (bitField0_ & ~0x00000100);
        errorText_ = getDefaultInstance().getErrorText();
        onChanged();
        return this;
      }
      /**
       * <code>optional string errorText = 9;</code>
       */
      public Builder setErrorTextBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000100;
        errorText_ = value;
        onChanged();
        return this;
      }

      private int errorCode_ ;
      /**
       * <code>optional int32 errorCode = 10;</code>
       */
      public boolean hasErrorCode() {
        return ((bitField0_ & 0x00000200) == 0x00000200);
      }
      /**
       * <code>optional int32 errorCode = 10;</code>
       */
      public int getErrorCode() {
        return errorCode_;
      }
      /**
       * <code>optional int32 errorCode = 10;</code>
       */
      public Builder setErrorCode(int value) {
        bitField0_ |= 0x00000200;
        errorCode_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int32 errorCode = 10;</code>
       */
      public Builder clearErrorCode() {
        bitField0_ = (bitField0_ & ~0x00000200);
        errorCode_ = 0;
        onChanged();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:JposprinterZMQ.Params)
    }

    static {
      defaultInstance = new Params(true);
      defaultInstance.initFields();
    }

    // @@protoc_insertion_point(class_scope:JposprinterZMQ.Params)
  }

  public interface ParamsOrBuilder
      extends com.google.protobuf.MessageOrBuilder {

    boolean hasCmd();
    com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.CmdTypePrn getCmd();

    boolean hasInstHdl();
    int getInstHdl();

    java.util.List<Integer> getInt32ParamList();
    int getInt32ParamCount();
    int getInt32Param(int index);

    java.util.List<Integer> getUint32ParamList();
    int getUint32ParamCount();
    int getUint32Param(int index);

    java.util.List<Long> getUint64ParamList();
    int getUint64ParamCount();
    long getUint64Param(int index);

    java.util.List<Boolean> getBoolParamList();
    int getBoolParamCount();
    boolean getBoolParam(int index);

    com.google.protobuf.ProtocolStringList getStrParamList();
    int getStrParamCount();
    String getStrParam(int index);
    com.google.protobuf.ByteString getStrParamBytes(int index);

    boolean hasBuffer();
    com.google.protobuf.ByteString getBuffer();

    boolean hasErrorText();
    String getErrorText();
    com.google.protobuf.ByteString getErrorTextBytes();

    boolean hasErrorCode();
    int getErrorCode();
  }

  private static final com.google.protobuf.Descriptors.Descriptor
    internal_static_JposprinterZMQ_Params_descriptor;
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_JposprinterZMQ_Params_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    String[] descriptorData = {
      "\n\u0011uposprinter.proto\u0012\u000eJposprinterZMQ\"\u00e7\u0001\n\u0006Params\u0012'\n\u0003cmd\u0018\u0001 \u0001(\u000e2\u001a.JposprinterZMQ.CmdTypePrn\u0012\u000f\n\u0007instHdl\u0018\u0002 \u0001(\r\u0012\u0016\n\nint32Param\u0018\u0003 \u0003(\u0005B\u0002\u0010\u0001\u0012\u0017\n\u000buint32Param\u0018\u0004 \u0003(\rB\u0002\u0010\u0001\u0012\u0017\n\u000buint64Param\u0018\u0005 \u0003(\u0004B\u0002\u0010\u0001\u0012\u0011\n\tboolParam\u0018\u0006 \u0003(\b\u0012\u0010\n\bstrParam\u0018\u0007 \u0003(\t\u0012\u000e\n\u0006buffer\u0018\b \u0001(\f\u0012\u0011\n\terrorText\u0018\t \u0001(\t\u0012\u0011\n\terrorCode\u0018\n \u0001(\u0005*\u00c1\t\n\nCmdTypePrn\u0012\u0019\n\u0015UPOSlibConfigValueSet\u0010\0\u0012\u0011\n\rUPOSlibTrcPut\u0010\u0001\u0012\u001a\n\u0016UPOSlibOptionalPreInit\u0010\u0002\u0012\u000f\n\u000bUPOSlibInit\u0010\u0003\u0012\u000f\n\u000bUPOSlibExit\u0010\u0004\u0012\u000f\n\u000bUPOS",
      "libOpen\u0010\u0005\u0012\u0010\n\fUPOSlibClose\u0010\u0006\u0012\u0010\n\fUPOSlibClaim\u0010\u0007\u0012\u0018\n\u0014UPOSlibReleaseDevice\u0010\b\u0012\u0019\n\u0015UPOSlibUpdateFirmware\u0010\t\u0012\u0016\n\u0012UPOSlibGetRecEmpty\u0010\n\u0012\u0017\n\u0013UPOSlibGetCoverOpen\u0010\u000b\u0012\"\n\u001eUPOSlibGetRecEmptyAndCoverOpen\u0010\f\u0012\u0018\n\u0014UPOSlibGetRecNearEnd\u0010\r\u0012\u0014\n\u0010UPOSlibSetBitmap\u0010\u000e\u0012\u0016\n\u0012UPOSlibPrintBitmap\u0010\u000f\u0012\u0017\n\u0013UPOSlibPrintBarcode\u0010\u0010\u0012\u001c\n\u0018UPOSlibValidateEscString\u0010\u0011\u0012\u0012\n\u000eUPOSlibSetLogo\u0010\u0012\u0012\u0016\n\u0012UPOSlibPrintNormal\u0010\u0013\u0012\u0016\n\u0012UPOSlibCheckHealth\u0010\u0014\u0012!\n\u001dUPOSlibCompareFirm",
      "wareVersion\u0010\u0015\u0012\u0013\n\u000fUPOSlibDirectIO\u0010\u0016\u0012\u0018\n\u0014UPOSlibPageModePrint\u0010\u0017\u0012\u001e\n\u001aUPOSlibGetFontTypefaceList\u0010\u0018\u0012\u000f\n\u000bUPOSlibTest\u0010\u0019\u0012\u0019\n\u0015UPOSlibClearPrintArea\u0010\u001a\u0012\u001b\n\u0017UPOSlibGetDeviceEnabled\u0010\u001b\u0012\u001b\n\u0017UPOSlibSetDeviceEnabled\u0010\u001c\u0012\u0013\n\u000fUPOSlibGetState\u0010\u001d\u0012\u001d\n\u0019UPOSlibGetCheckHealthText\u0010\u001e\u0012\u001b\n\u0017UPOSlibTransactionPrint\u0010\u001f\u0012\u001a\n\u0016UPOSlibGetRecLineChars\u0010 \u0012\u001a\n\u0016UPOSlibSetRecLineChars\u0010!\u0012\u001e\n\u001aUPOSlibGetRecLineCharsList\u0010\"\u0012\u0015\n\u0011UPOSlibGetClaimed\u0010#\u0012 \n\u001cUPOSlibGet",
      "RecLinesToPaperCut\u0010$\u0012&\n\"UPOSlibGetPageModeVerticalPosition\u0010%\u0012&\n\"UPOSlibSetPageModeVerticalPosition\u0010&\u0012\u0014\n\u0010UPOSlibAsyncMode\u0010'\u0012\u0019\n\u0015UPOSlibGetMsSinceBoot\u0010(\u0012\u0019\n\u0015UPOSlibGetNsSinceBoot\u0010)\u0012\u0013\n\u000fUPOSlibMarkFeed\u0010*\u0012'\n#UPOSlibGetPhysicalDeviceDescription\u0010+\u0012\u001c\n\u0018UPOSlibPrintMemoryBitmap\u0010,\u0012\u0013\n\u000fUPOSlibCutPaper\u0010-B8\n#com.bizerba.jpos.PosPrinter.UPOSLibB\u0011UposPrinterProtos"
    };
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public com.google.protobuf.ExtensionRegistry assignDescriptors(
            com.google.protobuf.Descriptors.FileDescriptor root) {
          descriptor = root;
          return null;
        }
      };
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        }, assigner);
    internal_static_JposprinterZMQ_Params_descriptor =
      getDescriptor().getMessageTypes().get(0);
    internal_static_JposprinterZMQ_Params_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_JposprinterZMQ_Params_descriptor,
        new String[] { "Cmd", "InstHdl", "Int32Param", "Uint32Param", "Uint64Param", "BoolParam", "StrParam", "Buffer", "ErrorText", "ErrorCode", });
  }

  // @@protoc_insertion_point(outer_class_scope)
}
